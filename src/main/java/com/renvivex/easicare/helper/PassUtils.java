/*
 * Session-level helpers grouped in one class: local head-image paths, per-user settings and friend
 * lookups, display names with role suffixes, input validation, MD5 hashing, Gson list conversion
 * and error toasts. The database helpers reach tables through
 * DbManager.getInstance().getDaoSession(). getRoleNames and createImageFileName read the logged-in
 * user from PassSession, so they need an active login. The name helpers take their strings from
 * the application instance, not from a passed context.
 */
package com.renvivex.easicare.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.easemob.util.PathUtil;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.FriendDao;
import com.renvivex.easicare.dao.NoticeOrHomeworkBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.SettingInfo;
import com.renvivex.easicare.dao.SettingInfoDao;
import com.renvivex.easicare.dao.StudentInfo;
import com.renvivex.easicare.dao.SubjectsInfo;
import com.renvivex.easicare.dao.VoteBO;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.conversation.ChatContact;
import com.renvivex.easicare.ui.me.UpdateFontSizeActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import lib.common.util.log.Logger;

public final class PassUtils {

    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Builds a folder under external storage, creates it when missing, and returns it with a
     * trailing '/'. getHeadPath relies on that slash when it appends a file name.
     */
    public static String getHeadFolder() {
        String headFolder = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/EasiCare/heads/";
        Logger.debug("PassUtils", "headFolder = " + headFolder);
        File file = new File(headFolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return headFolder;
    }

    public static String getHeadPath(String headUrl) {
        // Appends the URL's last segment, so "x/y/z.png" gives the head folder + "z.png". With no
        // '/', lastIndexOf returns -1, so the whole string is appended.
        return getHeadFolder() + headUrl.substring(headUrl.lastIndexOf('/') + 1);
    }

    /**
     * Returns the row stored for the user's uid. If there is none, it creates and saves defaults:
     * the second font size option, with notices, detail, sound and vibration all on.
     */
    public static SettingInfo getSettingInfo(PassUser user) {
        final SettingInfoDao settingInfoDao = DbManager.getInstance().getDaoSession().getSettingInfoDao();
        SettingInfo settingInfo;
        try {
            settingInfo = settingInfoDao.load(user.getUid());
            if (settingInfo == null) {
                settingInfo = new SettingInfo();
                settingInfo.setUid(user.getUid());
                settingInfo.setFontSize(UpdateFontSizeActivity.FONT_SIZES[1]);
                settingInfo.setReceiveNotice(true);
                settingInfo.setShowDetail(true);
                settingInfo.setSound(true);
                settingInfo.setVibrate(true);
                settingInfoDao.insertOrReplace(settingInfo);
            }
        } catch (Exception e) {
            // Any failure while loading deletes every settings row, not just this user's, before
            // fresh defaults for this user are written.
            settingInfoDao.deleteAll();
            settingInfo = new SettingInfo();
            settingInfo.setUid(user.getUid());
            settingInfo.setFontSize(UpdateFontSizeActivity.FONT_SIZES[1]);
            settingInfo.setReceiveNotice(true);
            settingInfo.setShowDetail(true);
            settingInfo.setSound(true);
            settingInfo.setVibrate(true);
            settingInfoDao.insertOrReplace(settingInfo);
        }
        return settingInfo;
    }

    public static HashMap<String, Friend> getFriendMap(PassUser user) {
        FriendDao friendDao = DbManager.getInstance().getDaoSession().getFriendDao();
        // Selects only friends whose owner uid matches this user. The map is keyed by friend uid,
        // so a duplicate uid keeps the later row.
        List<Friend> friends = friendDao.queryBuilder().where(FriendDao.Properties.FkUserUid.eq(user.getUid())).build().list();
        HashMap<String, Friend> friendsMap = new HashMap<String, Friend>();
        for (Friend friend : friends) {
            friendsMap.put(friend.getUid(), friend);
        }
        return friendsMap;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so when nothing has focus the hide call is
        // skipped.
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * A null friend gives "". Otherwise the FriendUtils name gets a bracketed role part: a teacher
     * with subjects S becomes name + "(S" + teacher suffix + ")". A parent with students is built
     * the same way, an assistant gets only its suffix, and any other case stays bare.
     */
    public static String getFriendDisplayName(Friend friend) {
        String displayName = "";
        if (friend == null) {
            return displayName;
        }
        displayName = FriendUtils.getDisplayName(friend);
        StringBuilder nameBuilder = new StringBuilder(displayName);
        Context context = EasiCareApplication.getInstance();
        Logger.debug("", "subjectName==" + !TextUtils.isEmpty(friend.getSubjects()) + ", student=" + !TextUtils.isEmpty(friend.getStudents()));
        if ("teacher".equals(friend.getUserType()) && !TextUtils.isEmpty(friend.getSubjects())) {
            nameBuilder.append("(").append(friend.getSubjects()).append(context.getString(R.string.address_role_suffix_teacher)).append(")");
        } else if ("parent".equals(friend.getUserType()) && !TextUtils.isEmpty(friend.getStudents())) {
            nameBuilder.append("(").append(friend.getStudents()).append(context.getString(R.string.address_role_suffix_parent)).append(")");
        } else if ("assistant".equals(friend.getUserType())) {
            nameBuilder.append("(").append(context.getString(R.string.address_role_suffix_assistant)).append(")");
        }
        return nameBuilder.toString();
    }

    /**
     * Uses the same bracketing as getFriendDisplayName, but for chat contacts and with no
     * assistant branch.
     */
    public static String getChatDisplayName(ChatContact contact) {
        String displayName = "";
        if (contact == null) {
            return displayName;
        }
        displayName = FriendUtils.getChatDisplayName(contact);
        StringBuilder nameBuilder = new StringBuilder(displayName);
        Context context = EasiCareApplication.getInstance();

        String userType = contact.userType;
        if ("teacher".equals(userType) && !TextUtils.isEmpty(contact.subjects)) {
            nameBuilder.append("(").append(contact.subjects).append(context.getString(R.string.address_role_suffix_teacher)).append(")");
        } else if ("parent".equals(userType) && !TextUtils.isEmpty(contact.students)) {
            nameBuilder.append("(").append(contact.students).append(context.getString(R.string.address_role_suffix_parent)).append(")");
        }
        return nameBuilder.toString();
    }

    /**
     * Returns the role text alone, with no brackets or name, and "" when no branch applies.
     */
    public static String getRoleSuffix(Friend friend) {
        StringBuilder suffixBuilder = new StringBuilder();
        Context context = EasiCareApplication.getInstance();
        if ("teacher".equals(friend.getUserType()) && !TextUtils.isEmpty(friend.getSubjects())) {
            suffixBuilder.append(friend.getSubjects()).append(context.getString(R.string.address_role_suffix_teacher));
        } else if ("parent".equals(friend.getUserType()) && !TextUtils.isEmpty(friend.getStudents())) {
            suffixBuilder.append(friend.getStudents()).append(context.getString(R.string.address_role_suffix_parent));
        } else if ("assistant".equals(friend.getUserType())) {
            suffixBuilder.append(context.getString(R.string.address_role_suffix_assistant));
        }
        return suffixBuilder.toString();
    }

    /**
     * Teachers get every stored subject name joined by '|' plus the teacher suffix; parents get
     * every student name plus the parent suffix. For example, subjects Math and Art give
     * "Math|Art" + suffix. A role with no rows, or any other role, yields "".
     */
    public static String getRoleNames() {
        Context context = EasiCareApplication.getInstance();
        StringBuilder nameBuilder = new StringBuilder();
        PassUser user = PassSession.getInstance().getLoginUser();
        if ("teacher".equals(user.getRole())) {
            // Reads every row of the subjects table with no filter on the user.
            List<SubjectsInfo> subjectsInfos = DbManager.getInstance().getDaoSession().getSubjectsInfoDao()
                    .queryBuilder().list();
            int subListSize = subjectsInfos.size();
            if (subListSize > 0) {
                // The loop stops one short, so the last name is appended without a trailing '|'.
                for (int i = 0; i < subListSize - 1; ++i) {
                    nameBuilder.append(subjectsInfos.get(i).getSubjectName());
                    nameBuilder.append("|");
                }
                nameBuilder.append(subjectsInfos.get(subListSize - 1).getSubjectName());
                nameBuilder.append(context.getString(R.string.address_role_suffix_teacher));
            }
        } else if ("parent".equals(user.getRole())) {
            List<StudentInfo> studentInfos = DbManager.getInstance().getDaoSession().getStudentInfoDao()
                    .queryBuilder().list();
            int subListSize = studentInfos.size();
            if (studentInfos.size() > 0) {
                for (int i = 0; i < subListSize - 1; ++i) {
                    nameBuilder.append(studentInfos.get(i).getStudentName());
                    nameBuilder.append("|");
                }
                nameBuilder.append(studentInfos.get(subListSize - 1).getStudentName());
                nameBuilder.append(context.getString(R.string.address_role_suffix_parent));
            }
        }

        return nameBuilder.toString();
    }

    /**
     * MD5
     */
    public static String md5(String str) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] bytes = md.digest(str.getBytes());
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0A prints only 31
            // hex digits. The loop then pads on the left to the fixed 32.
            result = new BigInteger(1, bytes).toString(16);
            while (result.length() < 32) {
                result = "0" + result;
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the error is logged and "" is returned.
            Logger.error("MD5", e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Copies the unread count onto the first list item with the same id, changing the list in
     * place, and reports whether a match was found.
     */
    public static boolean updateNoticeUnread(List<NoticeOrHomeworkBO> list,
                                             NoticeOrHomeworkBO notice) {
        for (NoticeOrHomeworkBO dbNotice : list) {
            if (dbNotice.getId().equals(notice.getId())) {
                dbNotice.setUnreadCount(notice.getUnreadCount());
                return true;
            }
        }
        return false;
    }

    /**
     * Same in-place update by id, this time for the vote count.
     */
    public static boolean updateVoteCount(List<VoteBO> list, VoteBO vote) {
        for (VoteBO dbVote : list) {
            if (dbVote.getId().equals(vote.getId())) {
                dbVote.setVotedNum(vote.getVotedNum());
                return true;
            }
        }
        return false;
    }

    public static String createImageFileName() {
        // The name is the image folder + login user name + current milliseconds + ".jpg".
        String filename = PathUtil.getInstance().getImagePath() + "/"
                + PassSession.getInstance().getLoginUser().getUserName()
                + System.currentTimeMillis() + ".jpg";
        return filename;
    }

    /**
     * Maps known negative codes to toasts: -8 no network, -6 timeout, -3 server error, -2 JSON
     * error, -4 wrong password, -5 wrong user. Any other code shows nothing.
     */
    public static void showErrorToast(Context context, int errorCode) {
        switch (errorCode) {
            case -8:
                ToastUtils.showToast(context,
                        context.getString(R.string.error_network_not_connect));
                break;
            case -6:
                ToastUtils.showToast(context,
                        context.getString(R.string.error_timeout));
                break;
            case -3:
                ToastUtils.showToast(context,
                        context.getString(R.string.error_server_exception));
                break;
            case -2:
                ToastUtils.showToast(context,
                        context.getString(R.string.error_json_exception));
                break;
            case -4:
                ToastUtils.showToast(context,
                        context.getString(R.string.login_password_error));
                break;
            case -5:
                ToastUtils.showToast(context,
                        context.getString(R.string.login_user_error));
                break;
            default:
                break;
        }
    }
    
    /**
     * Blank entries are skipped, and a null or empty array gives an empty list. A non-numeric
     * entry makes Integer.valueOf throw NumberFormatException.
     */
    public static List<Integer> toIntegerList(String[] list) {
        List<Integer> result = new ArrayList<Integer>();
        if (list != null && list.length > 0) {
            for (String s : list) {
                if (!StringUtils.isBlank(s)) {
                    result.add(Integer.valueOf(s));
                }
            }
        }
        return result;
    }

    public static String parseStringList(String list) {
        // The JSON must be an array with at least one element, and only element 0 is returned.
        Type type = new LinkedListTypeToken().getType();
        List<String> stringList = new com.google.gson.GsonBuilder().disableHtmlEscaping().create().fromJson(list, type);
        return stringList.get(0);
    }

    public static String toJson(List<String> list) {
        Type type = new LinkedListTypeAdapter().getType();

        // HTML escaping is disabled, so characters such as '<' and '=' are written as they are.
        String namelist = new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(list, type);
        return namelist;
    }

    public static String joinStringList(List<String> list) {
        Type type = new LinkedListTypeAdapterCopy().getType();
        // Removes every quote, then the outer brackets: ["a","b"] becomes [a,b] and then a,b.
        // Quotes inside elements are removed too.
        String namelist = new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(list, type).replace("\"", "");
        return namelist.substring(1, namelist.length() - 1);

    }

    public static boolean isDigits(String value) {
        // The '*' also matches the empty string, so "" returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(value).matches();
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (StringUtils.isBlank(phoneNumber)) {
            return false;
        }
        // Accepts exactly a 1 followed by ten digits. An 11-digit string starting with 1 passes;
        // 10 digits or a leading 2 fails.
        String regex = "^1\\d{10}$";
        Pattern p = Pattern.compile(regex);
        return p.matcher(phoneNumber).matches();
    }

    /**
     * 是否不包含中文
     */
    public static boolean isNotChinese(String text) {
        // find() flags any single character in U+4E00–U+9FA5 anywhere in the text.
        String regex = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        return !p.matcher(text).find();

    }

    /**
     * 用户密码为6-16个数字和字母，不支持空格和中文
     */
    public static boolean isValidPassword(String password) {
        if (StringUtils.isBlank(password)) {
            return false;
        }
        // matches() tests the whole string, so "abc12" (5 characters) fails, as does any space or
        // symbol.
        String regex = "^[0-9A-Za-z]{6,16}$";
        return password.matches(regex);
    }

    public static boolean isAlphanumeric(String key) {
        if (StringUtils.isBlank(key)) {
            return false;
        }
        // Accepts one or more ASCII letters or digits and nothing else; blank input was already
        // rejected above.
        String regex = "^[0-9A-Za-z]+$";
        return key.matches(regex);
    }

    public static Map<String, String> getTypeParams(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Returns a single-entry map keyed "type", with the value taken from DeviceUtils.
        params.put("type", DeviceUtils.getDeviceType(context));
        return params;
    }

}
