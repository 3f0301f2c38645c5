/*
 * Success half of updateAccount's subscription: a 200 statusCode passes the whole reply to
 * onResult, any other code gives -3, and a missing or unreadable statusCode gives -2.
 */
package com.renvivex.easicare.register;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

class UpdateUserSuccessAction implements rx.functions.Action1 {

	final RegisterBusiness business;

	final ValueListener callback;

	UpdateUserSuccessAction(RegisterBusiness business, ValueListener callback) {
		this.business = business;
		this.callback = callback;
	}

	@Override
	public void call(Object o) {
		handleResponse((JSONObject) o);
	}

	public void handleResponse(JSONObject json) {
		try {
			int statusCode = json.getInt("statusCode");
			if (statusCode == 200) {
				callback.onResult(json);
			} else {
				callback.onStatus(-3);
			}
		} catch (Exception exp) {
			callback.onStatus(-2);
		}
	}
}
