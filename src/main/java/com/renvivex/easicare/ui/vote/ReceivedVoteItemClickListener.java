/*
 * List item click listener that hands the adapter view, clicked row, position and id unchanged to
 * CareReceivedVoteDetailActivity.toggleSelection. The factory returns it typed as the plain
 * AdapterView interface.
 */
package com.renvivex.easicare.ui.vote;

import android.view.View;
import android.widget.AdapterView;

final class ReceivedVoteItemClickListener implements AdapterView.OnItemClickListener {
    private final CareReceivedVoteDetailActivity activity;

    private ReceivedVoteItemClickListener(CareReceivedVoteDetailActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(CareReceivedVoteDetailActivity activity) {
        return new ReceivedVoteItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.toggleSelection(adapterView, view, position, id);
    }
}
