/*
 * UI-thread failure step for ImageSendResultCallback that removes the progress views with GONE,
 * shows the row's fail icon and a short toast made by joining the send-fail and connect-failure
 * strings with no separator.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;
import android.widget.Toast;

import com.renvivex.easicare.pro.R;

class ImageSendErrorRunnable implements Runnable {
    final ImageSendResultCallback callback;

    ImageSendErrorRunnable(ImageSendResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.progressText.setVisibility(View.GONE);
        callback.holder.sendFailIcon.setVisibility(View.VISIBLE);
        Toast.makeText(callback.adapter.activity, callback.adapter.activity.getString(
                R.string.pass_chat_send_fail) + callback.adapter.activity.getString(
                R.string.pass_chat_connect_failure_toast), Toast.LENGTH_SHORT).show();
    }
}
