/*
 * Enables the save button of DemoTeamDetailActivity only when the name is non-blank and differs
 * from the team's stored name. The untrimmed text is compared, so " Red" against "Red" enables the
 * button, though the save trims it and writes nothing.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.text.Editable;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.helper.SimpleTextWatcher;

class TeamNameWatcher extends SimpleTextWatcher {

    final DemoTeamDetailActivity activity;

    TeamNameWatcher(DemoTeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isBlank(s.toString())) {
            // 空值
            activity.setRightEnabled(false);
        } else if (s.toString().equals(activity.team.getTeamName())){
            // 值没有变化
            activity.setRightEnabled(false);
        } else {
            // 值变化
            activity.setRightEnabled(true);
        }
    }

}
