/*
 * Rebuilds the activity's shared groups list in place on each subscription: it restores every
 * letter group from the snapshot, empties them, files each contact under the group named by its
 * computed letter, drops groups left empty, then emits that same list once and completes. Because
 * the list object never changes, the adapter holding it only needs notifyDataSetChanged.
 */
package com.renvivex.easicare.ui.chat.sendto;

import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.ui.chat.conversation.ChatItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FriendsOnSubscribe implements Observable.OnSubscribe {

    final CareSendToListActivity activity;

    // Every letter group as first handed in, so a later load can bring back letters that were
    // empty before.
    private final List<WrapAddress<ChatItem>> allGroups;

    FriendsOnSubscribe(CareSendToListActivity activity) {
        this.activity = activity;
        // Must be built after initGroups has filled activity.groups; the copy keeps all letters
        // even after empty groups are removed below.
        this.allGroups = new ArrayList<>(activity.groups);
    }

    @Override
    public void call(Object arg) {
        subscribeFriends((Subscriber<? super List<WrapAddress<ChatItem>>>) arg);
    }

    public void subscribeFriends(Subscriber<? super List<WrapAddress<ChatItem>>> subscriber) {
        List<ChatItem> contactList = ContactListBuilder.buildContactList(activity);

        // 重置分组
        activity.groups.clear();
        activity.groups.addAll(allGroups);
        for (WrapAddress<ChatItem> group : activity.groups) {
            // These are the same group objects as in the snapshot, so their old friends are
            // cleared there too.
            group.mFriends.clear();
        }

        // 分组
        for (ChatItem contact : contactList) {
            activity.computeGroupLetter(contact);

            String category = contact.letter;
            // computeGroupLetter only yields A to Z or "#", so each contact lands in exactly one
            // group.
            for (WrapAddress<ChatItem> group : activity.groups) {
                if (group.mGroupName.equals(category)) {
                    group.mFriends.add(contact);
                }
            }
        }

        // 清空空Group
        Iterator<WrapAddress<ChatItem>> addressGroupIterator = activity.groups.iterator();
        while (addressGroupIterator.hasNext()) {
            WrapAddress<ChatItem> group = addressGroupIterator.next();
            if (group.mFriends.size() == 0) {
                addressGroupIterator.remove();
            }
        }

        // Emits the activity's own list, not a copy.
        subscriber.onNext(activity.groups);
        subscriber.onCompleted();
    }
}
