/*
 * Holds one row of the RECEIVED_INFO_BO table: plain column fields plus four foreign keys
 * (noticeId, voteId, publisherId, alarmId) that link it to a notice, a vote, a publisher and an
 * alarm record. Each link is loaded lazily. Its getter compares the current key with the key last
 * resolved, asks the attached DaoSession for the matching DAO only when the two differ, and then
 * caches the loaded object. ReceivedInfoBODao must hand over a session through __setDaoSession
 * before any link getter has to load. The setters for linked objects rewrite the key and the cache
 * together.
 */
package com.renvivex.easicare.dao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "RECEIVED_INFO_BO".
 */
public class ReceivedInfoBO implements Serializable {

    /**
     * Primary key, stored in the _id column; it stays null until an insert assigns the row id.
     */
    private Long id;
    private String uid;
    private Integer type;
    private String body;
    private String title;
    private Boolean isHtml;
    private Long postAt;
    private Boolean unread;
    private Boolean hasAlarm;
    private String alarmReceiverId;
    /**
     * The raw foreign keys. Changing one through its plain setter leaves the cached object in
     * place, but the next relation getter reloads because the resolved key no longer matches.
     */
    private Long noticeId;
    private Long voteId;
    private Long publisherId;
    private Long alarmId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached related notice and the key it was loaded for; a null resolved key means nothing is
     * cached yet.
     */
    private ReceivedNoticeBO receivedNoticeBO;
    private Long receivedNoticeBO__resolvedKey;

    private ReceivedVoteBO receivedVoteBO;
    private Long receivedVoteBO__resolvedKey;

    private Publisher publisher;
    private Long publisher__resolvedKey;

    private NoticeAlarmInfo noticeAlarmInfo;
    private Long noticeAlarmInfo__resolvedKey;

    public ReceivedInfoBO() {
    }

    /**
     * Fills every column field in table order; all four relation caches start empty, so each link
     * loads on first access.
     */
    public ReceivedInfoBO(Long id, String uid, Integer type, String body, String title, Boolean isHtml, Long postAt, Boolean unread, Boolean hasAlarm, String alarmReceiverId, Long noticeId, Long voteId, Long publisherId, Long alarmId) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.body = body;
        this.title = title;
        this.isHtml = isHtml;
        this.postAt = postAt;
        this.unread = unread;
        this.hasAlarm = hasAlarm;
        this.alarmReceiverId = alarmReceiverId;
        this.noticeId = noticeId;
        this.voteId = voteId;
        this.publisherId = publisherId;
        this.alarmId = alarmId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // daoSession is transient, so a deserialized copy has no session, and any relation getter
        // that still needs to load will throw.
        this.daoSession = daoSession;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(Boolean isHtml) {
        this.isHtml = isHtml;
    }

    public Long getPostAt() {
        return postAt;
    }

    public void setPostAt(Long postAt) {
        this.postAt = postAt;
    }

