/*
 * Static helpers over the session's friend map and group list. refreshFriendData starts both
 * reloads, and updateFriendInfoThrottled limits single-profile fetches through a lock-guarded map
 * shared by all threads. The lookup methods read PassSession on every call, so they reflect
 * whatever the latest load stored. parseFriend, helped by text, joinStudents and joinSubjects,
 * turns a server user object into a Friend. updateJoinGroupNotice builds a NoticeInfo for a class
 * application and hands it to NoticeService.
 */
package com.renvivex.easicare.helper;

import android.content.Context;

import com.renvivex.common.sort.SortKeyHelper;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.classroom.LoadGroupsBusiness;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.VerityBO;
import com.renvivex.easicare.download.FriendsLoadTask;
import com.renvivex.easicare.download.ThreadPoolManager;
import com.renvivex.easicare.friend.LoadFriendInfoBusiness;
import com.renvivex.easicare.models.CareContactBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.service.NoticeService;
import com.renvivex.easicare.ui.chat.conversation.ChatContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends (contacts) and class groups of the login user: loading, names, lookups and parsing.
 * Friends are those of the session (PassSession.getFriends), groups those of
 * PassSession.getGroupBOs.
 */
public class FriendUtils {

    /** A single friend is fetched again at most this often (ms). */
    private static final long FRIEND_INFO_INTERVAL = 5000;
    /**
     * Time of the last accepted request per uid, shared by all threads and guarded by
     * synchronizing on the map itself. Entries are never removed, so the map holds one entry per
     * uid ever requested.
     */
    private static final Map<String, Long> friendInfoRequests = new HashMap<String, Long>();

    /**
     * Reloads friends (GET /account/contacts/{uid}, posting Coded(1)) and class groups
     * (GET /classroom/{uid}, posting Coded(3)) into the database and the session.
     */
    public static void refreshFriendData() {
        // The friends load is queued on the pool, and the groups load is started from the calling
        // thread; nothing here orders the two.
        ThreadPoolManager.getInstance().execute(new FriendsLoadTask());
        new LoadGroupsBusiness().loadGroups();
    }

    /**
     * Fetches one friend's profile again, unless it was asked for in the last 5 seconds.
     */
    public static void updateFriendInfoThrottled(String uid) {
        // The check and the put sit in one synchronized block, so two threads asking for the same
        // uid cannot both pass. Requests at 0 ms and 3000 ms send only the first; one at 5000 ms
        // is sent, since 5000 - 0 is not under 5000.
        long now = System.currentTimeMillis();
        synchronized (friendInfoRequests) {
            Long last = friendInfoRequests.get(uid);
            if (last != null && now - last < FRIEND_INFO_INTERVAL) {
                return;
            }
            friendInfoRequests.put(uid, now);
        }
        // The fetch runs outside the lock, so a slow request never holds up other uids. The
        // recorded time stays even if the fetch fails, so a retry within 5 seconds is skipped.
        new LoadFriendInfoBusiness().loadFriendInfoByUid(uid);
    }

    /**
     * The remark if set, else the nick name.
     */
    public static String getDisplayName(Friend friend) {
        // A remark that StringUtils.isBlank rejects falls back to the nick name, which may itself
        // be null.
        return StringUtils.isBlank(friend.getRemark()) ? friend.getNickName() : friend.getRemark();
    }

    /** As {@link #getDisplayName(Friend)}. */
    public static String getChatDisplayName(ChatContact contact) {
        return StringUtils.isBlank(contact.remark) ? contact.nickName : contact.remark;
    }

    /**
     * The display name of the friend with this uid, or "" when it is no friend.
     */
    public static String getDisplayNameOrEmpty(String uid) {
        // Reads the session's friend map on each call, so the result follows the latest load.
        Friend friend = PassSession.getInstance().getFriends().get(uid);
        return friend == null ? "" : getDisplayName(friend);
    }

    /**
     * The remark the user gave the friend with this uid; "" when there is none.
     */
    public static String getDisplayNameByUid(String uid) {
        Friend friend = PassSession.getInstance().getFriends().get(uid);
        // Unlike getDisplayNameOrEmpty, this never falls back to the nick name: a friend without a
        // remark yields "".
        return friend == null || friend.getRemark() == null ? "" : friend.getRemark();
    }

    public static boolean hasFriend(String uid) {
        return PassSession.getInstance().getFriends().containsKey(uid);
    }

    /**
     * True when the user belongs to the class group with this IM group id.
     */
    public static boolean hasGroup(String groupId) {
        return getGroup(groupId) != null;
    }

