/*
 * Error half of loadLocal's subscription: any failure while reading cached score notices becomes
 * onStatus(-3) on the stored listener.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.ResultListener;

class ScoreNoticeErrorAction implements rx.functions.Action1 {

	final ScoreNoticeBusiness business;

	final ResultListener callback;

	ScoreNoticeErrorAction(ScoreNoticeBusiness business, ResultListener callback) {
		this.business = business;
		this.callback = callback;
	}

	@Override
	public void call(Object throwable) {
		handleError((Throwable) throwable);
	}

	public void handleError(Throwable throwable) {
		callback.onStatus(-3);
	}
}
