/*
 * Passes each registration reply, cast to an org.json JSONObject, to
 * RegisterBusiness.handleCreateUserResponse together with the listener given to registerUser.
 */
package com.renvivex.easicare.register;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

final class CreateUserResultAction implements rx.functions.Action1 {

	private final ValueListener callback;

	private CreateUserResultAction(ValueListener callback) {
		this.callback = callback;
	}

	public static rx.functions.Action1 create(ValueListener callback) {
		return new CreateUserResultAction(callback);
	}

	@Override
	public void call(Object o) {
		RegisterBusiness.handleCreateUserResponse(callback, (JSONObject) o);
	}
}
