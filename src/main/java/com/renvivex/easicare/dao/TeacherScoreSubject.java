/*
 * Holds one subject's score figures and links them to two other records: an optional
 * TeacherScoreDistribution through the scoreDistribution id and a required TeacherScoreDetail
 * through teacherScoreDetailId. Each link is loaded lazily from the DaoSession on first access and
 * cached together with the key it was loaded for; a later change of the id field makes the getter
 * load again. Setters for the related objects update the id field and the cache together. Relation
 * getters and delete, update and refresh need __setDaoSession to have been called with a non-null
 * session first, and otherwise throw DaoException.
 */
package com.renvivex.easicare.dao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class TeacherScoreSubject implements Serializable {

    private Long id;
    private String subjectName;
    private Integer averageScore;
    private Double excellentRate;
    private Integer subjectCode;
    private Double passRate;
    private Double scoringRate;
    private Float STDEV;
    /**
     * Id of the linked TeacherScoreDistribution row; null means there is no distribution.
     */
    private Long scoreDistribution;
    /**
     * Primitive long, so a subject always carries a detail id and cannot hold null here.
     */
    private long teacherScoreDetailId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TeacherScoreSubjectDao myDao;

    /**
     * Cached related object, valid only while teacherScoreDistribution__resolvedKey equals
     * scoreDistribution.
     */
    private TeacherScoreDistribution teacherScoreDistribution;
    /**
     * Key the cached distribution was loaded or set for; null means nothing is cached yet.
     */
    private Long teacherScoreDistribution__resolvedKey;

    /**
     * Cached detail, matching teacherScoreDetailId only while teacherScoreDetail__resolvedKey
     * holds that same id.
     */
    private TeacherScoreDetail teacherScoreDetail;
    private Long teacherScoreDetail__resolvedKey;


    public TeacherScoreSubject() {
    }

    public TeacherScoreSubject(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow column order, so a DAO that reads columns by position can build the entity
     * in one call.
     */
    public TeacherScoreSubject(Long id, String subjectName, Integer averageScore, Double excellentRate, Integer subjectCode, Double passRate, Double scoringRate, Float STDEV, Long scoreDistribution, long teacherScoreDetailId) {
        this.id = id;
        this.subjectName = subjectName;
        this.averageScore = averageScore;
        this.excellentRate = excellentRate;
        this.subjectCode = subjectCode;
        this.passRate = passRate;
        this.scoringRate = scoringRate;
        this.STDEV = STDEV;
        this.scoreDistribution = scoreDistribution;
        this.teacherScoreDetailId = teacherScoreDetailId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity for delete, update and
        // refresh.
        myDao = daoSession != null ? daoSession.getTeacherScoreSubjectDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Integer getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(Integer averageScore) {
        this.averageScore = averageScore;
    }

    public Double getExcellentRate() {
        return excellentRate;
    }

    public void setExcellentRate(Double excellentRate) {
        this.excellentRate = excellentRate;
    }

    public Integer getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(Integer subjectCode) {
        this.subjectCode = subjectCode;
    }

    public Double getPassRate() {
        return passRate;
    }

    public void setPassRate(Double passRate) {
        this.passRate = passRate;
    }

    public Double getScoringRate() {
        return scoringRate;
    }

    public void setScoringRate(Double scoringRate) {
        this.scoringRate = scoringRate;
    }

    public Float getSTDEV() {
        return STDEV;
    }

    public void setSTDEV(Float STDEV) {
        this.STDEV = STDEV;
    }

    public Long getScoreDistribution() {
        return scoreDistribution;
    }

    public void setScoreDistribution(Long scoreDistribution) {
        this.scoreDistribution = scoreDistribution;
    }

    public long getTeacherScoreDetailId() {
        return teacherScoreDetailId;
    }

    public void setTeacherScoreDetailId(long teacherScoreDetailId) {
        this.teacherScoreDetailId = teacherScoreDetailId;
    }

    /** To-one relationship, resolved on first access. */
    public TeacherScoreDistribution getTeacherScoreDistribution() {
        Long __key = this.scoreDistribution;
        // Reloads when nothing is cached or the id field has changed since the cache was filled; a
        // null scoreDistribution keeps this condition true, so the lookup runs again on every
        // call.
        if (teacherScoreDistribution__resolvedKey == null || !teacherScoreDistribution__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TeacherScoreDistributionDao targetDao = daoSession.getTeacherScoreDistributionDao();
            // The load runs outside the lock; only the two-field cache update below is done under
            // it.
            TeacherScoreDistribution teacherScoreDistributionNew = targetDao.load(__key);
            // Object and key are assigned together under the lock, so the setters, which take the
            // same lock, cannot interleave with this update between the two fields.
            synchronized (this) {
                teacherScoreDistribution = teacherScoreDistributionNew;
            	teacherScoreDistribution__resolvedKey = __key;
            }
        }
        return teacherScoreDistribution;
    }

    public void setTeacherScoreDistribution(TeacherScoreDistribution teacherScoreDistribution) {
        synchronized (this) {
            this.teacherScoreDistribution = teacherScoreDistribution;
            // Keeps the id field and the cache in step. For example, after setting a distribution
            // with id 7, scoreDistribution and the resolved key are both 7 and the getter returns
            // it without a load; a later setScoreDistribution(9) makes the getter load key 9.
            scoreDistribution = teacherScoreDistribution == null ? null : teacherScoreDistribution.getId();
            teacherScoreDistribution__resolvedKey = scoreDistribution;
        }
    }

    /** To-one relationship, resolved on first access. */
    public TeacherScoreDetail getTeacherScoreDetail() {
        // The primitive id is boxed when compared, so Long.equals compares values, not references.
        long __key = this.teacherScoreDetailId;
        if (teacherScoreDetail__resolvedKey == null || !teacherScoreDetail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TeacherScoreDetailDao targetDao = daoSession.getTeacherScoreDetailDao();
            TeacherScoreDetail teacherScoreDetailNew = targetDao.load(__key);
            synchronized (this) {
                teacherScoreDetail = teacherScoreDetailNew;
            	teacherScoreDetail__resolvedKey = __key;
            }
        }
        return teacherScoreDetail;
    }

    public void setTeacherScoreDetail(TeacherScoreDetail teacherScoreDetail) {
        if (teacherScoreDetail == null) {
            // Null is refused because teacherScoreDetailId is a primitive long and cannot record a
            // missing link.
            throw new DaoException("To-one property 'teacherScoreDetailId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.teacherScoreDetail = teacherScoreDetail;
            // Storing the id and the resolved key together means the next getTeacherScoreDetail
            // call returns this object without querying.
            teacherScoreDetailId = teacherScoreDetail.getId();
            teacherScoreDetail__resolvedKey = teacherScoreDetailId;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with new and never attached
        // fails here; the same check guards update and refresh.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
