/*
 * Runnable that calls countdown on the given RegisterActivity each time it runs, so one instance
 * can be posted again and again; built only through create.
 */
package com.renvivex.easicare.ui.register;

final class RegisterCountdownRunnable implements Runnable {
    private final RegisterActivity activity;

    private RegisterCountdownRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(RegisterActivity activity) {
        return new RegisterCountdownRunnable(activity);
    }

    @Override
    public void run() {
        activity.countdown();
    }
}
