/*
 * Watches the feedback field and, after each edit, tells FeedbackActivity whether the trimmed text
 * is non-blank.
 */
package com.renvivex.easicare.ui.me;

import android.text.Editable;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

/**
 * Enables the commit button while the feedback has text other than spaces.
 */
class FeedbackTextWatcher extends SimpleTextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // "   " trims to "" and disables the button; " a " enables it.
        activity.setCommitEnabled(!StringUtils.isBlank(s.toString().trim()));
    }
}
