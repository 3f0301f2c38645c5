/*
 * Opens the voice message menu for its row's position on a long press and returns true to consume
 * it; adapter.activity must be a FragmentActivity or the cast fails.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;

class VoiceLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;
    final int position;

    VoiceLongClickListener(ChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        ChatDialogs.showVoiceMenu((android.support.v4.app.FragmentActivity) adapter.activity, position);
        return true;
    }
}
