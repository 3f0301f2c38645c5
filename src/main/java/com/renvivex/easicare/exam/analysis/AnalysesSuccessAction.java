package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

/**
 * Hands a response back to the AnalysesBusiness that made the request, so its examId is used when
 * saving.
 */
final class AnalysesSuccessAction implements e.c.b_2 {

	private final AnalysesBusiness analyses;
	private final ValueListener callback;

	private AnalysesSuccessAction(AnalysesBusiness analyses, ValueListener callback) {
		this.analyses = analyses;
		this.callback = callback;
	}

	public static e.c.b_2 create(AnalysesBusiness analyses,
		ValueListener callback) {

		return new AnalysesSuccessAction(analyses, callback);
	}

	@Override
	public void call(Object o) {
		JSONObject json = (JSONObject) o;
		analyses.handleResponse(callback, json);
	}
}
