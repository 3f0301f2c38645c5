/*
 * Send callback that, on both success and error, reports the result with its start time and then
 * asks the adapter to update the row; progress events are ignored. Both calls run on the thread
 * that invokes the callback, so any move to the UI thread is left to updateSendResult.
 */
package com.renvivex.easicare.ui.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class MessageSendCallback implements EMCallBack {
    final ChatAdapter adapter;
    final EMMessage message;
    final long startTime;
    final ChatAdapter.ChatViewHolder holder;

    MessageSendCallback(ChatAdapter adapter, EMMessage message, long startTime, ChatAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.startTime = startTime;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.reportMessageSendResult(message, startTime);
        adapter.updateSendResult(message, holder);
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onError(int i, String s) {
        adapter.reportMessageSendResult(message, startTime);
        adapter.updateSendResult(message, holder);
    }
}
