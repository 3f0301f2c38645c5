/*
 * Holds one row of the NOTICE table as plain mutable fields, filled either through the all-fields
 * constructor or through the setters. NoticeDao passes every column of a loaded row to the
 * constructor, and it reads the getters back when it binds an insert or an update. Every field is
 * a wrapper type, so null stands for a SQL NULL in that column.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "NOTICE".
 */
public class Notice implements Serializable {

    /**
     * Row key; it stays null until NoticeDao inserts the row and writes back the rowid that SQLite
     * assigned.
     */
    private Long id;
    private String body;
    private String thumbnailPic;
    private String summary;
    private Integer noticeType;
    /**
     * Stored as 1 or 0; null leaves the column NULL.
     */
    private Boolean isHtml;
    private String receivers;

    public Notice() {
    }

    public Notice(Long id, String body, String thumbnailPic, String summary, Integer noticeType, Boolean isHtml, String receivers) {
        this.id = id;
        this.body = body;
        this.thumbnailPic = thumbnailPic;
        this.summary = summary;
        this.noticeType = noticeType;
        this.isHtml = isHtml;
        this.receivers = receivers;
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

    public String getThumbnailPic() {
        return thumbnailPic;
    }

    public void setThumbnailPic(String thumbnailPic) {
        this.thumbnailPic = thumbnailPic;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public Boolean getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(Boolean isHtml) {
        this.isHtml = isHtml;
    }

    public String getReceivers() {
        return receivers;
    }

    public void setReceivers(String receivers) {
        this.receivers = receivers;
    }

}
