/*
 * Success half of loadLocal's subscription: the cached list is passed to the listener's onResult
 * with true as the second argument, however many rows it holds.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.ResultListener;
import com.renvivex.easicare.dao.ScoreNoticeBO;

import java.util.List;

class ScoreNoticeSuccessAction implements rx.functions.Action1 {

	final ScoreNoticeBusiness business;

	final ResultListener callback;

	ScoreNoticeSuccessAction(ScoreNoticeBusiness business, ResultListener callback) {
		this.business = business;
		this.callback = callback;
	}

	@Override
	public void call(Object o) {
		List<ScoreNoticeBO> list = (List<ScoreNoticeBO>) o;
		handleList(list);
	}

	public void handleList(List<ScoreNoticeBO> list) {
		callback.onResult(list, true);
	}
}
