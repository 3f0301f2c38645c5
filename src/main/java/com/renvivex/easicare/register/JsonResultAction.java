package com.renvivex.easicare.register;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

/**
 * Routes a dynamic-code response to handleRegisterResponse. The object is cast to JSONObject.
 */
final class JsonResultAction implements e.c.b_2 {

	private final ValueListener callback;

	private JsonResultAction(ValueListener callback) {
		this.callback = callback;
	}

	public static e.c.b_2 create(ValueListener callback) {
		return new JsonResultAction(callback);
	}

	@Override
	public void call(Object o) {
		RegisterBusiness.handleRegisterResponse(callback, (JSONObject) o);
	}
}
