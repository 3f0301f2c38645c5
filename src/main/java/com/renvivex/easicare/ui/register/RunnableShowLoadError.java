/*
 * Calls SubjectLoadCallback.showLoadError when run; it is passed to runOnUiThread, so the dialog
 * is closed and the toast shown on the main thread.
 */
package com.renvivex.easicare.ui.register;

final class RunnableShowLoadError implements Runnable {
    private final SubjectLoadCallback callback;

    private RunnableShowLoadError(SubjectLoadCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(SubjectLoadCallback callback) {
        return new RunnableShowLoadError(callback);
    }

    @Override
    public void run() {
        callback.showLoadError();
    }
}
