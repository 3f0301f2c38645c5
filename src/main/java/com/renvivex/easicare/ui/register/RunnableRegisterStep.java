package com.renvivex.easicare.ui.register;

/**
 * Captures the step number when created and passes it to activity.updateCountdown when run.
 */
final class RunnableRegisterStep implements Runnable {
    private final RegisterActivity activity;
    private final int step;

    private RunnableRegisterStep(RegisterActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    public static Runnable create(RegisterActivity activity, int step) {
        return new RunnableRegisterStep(activity, step);
    }

    @Override
    public void run() {
        activity.updateCountdown(step);
    }
}
