/*
 * Maps SubjectScoreBO objects to the SUBJECT_SCORE_BO table through greenDAO's AbstractDao, using
 * four columns in a fixed order: _id, SUBJECT_CODE, SUBJECT_NAME, AVERAGE_SCORE. createTable and
 * dropTable manage the schema, bindValues writes an object's fields into a prepared statement at
 * indexes 1 to 4, and the readEntity pair rebuilds or refills an object from cursor columns offset
 * to offset plus 3. A column added here has to be added in the schema, bindValues, both readEntity
 * methods and Properties alike.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SUBJECT_SCORE_BO".
*/
public class SubjectScoreBODao extends AbstractDao<SubjectScoreBO, Long> {

    public static final String TABLENAME = "SUBJECT_SCORE_BO";

    /**
     * Properties of entity SubjectScoreBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubjectCode = new Property(1, String.class, "subjectCode", false, "SUBJECT_CODE");
        public final static Property SubjectName = new Property(2, String.class, "subjectName", false, "SUBJECT_NAME");
        /**
         * Ordinal 3 is the position readEntity reads at offset plus 3 and matches bind index 4 in
         * bindValues.
         */
        public final static Property AverageScore = new Property(3, Float.class, "averageScore", false, "AVERAGE_SCORE");
    };

    public SubjectScoreBODao(DaoConfig config) {
        super(config);
    }
    
    public SubjectScoreBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a repeat call with false fails on the
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SUBJECT_SCORE_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SUBJECT_CODE' TEXT," + // 1: subjectCode
                "'SUBJECT_NAME' TEXT," + // 2: subjectName
                "'AVERAGE_SCORE' REAL);"); // 3: averageScore
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SUBJECT_SCORE_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SubjectScoreBO entity) {
        // Clearing first means null fields, which are skipped below, end up bound as NULL rather
        // than carrying the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subjectCode = entity.getSubjectCode();
        if (subjectCode != null) {
            stmt.bindString(2, subjectCode);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(3, subjectName);
        }
 
        Float averageScore = entity.getAverageScore();
        if (averageScore != null) {
            // Widened from float to double for the REAL column; reading it back with getFloat
            // narrows it again.
            stmt.bindDouble(4, averageScore);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubjectScoreBO readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL cells as Java nulls; with offset 0 the id comes from column
        // 0 and averageScore from column 3.
        SubjectScoreBO entity = new SubjectScoreBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subjectCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subjectName
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3) // averageScore
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubjectScoreBO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubjectName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAverageScore(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(SubjectScoreBO entity, long rowId) {
        // Writes the SQLite row id back so the object and its row share a key from here on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubjectScoreBO entity) {
        // Returns null for a null entity, and also for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
