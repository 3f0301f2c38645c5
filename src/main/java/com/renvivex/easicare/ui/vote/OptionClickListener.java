/*
 * Click listener bound to one option position when created. Each click calls the option view's
 * onItemRemoveClick with that fixed position and the clicked view.
 */
package com.renvivex.easicare.ui.vote;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
    private final BaseVoteEditView optionView;
    private final int position;

    private OptionClickListener(BaseVoteEditView optionView, int position) {
        this.optionView = optionView;
        this.position = position;
    }

    public static View.OnClickListener create(BaseVoteEditView optionView, int position) {
        return new OptionClickListener(optionView, position);
    }

    @Override
    public void onClick(View v) {
        optionView.onItemRemoveClick(position, v);
    }
}
