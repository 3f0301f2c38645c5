/*
 * A StudentFilter callback that passes each filtered result list straight to the add-member screen
 * for display. Instances come only from create, because the constructor is private.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import com.renvivex.easicare.ui.classroom.StudentFilter;

import java.util.List;

final class GroupAddMemberSelectListener implements StudentFilter.FilterCallback {

    private final DemoGroupAddMemberActivity activity;

    private GroupAddMemberSelectListener(DemoGroupAddMemberActivity activity) {
        this.activity = activity;
    }

    public static StudentFilter.FilterCallback create(DemoGroupAddMemberActivity activity) {
        return new GroupAddMemberSelectListener(activity);
    }

    @Override
    public void onFiltered(List items) {
        activity.showSearchResults(items);
    }
}
