/*
 * Rx error callback that forwards a failed request's throwable and the captured listener to the
 * static AnalysesBusiness.handleError. It keeps no state beyond the listener.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class ExamErrorAction implements Action1<Throwable> {
    private final ValueListener listener;

    private ExamErrorAction(ValueListener listener) {
        this.listener = listener;
    }

    public static Action1 create(ValueListener listener) {
        return new ExamErrorAction(listener);
    }

    @Override
    public void call(Throwable error) {
        AnalysesBusiness.handleError(listener, error);
    }
}
