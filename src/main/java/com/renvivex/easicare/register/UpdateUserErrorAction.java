/*
 * Error half of updateAccount's subscription: any Throwable is logged and turned into onStatus(-3)
 * on the stored listener, without inspecting the error itself.
 */
package com.renvivex.easicare.register;

import com.renvivex.easicare.ValueListener;

import lib.common.util.log.Logger;

class UpdateUserErrorAction implements rx.functions.Action1 {

	final RegisterBusiness business;

	final ValueListener callback;

	UpdateUserErrorAction(RegisterBusiness business, ValueListener callback) {
		this.business = business;
		this.callback = callback;
	}


	@Override
	public void call(Object throwable) {
		handleError((Throwable) throwable);
	}

	public void handleError(Throwable throwable) {
		Logger.error("RegisterBusiness", "update register user got http error");
		callback.onStatus(-3);
	}
}
