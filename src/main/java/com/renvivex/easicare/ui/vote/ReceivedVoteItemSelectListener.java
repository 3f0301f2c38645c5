/*
 * List item click listener that passes the adapter view, row, position and id to
 * CareReceivedVoteDetailActivity.onVoteItemClick. It differs from ReceivedVoteItemClickListener
 * only in which activity method it calls.
 */
package com.renvivex.easicare.ui.vote;

import android.view.View;
import android.widget.AdapterView;

final class ReceivedVoteItemSelectListener implements AdapterView.OnItemClickListener {
    private final CareReceivedVoteDetailActivity activity;

    private ReceivedVoteItemSelectListener(CareReceivedVoteDetailActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(CareReceivedVoteDetailActivity activity) {
        return new ReceivedVoteItemSelectListener(activity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.onVoteItemClick(adapterView, view, position, id);
    }
}
