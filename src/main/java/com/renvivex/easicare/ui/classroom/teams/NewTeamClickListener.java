/*
 * Click handler for the grid's new-team cell. It delegates to PraiseGroupAdapter.startNewGroup,
 * which first checks for students without a team.
 */
package com.renvivex.easicare.ui.classroom.teams;

import android.view.View;

final class NewTeamClickListener implements View.OnClickListener {
    private final PraiseGroupAdapter adapter;

    /**
     * The constructor is private, so instances come only from create.
     */
    private NewTeamClickListener(PraiseGroupAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(PraiseGroupAdapter adapter) {
        return new NewTeamClickListener(adapter);
    }

    public void onClick(View view) {
        adapter.startNewGroup(view);
    }
}
