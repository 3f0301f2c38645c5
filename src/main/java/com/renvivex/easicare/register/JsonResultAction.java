/*
 * Routes each dynamic-code reply, cast to an org.json JSONObject, to
 * RegisterBusiness.handleRegisterResponse with the listener captured by requestDynamicCode.
 */
package com.renvivex.easicare.register;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

final class JsonResultAction implements rx.functions.Action1 {

	private final ValueListener callback;

	private JsonResultAction(ValueListener callback) {
		this.callback = callback;
	}

	public static rx.functions.Action1 create(ValueListener callback) {
		return new JsonResultAction(callback);
	}

	@Override
	public void call(Object o) {
		RegisterBusiness.handleRegisterResponse(callback, (JSONObject) o);
	}
}
