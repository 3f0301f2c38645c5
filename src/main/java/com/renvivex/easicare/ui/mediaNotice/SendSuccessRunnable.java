/*
 * Posted to the UI thread after a successful send, running finishSend there to close the screen
 * and mark the draft posted.
 */
package com.renvivex.easicare.ui.mediaNotice;

final class SendSuccessRunnable implements Runnable {
    private final SendResultCallback callback;
    private SendSuccessRunnable(SendResultCallback a) {
        callback = a;
    }

    public static Runnable create(SendResultCallback callback) {
        return new SendSuccessRunnable(callback);
    }

    @Override
    public void run() {
        callback.finishSend();
    }
}
