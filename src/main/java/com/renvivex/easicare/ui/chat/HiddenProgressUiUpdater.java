/*
 * UI-thread step of HiddenProgressTimerTask that shows the message's progress bar and percent.
 * Once the status is SUCCESS or FAIL it hides them with INVISIBLE, which keeps their space in the
 * row, and cancels the timer; on FAIL it also shows the fail icon and a toast joining two string
 * resources.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.renvivex.easicare.pro.R;

class HiddenProgressUiUpdater implements Runnable {
    final HiddenProgressTimerTask task;

    HiddenProgressUiUpdater(HiddenProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.progressText.setVisibility(View.VISIBLE);
        // For example, progress 42 shows "42%". Any status other than SUCCESS or FAIL leaves the
        // views visible and the timer firing.
        task.holder.progressText.setText(task.message.progress + "%");
        if (task.message.status == EMMessage.Status.SUCCESS) {
            task.holder.progressBar.setVisibility(View.INVISIBLE);
            task.holder.progressText.setVisibility(View.INVISIBLE);
            // Cancelling the Timer stops further ticks, which ends the polling for this message.
            task.timer.cancel();
        } else if (task.message.status == EMMessage.Status.FAIL) {
            task.holder.progressBar.setVisibility(View.INVISIBLE);
            task.holder.progressText.setVisibility(View.INVISIBLE);
            task.holder.sendFailIcon.setVisibility(View.VISIBLE);
            Toast.makeText(task.adapter.activity, task.adapter.activity.getString(
                            R.string.pass_chat_send_fail) + task.adapter.activity.getString(
                            R.string.pass_chat_connect_failure_toast), Toast.LENGTH_SHORT).show();
            task.timer.cancel();
        }
    }
}
