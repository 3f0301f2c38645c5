/*
 * Runnable that calls enableGetCode on the bound activity when it runs; the constructor is
 * private, so create is the only way to build one.
 */
package com.renvivex.easicare.ui.auth;

final class BindPhoneResetRunnable implements Runnable {
    private final BindPhoneNumberActivity activity;

    private BindPhoneResetRunnable(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BindPhoneNumberActivity activity) {
        return new BindPhoneResetRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.enableGetCode();
    }
}
