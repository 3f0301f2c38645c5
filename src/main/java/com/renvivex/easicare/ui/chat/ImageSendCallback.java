/*
 * Turns the chat SDK's send events for one message and its row holder into row updates on the UI
 * thread. Progress goes through ImageProgressRunnable, and the end of a send goes through
 * ImageSentRunnable back into onImageUploaded.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * Image upload callback. Progress and both outcomes are posted to the UI thread; an error ends the
 * progress views the same way as success.
 */
class ImageSendCallback implements EMCallBack {
    final ChatAdapter adapter;
    final EMMessage message;
    final ChatAdapter.ChatViewHolder holder;

    ImageSendCallback(ChatAdapter adapter, EMMessage message, ChatAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(ImageSentRunnable.create(this, message, holder));
    }

    @Override
    public void onProgress(int i, String s) {
        // Progress is shown only for IMAGE messages; for other types the percent text is left as
        // it was.
        if (message.getType() == EMMessage.Type.IMAGE) {
            adapter.activity.runOnUiThread(new ImageProgressRunnable(this, i));
        }
    }

    @Override
    public void onError(int i, String s) {
        adapter.activity.runOnUiThread(ImageSentRunnable.create(this, message, holder));
    }

    /**
     * Receives the same message and holder this callback holds, passed back by ImageSentRunnable.
     * The progress views are hidden only for IMAGE, but the whole list is refreshed for any type
     * so the row redraws with the message's new status.
     */
    final void onImageUploaded(EMMessage message, ChatAdapter.ChatViewHolder holder) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
}
