/*
 * Error action for the verify-setting request: it keeps the listener and forwards each Throwable
 * to VerifySettingBusiness.onVerifyError, which reports -3.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class VerifySettingError implements Action1 {
    public static Action1 create(ValueListener callback) {
        return new VerifySettingError(callback);
    }

    private final ValueListener callback;
    private VerifySettingError(ValueListener callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        VerifySettingBusiness.onVerifyError(callback, (Throwable) param);
    }
}
