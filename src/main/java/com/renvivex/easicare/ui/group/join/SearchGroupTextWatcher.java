/*
 * Shows the search screen's clear button while the search box holds non-blank text and hides it
 * otherwise; text made only of spaces counts as blank because it is trimmed first.
 */
package com.renvivex.easicare.ui.group.join;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class SearchGroupTextWatcher extends SimpleTextWatcher {
    final SearchGroupActivity activity;

    SearchGroupTextWatcher(SearchGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        String keyword = s.toString().trim();
        if (StringUtils.isBlank(keyword)) {
            this.activity.clearButton.setVisibility(View.GONE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
