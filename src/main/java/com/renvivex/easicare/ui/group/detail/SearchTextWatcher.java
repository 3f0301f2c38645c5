/*
 * Drives member search from the edit field. A blank trimmed query hides the results and the clear
 * button, and restores the master header in teacher mode (action 0). Any other query runs the
 * filter, whose matches arrive through MembersFilterCallback.
 */
package com.renvivex.easicare.ui.group.detail;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {
    final GroupMembersActivity activity;

    SearchTextWatcher(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        if (StringUtils.isBlank(key)) {
            if (activity.action == 0) {
                activity.masterLayout.setVisibility(View.VISIBLE);
            }
            activity.searchResultLayout.setVisibility(View.GONE);
            activity.searchClearButton.setVisibility(View.GONE);
        } else {
            activity.filter.filter(key);
            activity.searchClearButton.setVisibility(View.VISIBLE);
        }
    }
}
