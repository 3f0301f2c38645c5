/*
 * Re-runs CreateGroupActivity's class-name validation after every text edit, calling the base
 * watcher first so that its own handling still happens.
 */
package com.renvivex.easicare.ui.group;

import android.text.Editable;

import com.renvivex.easicare.helper.SimpleTextWatcher;

class CreateGroupTextWatcher extends SimpleTextWatcher {

    final CreateGroupActivity activity;

    CreateGroupTextWatcher(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        activity.validateClassName();
    }
}
