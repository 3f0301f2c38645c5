/*
 * UI-thread step run after a send ends. For video messages it hides the percent text, on FAIL it
 * shows a toast, and in every case it refreshes the adapter so the row redraws with the new
 * status.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.renvivex.easicare.pro.R;

class SendResultUpdater implements Runnable {
    final ChatAdapter adapter;
    final EMMessage message;
    final ChatAdapter.ChatViewHolder holder;

    SendResultUpdater(ChatAdapter adapter, EMMessage message, ChatAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Only the percent text is hidden, and only for VIDEO; the progress bar is not touched
        // here.
        if (message.getType() == EMMessage.Type.VIDEO) {
            holder.progressText.setVisibility(View.GONE);
        }
        // SUCCESS needs nothing beyond the refresh below, and a status still pending falls through
        // to it as well.
        if (message.status == EMMessage.Status.SUCCESS) {
            // 发送成功
        } else if (message.status == EMMessage.Status.FAIL) {
            Toast.makeText(adapter.activity, adapter.activity.getString(R.string
                    .pass_chat_send_fail) + adapter.activity.getString(R.string
                    .pass_chat_connect_failure_toast), Toast.LENGTH_SHORT).show();

            // 发送失败

        }
        // Runs for every status, so the list always redraws with the message's current state.
        adapter.notifyDataSetChanged();
    }
}
