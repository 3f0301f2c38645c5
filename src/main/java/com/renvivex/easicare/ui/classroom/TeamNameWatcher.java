/*
 * Enables TeamDetailActivity's right action only when the edited name is non-blank and differs
 * from activity.team's current name. The comparison uses the untrimmed text, so "Reds " counts as
 * different from "Reds".
 */
package com.renvivex.easicare.ui.classroom;

import android.text.Editable;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class TeamNameWatcher extends SimpleTextWatcher {

    final TeamDetailActivity activity;

    TeamNameWatcher(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isBlank(s.toString())) {
            activity.setRightEnabled(false);
        } else if (s.toString().equals(activity.team.getTeamName())) {
            activity.setRightEnabled(false);
        } else {
            activity.setRightEnabled(true);
        }
    }
}
