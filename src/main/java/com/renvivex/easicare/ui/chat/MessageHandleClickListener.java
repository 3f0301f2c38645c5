/*
 * Click listener bound to one row of the message menu. It remembers that row's index and reports
 * it, with the clicked view, to the menu adapter's onItemClicked, which notifies the activity and
 * closes the dialog.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;

final class MessageHandleClickListener implements View.OnClickListener {
    private final MessageHandleDialog.MessageHandleAdapter adapter;
    private final int position;

    private MessageHandleClickListener(MessageHandleDialog.MessageHandleAdapter adapter, int
        position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(MessageHandleDialog.MessageHandleAdapter adapter, int position) {
        return new MessageHandleClickListener(adapter, position);
    }
    @Override
    public void onClick(View v) {
        adapter.onItemClicked(position, v);
    }
}
