/*
 * Holds one row of the NOTICE_INFO table: a key, texts, two byte-sized codes, a date, a count and
 * a flag. NoticeInfoDao builds instances from cursor rows through the all-fields constructor and
 * binds the getters' values into statements. Any field may be null, which is saved as SQL NULL and
 * loaded back as null.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "NOTICE_INFO".
 */
public class NoticeInfo implements Serializable {

    /**
     * Row key; it is null before the first insert and is set from SQLite's rowid afterwards.
     */
    private Long id;
    private String uid;
    /**
     * Byte limits stored values to -128..127; NoticeInfoDao narrows the stored number back to this
     * range when reading.
     */
    private Byte type;
    private String summary;
    private String title;
    /**
     * Saved as epoch milliseconds and rebuilt with new Date(millis) when loaded.
     */
    private java.util.Date publishDate;
    /**
     * Same storage rule as type: an INTEGER column read back as a byte.
     */
    private Byte messageType;
    /**
     * Saved as a plain integer; this class applies no range check, so negatives are kept as they
     * are.
     */
    private Integer unreadCount;
    private Boolean isHtml;

    public NoticeInfo() {
    }

    public NoticeInfo(Long id, String uid, Byte type, String summary, String title, java.util.Date publishDate, Byte messageType, Integer unreadCount, Boolean isHtml) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.summary = summary;
        this.title = title;
        this.publishDate = publishDate;
        this.messageType = messageType;
        this.unreadCount = unreadCount;
        this.isHtml = isHtml;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public java.util.Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(java.util.Date publishDate) {
        this.publishDate = publishDate;
    }

    public Byte getMessageType() {
        return messageType;
    }

    public void setMessageType(Byte messageType) {
        this.messageType = messageType;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Boolean getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(Boolean isHtml) {
        this.isHtml = isHtml;
    }

}
