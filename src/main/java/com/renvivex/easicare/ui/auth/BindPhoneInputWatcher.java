/*
 * Limits the phone field to digits and to at most phoneLength characters, then updates the clear
 * button, the get-code button and the validate button after each edit. beforeTextChanged saves the
 * text, onTextChanged restores that saved text when an edit breaks the limit, and afterTextChanged
 * updates the views from the result.
 */
package com.renvivex.easicare.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

class BindPhoneInputWatcher implements TextWatcher {
    final BindPhoneNumberActivity activity;
    /**
     * Field text as it was before the current edit. onTextChanged puts it back when it rejects an
     * edit.
     */
    String previousText;

    BindPhoneInputWatcher(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rejects any non-digit or overlong result. With phoneLength 11, typing a twelfth digit
        // restores the eleven-digit text. Calling setText here runs this watcher again on the
        // restored text.
        if (!PassUtils.isDigits(s.toString()) || s.length() > this.activity.phoneLength) {
            this.activity.phoneEdit.setText(this.previousText);
            // Moves the cursor to the end of the restored text.
            this.activity.phoneEdit.setSelection(this.activity.phoneEdit.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty or blank field hides the clear button; any other text shows it.
        if (StringUtils.isBlank(editable.toString())) {
            this.activity.clearButton.setVisibility(View.GONE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
        // If isPhoneValid passes, the button is enabled. Otherwise the button is only disabled,
        // with one exception: a full-length entry that fails isPhoneNumber also shows the
        // wrong-number toast. With phoneLength 11, ten digits get no toast, and eleven digits that
        // fail isPhoneNumber do.
        if (this.activity.isPhoneValid()) {
            this.activity.getCodeButton.setEnabled(true);
        } else if (editable.length() != this.activity.phoneLength || PassUtils.isPhoneNumber(editable.toString())) {
            this.activity.getCodeButton.setEnabled(false);
        } else {
            ToastUtils.showToast(this.activity, R.string.password_reset_wrong_number);
            this.activity.getCodeButton.setEnabled(false);
        }
        // Runs on every edit, so the validate button always reflects the current phone text.
        this.activity.updateValidateButton();
    }
}
