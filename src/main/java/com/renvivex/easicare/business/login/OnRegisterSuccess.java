/*
 * Rx success action for the send-code request: it casts each emitted item to JSONObject and hands
 * it, with the listener, to RegisterService.handleCodeResponse.
 */
package com.renvivex.easicare.business.login;

import org.json.JSONObject;

import com.renvivex.easicare.ValueListener;

final class OnRegisterSuccess implements rx.functions.Action1 {

  private final ValueListener callback;

  private OnRegisterSuccess(ValueListener callback) {
    this.callback = callback;
  }

  public static rx.functions.Action1 create(ValueListener listener) {
    return new OnRegisterSuccess(listener);
  }

  @Override public void call(Object object) {
    RegisterService.handleCodeResponse(callback, (JSONObject) object);
  }
}
