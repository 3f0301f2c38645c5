/*
 * Wraps an EditText limited to the code length and a tip text below it. Every edit hides the tip
 * and, once the text reaches the full length, passes it to GroupCodeCallback; the owner then
 * reports the outcome through showAlreadyJoined or setErrorResult. Because any text change hides
 * the tip, clearCode must run before a result is shown, not after.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;

/**
 * Entry box for a class invitation code. The code is handed to the callback as soon as it has
 * group_code_length characters; the result of the check is shown below the box.
 */
public class InputGroupCodeView extends LinearLayout implements TextWatcher {

    private EditText codeEditText;
    private TextView tipView;
    private GroupCodeCallback callback;
    /**
     * Read from resources once; it caps the input and is the length at which the callback fires.
     */
    private final int codeLength;

    public InputGroupCodeView(Context context) {
        this(context, null);
    }

    public InputGroupCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        codeLength = getResources().getInteger(R.integer.group_code_length);
        LayoutInflater.from(context).inflate(R.layout.view_input_group_code, this);
        codeEditText = (EditText) findViewById(R.id.input_group_code_editText);
        tipView = (TextView) findViewById(R.id.input_group_code_tip_textView);
        // Typed or pasted text beyond the limit is cut to codeLength, so the text never grows past
        // the length the callback checks.
        codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        codeEditText.addTextChangedListener(this);
    }

    public void setGroupCodeCallback(GroupCodeCallback callback) {
        this.callback = callback;
    }

    /**
     * Focuses the box and opens the soft keyboard on it.
     */
    public void requestInputFocus() {
        codeEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            imm.showSoftInput(codeEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void clearCode() {
        // Goes through afterTextChanged: the tip is hidden and, with length 0, no callback fires.
        codeEditText.setText("");
    }

    /**
     * The user is already a member of the class the code belongs to.
     */
    public void showAlreadyJoined() {
        showTip(getContext().getString(R.string.group_code_already_joined));
    }

    /**
     * No class has this code.
     */
    public void setErrorResult(String code) {
        // The entered code is filled into the not-found message.
        showTip(getContext().getString(R.string.group_code_not_found, code));
    }

    private void showTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides the last result.
        tipView.setVisibility(View.GONE);
        // Fires each time the length reaches the full length, e.g. deleting the last character and
        // typing it again sends the code once more.
        if (s.length() == codeLength && callback != null) {
            callback.onGroupCodeEntered(s.toString());
        }
    }

    public interface GroupCodeCallback {
        void onGroupCodeEntered(String code);
    }
}
