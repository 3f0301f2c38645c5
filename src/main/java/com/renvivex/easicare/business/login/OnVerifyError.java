/*
 * Rx error action for code verification: it casts the received object to Throwable and passes it,
 * with the listener, to RegisterService.handleVerifyError.
 */
package com.renvivex.easicare.business.login;

import com.renvivex.easicare.ValueListener;

final class OnVerifyError implements rx.functions.Action1 {

  private final ValueListener callback;

  private OnVerifyError(ValueListener callback) {
    this.callback = callback;
  }

  public static rx.functions.Action1 create(ValueListener listener) {
    return new OnVerifyError(listener);
  }

  @Override public void call(Object throwable) {
    RegisterService.handleVerifyError(callback, (Throwable) throwable);
  }
}
