/*
 * Holds one row of the NOTICE_OR_HOMEWORK_BO table. Unlike the other entities, its key is a String
 * that the caller must set before saving, because the table gives it no generated value.
 * NoticeOrHomeworkBODao maps each field to one column and maps null to SQL NULL.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "NOTICE_OR_HOMEWORK_BO".
 */
public class NoticeOrHomeworkBO implements Serializable {

    /**
     * Text primary key; it must be non-null before an insert, because the column is declared NOT
     * NULL.
     */
    private String id;
    private Integer type;
    private String title;
    private String body;
    private Boolean isHtml;
    /**
     * A raw long kept exactly as given; no Date conversion happens here or in the DAO.
     */
    private Long postedAt;
    /**
     * Stored and read as an int with no range check.
     */
    private Integer unreadCount;
    /**
     * Stored and read as an int; nothing here ties it to unreadCount.
     */
    private Integer total;

    public NoticeOrHomeworkBO() {
    }

    public NoticeOrHomeworkBO(String id, Integer type, String title, String body, Boolean isHtml, Long postedAt, Integer unreadCount, Integer total) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.body = body;
        this.isHtml = isHtml;
        this.postedAt = postedAt;
        this.unreadCount = unreadCount;
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Boolean getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(Boolean isHtml) {
        this.isHtml = isHtml;
    }

    public Long getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Long postedAt) {
        this.postedAt = postedAt;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