    /**
     * The user's cached class group with this IM group id, or null.
     */
    public static GroupBO getGroup(String groupId) {
        // Linear scan of the session's groups. Groups with a null id are skipped, and a null
        // groupId argument never matches.
        for (GroupBO group : PassSession.getInstance().getGroupBOs()) {
            if (group.getGroupId() != null && group.getGroupId().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    /**
     * True when the login user masters at least one class.
     */
    public static boolean isClassMaster() {
        return GroupUnreadManager.countGroups(true) > 0;
    }

    /**
     * True when the list holds the group with this id.
     */
    public static boolean containsContact(List<CareContactBO> contacts, String groupId) {
        for (CareContactBO contact : contacts) {
            // Only contacts of type GROUP with a group are compared. groupId has equals called on
            // it, so it must not be null once such a contact is reached.
            if (contact.getType() == CareContactBO.Type.GROUP && contact.getGroupBO() != null
                    && groupId.equals(contact.getGroupBO().getGroupId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the index letter: the first letter ("A" to "Z") of the display name's pinyin, "#" for
     * anything else.
     */
    public static void updateFirstLetter(Friend friend) {
        String name = getDisplayName(friend);
        // The name is trimmed so leading spaces do not decide the letter, and the key returned
        // must not be null because its length is read.
        String key = SortKeyHelper.getInstance().toSortKey(name == null ? null : name.trim());
        char first = key.length() > 0 ? key.charAt(0) : '#';
        // Only 'A' to 'Z' pass: a key starting with "M" gives "M", while a digit, a lower-case
        // letter or an empty key gives "#".
        friend.setFirstLetter(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
    }

    /**
     * Names an applicant to a class: the nick name, followed for a parent by the student in
     * brackets with the parent suffix.
     */
    public static String getVerityDisplayName(Context context, VerityBO verity) {
        // A null nick name becomes "", so the result never contains "null". Nick N with student S
        // gives "N(S" followed by the parent suffix and ")".
        String name = verity.getNickName() == null ? "" : verity.getNickName();
        if (StringUtils.isBlank(verity.getStudentName())) {
            return name;
        }
        return name + "(" + verity.getStudentName() + context.getString(R.string.address_role_suffix_parent) + ")";
    }

    /**
     * Shows the application as the latest entry of the join-request row (notice message type 18):
     * a new push counts one more unread, one seen in the list marks the row read.
     */
    public static void updateJoinGroupNotice(Context context, VerityBO verity, boolean fromList) {
        NoticeInfo info = new NoticeInfo();
        info.setUid(verity.getMessageId());
        info.setType((byte) 5);
        info.setMessageType((byte) 18);
        info.setTitle(context.getString(R.string.main_msg_verity));
        info.setSummary(getVerityDisplayName(context, verity)
                + context.getString(R.string.join_group_verity_tip, verity.getClassNickName()));
        // With no apply time the notice is dated now; otherwise the long is taken as epoch
        // milliseconds.
        info.setPublishDate(verity.getApplyTime() == null ? new Date() : new Date(verity.getApplyTime()));
        info.setIsHtml(false);
        info.setUnreadCount(fromList ? 0 : 1);
        if (fromList) {
            // From the list, the notice goes through saveNotice with no listener. A push goes
            // through saveNoticeIfNewer, whose listener ignores both result and status, so a
            // failed save there goes unnoticed.
            new NoticeService().saveNotice(info, null, true);
        } else {
            new NoticeService().saveNoticeIfNewer(info, new ValueListener<Void>() {
                @Override
                public void onResult(Void value) {
                }

                @Override
                public void onStatus(int code) {
                }
            });
        }
    }

    /**
     * A user object of the server (contacts, read lists) as a Friend.
     */
    public static Friend parseFriend(JSONObject json) throws JSONException {
        Friend friend = new Friend();
        // uid is the only required field: getString throws JSONException when it is missing, while
        // every other field tolerates absence.
        friend.setUid(json.getString("uid"));
        friend.setNickName(text(json, "nickName"));
        friend.setUserName(text(json, "userName"));
        friend.setPhotoUrl(text(json, "photoUrl"));
        friend.setPhoneNum(text(json, "phoneNum"));
        // An absent key or a JSON null gives null. Otherwise optInt is used, which yields 0 for a
        // value that is not numeric.
        friend.setIsPublic(json.isNull("isPublic") ? null : json.optInt("isPublic"));
        friend.setUserType(text(json, "userType"));
        friend.setRemark(text(json, "remark"));
        friend.setStudents(joinStudents(json));
        friend.setSubjects(joinSubjects(json));
        return friend;
    }

    /**
     * The names in the user's "students" array ({studentName, ...} objects), joined with ",".
     */
    public static String joinStudents(JSONObject user) {
        StringBuilder names = new StringBuilder();
        // A missing or non-array "students" yields ""; the null test lives in the loop condition.
        JSONArray students = user.optJSONArray("students");
        for (int i = 0; students != null && i < students.length(); i++) {
            JSONObject student = students.optJSONObject(i);
            // Non-object entries and blank names are skipped, and commas go only between kept
            // names: [{"studentName":"A"},{},{"studentName":"B"}] gives "A,B".
            if (student != null && !StringUtils.isBlank(student.optString("studentName"))) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(student.optString("studentName"));
            }
        }
        return names.toString();
    }

    /**
     * The user's "subjects" array of subject names, joined with ",".
     */
    public static String joinSubjects(JSONObject user) {
        StringBuilder names = new StringBuilder();
        JSONArray subjects = user.optJSONArray("subjects");
        for (int i = 0; subjects != null && i < subjects.length(); i++) {
            String subject = subjects.optString(i);
            // Blank entries are dropped and commas placed only between kept names, as in
            // joinStudents.
            if (!StringUtils.isBlank(subject)) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(subject);
            }
        }
        return names.toString();
    }

    private static String text(JSONObject json, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so both become null
        // instead of a string value.
        return json.isNull(key) ? null : json.optString(key);
    }
}
