/*
 * Bridges ImageSendCallback to the UI thread. It is posted for both success and error and calls
 * onImageUploaded with the message and holder it captured. The private constructor leaves create()
 * as the only way to build one.
 */
package com.renvivex.easicare.ui.chat;

import com.easemob.chat.EMMessage;

final class ImageSentRunnable implements Runnable {
    private final ImageSendCallback callback;
    private final EMMessage message;
    private final ChatAdapter.ChatViewHolder holder;

    private ImageSentRunnable(ImageSendCallback callback, EMMessage message,
                              ChatAdapter.ChatViewHolder holder) {
        this.callback = callback;
        this.message = message;
        this.holder = holder;
    }

    public static Runnable create(ImageSendCallback callback, EMMessage message, ChatAdapter.ChatViewHolder holder) {
        return new ImageSentRunnable(callback, message, holder);
    }

    @Override
    public void run() {
        callback.onImageUploaded(message, holder);
    }
}
