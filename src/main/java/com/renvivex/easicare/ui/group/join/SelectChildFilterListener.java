/*
 * Passes each list that StudentFilter publishes to SelectChildNameActivity.showSearchResults,
 * which shows the matches in place of the full list.
 */
package com.renvivex.easicare.ui.group.join;

import java.util.List;

final class SelectChildFilterListener implements StudentFilter.FilterListener {

    private final SelectChildNameActivity activity;

    private SelectChildFilterListener(SelectChildNameActivity activity) {
        this.activity = activity;
    }

    public static StudentFilter.FilterListener create(SelectChildNameActivity activity) {
        return new SelectChildFilterListener(activity);
    }

    @Override
    public void onResult(List students) {
        activity.showSearchResults(students);
    }
}
