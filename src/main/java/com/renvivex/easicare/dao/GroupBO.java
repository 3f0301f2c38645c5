/*
 * Plain serializable holder for one row of the GROUP_BO table. GroupBODao fills it from a cursor
 * through the all-arguments constructor or the setters, and reads it back through the getters when
 * binding insert or update statements. Every field except verify may be null, and a null id marks
 * an object that has not been inserted yet.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "GROUP_BO".
 */
public class GroupBO implements Serializable {

    /**
     * Row key for the _id column; it stays null until the entity is inserted, after which
     * GroupBODao writes the database-assigned row id here.
     */
    private Long id;
    private String groupId;
    private String resourceid;
    private String name;
    private String nickname;
    private String classMasterId;
    private String masterName;
    private String invitationCode;
    private String photoUrl;
    /**
     * Primitive, so it can never be null; this matches the NOT NULL VERIFY column and defaults to
     * false for an object built with the empty constructor.
     */
    private boolean verify;
    /**
     * Boxed so that a missing value survives a round trip: null is stored as SQL NULL and read
     * back as null rather than false.
     */
    private Boolean hasUnread;

    public GroupBO() {
    }

    /**
     * Argument order follows the column order 0 to 10 in which GroupBODao.readEntity reads the
     * cursor, so the parameter list and that call must change together.
     */
    public GroupBO(Long id, String groupId, String resourceid, String name, String nickname, String classMasterId, String masterName, String invitationCode, String photoUrl, boolean verify, Boolean hasUnread) {
        this.id = id;
        this.groupId = groupId;
        this.resourceid = resourceid;
        this.name = name;
        this.nickname = nickname;
        this.classMasterId = classMasterId;
        this.masterName = masterName;
        this.invitationCode = invitationCode;
        this.photoUrl = photoUrl;
        this.verify = verify;
        this.hasUnread = hasUnread;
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

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getClassMasterId() {
        return classMasterId;
    }

    public void setClassMasterId(String classMasterId) {
        this.classMasterId = classMasterId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean getVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public Boolean getHasUnread() {
        return hasUnread;
    }

    public void setHasUnread(Boolean hasUnread) {
        this.hasUnread = hasUnread;
    }

}
