/*
 * Timer task whose run, on the Timer's own thread, hands each tick to HiddenProgressUiUpdater on
 * the UI thread, because views may only be changed there.
 */
package com.renvivex.easicare.ui.chat;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class HiddenProgressTimerTask extends TimerTask {
    final ChatAdapter adapter;
    final ChatAdapter.ChatViewHolder holder;
    final EMMessage message;
    /**
     * Kept so the UI updater can cancel the schedule once the send ends.
     */
    final Timer timer;

    HiddenProgressTimerTask(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder, EMMessage
            message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new HiddenProgressUiUpdater(this));
    }
}
