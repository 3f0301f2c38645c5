/*
 * Success half of a ScoreNoticeLoader's network subscription: each reply is cast to a Gson
 * JsonObject and handled by the same loader, so it is processed with that loader's page number.
 */
package com.renvivex.easicare.exam.analysis;

import com.google.gson.JsonObject;
import com.renvivex.easicare.exam.analysis.ScoreNoticeBusiness.ScoreNoticeLoader;

final class ScoreNoticeJsonAction implements rx.functions.Action1 {

	private final ScoreNoticeLoader handler;

	private ScoreNoticeJsonAction(ScoreNoticeLoader handler) {
		this.handler = handler;
	}

	public static rx.functions.Action1 create(ScoreNoticeLoader handler) {
		return new ScoreNoticeJsonAction(handler);
	}

	@Override
	public void call(Object o) {
		handler.handleResponse((JsonObject) o);
	}
}
