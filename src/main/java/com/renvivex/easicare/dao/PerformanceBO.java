/*
 * Holds one PERFORMANCE_BO row: a String resourceid that PerformanceBODao uses as the primary key,
 * a name, two Integer values, a photo URL and a class id. It has no relations and no session, and
 * PerformanceBODao builds it through the six-argument constructor when reading rows.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "PERFORMANCE_BO".
 */
public class PerformanceBO implements Serializable {

    /**
     * Must be set before an insert, because the column is NOT NULL and nothing generates a value
     * for it.
     */
    private String resourceid;
    private String name;
    private Integer value;
    private Integer type;
    private String photoUrl;
    private String classId;

    public PerformanceBO() {
    }

    /**
     * Argument order follows the column order PerformanceBODao.readEntity reads, from resourceid
     * at 0 to classId at 5.
     */
    public PerformanceBO(String resourceid, String name, Integer value, Integer type, String photoUrl, String classId) {
        this.resourceid = resourceid;
        this.name = name;
        this.value = value;
        this.type = type;
        this.photoUrl = photoUrl;
        this.classId = classId;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

}
