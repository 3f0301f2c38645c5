/*
 * Holds one row of the CURVE_BO table: an exam's id, name, percent and time, plus the id of the
 * StudentScoreBO row it belongs to. Once a DAO attaches it through __setDaoSession, the entity can
 * lazily load that StudentScoreBO and can delete, update or refresh itself through CurveBODao. On
 * an entity that was never attached, or was attached with a null session, those calls throw
 * DaoException.
 */
package com.renvivex.easicare.dao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "CURVE_BO".
 */
public class CurveBO implements Serializable {

    private Long id;
    private String examId;
    private String examName;
    private Integer percent;
    private Long examTime;
    /**
     * Foreign key to a StudentScoreBO row. It is a primitive long, so it can never be null, which
     * matches the NOT NULL column.
     */
    private long studentScoreId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CurveBODao myDao;

    private StudentScoreBO studentScoreBO;
    /**
     * Key for which studentScoreBO was last loaded. Null means it was never loaded, and a mismatch
     * with studentScoreId forces a reload.
     */
    private Long studentScoreBO__resolvedKey;


    public CurveBO() {
    }

    public CurveBO(Long id) {
        this.id = id;
    }

    public CurveBO(Long id, String examId, String examName, Integer percent, Long examTime, long studentScoreId) {
        this.id = id;
        this.examId = examId;
        this.examName = examName;
        this.percent = percent;
        this.examTime = examTime;
        this.studentScoreId = studentScoreId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw.
        myDao = daoSession != null ? daoSession.getCurveBODao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public Integer getPercent() {
        return percent;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    public Long getExamTime() {
        return examTime;
    }

    public void setExamTime(Long examTime) {
        this.examTime = examTime;
    }

    public long getStudentScoreId() {
        return studentScoreId;
    }

    public void setStudentScoreId(long studentScoreId) {
        this.studentScoreId = studentScoreId;
    }

    /** To-one relationship, resolved on first access. */
    public StudentScoreBO getStudentScoreBO() {
        long __key = this.studentScoreId;
        // Reloads only when the foreign key changed since the last load. For example, after
        // setStudentScoreId(7) with a cached key of 5, the next call loads row 7. Whatever load
        // returns, including null, is cached under that key.
        if (studentScoreBO__resolvedKey == null || !studentScoreBO__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudentScoreBODao targetDao = daoSession.getStudentScoreBODao();
            StudentScoreBO studentScoreBONew = targetDao.load(__key);
            // The load runs outside the lock, and only the cached object and its key are assigned
            // together under the instance lock.
            synchronized (this) {
                studentScoreBO = studentScoreBONew;
            	studentScoreBO__resolvedKey = __key;
            }
        }
        return studentScoreBO;
    }

    public void setStudentScoreBO(StudentScoreBO studentScoreBO) {
        if (studentScoreBO == null) {
            // Null is rejected because studentScoreId is a primitive and the column is NOT NULL.
            throw new DaoException("To-one property 'studentScoreId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.studentScoreBO = studentScoreBO;
            // Copies the target's id into the foreign key and marks it as resolved, so the next
            // getStudentScoreBO returns this object without a query.
            studentScoreId = studentScoreBO.getId();
            studentScoreBO__resolvedKey = studentScoreId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs the DAO set by __setDaoSession; update and refresh below follow the same rule.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
