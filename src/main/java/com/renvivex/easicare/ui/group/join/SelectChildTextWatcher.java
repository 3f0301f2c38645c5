/*
 * Drives the student search as the box changes. Blank or whitespace-only text hides the clear
 * button, empties and hides the search results, and shows the full list again. Any other text
 * shows the clear button and runs the filter on the trimmed keyword; the matches arrive later
 * through the filter's listener.
 */
package com.renvivex.easicare.ui.group.join;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class SelectChildTextWatcher extends SimpleTextWatcher {
    final SelectChildNameActivity activity;
    final StudentFilter studentFilter;

    SelectChildTextWatcher(SelectChildNameActivity activity, StudentFilter studentFilter) {
        this.activity = activity;
        this.studentFilter = studentFilter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (StringUtils.isBlank(keyword)) {
            this.activity.clearButton.setVisibility(View.GONE);
            this.activity.searchAdapter.clearStudents();
            this.activity.searchResultLayout.setVisibility(View.GONE);
            this.activity.contentRecyclerView.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
            this.studentFilter.filter(keyword);
        }
    }
}
