/*
 * Adapts the network success callback to AnalysesBusiness: each emitted item is cast to an
 * org.json JSONObject and handed, with the stored listener, to that instance's handleResponse.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

final class AnalysesSuccessAction implements rx.functions.Action1 {

	private final AnalysesBusiness analyses;
	private final ValueListener callback;

	private AnalysesSuccessAction(AnalysesBusiness analyses, ValueListener callback) {
		this.analyses = analyses;
		this.callback = callback;
	}

	public static rx.functions.Action1 create(AnalysesBusiness analyses,
		ValueListener callback) {

		return new AnalysesSuccessAction(analyses, callback);
	}

	@Override
	public void call(Object o) {
		JSONObject json = (JSONObject) o;
		analyses.handleResponse(callback, json);
	}
}
