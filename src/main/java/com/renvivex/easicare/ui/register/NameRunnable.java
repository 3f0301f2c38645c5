/*
 * A Runnable whose run sends the activity on to the care main screen. create hides the private
 * constructor behind the Runnable type.
 */
package com.renvivex.easicare.ui.register;

final class NameRunnable implements Runnable {

    private final RegisterNameActivity activity;

    private NameRunnable(RegisterNameActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(RegisterNameActivity activity) {
        return new NameRunnable(activity);
    }

    @Override
    public void run() {
        activity.goCareMain();
    }
}
