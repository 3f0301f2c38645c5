package com.renvivex.easicare.helper;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.dao.GroupUnreadBO;
import com.renvivex.easicare.dao.GroupUnreadBODao;
import com.renvivex.easicare.database.DbManager;

import java.util.HashMap;
import java.util.List;

/**
 * Unread counts of class groups (kept in the GROUP_UNREAD_BO table) and the group limits: a user
 * may master at most 5 classes and join at most 10 others.
 */
public class GroupUnreadManager {

    private static final int MAX_MASTER_GROUPS = 5;
    private static final int MAX_MEMBER_GROUPS = 10;

    /**
     * Group id to unread count, for groups with a count above 0.
     */
    public static synchronized HashMap<String, Integer> getUnreadCounts() {
        HashMap<String, Integer> counts = new HashMap<String, Integer>();
        for (GroupUnreadBO bo : getDao().loadAll()) {
            if (bo.getUnreadCount() != null && bo.getUnreadCount() > 0) {
                counts.put(bo.getGroupId(), bo.getUnreadCount());
            }
        }
        return counts;
    }

    public static synchronized void increaseUnreadCount(String groupId) {
        GroupUnreadBODao dao = getDao();
        GroupUnreadBO bo = dao.queryBuilder().where(GroupUnreadBODao.Properties.GroupId.eq(groupId)).unique();
        if (bo == null) {
            dao.insert(new GroupUnreadBO(null, groupId, 1));
        } else {
            bo.setUnreadCount(bo.getUnreadCount() == null ? 1 : bo.getUnreadCount() + 1);
            dao.update(bo);
        }
    }

    public static synchronized void clearUnreadCount(String groupId) {
        GroupUnreadBODao dao = getDao();
        dao.deleteInTx(dao.queryBuilder().where(GroupUnreadBODao.Properties.GroupId.eq(groupId)).list());
    }

    /**
     * True when the login user already masters 5 classes and may create no more.
     */
    public static boolean isClassMasterOfFiveGroups() {
        return countGroups(true) >= MAX_MASTER_GROUPS;
    }

    /**
     * True when the login user has joined 10 classes of other masters and may join no more.
     */
    public static boolean hasManyGroupsAsMember() {
        return countGroups(false) >= MAX_MEMBER_GROUPS;
    }

    /**
     * Counts the session's groups the login user masters (or, with false, only belongs to).
     */
    static int countGroups(boolean asMaster) {
        String uid = PassSession.getInstance().getUid();
        List<GroupBO> groups = PassSession.getInstance().getGroupBOs();
        int count = 0;
        for (GroupBO group : groups) {
            if (uid.equals(group.getClassMasterId()) == asMaster) {
                count++;
            }
        }
        return count;
    }

    private static GroupUnreadBODao getDao() {
        return DbManager.getInstance().getDaoSession().getGroupUnreadBODao();
    }
}
