/*
 * Holds an int captured at creation and passes it to updateCountdown on the activity when it runs;
 * create is the only way to build one.
 */
package com.renvivex.easicare.ui.auth;

final class BindPhoneShowErrorRunnable implements Runnable {
    private final BindPhoneNumberActivity activity;
    private final int code;

    private BindPhoneShowErrorRunnable(BindPhoneNumberActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public static Runnable create(BindPhoneNumberActivity activity, int code) {
        return new BindPhoneShowErrorRunnable(activity, code);
    }

    @Override
    public void run() {
        this.activity.updateCountdown(this.code);
    }
}
