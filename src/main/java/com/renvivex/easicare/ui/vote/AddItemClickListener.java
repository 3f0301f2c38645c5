/*
 * Click listener that sends each click on the add-option button to
 * CareVoteEditActivity.onAddItemClick. That method adds an option row and hides the button once
 * ten children exist.
 */
package com.renvivex.easicare.ui.vote;

import android.view.View;

final class AddItemClickListener implements View.OnClickListener {
    private final CareVoteEditActivity activity;

    private AddItemClickListener(CareVoteEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CareVoteEditActivity activity) {
        return new AddItemClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onAddItemClick(v);
    }
}
