/*
 * Click handler on the receiver screen's SearchView that forwards to
 * ReceiverListActivity.onRightLayoutClick, which expands the search field if it is iconified.
 */
package com.renvivex.easicare.ui;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private final ReceiverListActivity activity;

    private SearchClickListener(ReceiverListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ReceiverListActivity activity) {
        return new SearchClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onRightLayoutClick(v);
    }
}
