/*
 * Holds one team record: its id and name, a class id, and two nullable counts named praise and
 * criticism. It is a plain Serializable holder with a no-argument constructor and a constructor
 * taking every field in table column order. TeamBODao builds it from cursor rows with that
 * constructor and stores it through the getters.
 */
package com.renvivex.easicare.dao;

import com.renvivex.easicare.h.json.JsonFieldName;

import java.io.Serializable;

/**
 * Entity mapped to table "TEAM_BO".
 */
public class TeamBO implements Serializable {

    /**
     * The annotation attaches the JSON name "resourceid" to teamId, which is also this entity's
     * primary key in TeamBODao.
     */
    @JsonFieldName(name = "resourceid")
    private String teamId;
    @JsonFieldName(name = "name")
    private String teamName;
    /**
     * The remaining fields carry no JSON name annotation.
     */
    private String classId;
    private Integer praise;
    private Integer criticism;

    public TeamBO() {
    }

    public TeamBO(String teamId, String teamName, String classId, Integer praise, Integer criticism) {
        this.teamId = teamId;
        this.teamName = teamName;
        this.classId = classId;
        this.praise = praise;
        this.criticism = criticism;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public Integer getPraise() {
        return praise;
    }

    public void setPraise(Integer praise) {
        this.praise = praise;
    }

    public Integer getCriticism() {
        return criticism;
    }

    public void setCriticism(Integer criticism) {
        this.criticism = criticism;
    }

}
