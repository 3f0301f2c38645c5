/*
 * Text watcher that colours a counter view by whether its input is empty: black once the input has
 * any text, and the colour given at construction when it is cleared. Only afterTextChanged is
 * overridden, and it reads textInput rather than the Editable passed in.
 */
package com.renvivex.easicare.ui.vote;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivex.easicare.helper.SimpleTextWatcher;
import com.renvivex.easicare.pro.R;

class WordCountWatcher extends SimpleTextWatcher {
    final BaseVoteEditView editView;
    final TextView countView;
    final EditText textInput;
    final int defaultColor;

    WordCountWatcher(BaseVoteEditView editView, EditText textInput, TextView countView,
                     int defaultColor)
    {
        this.editView = editView;
        this.textInput = textInput;
        this.countView = countView;
        this.defaultColor = defaultColor;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textInput.getText().length() > 0) {
            countView.setTextColor(editView.getResources().getColor(R.color.black));
        } else {
            countView.setTextColor(defaultColor);
        }
    }
}
