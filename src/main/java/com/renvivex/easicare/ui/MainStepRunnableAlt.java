/*
 * Runnable that calls runNextStep on the given CareMainActivity each time it runs; like
 * MainStepRunnable, it is built only through create.
 */
package com.renvivex.easicare.ui;

final class MainStepRunnableAlt implements Runnable {
    private final CareMainActivity activity;

    private MainStepRunnableAlt(CareMainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CareMainActivity activity) {
        return new MainStepRunnableAlt(activity);
    }

    @Override
    public void run() {
        activity.runNextStep();
    }
}
