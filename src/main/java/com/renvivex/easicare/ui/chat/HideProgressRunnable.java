/*
 * Runnable that ProgressHideCallback posts to the UI thread on success; it passes the stored
 * holder back to the callback's hideProgress, which hides the bar and refreshes the adapter.
 */
package com.renvivex.easicare.ui.chat;

final class HideProgressRunnable implements Runnable {
    private final ProgressHideCallback callback;
    private final ChatAdapter.ChatViewHolder holder;

    private HideProgressRunnable(ProgressHideCallback callback, ChatAdapter.ChatViewHolder holder) {
        this.callback = callback;
        this.holder= holder;
    }

    public static Runnable create(ProgressHideCallback callback, ChatAdapter.ChatViewHolder holder) {
        return new HideProgressRunnable(callback, holder);
    }

    @Override
    public void run() {
        callback.hideProgress(holder);
    }
}
