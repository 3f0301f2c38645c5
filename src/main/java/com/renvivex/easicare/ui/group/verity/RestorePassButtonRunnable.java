/*
 * Runnable that PassCallback.onStatus posts to the UI thread, which shows the pass button again
 * and hides the progress bar for one view holder.
 */
package com.renvivex.easicare.ui.group.verity;

final class RestorePassButtonRunnable implements Runnable {
    private final VerityAdapter.VerityViewHolder holder;

    private RestorePassButtonRunnable(VerityAdapter.VerityViewHolder holder) {
        this.holder = holder;
    }

    public static Runnable create(VerityAdapter.VerityViewHolder holder) {
        return new RestorePassButtonRunnable(holder);
    }

    @Override
    public void run() {
        PassCallback.restorePassButton(holder);
    }
}
