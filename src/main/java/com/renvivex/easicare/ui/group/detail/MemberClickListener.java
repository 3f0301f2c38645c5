/*
 * Click listener tied to one member row: it keeps the adapter and that row's contact and forwards
 * each tap to GroupMemberAdapter.onMemberClick, which chooses between removal and opening the
 * member's details.
 */
package com.renvivex.easicare.ui.group.detail;

import android.view.View;

import com.renvivex.easicare.ui.chat.conversation.ChatContact;

final class MemberClickListener implements View.OnClickListener {
    private final GroupMemberAdapter adapter;
    private final ChatContact member;

    private MemberClickListener(GroupMemberAdapter adapter, ChatContact member) {
        this.adapter = adapter;
        this.member = member;
    }

    /**
     * Callers get only the View.OnClickListener type, so the concrete class stays private to its
     * factory.
     */
    public static View.OnClickListener create(GroupMemberAdapter adapter, ChatContact member) {
        return new MemberClickListener(adapter, member);
    }

    @Override
    public void onClick(View view) {
        adapter.onMemberClick(member, view);
    }
}
