/*
 * Maps TeacherScoreSubject objects to and from rows of the TEACHER_SCORE_SUBJECT table through
 * greenDAO's AbstractDao. The key is a Long that doubles as the SQLite row id. Writing goes
 * through bindValues, which fills a reused statement by column position. Reading goes through
 * readEntity, which pulls the same positions back out of a cursor. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets must stay
 * in step, so adding or moving a column means changing all four. When a session is supplied, every
 * entity the DAO attaches is handed that session.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TEACHER_SCORE_SUBJECT".
*/
public class TeacherScoreSubjectDao extends AbstractDao<TeacherScoreSubject, Long> {

    public static final String TABLENAME = "TEACHER_SCORE_SUBJECT";

    /**
     * Properties of entity TeacherScoreSubject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key, and its column is named _id, unlike
         * the upper-case names of the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubjectName = new Property(1, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property AverageScore = new Property(2, Integer.class, "averageScore", false, "AVERAGE_SCORE");
        public final static Property ExcellentRate = new Property(3, Double.class, "excellentRate", false, "EXCELLENT_RATE");
        public final static Property SubjectCode = new Property(4, Integer.class, "subjectCode", false, "SUBJECT_CODE");
        public final static Property PassRate = new Property(5, Double.class, "passRate", false, "PASS_RATE");
        public final static Property ScoringRate = new Property(6, Double.class, "scoringRate", false, "SCORING_RATE");
        /**
         * The field is a Float but its column is REAL, so it is bound as a double and narrowed
         * back with getFloat when read.
         */
        public final static Property STDEV = new Property(7, Float.class, "STDEV", false, "STDEV");
        public final static Property ScoreDistribution = new Property(8, Long.class, "scoreDistribution", false, "SCORE_DISTRIBUTION");
        /**
         * This is the only property with a primitive type, so it can never be null, matching its
         * NOT NULL column; it is bound and read without a null check.
         */
        public final static Property TeacherScoreDetailId = new Property(9, long.class, "teacherScoreDetailId", false, "TEACHER_SCORE_DETAIL_ID");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes that null on to the entity.
     */
    private DaoSession daoSession;

    public TeacherScoreSubjectDao(DaoConfig config) {
        super(config);
    }
    
    public TeacherScoreSubjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of the SQLite row id, so a row inserted with no
        // id is given one by the database.
        db.execSQL("CREATE TABLE " + constraint + "'TEACHER_SCORE_SUBJECT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SUBJECT_NAME' TEXT," + // 1: subjectName
                "'AVERAGE_SCORE' INTEGER," + // 2: averageScore
                "'EXCELLENT_RATE' REAL," + // 3: excellentRate
                "'SUBJECT_CODE' INTEGER," + // 4: subjectCode
                "'PASS_RATE' REAL," + // 5: passRate
                "'SCORING_RATE' REAL," + // 6: scoringRate
                "'STDEV' REAL," + // 7: STDEV
                "'SCORE_DISTRIBUTION' INTEGER," + // 8: scoreDistribution
                "'TEACHER_SCORE_DETAIL_ID' INTEGER NOT NULL );"); // 9: teacherScoreDetailId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TEACHER_SCORE_SUBJECT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TeacherScoreSubject entity) {
        // The statement is reused from one entity to the next, and clearing it first means any
        // field skipped below for being null is written as SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so each one is the property ordinal plus one: id goes to
            // parameter 1 and teacherScoreDetailId (ordinal 9) goes to parameter 10.
            stmt.bindLong(1, id);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(2, subjectName);
        }
 
        Integer averageScore = entity.getAverageScore();
        if (averageScore != null) {
            stmt.bindLong(3, averageScore);
        }
 
        Double excellentRate = entity.getExcellentRate();
        if (excellentRate != null) {
            stmt.bindDouble(4, excellentRate);
        }
 
        Integer subjectCode = entity.getSubjectCode();
        if (subjectCode != null) {
            stmt.bindLong(5, subjectCode);
        }
 
        Double passRate = entity.getPassRate();
        if (passRate != null) {
            stmt.bindDouble(6, passRate);
        }
 
        Double scoringRate = entity.getScoringRate();
        if (scoringRate != null) {
            stmt.bindDouble(7, scoringRate);
        }
 
        Float STDEV = entity.getSTDEV();
        if (STDEV != null) {
            // bindDouble widens the float, so for example 2.5f is bound as 2.5.
            stmt.bindDouble(8, STDEV);
        }
 
        Long scoreDistribution = entity.getScoreDistribution();
        if (scoreDistribution != null) {
            stmt.bindLong(9, scoreDistribution);
        }
        // Bound unconditionally because the value is a primitive long and cannot be null.
        stmt.bindLong(10, entity.getTeacherScoreDetailId());
    }

    @Override
    protected void attachEntity(TeacherScoreSubject entity) {
        // The base call registers the entity with the DAO first, and then the DAO's session is
        // handed to the entity through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key is at
        // offset itself; a NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TeacherScoreSubject readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the column order, and each
        // isNull check keeps SQL NULL as a null wrapper value; column 9 is read directly because
        // it is NOT NULL.
        TeacherScoreSubject entity = new TeacherScoreSubject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subjectName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // averageScore
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // excellentRate
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // subjectCode
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // passRate
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // scoringRate
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // STDEV
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // scoreDistribution
            cursor.getLong(offset + 9) // teacherScoreDetailId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TeacherScoreSubject entity, int offset) {
        // Overwrites every field of an existing object in place, in the same order as the
        // constructor path, so a NULL column resets its field to null instead of leaving the old
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAverageScore(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setExcellentRate(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setSubjectCode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPassRate(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setScoringRate(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setSTDEV(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setScoreDistribution(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // No null check here, since the column is NOT NULL and the setter takes a primitive long.
        entity.setTeacherScoreDetailId(cursor.getLong(offset + 9));
     }
    
    @Override
    protected Long updateKeyAfterInsert(TeacherScoreSubject entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, and because _id aliases the row
        // id, that value is written back into the entity. For example, an entity inserted with a
        // null id that lands in row 17 ends up with id 17, and 17 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TeacherScoreSubject entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be changed and
        // written back.
        return true;
    }
    
}
