/*
 * Focus listener that keeps a button and a view chosen when it is created. On every focus change
 * it hands them to the option view's onFocusChanged, together with the view whose focus changed
 * and the new focus state.
 */
package com.renvivex.easicare.ui.vote;

import android.view.View;
import android.widget.ImageButton;

final class OptionFocusChangeListener implements View.OnFocusChangeListener {
    private final BaseVoteEditView optionView;
    private final ImageButton button;
    private final View view;

    private OptionFocusChangeListener(BaseVoteEditView optionView, ImageButton button, View view) {
        this.optionView = optionView;
        this.button = button;
        this.view = view;
    }

    public static View.OnFocusChangeListener create(BaseVoteEditView optionView, ImageButton button, View view) {
        return new OptionFocusChangeListener(optionView, button, view);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        optionView.onFocusChanged(button, view, v, hasFocus);
    }
}
