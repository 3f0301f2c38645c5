/*
 * Serializable holder for one GROUP_UNREAD_BO row: a group id paired with a count, both nullable,
 * plus the row key that GroupUnreadBODao sets after insert.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "GROUP_UNREAD_BO".
 */
public class GroupUnreadBO implements Serializable {

    private Long id;
    private String groupId;
    /**
     * Boxed, so an unknown count is kept as null and stored as SQL NULL rather than 0.
     */
    private Integer unreadCount;

    public GroupUnreadBO() {
    }

    public GroupUnreadBO(Long id, String groupId, Integer unreadCount) {
        this.id = id;
        this.groupId = groupId;
        this.unreadCount = unreadCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

}
