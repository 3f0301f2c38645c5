/*
 * Sends each subject-list reply, cast to an org.json JSONObject, to
 * RegisterBusiness.handleSubjectsResponse with the listener given to fetchSubjects.
 */
package com.renvivex.easicare.register;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

final class SubjectsResultAction implements rx.functions.Action1 {

	private final ValueListener callback;

	private SubjectsResultAction(ValueListener callback) {
		this.callback = callback;
	}

	public static rx.functions.Action1 create(ValueListener callback) {
		return new SubjectsResultAction(callback);
	}

	@Override
	public void call(Object o) {
		RegisterBusiness.handleSubjectsResponse(callback, (JSONObject) o);
	}
}
