/*
 * Click listener for the content area of one vote row. It forwards the click together with its
 * vote to VoteHistoryAdapter.onDetailClick, which opens the detail screen for that vote.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.view.View;

import com.renvivex.easicare.dao.VoteBO;

final class VoteDetailClickListener implements View.OnClickListener {
    private final VoteHistoryAdapter adapter;
    private final VoteBO vote;

    private VoteDetailClickListener(VoteHistoryAdapter adapter, VoteBO vote) {
        this.adapter = adapter;
        this.vote = vote;
    }
    public static View.OnClickListener create(VoteHistoryAdapter adapter, VoteBO vote) {
        return new VoteDetailClickListener(adapter, vote);
    }
    @Override
    public void onClick(View view) {
        adapter.onDetailClick(vote, view);
    }
}
