/*
 * Runnable that calls startCountdown on the bound activity when it runs; the constructor is
 * private, so create is the only way to build one.
 */
package com.renvivex.easicare.ui.auth;

final class ForgotPasswordUpdateRunnable implements Runnable {
    private final ForgotPasswordActivity activity;

    private ForgotPasswordUpdateRunnable(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ForgotPasswordActivity activity) {
        return new ForgotPasswordUpdateRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.startCountdown();
    }
}
