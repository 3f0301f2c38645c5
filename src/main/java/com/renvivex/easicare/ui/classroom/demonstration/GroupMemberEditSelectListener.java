/*
 * A StudentFilter callback that passes each filtered result list straight to the member-edit
 * screen for display. Instances come only from create, because the constructor is private.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import com.renvivex.easicare.ui.classroom.StudentFilter;

import java.util.List;

final class GroupMemberEditSelectListener implements StudentFilter.FilterCallback {

    private final DemoGroupMemberEditActivity activity;

    private GroupMemberEditSelectListener(DemoGroupMemberEditActivity activity) {
        this.activity = activity;
    }

    public static StudentFilter.FilterCallback create(DemoGroupMemberEditActivity activity) {
        return new GroupMemberEditSelectListener(activity);
    }

    @Override
    public void onFiltered(List items) {
        activity.showSearchResults(items);
    }
}
