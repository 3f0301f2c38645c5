package com.renvivex.easicare.exam.analysis;

import com.d.a.aa;
import com.renvivex.easicare.ValueListener;

/**
 * Routes a score detail response to handleDetailResponse. The object is cast to the response type.
 */
final class ScoreDetailSuccessAction implements e.c.b_2 {

	private final ValueListener callback;

	private ScoreDetailSuccessAction(ValueListener callback) {
		this.callback = callback;
	}

	public static e.c.b_2 create(ValueListener callback) {
		return new ScoreDetailSuccessAction(callback);
	}

	@Override
	public void call(Object jsonObject) {
		ScoreNoticeBusiness.handleDetailResponse(callback, (aa) jsonObject);
	}
}
