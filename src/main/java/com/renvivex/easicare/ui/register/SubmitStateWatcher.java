/*
 * On each edit of the watched field, it shows the clear button only while the text is not blank.
 * It enables the get-code button only while the activity reports a valid phone number.
 */
package com.renvivex.easicare.ui.register;

import android.text.Editable;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class SubmitStateWatcher extends SimpleTextWatcher {

    final RegisterActivity activity;

    SubmitStateWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        String temp = arg0.toString();
        if (StringUtils.isBlank(temp)) {
            activity.clearPhoneButton.setVisibility(View.GONE);
        } else {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        }

        if (activity.isPhoneValid()) {
            activity.getIdentifyButton.setEnabled(true);
        } else {
            activity.getIdentifyButton.setEnabled(false);
        }
    }

}
