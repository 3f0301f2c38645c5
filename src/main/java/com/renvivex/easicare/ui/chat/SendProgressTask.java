/*
 * Holds the holder, message and Timer together for SendProgressUiUpdater, which receives this
 * task; run does no view work itself, because Timer threads may not touch views.
 */
package com.renvivex.easicare.ui.chat;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer tick for a picture being sent; SendProgressUiUpdater shows it on the UI thread.
 */
class SendProgressTask extends TimerTask {
    final ChatAdapter adapter;
    final ChatAdapter.ChatViewHolder holder;
    final EMMessage message;
    final Timer timer;

    SendProgressTask(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new SendProgressUiUpdater(this));
    }
}
