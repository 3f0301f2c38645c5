/*
 * Drives live search on the add-member screen. A non-blank trimmed query shows the clear button
 * and asks the StudentFilter to filter. A blank query hides the clear button, empties the result
 * adapter, hides the results panel and shows the full student list again. The activity's fields
 * are read directly, so they must be set before text changes arrive.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;
import com.renvivex.easicare.ui.classroom.StudentFilter;

class GroupAddMemberTextWatcher extends SimpleTextWatcher {
    final DemoGroupAddMemberActivity activity;
    final StudentFilter adapter;

    GroupAddMemberTextWatcher(DemoGroupAddMemberActivity activity, StudentFilter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (StringUtils.isBlank(text)) {
            activity.searchClearButton.setVisibility(View.GONE);
            activity.searchResultAdapter.clear();
            activity.searchResultLayout.setVisibility(View.GONE);
            activity.studentRecycler.setVisibility(View.VISIBLE);
        } else {
            activity.searchClearButton.setVisibility(View.VISIBLE);
            adapter.filter(text);
        }
    }
}
