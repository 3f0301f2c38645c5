/*
 * Reads PassSession on each call and returns a new list. It needs a logged-in user whenever there
 * are friends, because each friend's uid is compared with the login uid.
 */
package com.renvivex.easicare.ui.chat.sendto;

import android.content.Context;

import com.renvivex.common.sort.SortKeyHelper;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.ui.chat.conversation.ChatItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Turns the session's friends, leaving out the logged-in user, and the cached class groups (type
 * 1, keyed by their IM group id) into ChatItems sorted by ChatItemComparator.
 */
public final class ContactListBuilder {

    /**
     * Fills sortKey for ChatItemComparator; the letter used for grouping is set later by
     * computeGroupLetter.
     */
    public static List<ChatItem> buildContactList(Context context) {
        List<ChatItem> contactList = new ArrayList<ChatItem>();

        // 当前登陆的账号
        PassUser login = PassSession.getInstance().getLoginUser();

        // 将好友转化为联系人
        Map<String, Friend> friends = PassSession.getInstance().getFriends();
        for (Friend friend : friends.values()) {
            if (login.getUid().equals(friend.getUid())) {
                // 去除本人
                continue;
            }

            ChatItem chatItem = new ChatItem();
            chatItem.uid = friend.getUid();
            // Friends get 0, 2 or 3, never 1, which is reserved for groups.
            chatItem.type = userTypeToCode(friend.getUserType());
            chatItem.photoUrl = friend.getPhotoUrl();
            chatItem.name = PassUtils.getFriendDisplayName(friend);
            chatItem.sortKey = SortKeyHelper.getInstance().toSortKey(chatItem.name);
            contactList.add(chatItem);
        }

        for (GroupBO group : PassSession.getInstance().getGroupBOs()) {
            ChatItem chatItem = new ChatItem();
            chatItem.uid = group.getGroupId();
            // Type 1 marks a group, which the adapter, the dialog and sendMessage treat as a group
            // chat.
            chatItem.type = 1;
            chatItem.photoUrl = group.getPhotoUrl();
            chatItem.name = group.getNickname();
            chatItem.sortKey = SortKeyHelper.getInstance().toSortKey(chatItem.name);
            contactList.add(chatItem);
        }

        // 排序
        Collections.sort(contactList, new ChatItemComparator());

        return contactList;
    }

    /**
     * Maps "assistant" to 0 and "parent" to 3; any other value, including null, gives 2.
     */
    private static int userTypeToCode(String userType) {
        return "assistant".equals(userType) ? 0 : "parent".equals(userType) ? 3 : 2;
    }

}
