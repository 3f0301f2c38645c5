/*
 * Rx success action for code verification: it casts each emitted item to JSONObject and hands it,
 * with the listener, to RegisterService.handleVerifyResponse.
 */
package com.renvivex.easicare.business.login;

import org.json.JSONObject;

import com.renvivex.easicare.ValueListener;

final class OnVerifySuccess implements rx.functions.Action1 {

  private final ValueListener callback;

  private OnVerifySuccess(ValueListener callback) {
    this.callback = callback;
  }

  public static rx.functions.Action1 create(ValueListener listener) {
    return new OnVerifySuccess(listener);
  }

  @Override public void call(Object object) {
    RegisterService.handleVerifyResponse(callback, (JSONObject) object);
  }
}
