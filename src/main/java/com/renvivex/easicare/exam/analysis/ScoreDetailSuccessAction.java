/*
 * Forwards each score-detail reply, cast to a Gson JsonObject, to
 * ScoreNoticeBusiness.handleDetailResponse along with the listener captured when fetchScoreDetail
 * subscribed.
 */
package com.renvivex.easicare.exam.analysis;

import com.google.gson.JsonObject;
import com.renvivex.easicare.ValueListener;

final class ScoreDetailSuccessAction implements rx.functions.Action1 {

	private final ValueListener callback;

	private ScoreDetailSuccessAction(ValueListener callback) {
		this.callback = callback;
	}

	public static rx.functions.Action1 create(ValueListener callback) {
		return new ScoreDetailSuccessAction(callback);
	}

	@Override
	public void call(Object jsonObject) {
		ScoreNoticeBusiness.handleDetailResponse(callback, (JsonObject) jsonObject);
	}
}
