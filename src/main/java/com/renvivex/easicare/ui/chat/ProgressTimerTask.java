/*
 * Timer task that on each tick posts a ProgressTimerUiUpdater to the UI thread, since
 * TimerTask.run runs on the Timer's own thread; the timer field lets the updater stop further
 * ticks once the send ends.
 */
package com.renvivex.easicare.ui.chat;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final ChatAdapter adapter;
    final ChatAdapter.ChatViewHolder holder;
    final EMMessage message;
    final Timer timer;

    ProgressTimerTask(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder, EMMessage message,
                      Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new ProgressTimerUiUpdater(this));
    }
}
