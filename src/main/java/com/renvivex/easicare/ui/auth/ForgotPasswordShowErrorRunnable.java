/*
 * Holds an int captured at creation and passes it to updateCountdown on the activity when it runs;
 * the constructor is private, so create is the only way to build one.
 */
package com.renvivex.easicare.ui.auth;

final class ForgotPasswordShowErrorRunnable implements Runnable {
    private final ForgotPasswordActivity activity;
    private final int code;

    private ForgotPasswordShowErrorRunnable(ForgotPasswordActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public static Runnable create(ForgotPasswordActivity activity, int code) {
        return new ForgotPasswordShowErrorRunnable(activity, code);
    }

    @Override
    public void run() {
        this.activity.updateCountdown(this.code);
    }
}
