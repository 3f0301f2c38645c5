/*
 * Carries a loaded subject list into SubjectLoadCallback.postSubjectsDelayed. It is passed to
 * runOnUiThread, so the Handler created there is bound to the main thread's looper.
 */
package com.renvivex.easicare.ui.register;

import java.util.List;

final class RunnablePostSubjects implements Runnable {
    private final SubjectLoadCallback callback;
    private final List list;

    private RunnablePostSubjects(SubjectLoadCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    public static Runnable create(SubjectLoadCallback callback, List list) {
        return new RunnablePostSubjects(callback, list);
    }

    @Override
    public void run() {
        callback.postSubjectsDelayed(list);
    }
}
