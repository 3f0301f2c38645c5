/*
 * Calls finishReset on the ResetPasswordCallback it was created with. That callback posts it one
 * second after a successful reset.
 */
package com.renvivex.easicare.ui.auth;

final class ResetPasswordDelayedRunnable implements Runnable {
    private final ResetPasswordCallback callback;

    private ResetPasswordDelayedRunnable(ResetPasswordCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(ResetPasswordCallback callback) {
        return new ResetPasswordDelayedRunnable(callback);
    }

    @Override
    public void run() {
        this.callback.finishReset();
    }
}
