/*
 * Runnable that PassCallback.onResult posts to the UI thread, which shows the pass button again
 * and hides the progress bar for one view holder.
 */
package com.renvivex.easicare.ui.group.verity;

final class ShowPassButtonRunnable implements Runnable {
    private final VerityAdapter.VerityViewHolder holder;

    private ShowPassButtonRunnable(VerityAdapter.VerityViewHolder holder) {
        this.holder = holder;
    }

    public static Runnable create(VerityAdapter.VerityViewHolder holder) {
        return new ShowPassButtonRunnable(holder);
    }

    @Override
    public void run() {
        PassCallback.showPassButton(holder);
    }
}
