/*
 * Search-box watcher for the member-edit screen. A non-blank trimmed query shows the clear button
 * and runs the activity's own searchFilter. Blank input hides the clear button and results panel,
 * empties the results and restores the member list. The activity's fields must be set before
 * typing starts.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class GroupMemberEditTextWatcher extends SimpleTextWatcher {
    final DemoGroupMemberEditActivity activity;

    GroupMemberEditTextWatcher(DemoGroupMemberEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (StringUtils.isBlank(text)) {
            activity.searchClearButton.setVisibility(View.GONE);
            activity.searchResultAdapter.clear();
            activity.searchResultLayout.setVisibility(View.GONE);
            activity.memberRecycler.setVisibility(View.VISIBLE);
        } else {
            activity.searchClearButton.setVisibility(View.VISIBLE);
            activity.searchFilter.filter(text);
        }
    }
}
