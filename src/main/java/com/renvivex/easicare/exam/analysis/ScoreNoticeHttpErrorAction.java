/*
 * Error half of a ScoreNoticeLoader's network subscription: the emitted Throwable goes to that
 * loader's formatThrowable, which reports -3 to the loader's listener.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.exam.analysis.ScoreNoticeBusiness.ScoreNoticeLoader;

final class ScoreNoticeHttpErrorAction implements rx.functions.Action1 {

	private final ScoreNoticeLoader handler;

	private ScoreNoticeHttpErrorAction(ScoreNoticeLoader handler) {
		this.handler = handler;
	}

	public static rx.functions.Action1 create(ScoreNoticeLoader handler) {
		return new ScoreNoticeHttpErrorAction(handler);
	}


	@Override
	public void call(Object throwable) {
		handler.formatThrowable((Throwable) throwable);
	}
}
