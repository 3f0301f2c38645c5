/*
 * Runnable that calls refreshAll on the given CareMainActivity each time it runs; instances come
 * only from create, since the constructor is private.
 */
package com.renvivex.easicare.ui;

final class MainStepRunnable implements Runnable {
    private final CareMainActivity activity;

    private MainStepRunnable(CareMainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CareMainActivity activity) {
        return new MainStepRunnable(activity);
    }

    @Override
    public void run() {
        activity.refreshAll();
    }
}
