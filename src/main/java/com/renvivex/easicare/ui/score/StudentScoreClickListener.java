/*
 * Links one display row to its adapter, so a tap calls StudentScoreAdapter.onItemClick with that
 * row's StudentScoreDisplayBO and the tapped view. The adapter makes a fresh listener on each bind
 * through create.
 */
package com.renvivex.easicare.ui.score;

import android.view.View;

import com.renvivex.easicare.models.StudentScoreDisplayBO;

final class StudentScoreClickListener implements View.OnClickListener {

    private final StudentScoreAdapter adapter;

    private final StudentScoreDisplayBO item;

    private StudentScoreClickListener(StudentScoreAdapter adapter, StudentScoreDisplayBO item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(StudentScoreAdapter adapter, StudentScoreDisplayBO item) {
        return new StudentScoreClickListener(adapter, item);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(item, v);
    }
}
