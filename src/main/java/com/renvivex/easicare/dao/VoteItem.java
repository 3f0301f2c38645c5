/*
 * Serializable holder for one item of a vote: its own id, the id of the vote it belongs to, a
 * description, an index and a number. State changes only through the setters, which store values
 * without checks.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "VOTE_ITEM".
 */
public class VoteItem implements Serializable {

    private Long id;
    /**
     * A primitive long, so it can never be null and is 0 after the no-argument constructor,
     * whereas id, index and number start as null.
     */
    private long voteId;
    private String description;
    private Integer index;
    private Integer number;

    public VoteItem() {
    }

    /**
     * Stores each argument as given, with no validation.
     */
    public VoteItem(Long id, long voteId, String description, Integer index, Integer number) {
        this.id = id;
        this.voteId = voteId;
        this.description = description;
        this.index = index;
        this.number = number;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

}
