/*
 * Rx error callback used by loadExam. Any throwable from the exam request goes to
 * ExamRepository.onExamError, which reports status -3 to the captured listener.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class ExamLoadErrorAction implements Action1<Throwable> {
    private final ValueListener listener;

    private ExamLoadErrorAction(ValueListener listener) {
        this.listener = listener;
    }

    public static Action1 create(ValueListener listener) {
        return new ExamLoadErrorAction(listener);
    }

    @Override
    public void call(Throwable error) {
        ExamRepository.onExamError(listener, error);
    }
}
