/*
 * Opens the praise/criticism dialog for one team when its grid cell is clicked. It mirrors
 * StudentClickListener with type "team" and setTeam. The adapter's activity must be a
 * FragmentActivity, since it is cast to reach the support fragment manager.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.ui.classroom.demonstration.performance.PraiseCriticismDialog;

class TeamClickListener implements View.OnClickListener {
    final TeamGroupAdapter adapter;
    final TeamBO team;

    TeamClickListener(TeamGroupAdapter adapter, TeamBO team) {
        this.adapter = adapter;
        this.team = team;
    }

    @Override
    public void onClick(View v) {
        PraiseCriticismDialog.create(adapter.activity,
                ((FragmentActivity) adapter.activity).getSupportFragmentManager())
                .setPerformanceType("team")
                .setTeam(team)
                .setClassId(adapter.classId)
                .setMaster(true)
                .show();
    }
}
