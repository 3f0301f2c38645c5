/*
 * After every edit, hides MyInfoEditActivity's clear button when the trimmed text is blank and
 * shows it otherwise, writing to the activity's package-visible clearButton field.
 */
package com.renvivex.easicare.ui.me;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class ClearButtonWatcher extends SimpleTextWatcher {
    final MyInfoEditActivity activity;

    ClearButtonWatcher(MyInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first makes a field holding only spaces count as empty.
        String content = s.toString().trim();
        if (StringUtils.isBlank(content)) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
