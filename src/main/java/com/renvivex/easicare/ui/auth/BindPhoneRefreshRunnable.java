/*
 * Runnable that calls startCountdown on the bound activity when it runs; the constructor is
 * private, so create is the only way to build one.
 */
package com.renvivex.easicare.ui.auth;

final class BindPhoneRefreshRunnable implements Runnable {
    private final BindPhoneNumberActivity activity;

    private BindPhoneRefreshRunnable(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BindPhoneNumberActivity activity) {
        return new BindPhoneRefreshRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.startCountdown();
    }
}
