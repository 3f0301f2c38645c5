/*
 * Looks up the message named by the broadcast's "msgid" extra in the chat manager and passes it
 * on; an id the manager cannot resolve gives null and the broadcast is dropped.
 */
package com.renvivex.easicare.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import rx.functions.Action1;

/**
 * Registered by the main screen for the IM SDK's new-message broadcast; hands each message to the
 * callback.
 */
class NewMessageReceiver extends BroadcastReceiver {
    /**
     * Raw Action1, so the callback receives the message as an Object and must cast it.
     */
    private final Action1 callback;

    NewMessageReceiver(Action1 callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
        if (message != null) {
            callback.call(message);
        }
    }
}
