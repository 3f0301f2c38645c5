/*
 * Holds a vote summary keyed by a String id, with an integer type, a body, a postAt number, and
 * total and voted counts, all nullable. It is a plain Serializable holder whose all-field
 * constructor takes its arguments in VOTE_BO column order. VoteBODao builds it from a row through
 * that constructor.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "VOTE_BO".
 */
public class VoteBO implements Serializable {

    private String id;
    private Integer type;
    private String body;
    /**
     * A Long stored in an INTEGER column, with no unit fixed here.
     */
    private Long postAt;
    /**
     * No rule here links votedNum to total.
     */
    private Integer total;
    private Integer votedNum;

    public VoteBO() {
    }

    public VoteBO(String id, Integer type, String body, Long postAt, Integer total, Integer votedNum) {
        this.id = id;
        this.type = type;
        this.body = body;
        this.postAt = postAt;
        this.total = total;
        this.votedNum = votedNum;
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

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getVotedNum() {
        return votedNum;
    }

    public void setVotedNum(Integer votedNum) {
        this.votedNum = votedNum;
    }

}
