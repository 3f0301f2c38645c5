/*
 * Holds one item of a received vote as a Serializable object that ReceivedVoteItemBODao writes to
 * and reads from the RECEIVED_VOTE_ITEM_BO table. Fields are filled by the full constructor when
 * rows are read, or through the setters. The no-argument constructor leaves every field null
 * except voteId, which starts at 0.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "RECEIVED_VOTE_ITEM_BO".
 */
public class ReceivedVoteItemBO implements Serializable {

    private Long id;
    private String uid;
    /**
     * A primitive, so it can never be null. ReceivedVoteItemBODao matches it against a vote's id
     * to list that vote's items.
     */
    private long voteId;
    private String description;
    private Integer num;
    private Integer idx;

    public ReceivedVoteItemBO() {
    }

    public ReceivedVoteItemBO(Long id, String uid, long voteId, String description, Integer num, Integer idx) {
        this.id = id;
        this.uid = uid;
        this.voteId = voteId;
        this.description = description;
        this.num = num;
        this.idx = idx;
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

    public long getVoteId() {
        return voteId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

}
