/*
 * Rx error action for the send-code request: it casts the received object to Throwable and passes
 * it, with the listener, to RegisterService.handleCodeError.
 */
package com.renvivex.easicare.business.login;

import com.renvivex.easicare.ValueListener;

final class OnRegisterError implements rx.functions.Action1 {

  private final ValueListener callback;

  private OnRegisterError(ValueListener callback) {
    this.callback = callback;
  }

  public static rx.functions.Action1 create(ValueListener listener) {
    return new OnRegisterError(listener);
  }

  @Override public void call(Object throwable) {
    RegisterService.handleCodeError(callback, (Throwable) throwable);
  }
}
