/*
 * Calls SubjectLoadCallback.showSubjects with the captured list when run; postSubjectsDelayed
 * schedules it on a main-thread Handler, so the list reaches the adapter only after the minimum
 * loading time.
 */
package com.renvivex.easicare.ui.register;

import java.util.List;

final class RunnableShowSubjects implements Runnable {
    private final SubjectLoadCallback callback;
    private final List list;

    private RunnableShowSubjects(SubjectLoadCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    public static Runnable create(SubjectLoadCallback callback, List list) {
        return new RunnableShowSubjects(callback, list);
    }

    @Override
    public void run() {
        callback.showSubjects(list);
    }
}
