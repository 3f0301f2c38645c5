/*
 * Forwards a failed score-detail request to ScoreNoticeBusiness.handleDetailError with the
 * listener captured at creation, casting the emitted object to Throwable.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.ValueListener;

final class ScoreDetailErrorAction implements rx.functions.Action1 {

	private final ValueListener callback;

	private ScoreDetailErrorAction(ValueListener callback) {
		this.callback = callback;
	}

	public static rx.functions.Action1 create(ValueListener callback) {
		return new ScoreDetailErrorAction(callback);
	}

	@Override
	public void call(Object throwable) {
		ScoreNoticeBusiness.handleDetailError(callback, (Throwable) throwable);
	}
}
