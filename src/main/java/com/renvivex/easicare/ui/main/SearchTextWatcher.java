/*
 * Reacts to each edit of the contact search field. A blank trimmed keyword hides the clear button
 * and the results and empties the result adapter; any other keyword shows the clear button and
 * runs the fragment's filter.
 */
package com.renvivex.easicare.ui.main;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

/**
 * Callback on contact search textView changes
 */
class SearchTextWatcher extends SimpleTextWatcher {

    final ContactFragment contactFragment;

    SearchTextWatcher(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (StringUtils.isBlank(keyword)) {
            contactFragment.clearButton.setVisibility(View.GONE);
            contactFragment.searchAdapter.clearSections();
            contactFragment.searchResultLayout.setVisibility(View.GONE);
        } else {
            contactFragment.clearButton.setVisibility(View.VISIBLE);
            // Results come back through ContactSearchResultListener.
            contactFragment.searchFilter.filter(keyword);
        }
    }
}
