/*
 * Supplies the members for the mention dialog as an Rx source. On subscription it reads them
 * synchronously from ChatHelper on whatever thread subscribes, which the dialog sets to the IO
 * scheduler.
 */
package com.renvivex.easicare.ui.chat.atmember;

import com.renvivex.easicare.ui.chat.conversation.ChatContact;
import com.renvivex.easicare.ui.chat.conversation.ChatHelper;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

/**
 * Emits the group's members once, leaving out the current user, and then calls onCompleted() on
 * the subscriber.
 */
class GroupMembersOnSubscribe implements Observable.OnSubscribe {
    final String groupId;
    final AtMemberDialogFragment outer;

    GroupMembersOnSubscribe(AtMemberDialogFragment fragment, String groupId) {
        outer = fragment;
        this.groupId = groupId;
    }

    @Override
    public void call(Object object) {
        Subscriber<? super List<ChatContact>> subscriber = (Subscriber<? super List<ChatContact>>) object;
        // Passing true leaves out the current user. The result is null when the group is not
        // cached locally, and that null is emitted as is.
        List<ChatContact> data = ChatHelper.getGroupChatMembers(groupId, true);
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
