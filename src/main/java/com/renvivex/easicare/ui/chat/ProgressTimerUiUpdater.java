/*
 * Per-tick UI step that shows the message's progress as a percent. Once the status is SUCCESS or
 * FAIL it removes the progress views with GONE and cancels the timer; on FAIL it also shows the
 * fail icon and a toast. Any other status leaves the views visible and the timer running.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.renvivex.easicare.pro.R;

class ProgressTimerUiUpdater implements Runnable {
    final ProgressTimerTask task;

    ProgressTimerUiUpdater(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.progressText.setVisibility(View.VISIBLE);
        // For example, progress 35 shows "35%"; the text is read again from message.progress on
        // every tick.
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
            // Cancelling the Timer stops this task and any other task scheduled on the same Timer.
            task.timer.cancel();
        }
    }
}
