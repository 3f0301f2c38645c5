/*
 * Holds one DRAFT_VOTE_BO row as nullable fields that DraftVoteBODao reads and writes through the
 * getters and setters, with no validation or derived values. The id is null until an insert, when
 * the DAO sets it to SQLite's generated row id. The two Byte fields and the Boolean are the only
 * ones the DAO converts when storing.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "DRAFT_VOTE_BO".
 */
public class DraftVoteBO implements Serializable {

    private Long id;
    private String body;
    /**
     * Both Byte fields are stored as INTEGER and read back through a short-to-byte cast, so only
     * values from -128 to 127 survive unchanged.
     */
    private Byte voteType;
    private Byte isPublic;
    /**
     * A raw Long in an INTEGER column, with no date conversion in the DAO.
     */
    private Long endTime;
    private String receivers;
    private String recNames;
    private String rawRecMap;
    private String itemList;
    /**
     * Written as 1 or 0; a null is kept as NULL rather than read as false.
     */
    private Boolean isPosted;

    public DraftVoteBO() {
    }

    /**
     * Parameter order is the table's column order, which is the order DraftVoteBODao reads the
     * cursor in.
     */
    public DraftVoteBO(Long id, String body, Byte voteType, Byte isPublic, Long endTime, String receivers, String recNames, String rawRecMap, String itemList, Boolean isPosted) {
        this.id = id;
        this.body = body;
        this.voteType = voteType;
        this.isPublic = isPublic;
        this.endTime = endTime;
        this.receivers = receivers;
        this.recNames = recNames;
        this.rawRecMap = rawRecMap;
        this.itemList = itemList;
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

    public Byte getVoteType() {
        return voteType;
    }

    public void setVoteType(Byte voteType) {
        this.voteType = voteType;
    }

    public Byte getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Byte isPublic) {
        this.isPublic = isPublic;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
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

    public String getItemList() {
        return itemList;
    }

    public void setItemList(String itemList) {
        this.itemList = itemList;
    }

    public Boolean getIsPosted() {
        return isPosted;
    }

    public void setIsPosted(Boolean isPosted) {
        this.isPosted = isPosted;
    }

}
