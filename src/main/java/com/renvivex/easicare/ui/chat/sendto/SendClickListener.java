/*
 * Send-button listener for the confirm dialog, made in showConfirmDialog for the chosen ChatItem;
 * a tap calls confirmAndDismiss to send the shared content to that item and close the dialog. The
 * field named group may hold any item, friend or group.
 */
package com.renvivex.easicare.ui.chat.sendto;

import android.view.View;

import com.renvivex.easicare.ui.chat.conversation.ChatItem;

final class SendClickListener implements View.OnClickListener {

    private final CareSendToListActivity activity;

    private final ChatItem group;

    private SendClickListener(CareSendToListActivity activity, ChatItem group) {
        this.activity = activity;
        this.group = group;
    }

    public static View.OnClickListener create(CareSendToListActivity activity, ChatItem group) {
        return new SendClickListener(activity, group);
    }

    @Override
    public void onClick(View v) {
        activity.confirmAndDismiss(this.group, v);
    }
}
