/*
 * Click listener that holds one view fixed when created. Each click calls the option view's
 * onRemoveButtonClick with that stored view first and the clicked view second.
 */
package com.renvivex.easicare.ui.vote;

import android.view.View;

final class OptionViewClickListener implements View.OnClickListener {
    private final BaseVoteEditView optionView;
    private final View view;

    private OptionViewClickListener(BaseVoteEditView optionView, View view) {
        this.optionView = optionView;
        this.view = view;
    }

    public static View.OnClickListener create(BaseVoteEditView optionView, View view) {
        return new OptionViewClickListener(optionView, view);
    }

    @Override
    public void onClick(View v) {
        optionView.onRemoveButtonClick(view, v);
    }
}
