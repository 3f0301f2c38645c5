/*
 * Drives contact search from a text field: blank or whitespace-only input clears and hides the
 * result list and hides the clear button, while any other text goes to the activity's
 * contactFilter and shows the clear button.
 */
package com.renvivex.easicare.ui.group.invite;

import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {

    final FreeSmsContactsListActivity activity;

    SearchTextWatcher(FreeSmsContactsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils.isBlank(s.toString().trim())) {
            activity.searchResultAdapter.clearContacts();
            activity.searchResultLayout.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.contactFilter.filter(s);
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
