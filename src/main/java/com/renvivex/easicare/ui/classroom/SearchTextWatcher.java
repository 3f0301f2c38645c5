/*
 * Drives the member search box of GroupMemberEditActivity. After each edit, blank text hides the
 * clear button and the results and shows the member list again, while any other text shows the
 * clear button and runs the filter.
 */
package com.renvivex.easicare.ui.classroom;

import android.text.Editable;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {
    final GroupMemberEditActivity activity;

    SearchTextWatcher(GroupMemberEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming makes input that is only whitespace count as blank.
        String s = editable.toString().trim();
        if (StringUtils.isBlank(s)) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            activity.searchClearButton.setVisibility(8);
            activity.searchResultAdapter.clear();
            activity.searchResultLayout.setVisibility(8);
            activity.memberRecycler.setVisibility(0);
        } else {
            activity.searchClearButton.setVisibility(0);
            activity.searchFilter.filter(s);
        }
    }
}
