/*
 * Forwards each click, with the clicked view, to the adapter's new-team handler; the private
 * constructor leaves create() as the way to obtain one.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.view.View;

final class AddNewClickListener implements View.OnClickListener {
    private final TeamGroupAdapter adapter;

    private AddNewClickListener(TeamGroupAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(TeamGroupAdapter adapter) {
        return new AddNewClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onNewTeamClick(v);
    }
}
