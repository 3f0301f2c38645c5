/*
 * Holds one DRAFT_NOTICE_BO row as nullable fields that DraftNoticeBODao reads and writes. The
 * numeric id is null until an insert, after which the DAO sets it to the generated row id.
 * Everything is plain get and set, with no checks or derived values.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "DRAFT_NOTICE_BO".
 */
public class DraftNoticeBO implements Serializable {

    private Long id;
    private String body;
    /**
     * Stored in an INTEGER column, and the DAO reads it back by casting a short to byte, so only
     * values from -128 to 127 return unchanged.
     */
    private Byte type;
    private String receivers;
    private String recNames;
    private String rawRecMap;
    /**
     * Stored as 1 or 0, and any nonzero stored value reads back as true; null stays NULL.
     */
    private Boolean isPosted;

    public DraftNoticeBO() {
    }

    public DraftNoticeBO(Long id, String body, Byte type, String receivers, String recNames, String rawRecMap, Boolean isPosted) {
        this.id = id;
        this.body = body;
        this.type = type;
        this.receivers = receivers;
        this.recNames = recNames;
        this.rawRecMap = rawRecMap;
        this.isPosted = isPosted;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getReceivers() {
        return receivers;
    }

    public void setReceivers(String receivers) {
        this.receivers = receivers;
    }

    public String getRecNames() {
        return recNames;
    }

    public void setRecNames(String recNames) {
        this.recNames = recNames;
    }

    public String getRawRecMap() {
        return rawRecMap;
    }

    public void setRawRecMap(String rawRecMap) {
        this.rawRecMap = rawRecMap;
    }

    public Boolean getIsPosted() {
        return isPosted;
    }

    public void setIsPosted(Boolean isPosted) {
        this.isPosted = isPosted;
    }

}
