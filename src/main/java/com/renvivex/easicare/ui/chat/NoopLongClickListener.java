/*
 * Long-click listener that does nothing and returns false, leaving the long press unhandled so the
 * view's normal handling goes on.
 */
package com.renvivex.easicare.ui.chat;

import android.view.View;

class NoopLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;

    NoopLongClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
