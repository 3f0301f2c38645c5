/*
 * Send callback for an image message that reports each outcome through the adapter and then
 * updates the row on the UI thread. Success hides the progress views, each progress event updates
 * the percent, and an error shows the fail state.
 */
package com.renvivex.easicare.ui.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import lib.common.util.log.Logger;

class ImageSendResultCallback implements EMCallBack {
    final ChatAdapter adapter;
    final EMMessage message;
    /**
     * Time the send began, passed on with the message to reportMessageSendResult.
     */
    final long startTime;
    final ChatAdapter.ChatViewHolder holder;

    ImageSendResultCallback(ChatAdapter adapter, EMMessage message, long startTime, ChatAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.startTime = startTime;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        Logger.log("msg", "send image message successfully");
        // Reporting runs on the thread that calls this callback; only the view work is posted to
        // the UI thread.
        adapter.reportMessageSendResult(message, startTime);
        adapter.activity.runOnUiThread(new ImageSendSuccessRunnable(this));
    }

    @Override
    public void onProgress(int i, String s) {
        adapter.activity.runOnUiThread(new ImageSendProgressRunnable(this, i));

    }

    @Override
    public void onError(int i, String s) {
        adapter.reportMessageSendResult(message, startTime);
        adapter.activity.runOnUiThread(new ImageSendErrorRunnable(this));
    }
}
