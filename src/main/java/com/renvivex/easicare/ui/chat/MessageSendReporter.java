/*
 * Runnable that, for one sent message, computes the time elapsed since startTime and records the
 * outcome in a property map: "success" for SUCCESS and "failure" for any other status, including
 * one still in progress.
 */
package com.renvivex.easicare.ui.chat;

import com.easemob.chat.EMMessage;

import java.util.HashMap;
import java.util.Map;

class MessageSendReporter implements Runnable {
    final ChatAdapter adapter;
    final long startTime;
    final EMMessage message;

    MessageSendReporter(ChatAdapter adapter, long startTime, EMMessage message) {
        this.adapter = adapter;
        this.startTime = startTime;
        this.message = message;
    }

    @Override
    public void run() {
        // For example, a startTime 1500 ms before now gives a duration of 1500.
        long duration = System.currentTimeMillis() - startTime;
        Map<String, String> properties = new HashMap<>();

        if (message.status == EMMessage.Status.SUCCESS) {
            properties.put("status", "success");
        } else {
            properties.put("status", "failure");
        }

        switch (message.getType()) {
            default:
                return;
        }
    }
}
