/*
 * Routes a failed dynamic-code request's Throwable to RegisterBusiness.handleRegisterError, which
 * logs it and reports -3 to the stored listener.
 */
package com.renvivex.easicare.register;

import com.renvivex.easicare.ValueListener;

final class ErrorResultAction implements rx.functions.Action1 {

	private final ValueListener callback;

	private ErrorResultAction(ValueListener callback) {
		this.callback = callback;
	}

	public static rx.functions.Action1 create(ValueListener callback){
		return new ErrorResultAction(callback);
	}


	@Override
	public void call(Object throwable) {
		RegisterBusiness.handleRegisterError(callback, (Throwable)throwable);
	}
}
