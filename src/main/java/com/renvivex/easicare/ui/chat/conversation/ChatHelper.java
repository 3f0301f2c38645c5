/*
 * Builds the chat data the app shows by combining the chat SDK's groups and conversations with the
 * logged-in session's friend map and the local database. Group member lists are filtered through
 * exclusion lists of user ids and roles, read lazily from resources. getConversations merges
 * one-to-one SDK conversations with stored conversation state rows. It then adds fixed notice and
 * score entries, plus a verify entry when FriendUtils.isClassMaster() holds, and sorts the result
 * newest first. saveGroupState writes the state rows that later make group chats appear in that
 * list.
 */
package com.renvivex.easicare.ui.chat.conversation;

import android.content.Context;
import android.content.res.Resources;

import lib.common.util.log.Logger;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.ConversationState;
import com.renvivex.easicare.dao.ConversationStateDao;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.NoticeInfoDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.comparators.ChatNameComparator;
import com.renvivex.easicare.models.ChatConversation;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatHelper {
    /**
     * Filled once by loadExcludeLists and never reloaded. isExcludedUser iterates over both
     * arrays, so loadExcludeLists has to run before it.
     */
    private static String[] excludedUserRoles;
    private static String[] excludedUserIds;

    /**
     * Refreshes a group from the server and writes it into the SDK's local group cache, which
     * getGroupChatMembers reads. It returns the ids of the members that pass isExcludedUser, with
     * no separate removal of the current user.
     */
    public static List<String> fetchGroupMembersFromServer(String groupId) throws Exception {
        loadExcludeLists();
        List<String> memberUids = new ArrayList<String>();
        try {
            EMGroup group = EMGroupManager.getInstance().getGroupFromServer(groupId);
            EMGroupManager.getInstance().createOrUpdateLocalGroup(group);

            List<String> members = group.getMembers();
            for (String memberId : members) {
                if (!isExcludedUser(memberId)) {
                    memberUids.add(memberId);
                }
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return memberUids;
    }

    /**
     * Each array is read only while its field is still null. It comes from the application's
     * resources rather than from a passed Context.
     */
    private static void loadExcludeLists() {
        if (excludedUserIds == null) {
            Resources resources = EasiCareApplication.getInstance().getResources();
            excludedUserIds = resources.getStringArray(R.array.ExcludeUserIds);
        }
        if (excludedUserRoles == null) {
            Resources resources = EasiCareApplication.getInstance().getResources();
            excludedUserRoles = resources.getStringArray(R.array.ExcludeUserRoles);
        }
    }

    /**
     * 判断用户是否应该从群聊中删除
     *
     * @param uid 需判断用户的id
     * @return true: 上层应该排除该用户 false:不排除
     */
    private static boolean isExcludedUser(String uid) {
        // 首先检查角色
        Friend friend = PassSession.getInstance().getFriends().get(uid);
        // The role test applies only to members found in the session's friend map, and it is a
        // substring match: a user type of "A,B" contains the role "B" and is excluded. The id test
        // below applies to every uid, including the current user's.
        if (friend != null) {
            for (final String role : excludedUserRoles) {
                if (friend.getUserType() != null && friend.getUserType().contains(role)) {
                    return true;
                }
            }
        }

        // 检查 uid
        for (final String excludedUid : excludedUserIds) {
            if (excludedUid.equals(uid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same as getGroupChatMembers with excludingSelf false, so the current user appears in the
     * list unless excluded.
     */
    public static List<ChatContact> getGroupChatMembersIncludingSelf(String groupId) {
        return getGroupChatMembers(groupId, false);
    }

    /**
     * 得到聊天群组联系人
     *
     * @param groupId       the group ID
     * @param excludingSelf whether the current user is left out of the chatters
     * @return 如果群组不存在, 返回null
     */
    public static List<ChatContact> getGroupChatMembers(String groupId, boolean excludingSelf) {
        // Reads only the SDK's local cache. A group never fetched, for example through
        // fetchGroupMembersFromServer, gives null here.
        EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
        if (group == null) {
            return null;
        }

        loadExcludeLists();
        List<String> memberIds = group.getMembers();
        List<ChatContact> chatters = new ArrayList<>();
        PassSession passSession = PassSession.getInstance();
        PassUser user = passSession.getLoginUser();
        // With no logged-in user the result is an empty list, not null, so callers can tell this
        // case apart from a missing group.
        if (user == null) {
            return chatters;
        }

        String currentUid = user.getUid();
        ConcurrentHashMap<String, Friend> friendMap = passSession.getFriends();

        for (final String memberId : memberIds) {
            // 隐藏不需要显示的用户
            if (isExcludedUser(memberId)) {
                Logger.debug("ChatHelper", "exclude:%s", memberId);
                continue;
            }

            // A member becomes a contact only through the friend map or, when self is kept,
            // through the logged-in user's own record; any other member id is skipped.
            Friend friend = friendMap.get(memberId);
            if (friend != null) {
                // When the current user is also in the friend map, this check removes them if
                // excludingSelf is set.
                if (!excludingSelf || !currentUid.equals(friend.getUid())) {
                    ChatContact chatter = new ChatContact();
                    chatter.uid = friend.getUid();
                    chatter.nickName = friend.getNickName();
                    chatter.displayName = PassUtils.getFriendDisplayName(friend);
                    chatter.photoUrl = friend.getPhotoUrl();
                    chatter.phoneNum = friend.getPhoneNum();
                    chatter.isPublic = friend.getIsPublic();
                    chatter.students = friend.getStudents();
                    chatter.subjects = friend.getSubjects();
                    chatter.userType = friend.getUserType();
                    chatter.remark = friend.getRemark();

                    chatters.add(chatter);
                }
            } else if (!excludingSelf && memberId.equals(PassSession.getInstance().getUid())) {
                ChatContact chatter = new ChatContact();
                chatter.uid = user.getUid();
                chatter.nickName = user.getNickName();
                chatter.displayName = chatter.nickName;
                chatter.photoUrl = user.getPhotoUri();
                chatter.phoneNum = user.getUserName();
                chatter.isPublic = 0;
                chatter.userType = user.getRole();
                chatter.students = "";
                chatter.subjects = "";
                chatter.remark = "";
                chatters.add(chatter);
            }
        }
        // Sorted with ChatNameComparator after filtering, so the order does not follow the group's
        // member order.
        Collections.sort(chatters, new ChatNameComparator());
        return chatters;
    }

    /**
     * 得到聊天联系人
     *
     * @param uid the friend's ID
     * @return 如果联系人不存在, 返回null
     */
    public static ChatContact getChatMember(String uid) {
        // Looks only at the session's friend map, so a group member who is not a friend yields
        // null.
        PassSession passSession = PassSession.getInstance();
        ConcurrentHashMap<String, Friend> friendMap = passSession.getFriends();
        ChatContact chatter = null;
        Friend friend = friendMap.get(uid);
        if (friend != null) {
            chatter = new ChatContact();
            chatter.uid = friend.getUid();
            chatter.nickName = friend.getNickName();
            chatter.displayName = PassUtils.getFriendDisplayName(friend);
            chatter.photoUrl = friend.getPhotoUrl();
            chatter.phoneNum = friend.getPhoneNum();
            chatter.isPublic = friend.getIsPublic();
            chatter.students = friend.getStudents();
            chatter.subjects = friend.getSubjects();
            chatter.userType = friend.getUserType();
            chatter.remark = friend.getRemark();
        }
        return chatter;
    }

    /**
     * Copies the contact back field by field. The friend's user name receives the contact's
     * displayName, since the contact has no separate user name field.
     */
    public static Friend toFriend(ChatContact chatter) {
        Friend friend = new Friend();
        friend.setPhoneNum(chatter.phoneNum);
        friend.setPhotoUrl(chatter.photoUrl);
        friend.setUid(chatter.uid);
        friend.setUserName(chatter.displayName);
        friend.setNickName(chatter.nickName);
        friend.setIsPublic(chatter.isPublic);
        friend.setStudents(chatter.students);
        friend.setSubjects(chatter.subjects);
        friend.setUserType(chatter.userType);
        friend.setRemark(chatter.remark);
        return friend;
    }

    /**
     * The first loop walks only the SDK's one-to-one conversations. A chat with a type-1 state row
     * starts from that row. If the SDK also holds messages, a chat without such a row is built by
     * toConversation, which gives null for a non-friend; a chat with the row just takes the SDK's
     * unread count. A chat with no messages and no type-1 row is not added here.
     */
    public static List<ChatConversation> getConversations(Context context) {
        Map<String, ConversationState> states = loadConversationStates();
        Set<String> usernames = new HashSet<>();
        Hashtable<String, EMConversation> allConversations = EMChatManager.getInstance().getAllConversations();
        List<ChatConversation> conversations = new ArrayList<>();
        for (EMConversation emConversation : allConversations.values()) {
            if (!emConversation.isGroup()) {
                String username = emConversation.getUserName();
                ConversationState state = states.get(username);
                ChatConversation conversation = null;
                if (state != null) {
                    if (state.getType().intValue() == 1) {
                        conversation = fromConversationState(state);
                    }
                }

                if (emConversation.getMsgCount() != 0) {
                    if (conversation == null) {
                        conversation = toConversation(emConversation);
                    } else {
                        conversation.setUnreadMsgCount(emConversation.getUnreadMsgCount());
                    }
                }

                if (conversation != null) {
                    conversations.add(conversation);
                    usernames.add(username);
                }
            }
        }

        // Adds every remaining state row. This covers group chats saved by saveGroupState and
        // one-to-one chats the first loop did not add; usernames keeps each chat id to a single
        // entry.
        for (ConversationState state : states.values()) {
            if (!usernames.contains(state.getChatId())) {
                conversations.add(fromConversationState(state));
                usernames.add(state.getChatId());
            }
        }

        // The notice and score entries are null only when context is null.
        ChatConversation noticeConversation = createNoticeConversation(context);
        if (noticeConversation != null) {
            conversations.add(noticeConversation);
        }
        ChatConversation scoreConversation = createScoreConversation(context);
        if (scoreConversation != null) {
            conversations.add(scoreConversation);
        }
        //老师显示待审列表
        if (FriendUtils.isClassMaster()) {
            ChatConversation verifyConversation = createVerityConversation(context);
            if (verifyConversation != null) {
                conversations.add(verifyConversation);
            }
        } else {
            // When the user is not a class master, no verify entry is shown. Instead, the unread
            // count of the first type-18 notice row is reset to 0 and stored. Any exception here
            // is ignored, so the list is still returned.
            try {
                NoticeInfoDao noticeInfoDao = DbManager.getInstance().getDaoSession().getNoticeInfoDao();
                List<NoticeInfo> noticeInfos = noticeInfoDao.queryBuilder().where(NoticeInfoDao.Properties.MessageType.eq((byte) 18)).list();
                if (noticeInfos != null && noticeInfos.size() > 0) {
                    NoticeInfo noticeInfo = noticeInfos.get(0);
                    if (noticeInfo != null) {
                        noticeInfo.setUnreadCount(0);
                        noticeInfoDao.insertOrReplace(noticeInfo);
                    }
                }
            } catch (Exception e) {

            }
        }
        // Sorting runs after the fixed entries are added, so they are ordered by last message time
        // along with the chats; an entry without a time sorts last.
        sortConversations(conversations);

        return conversations;
    }

    /**
     * Built from the first type-17 notice row. An HTML notice shows its title, or a default title
     * when the title is blank; any other notice shows its summary. With no row, the entry gets a
     * tip message and no time.
     */
    private static ChatConversation createNoticeConversation(Context context) {
        if (context == null) {
            return null;
        }

        ChatConversation conversation = new ChatConversation();
        conversation.setUserName(context.getString(R.string.care_notice_list_title));
        conversation.setDisplayName(context.getString(R.string.care_notice_list_title));
        conversation.setPhotoUrl("2130838878");
        conversation.setMessageType(ChatConversation.MessageType.NOTICE);

        NoticeInfoDao noticeInfoDao = DbManager.getInstance().getDaoSession().getNoticeInfoDao();
        List<NoticeInfo> noticeInfos = noticeInfoDao.queryBuilder().where(NoticeInfoDao.Properties.MessageType.eq((byte) 17)).build().list();
        if (noticeInfos.size() > 0) {
            NoticeInfo noticeInfo = noticeInfos.get(0);
            conversation.setLastMsgTime(noticeInfo.getPublishDate());
            conversation.setUnreadMsgCount(noticeInfo.getUnreadCount());
            if (noticeInfo.getIsHtml() != null && noticeInfo.getIsHtml()) {
                if (StringUtils.isBlank(noticeInfo.getTitle())) {
                    conversation.setLastMessage(context.getString(R.string.care_notice_default_title));
                } else {
                    conversation.setLastMessage(noticeInfo.getTitle());
                }
            } else {
                conversation.setLastMessage(noticeInfo.getSummary());
            }
        } else {
            conversation.setLastMessage(context.getString(R.string.care_no_notice_message_tip));
        }
        return conversation;
    }

    /**
     * Starts with a tip message. When a first type-19 notice row exists, its summary replaces the
     * tip, and the entry takes that row's time and unread count.
     */
    private static ChatConversation createScoreConversation(Context context) {
        if (context == null) {
            return null;
        }

        ChatConversation conversation = new ChatConversation();
        conversation.setUserName(context.getString(R.string.main_msg_score));
        conversation.setDisplayName(context.getString(R.string.main_msg_score));
        conversation.setPhotoUrl("2130838879");
        conversation.setLastMessage(context.getString(R.string.care_no_score_tip));
        conversation.setMessageType(ChatConversation.MessageType.SCORE);

        NoticeInfoDao noticeInfoDao = DbManager.getInstance().getDaoSession().getNoticeInfoDao();
        List<NoticeInfo> noticeInfos = noticeInfoDao.queryBuilder().where(NoticeInfoDao.Properties.MessageType.eq((byte) 19)).build().list();
        if (noticeInfos.size() > 0) {
            NoticeInfo noticeInfo = noticeInfos.get(0);
            conversation.setLastMsgTime(noticeInfo.getPublishDate());
            conversation.setUnreadMsgCount(noticeInfo.getUnreadCount());
            conversation.setLastMessage(noticeInfo.getSummary());
        }
        return conversation;
    }

    /**
     * Uses the first type-18 notice row, the same rows that are reset for users who are not class
     * masters. Without one, the entry shows a tip message and has no time.
     */
    private static ChatConversation createVerityConversation(Context context) {
        if (context == null) {
            return null;
        }
        ChatConversation verityConversation = new ChatConversation();
        try {
            NoticeInfoDao noticeInfoDao = DbManager.getInstance().getDaoSession().getNoticeInfoDao();
            List<NoticeInfo> noticeInfos = noticeInfoDao.queryBuilder().where(NoticeInfoDao.Properties.MessageType.eq((byte) 18)).list();

            if (noticeInfos != null && noticeInfos.size() > 0) {
                NoticeInfo noticeInfo = noticeInfos.get(0);
                if (noticeInfo != null) {
                    verityConversation.setLastMessage(noticeInfo.getSummary());
                    verityConversation.setLastMsgTime(noticeInfo.getPublishDate());
                    verityConversation.setUnreadMsgCount(noticeInfo.getUnreadCount());
                } else {
                    verityConversation.setLastMessage(context.getString(R.string.care_no_verity_tip));
                }
            } else {
                verityConversation.setLastMessage(context.getString(R.string.care_no_verity_tip));
            }

            verityConversation.setUserName(context.getString(R.string.main_msg_verity));
            verityConversation.setDisplayName(context.getString(R.string.main_msg_verity));
            verityConversation.setPhotoUrl("drawable://2130838646");
            verityConversation.setMessageType(ChatConversation.MessageType.VERITY);
        } catch (Exception e) {

        }

        return verityConversation;
    }

    /**
     * Returns null when the chat partner is not in the friend map; getConversations then leaves
     * the chat out unless a state row adds it. The last message is flagged as failed only when its
     * direction is SEND and its status is FAIL.
     */
    private static ChatConversation toConversation(EMConversation conversation) {
        ChatConversation chatConversation = new ChatConversation();

        String username = conversation.getUserName();
        Map<String, Friend> friends = PassSession.getInstance().getFriends();
        chatConversation.setUserName(username);

        Friend friend = friends.get(username);
        if (friend == null) {
            chatConversation = null;
            Logger.debug("ChatHelper", "friend == null");
        } else {
            chatConversation.setPhotoUrl(friend.getPhotoUrl());
            chatConversation.setDisplayName(PassUtils.getFriendDisplayName(friend));

            int count = conversation.getMsgCount();
            chatConversation.setMsgCount(count);
            if (count > 0) {
                EMMessage message = conversation.getLastMessage();
                chatConversation.setLastMessage(CommonUtils.getMessageDigest(message, EasiCareApplication.getInstance()));
                chatConversation.setLastMessageFailed(message.direct == EMMessage.Direct.SEND && message.status == EMMessage.Status.FAIL);
                chatConversation.setLastMsgTime(new Date(message.getMsgTime()));
            } else {
                chatConversation.setLastMessage("");
                chatConversation.setLastMessageFailed(false);
            }
            chatConversation.setUnreadMsgCount(conversation.getUnreadMsgCount());
        }
        return chatConversation;
    }

    /**
     * A class group's chat id gets the group's name and photo; a chat id that is neither a friend nor
     * a cached group gives an empty name and photo. The message count is fixed at 1 and the unread
     * count at 0.
     */
    private static ChatConversation fromConversationState(ConversationState state) {
        String chatId = state.getChatId();
        String photoUrl = "";
        String displayName = "";
        // The group lookup runs after the friend lookup, so a chat id found in both takes the
        // group's name and photo.
        Friend friend = PassSession.getInstance().getFriends().get(chatId);
        if (friend != null) {
            photoUrl = friend.getPhotoUrl();
            displayName = PassUtils.getFriendDisplayName(friend);
        }
        GroupBO group = FriendUtils.getGroup(chatId);
        if (group != null) {
            photoUrl = group.getPhotoUrl();
            displayName = group.getNickname();
        }

        ChatConversation conversation = new ChatConversation();
        conversation.setDisplayName(displayName);
        conversation.setPhotoUrl(photoUrl);
        conversation.setLastMsgTime(state.getModifyDate());
        conversation.setMsgCount(1);
        conversation.setUnreadMsgCount(0);
        conversation.setUserName(chatId);
        conversation.setLastMessage(state.getContent());
        return conversation;
    }

    /**
     * Keeps the newest message of a group chat, sent or received, in the group's state row, which
     * lists the group on the messages tab. One-to-one messages are left to the SDK conversations.
     */
    public static void saveGroupState(EMMessage message) {
        // Only one-to-one chats return early. Every other chat type gets a state row keyed by the
        // current user and message.getTo(), for sent and received messages alike.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            return;
        }
        String currentUserId = PassSession.getInstance().getUid();
        ConversationStateDao stateDao = DbManager.getInstance().getDaoSession().getConversationStateDao();
        ConversationState state = stateDao.queryBuilder().where(ConversationStateDao.Properties.UserId.eq(currentUserId),
                ConversationStateDao.Properties.ChatId.eq(message.getTo())).limit(1).unique();
        // A new row is created only when none exists. An existing row keeps its key, so
        // insertOrReplace updates it in place rather than adding a second row.
        if (state == null) {
            state = new ConversationState(null, currentUserId, message.getTo(), null, null, 1);
        }
        // Content and time come from this message, so the row reflects whichever message was saved
        // last.
        state.setContent(CommonUtils.getMessageDigest(message, EasiCareApplication.getInstance()));
        state.setModifyDate(new Date(message.getMsgTime()));
        stateDao.insertOrReplace(state);
    }

    private static void sortConversations(List<ChatConversation> conversations) {
        Collections.sort(conversations, new ConversationComparator());
    }

    /**
     * Besides loading, this deletes stored rows whose chat id is no longer a friend or a group, so
     * a removed friend or group drops out of the list. Rows that share a chat id collapse to the
     * last one read.
     */
    private static Map<String, ConversationState> loadConversationStates() {
        Map<String, ConversationState> states = new HashMap<>();
        String currentUserId = PassSession.getInstance().getUid();
        ConversationStateDao stateDao = DbManager.getInstance().getDaoSession().getConversationStateDao();
        List<ConversationState> stateList = stateDao.queryBuilder().where(ConversationStateDao.Properties.UserId.eq(currentUserId)).build().list();
        for (ConversationState state : stateList) {
            String chatId = state.getChatId();
            if (!FriendUtils.hasFriend(chatId) && !FriendUtils.hasGroup(chatId)) {
                stateDao.delete(state);
            } else {
                states.put(chatId, state);
            }
        }
        return states;
    }
}
