/*
 * Text watcher that, after each edit of the group name field, first runs the parent handler and
 * then asks UpdateGroupNameActivity to check the name length again.
 */
package com.renvivex.easicare.ui.group.detail;

import android.text.Editable;

import com.renvivex.easicare.helper.SimpleTextWatcher;

class GroupNameWatcher extends SimpleTextWatcher {
    final UpdateGroupNameActivity activity;

    GroupNameWatcher(UpdateGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        activity.checkNameLength();
    }
}
