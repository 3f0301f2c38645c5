/*
 * Runnable that calls enableGetCode on the bound activity each time it runs; the constructor is
 * private, so create is the only way to build one.
 */
package com.renvivex.easicare.ui.auth;

final class BindPhoneClearRunnable implements Runnable {
    private final BindPhoneNumberActivity activity;

    private BindPhoneClearRunnable(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BindPhoneNumberActivity activity) {
        return new BindPhoneClearRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.enableGetCode();
    }
}
