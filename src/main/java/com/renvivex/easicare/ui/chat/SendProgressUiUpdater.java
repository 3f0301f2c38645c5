/*
 * UI-thread tick for a SendProgressTask that writes the message's percent. On SUCCESS it removes
 * the progress views with GONE and cancels the task's timer; on FAIL it does the same and also
 * shows the fail icon and a toast joining the send-fail and connect-failure strings. While the
 * status is neither, the views stay visible and the ticks continue.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.renvivex.easicare.pro.R;

class SendProgressUiUpdater implements Runnable {
    final SendProgressTask task;

    SendProgressUiUpdater(SendProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.progressText.setVisibility(View.VISIBLE);
        // For example, progress 100 with a status still pending shows "100%" and keeps polling
        // until the status changes.
        task.holder.progressText.setText(task.message.progress + "%");
        if (task.message.status == EMMessage.Status.SUCCESS) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.progressText.setVisibility(View.GONE);
            task.timer.cancel();
        } else if (task.message.status == EMMessage.Status.FAIL) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.progressText.setVisibility(View.GONE);
            task.holder.sendFailIcon.setVisibility(View.VISIBLE);
            Toast.makeText(task.adapter.activity, task.adapter.activity.getString(
                            R.string.pass_chat_send_fail) + task.adapter.activity.getString(
                            R.string.pass_chat_connect_failure_toast), Toast.LENGTH_SHORT).show();
            // Cancelling stops the timer from scheduling further ticks.
            task.timer.cancel();
        }
    }
}
