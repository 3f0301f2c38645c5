/*
 * Builds the receiver tree on subscription. For each group in PassSession it fetches the current
 * members from the chat server and keeps those found in the friend map, leaving out the current
 * user. It sorts each group's friends with FriendNameComparator and then marks the uids
 * preselected in the activity's receiverSet. It also writes the activity's totalCount before
 * emitting, since onReceiversLoaded reads it afterwards. On success it emits the list once and
 * then calls onCompleted; an EaseMobException calls onError instead, with nothing emitted.
 */
package com.renvivex.easicare.ui;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.h.comparators.FriendNameComparator;
import com.renvivex.easicare.models.WrapAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

class ReceiverLoader implements Observable.OnSubscribe {
    final ReceiverListActivity activity;

    ReceiverLoader(ReceiverListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object subscriber) {
        loadReceivers((Subscriber<? super List<WrapAddress<Friend>>>) subscriber);
    }

    public void loadReceivers(Subscriber<? super List<WrapAddress<Friend>>> contentObserver) {
        try {
            List<WrapAddress<Friend>> addressList = new ArrayList<WrapAddress<Friend>>();
            List<GroupBO> allGroup = PassSession.getInstance().getGroupBOs();
            Map<String, Friend> allFriend = PassSession.getInstance().getFriends();
            String myUid = PassSession.getInstance().getUid();

            for (GroupBO groupBO : allGroup) {
                // This is one blocking server call per group, and a failure on any group aborts
                // the whole load.
                List<String> tmpMembers = EMGroupManager.getInstance().getGroupFromServer(groupBO.getGroupId()).getMembers();
                WrapAddress<Friend> addressWrapper = new WrapAddress<Friend>();
                addressWrapper.mGroupID = groupBO.getGroupId();
                addressWrapper.mGroupName = groupBO.getNickname();
                addressWrapper.mDisplayName = groupBO.getNickname();

                for (String member : tmpMembers) {
                    // Members who have no entry in allFriend are dropped as well, so a group can
                    // show fewer people than its member list holds.
                    if (member.equals(myUid)) {
                        continue;
                    }
                    Friend friend = allFriend.get(member);
                    if (friend == null) {
                        continue;
                    }
                    if (!friend.getUid().equals(myUid)) {
                        addressWrapper.mFriends.add(friend);
                    }
                }
                addressList.add(addressWrapper);
            }
            FriendNameComparator nameComparator = new FriendNameComparator();

            for (WrapAddress<Friend> addressWrapper : addressList) {
                Collections.sort(addressWrapper.mFriends, nameComparator);
            }

            if (activity.receiverSet != null) {
                Map<String, String[]> selectedReceiver = activity.receiverSet.getMap();
                Set<String> groupIds = selectedReceiver.keySet();
                // Reset before summing, so the count covers only saved groups that match a loaded
                // group.
                activity.totalCount = 0;
                // For example, a saved map {g1:[a,b], g9:[c]} where only g1 was loaded marks a and
                // b in g1 and ignores g9.
                for (String groupId : groupIds) {
                    String[] names = selectedReceiver.get(groupId);
                    // A HashSet, so a uid listed twice in the saved array is added once.
                    Set<String> selectedNames = new HashSet<String>();

                    for (int i = 0; i < names.length; i++) {
                        selectedNames.add(names[i]);
                    }

                    for (WrapAddress<Friend> addressWrapper : addressList) {
                        if (addressWrapper.mGroupID.equals(groupId)) {
                            addressWrapper.setCheckedSet(selectedNames);
                            activity.totalCount = activity.totalCount + addressWrapper.getCheckedSet().size();
                            // Group ids are matched once each, so the search stops at the first
                            // wrapper with that id.
                            break;
                        }
                    }
                }
            }

            contentObserver.onNext(addressList);
            contentObserver.onCompleted();
        } catch (EaseMobException e) {
            e.printStackTrace();
            contentObserver.onError(e);
        }
    }
}
