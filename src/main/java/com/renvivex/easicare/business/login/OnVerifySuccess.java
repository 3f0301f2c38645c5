package com.renvivex.easicare.business.login;

import org.json.JSONObject;

import com.renvivex.easicare.ValueListener;

final class OnVerifySuccess implements e.c.b_2 {

  private final ValueListener callback;

  private OnVerifySuccess(ValueListener callback) {
    this.callback = callback;
  }

  public static e.c.b_2 create(ValueListener listener) {
    return new OnVerifySuccess(listener);
  }

  @Override public void call(Object object) {
    RegisterService.handleVerifyResponse(callback, (JSONObject) object);
  }
}
