/*
 * Keeps the password field alphanumeric by reverting any insertion that fails the check. It then
 * refreshes the register button and shows the visibility check box only while the field has text.
 * lastText holds the text from before the edit, and reverting marks a pending revert.
 */
package com.renvivex.easicare.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

class PasswordWatcher implements TextWatcher {

    final RegisterActivity activity;
    private boolean reverting;
    private String lastText;
    private int selectionStart;

    PasswordWatcher(RegisterActivity activity) {
        this.activity = activity;
        reverting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        lastText = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        // A deletion (lengthAfter 0), or the pass caused by the revert's own setText, skips the
        // check and clears reverting.
        if (lengthAfter != 0 && !reverting) {
            // Only the newly inserted characters are tested: typing "a" and then "#" keeps "a" and
            // rejects only "#".
            if (PassUtils.isAlphanumeric(charSequence.toString().substring(start, start + lengthAfter))) {
                lastText = charSequence.toString();
            } else {
                ToastUtils.showToast(activity.context, R.string.register_wrong_pwd);
                reverting = true;
                selectionStart = start;
            }
        } else {
            reverting = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (reverting) {
            // The cursor goes back to where the rejected insertion started.
            activity.passwordInput.setText(lastText);
            activity.passwordInput.setSelection(selectionStart);
        }
        activity.updateRegisterButton();
        if (StringUtils.isBlank(editable.toString())) {
            activity.passwordEyesCheckBox.setVisibility(View.GONE);
        } else {
            activity.passwordEyesCheckBox.setVisibility(View.VISIBLE);
        }
    }
}
