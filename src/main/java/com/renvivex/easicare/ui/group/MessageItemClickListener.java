/*
 * Row click listener for MessageHandleDialog's adapter. It ignores which row was clicked and
 * always calls the adapter's onDeleteClicked with the clicked view.
 */
package com.renvivex.easicare.ui.group;

import android.view.View;

final class MessageItemClickListener implements View.OnClickListener {

    private final MessageHandleDialog.MessageAdapter adapter;

    private MessageItemClickListener(MessageHandleDialog.MessageAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(MessageHandleDialog.MessageAdapter adapter) {
        return new MessageItemClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onDeleteClicked(view);
    }
}
