/*
 * Keeps invalid characters out of the nickname field by restoring the text as it was before a bad
 * insertion. It enables the next button only when the trimmed name is not blank. The three watcher
 * methods share lastText, reverting and selectionStart, and they depend on the order in which they
 * are called for each edit.
 */
package com.renvivex.easicare.ui.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.pro.R;

class NickNameWatcher implements TextWatcher {

    final RegisterNameActivity activity;
    /**
     * Set when an insertion is rejected. The setText in afterTextChanged fires onTextChanged
     * again, and that second pass clears the flag instead of checking again. A deletion clears it
     * too.
     */
    private boolean reverting;
    private String lastText;
    private int selectionStart;

    NickNameWatcher(RegisterNameActivity activity) {
        this.activity = activity;
        reverting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count != 0 && !reverting) {
            // Only the inserted range is checked. For example, pasting three characters at index 2
            // checks substring(2, 5).
            boolean illegalChars = CommonUtils.hasInvalidChars(s.toString().substring(start, start + count));
            if (illegalChars) {
                ToastUtils.showToast(activity.activityRef, R.string.register_user_name_no_moji_support);
                reverting = true;
                selectionStart = start;
            } else {
                lastText = s.toString();
            }
        } else {
            reverting = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (reverting) {
            // Restores the text from before the edit and places the cursor where the rejected
            // insertion began.
            activity.nameInput.setText(lastText);
            activity.nameInput.setSelection(selectionStart);
        }
        if (StringUtils.isBlank(activity.nameInput.getText().toString().trim())) {
            activity.nextButton.setEnabled(false);
        } else {
            activity.nextButton.setEnabled(true);
        }
    }
}
