/*
 * Holds one STUDENT_SCORE_BO row (id, studentId, studentName, name) plus two lists that have no
 * column of their own. subjectRankBOList is held only in memory through its setter. curveBOList is
 * loaded lazily by querying CurveBODao with this entity's id, through the DaoSession that
 * StudentScoreBODao attaches. The session must be attached before the first getCurveBOList call.
 */
package com.renvivex.easicare.dao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "STUDENT_SCORE_BO".
 */
public class StudentScoreBO implements Serializable {

    private Long id;
    private String studentId;
    private String studentName;
    private String name;
    /**
     * Neither written nor read by StudentScoreBODao; it holds whatever the setter last stored.
     */
    private List<SubjectRankBO> subjectRankBOList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached to-many result; null means it has not been loaded yet or has been reset.
     */
    private List<CurveBO> curveBOList;

    public StudentScoreBO() {
    }

    public StudentScoreBO(Long id, String studentId, String studentName, String name) {
        this.id = id;
        this.studentId = studentId;
        this.studentName = studentName;
        this.name = name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubjectRankBO> getSubjectRankBOList() {
        return subjectRankBOList;
    }

    public void setSubjectRankBOList(List<SubjectRankBO> subjectRankBOList) {
        this.subjectRankBOList = subjectRankBOList;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<CurveBO> getCurveBOList() {
        // Queries only while the cache is empty. A detached entity throws instead, for example one
        // built with a constructor or one deserialized after losing its transient session.
        if (curveBOList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CurveBODao targetDao = daoSession.getCurveBODao();
            // The query runs outside the lock, so two threads may both query; the check below
            // keeps whichever list was stored first, and both callers return that list.
            List<CurveBO> curveBOListNew = targetDao._queryStudentScoreBO_CurveBOList(id);
            synchronized (this) {
                if(curveBOList == null) {
                    curveBOList = curveBOListNew;
                }
            }
        }
        return curveBOList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCurveBOList() {
        // The next getCurveBOList call queries again, which needs the session to still be
        // attached.
        curveBOList = null;
    }

}
