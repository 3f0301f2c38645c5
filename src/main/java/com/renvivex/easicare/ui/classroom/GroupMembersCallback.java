/*
 * Forwards each StudentFilter result list to GroupMemberEditActivity.showSearchResults.
 */
package com.renvivex.easicare.ui.classroom;

import java.util.List;

final class GroupMembersCallback implements StudentFilter.FilterCallback {
    private final GroupMemberEditActivity activity;

    /**
     * The constructor is private, so instances come only from create.
     */
    private GroupMembersCallback(GroupMemberEditActivity activity) {
        this.activity = activity;
    }

    public static StudentFilter.FilterCallback create(GroupMemberEditActivity activity) {
        return new GroupMembersCallback(activity);
    }

    @Override
    public void onFiltered(List list) {
        activity.showSearchResults(list);
    }
}
