/*
 * Search box watcher for GroupAddMemberActivity. After each edit, the trimmed text decides the
 * mode, so "  ann " is searched as "ann". Blank text hides the clear button and the results panel,
 * empties the result adapter and shows the full student list again. Any other text shows the clear
 * button and passes the key to the StudentFilter.
 */
package com.renvivex.easicare.ui.classroom;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class GroupMemberSearchWatcher extends SimpleTextWatcher {

    final GroupAddMemberActivity activity;
    final StudentFilter adapter;

    GroupMemberSearchWatcher(GroupAddMemberActivity activity, StudentFilter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String key = editable.toString().trim();
        if (StringUtils.isBlank(key)) {
            activity.clearSearchButton.setVisibility(View.GONE);
            activity.searchResultAdapter.clearStudents();
            activity.searchResultLayout.setVisibility(View.GONE);
            activity.studentRecycler.setVisibility(View.VISIBLE);
        } else {
            activity.clearSearchButton.setVisibility(View.VISIBLE);
            adapter.filter(key);
        }
    }
}
