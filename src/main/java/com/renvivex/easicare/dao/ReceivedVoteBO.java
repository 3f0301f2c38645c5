/*
 * Holds one row of the RECEIVED_VOTE_BO table (vote text, timing, type, flags, result text and
 * counts) plus a lazily loaded list of ReceivedVoteItemBO entries tied to this vote's id. The list
 * getter needs a DaoSession, set through __setDaoSession. It queries the item DAO once and caches
 * the list until resetReceivedVoteItemBOList clears it. ReceivedInfoBO reaches instances of this
 * class through its voteId key.
 */
package com.renvivex.easicare.dao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "RECEIVED_VOTE_BO".
 */
public class ReceivedVoteBO implements Serializable {

    /**
     * Primary key; it is also the value the item query matches against.
     */
    private Long id;
    private String uid;
    private String body;
    private Long postAt;
    private Long endTime;
    private Integer voteType;
    private Boolean isPublic;
    private Boolean isClosed;
    private Boolean isVoted;
    private String result;
    private Boolean unread;
    private Integer votedNum;
    private Integer total;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null means not loaded. Once set, later getter calls return this same list without querying,
     * even if item rows change, until the list is reset.
     */
    private List<ReceivedVoteItemBO> receivedVoteItemBOList;

    public ReceivedVoteBO() {
    }

    public ReceivedVoteBO(Long id, String uid, String body, Long postAt, Long endTime, Integer voteType, Boolean isPublic, Boolean isClosed, Boolean isVoted, String result, Boolean unread, Integer votedNum, Integer total) {
        this.id = id;
        this.uid = uid;
        this.body = body;
        this.postAt = postAt;
        this.endTime = endTime;
        this.voteType = voteType;
        this.isPublic = isPublic;
        this.isClosed = isClosed;
        this.isVoted = isVoted;
        this.result = result;
        this.unread = unread;
        this.votedNum = votedNum;
        this.total = total;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // daoSession is transient, so after deserialization it is null, and the list getter throws
        // if the list still has to be loaded.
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Long getPostAt() {
        return postAt;
    }

    public void setPostAt(Long postAt) {
        this.postAt = postAt;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getVoteType() {
        return voteType;
    }

    public void setVoteType(Integer voteType) {
        this.voteType = voteType;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public Boolean getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(Boolean isClosed) {
        this.isClosed = isClosed;
    }

    public Boolean getIsVoted() {
        return isVoted;
    }

    public void setIsVoted(Boolean isVoted) {
        this.isVoted = isVoted;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Boolean getUnread() {
        return unread;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

    public Integer getVotedNum() {
        return votedNum;
    }

    public void setVotedNum(Integer votedNum) {
        this.votedNum = votedNum;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<ReceivedVoteItemBO> getReceivedVoteItemBOList() {
        if (receivedVoteItemBOList == null) {
            // The session is checked only when a load is needed; an already cached list is
            // returned even from a detached entity.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReceivedVoteItemBODao targetDao = daoSession.getReceivedVoteItemBODao();
            // The query runs outside the lock, so two threads may both query. The re-check inside
            // the lock keeps only the first list stored, and both threads then return that stored
            // list.
            List<ReceivedVoteItemBO> receivedVoteItemBOListNew = targetDao._queryReceivedVoteBO_ReceivedVoteItemBOList(id);
            synchronized (this) {
                if(receivedVoteItemBOList == null) {
                    receivedVoteItemBOList = receivedVoteItemBOListNew;
                }
            }
        }
        return receivedVoteItemBOList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetReceivedVoteItemBOList() {
        // Only clears the cache; the next getter call queries again, so it needs an attached
        // session at that point.
        receivedVoteItemBOList = null;
    }

}
