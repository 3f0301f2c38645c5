/*
 * Click listener for the statistics area of one vote row. It forwards the click together with its
 * vote to VoteHistoryAdapter.onReceiversClick, which opens that vote's receivers list.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.view.View;

import com.renvivex.easicare.dao.VoteBO;

final class ReceiversClickListener implements View.OnClickListener {
    private final VoteHistoryAdapter adapter;
    private final VoteBO vote;

    private ReceiversClickListener(VoteHistoryAdapter adapter, VoteBO vote) {
        this.adapter = adapter;
        this.vote = vote;
    }
    public static View.OnClickListener create(VoteHistoryAdapter adapter, VoteBO vote) {
        return new ReceiversClickListener(adapter, vote);
    }
    @Override
    public void onClick(View view) {
        adapter.onReceiversClick(vote, view);
    }
}
