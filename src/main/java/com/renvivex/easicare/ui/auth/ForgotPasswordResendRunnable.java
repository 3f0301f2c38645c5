/*
 * Runnable that calls enableGetCode on the bound activity when it runs; the constructor is
 * private, so create is the only way to build one.
 */
package com.renvivex.easicare.ui.auth;

final class ForgotPasswordResendRunnable implements Runnable {
    private final ForgotPasswordActivity activity;

    private ForgotPasswordResendRunnable(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ForgotPasswordActivity activity) {
        return new ForgotPasswordResendRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.enableGetCode();
    }
}
