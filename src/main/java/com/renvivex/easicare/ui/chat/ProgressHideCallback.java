/*
 * Send callback that only ends the progress display. On success it posts HideProgressRunnable,
 * which calls hideProgress to hide the bar and refresh the list; on error SendErrorRunnable hides
 * the bar without a refresh.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;

import com.easemob.EMCallBack;

class ProgressHideCallback implements EMCallBack {
    final ChatAdapter adapter;
    final ChatAdapter.ChatViewHolder holder;

    ProgressHideCallback(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(HideProgressRunnable.create(this, holder));
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onError(int i, String s) {
        adapter.activity.runOnUiThread(new SendErrorRunnable(this));
    }

    final void hideProgress(ChatAdapter.ChatViewHolder holder) {
        // INVISIBLE keeps the bar's space in the row, unlike the GONE used by the image runnables.
        holder.progressBar.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }
}
