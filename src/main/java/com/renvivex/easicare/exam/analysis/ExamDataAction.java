/*
 * Rx success callback that hands each exam JSON response, with the listener captured at subscribe
 * time, back to ExamRepository.handleExamResponse, where the status check and parsing happen.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class ExamDataAction implements Action1<JSONObject> {
    private final ExamRepository callback;
    private final ValueListener listener;

    private ExamDataAction(ExamRepository callback, ValueListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    public static Action1 create(ExamRepository callback, ValueListener listener) {
        return new ExamDataAction(callback, listener);
    }

    @Override
    public void call(JSONObject json) {
        callback.handleExamResponse(listener, json);
    }
}
