/*
 * Opens the praise and criticism dialog for a team cell tapped in PraiseGroupAdapter, passing the
 * team captured at bind time, the class id and the master flag.
 */
package com.renvivex.easicare.ui.classroom.teams;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.ui.classroom.performance.PraiseCriticismDialog;

class TeamClickListener implements View.OnClickListener {
    final PraiseGroupAdapter adapter;
    /**
     * This is the object from the adapter's list at bind time; a later setData replaces the list
     * but not this reference.
     */
    final TeamBO team;

    TeamClickListener(PraiseGroupAdapter adapter, TeamBO team) {
        this.adapter = adapter;
        this.team = team;
    }

    @Override
    public void onClick(View view) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        PraiseCriticismDialog.create(adapter.activity, ((FragmentActivity) adapter.activity).getSupportFragmentManager())
                .setPerformanceType("team").setTeam(team).setClassId(adapter.classId).setMaster(adapter.isMaster).show();
    }
}
