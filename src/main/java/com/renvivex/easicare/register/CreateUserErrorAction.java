/*
 * Passes a failed registration request's Throwable, with the listener given to registerUser, to
 * RegisterBusiness.handleCreateUserError, which reports -3.
 */
package com.renvivex.easicare.register;

import com.renvivex.easicare.ValueListener;

final class CreateUserErrorAction implements rx.functions.Action1 {

	private final ValueListener callback;

	private CreateUserErrorAction(ValueListener callback) {
		this.callback = callback;
	}

	public static rx.functions.Action1 create(ValueListener callback) {
		return new CreateUserErrorAction(callback);
	}


	@Override
	public void call(Object throwable) {
		RegisterBusiness.handleCreateUserError(callback, (Throwable) throwable);
	}
}