    public Boolean getUnread() {
        return unread;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

    public Boolean getHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(Boolean hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public String getAlarmReceiverId() {
        return alarmReceiverId;
    }

    public void setAlarmReceiverId(String alarmReceiverId) {
        this.alarmReceiverId = alarmReceiverId;
    }

    public Long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(Long noticeId) {
        this.noticeId = noticeId;
    }

    public Long getVoteId() {
        return voteId;
    }

    public void setVoteId(Long voteId) {
        this.voteId = voteId;
    }

    public Long getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(Long publisherId) {
        this.publisherId = publisherId;
    }

    public Long getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(Long alarmId) {
        this.alarmId = alarmId;
    }

    /** To-one relationship, resolved on first access. */
    public ReceivedNoticeBO getReceivedNoticeBO() {
        // Reads the key once so that the comparison, the load and the stored key all use the same
        // value.
        Long __key = this.noticeId;
        // Reloads when nothing is cached or the key has moved. For example, with noticeId 5
        // already resolved, setNoticeId(7) makes 5 differ from 7, so the notice is reloaded. A
        // null noticeId leaves the resolved key null, so every call goes back to the DAO.
        if (receivedNoticeBO__resolvedKey == null || !receivedNoticeBO__resolvedKey.equals(__key)) {
            // The session is checked only on the reload path, so a detached entity can still
            // return an object it cached earlier.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReceivedNoticeBODao targetDao = daoSession.getReceivedNoticeBODao();
            // The load runs outside the lock; only the object and its key are written as a pair
            // under the entity's monitor, the same lock the setter uses.
            ReceivedNoticeBO receivedNoticeBONew = targetDao.load(__key);
            synchronized (this) {
                receivedNoticeBO = receivedNoticeBONew;
                receivedNoticeBO__resolvedKey = __key;
            }
        }
        return receivedNoticeBO;
    }

    public void setReceivedNoticeBO(ReceivedNoticeBO receivedNoticeBO) {
        synchronized (this) {
            this.receivedNoticeBO = receivedNoticeBO;
            // Derives the key from the given object so the key and the cache agree; passing null
            // clears both the link and noticeId, and an unsaved notice with a null id also leaves
            // a null key.
            noticeId = receivedNoticeBO == null ? null : receivedNoticeBO.getId();
            receivedNoticeBO__resolvedKey = noticeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ReceivedVoteBO getReceivedVoteBO() {
        // Same compare-and-reload scheme as getReceivedNoticeBO, here keyed by voteId and served
        // by the vote DAO.
        Long __key = this.voteId;
        if (receivedVoteBO__resolvedKey == null || !receivedVoteBO__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReceivedVoteBODao targetDao = daoSession.getReceivedVoteBODao();
            ReceivedVoteBO receivedVoteBONew = targetDao.load(__key);
            synchronized (this) {
                receivedVoteBO = receivedVoteBONew;
                receivedVoteBO__resolvedKey = __key;
            }
        }
        return receivedVoteBO;
    }

    public void setReceivedVoteBO(ReceivedVoteBO receivedVoteBO) {
        synchronized (this) {
            this.receivedVoteBO = receivedVoteBO;
            // Keeps voteId in step with the assigned vote; null clears the link and the key.
            voteId = receivedVoteBO == null ? null : receivedVoteBO.getId();
            receivedVoteBO__resolvedKey = voteId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Publisher getPublisher() {
        // Same scheme, keyed by publisherId against the publisher DAO.
        Long __key = this.publisherId;
        if (publisher__resolvedKey == null || !publisher__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PublisherDao targetDao = daoSession.getPublisherDao();
            Publisher publisherNew = targetDao.load(__key);
            synchronized (this) {
                publisher = publisherNew;
                publisher__resolvedKey = __key;
            }
        }
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        synchronized (this) {
            this.publisher = publisher;
            // Keeps publisherId in step with the assigned publisher.
            publisherId = publisher == null ? null : publisher.getId();
            publisher__resolvedKey = publisherId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NoticeAlarmInfo getNoticeAlarmInfo() {
        // Same scheme, keyed by alarmId against the alarm DAO.
        Long __key = this.alarmId;
        if (noticeAlarmInfo__resolvedKey == null || !noticeAlarmInfo__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NoticeAlarmInfoDao targetDao = daoSession.getNoticeAlarmInfoDao();
            NoticeAlarmInfo noticeAlarmInfoNew = targetDao.load(__key);
            synchronized (this) {
                noticeAlarmInfo = noticeAlarmInfoNew;
                noticeAlarmInfo__resolvedKey = __key;
            }
        }
        return noticeAlarmInfo;
    }

    public void setNoticeAlarmInfo(NoticeAlarmInfo noticeAlarmInfo) {
        synchronized (this) {
            this.noticeAlarmInfo = noticeAlarmInfo;
            // Keeps alarmId in step with the assigned alarm record; null clears both.
            alarmId = noticeAlarmInfo == null ? null : noticeAlarmInfo.getId();
            noticeAlarmInfo__resolvedKey = alarmId;
        }
    }

}
