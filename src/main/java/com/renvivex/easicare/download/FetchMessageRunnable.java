/*
 * Runnable that makes the chat manager fetch the message held by an image-loading task again, on
 * whatever thread runs it.
 */
package com.renvivex.easicare.download;

import com.easemob.chat.EMChatManager;

class FetchMessageRunnable implements Runnable {

    final ImageLoadTask task;

    FetchMessageRunnable(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().asyncFetchMessage(task.message);
    }
}
