/*
 * Passes MemberFilter results back to GroupMembersActivity.showSearchResults, which shows the
 * matches and ignores a null list. GroupMembersActivity attaches it to its filter in setupSearch.
 */
package com.renvivex.easicare.ui.group.detail;

import java.util.List;

final class MembersFilterCallback implements MemberFilter.MemberFilterListener {
    private final GroupMembersActivity activity;

    private MembersFilterCallback(GroupMembersActivity activity) {
        this.activity = activity;
    }

    public static MemberFilter.MemberFilterListener create(GroupMembersActivity activity) {
        return new MembersFilterCallback(activity);
    }

    @Override
    public void onResults(List searchList) {
        activity.showSearchResults(searchList);
    }
}
