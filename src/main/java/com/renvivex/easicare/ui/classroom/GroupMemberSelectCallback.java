/*
 * Filter callback, built by create, that forwards each StudentFilter result list unchanged to
 * GroupAddMemberActivity.showSearchResults; the field named adapter holds that activity.
 */
package com.renvivex.easicare.ui.classroom;

import java.util.List;

final class GroupMemberSelectCallback implements StudentFilter.FilterCallback {

    private final GroupAddMemberActivity adapter;

    private GroupMemberSelectCallback(GroupAddMemberActivity adapter) {
        this.adapter = adapter;
    }

    public static StudentFilter.FilterCallback create(GroupAddMemberActivity adapter) {
        return new GroupMemberSelectCallback(adapter);
    }

    @Override
    public void onFiltered(List result) {
        adapter.showSearchResults(result);
    }
}
