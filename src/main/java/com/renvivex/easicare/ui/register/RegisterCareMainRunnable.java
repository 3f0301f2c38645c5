/*
 * Runnable that calls goCareMain on the given RegisterActivity when run, so that step can go
 * wherever a Runnable is expected; built only through create.
 */
package com.renvivex.easicare.ui.register;

final class RegisterCareMainRunnable implements Runnable {
    private final RegisterActivity activity;

    private RegisterCareMainRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(RegisterActivity activity) {
        return new RegisterCareMainRunnable(activity);
    }

    @Override
    public void run() {
        activity.goCareMain();
    }
}
