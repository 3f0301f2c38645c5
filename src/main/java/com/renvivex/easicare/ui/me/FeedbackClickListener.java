/*
 * Passes every click unchanged to FeedbackActivity.onRightLayoutClick, which decides what to do by
 * the clicked view; the private constructor makes create the only way to build one.
 */
package com.renvivex.easicare.ui.me;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    private FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FeedbackActivity activity) {
        return new FeedbackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRightLayoutClick(view);
    }
}
