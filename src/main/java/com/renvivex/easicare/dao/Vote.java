/*
 * Holds one vote record: a numeric id and a separate string voteId, a body, a received id, a
 * byte-sized type, a public flag, start and end times, total and voted counts, a finished flag, a
 * class id and a result string. All fields use wrapper or reference types, so any of them may be
 * null. It is a plain Serializable holder: the all-field constructor and the setters store what
 * they are given, and the getters return it without any checks.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "VOTE".
 */
public class Vote implements Serializable {

    /**
     * The numeric id and voteId are separate fields, and nothing here ties one to the other.
     */
    private Long id;
    private String voteId;
    private String body;
    private String receivedId;
    private Byte voteType;
    private Boolean isPublic;
    /**
     * The Date objects are stored and returned by reference, not copied, so changing a Date after
     * passing it in or reading it out changes the one held here.
     */
    private java.util.Date startTime;
    private java.util.Date endTime;
    /**
     * total and votedNum are independent, and nothing here keeps votedNum at or below total.
     */
    private Integer total;
    private Integer votedNum;
    private Boolean finished;
    private String classId;
    private String result;

    public Vote() {
    }

    /**
     * Arguments must be given in field order; swapping startTime and endTime, or total and
     * votedNum, still compiles because their types match.
     */
    public Vote(Long id, String voteId, String body, String receivedId, Byte voteType, Boolean isPublic, java.util.Date startTime, java.util.Date endTime, Integer total, Integer votedNum, Boolean finished, String classId, String result) {
        this.id = id;
        this.voteId = voteId;
        this.body = body;
        this.receivedId = receivedId;
        this.voteType = voteType;
        this.isPublic = isPublic;
        this.startTime = startTime;
        this.endTime = endTime;
        this.total = total;
        this.votedNum = votedNum;
        this.finished = finished;
        this.classId = classId;
        this.result = result;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getReceivedId() {
        return receivedId;
    }

    public void setReceivedId(String receivedId) {
        this.receivedId = receivedId;
    }

    public Byte getVoteType() {
        return voteType;
    }

    public void setVoteType(Byte voteType) {
        this.voteType = voteType;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public java.util.Date getStartTime() {
        return startTime;
    }

    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    public java.util.Date getEndTime() {
        return endTime;
    }

    public void setEndTime(java.util.Date endTime) {
        this.endTime = endTime;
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

    public Boolean getFinished() {
        return finished;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
