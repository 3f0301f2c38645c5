/*
 * Re-runs AddRemarkActivity's remark length check after every edit, so the over-limit toast
 * appears while typing rather than only on save.
 */
package com.renvivex.easicare.ui.contact;

import android.text.Editable;

import com.renvivex.easicare.helper.SimpleTextWatcher;

class RemarkTextWatcher extends SimpleTextWatcher {
    final AddRemarkActivity activity;

    RemarkTextWatcher(final AddRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        super.afterTextChanged(editable);
        activity.validateRemark();
    }
}
