/*
 * Click listener for one row's remove area: it stores the adapter and that row's contact and
 * passes each click to GroupMemberAdapter.removeMember, which forwards the uid to the
 * OnRemoveListener.
 */
package com.renvivex.easicare.ui.group.detail;

import android.view.View;

import com.renvivex.easicare.ui.chat.conversation.ChatContact;

final class RemoveClickListener implements View.OnClickListener {
    private final GroupMemberAdapter adapter;
    private final ChatContact member;

    private RemoveClickListener(GroupMemberAdapter adapter, ChatContact member) {
        this.adapter = adapter;
        this.member = member;
    }

    public static View.OnClickListener create(GroupMemberAdapter adapter, ChatContact member) {
        return new RemoveClickListener(adapter, member);
    }

    @Override
    public void onClick(View view) {
        adapter.removeMember(member, view);
    }
}
