/*
 * Error step posted by ProgressHideCallback that hides the row's progress bar with INVISIBLE and
 * does not refresh the adapter.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;

class SendErrorRunnable implements Runnable {
    final ProgressHideCallback callback;

    SendErrorRunnable(ProgressHideCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.INVISIBLE);
    }
}
