/*
 * Maps StudentScoreBO objects to and from STUDENT_SCORE_BO through greenDAO's AbstractDao, keyed
 * by a long _id. Besides binding and reading the four columns, it hands its DaoSession to each
 * entity it attaches. That session is what lets StudentScoreBO.getCurveBOList load related CurveBO
 * rows later.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "STUDENT_SCORE_BO".
*/
public class StudentScoreBODao extends AbstractDao<StudentScoreBO, Long> {

    public static final String TABLENAME = "STUDENT_SCORE_BO";

    /**
     * Properties of entity StudentScoreBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentId = new Property(1, String.class, "studentId", false, "STUDENT_ID");
        public final static Property StudentName = new Property(2, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    };

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    private DaoSession daoSession;

    /**
     * Entities handled by a DAO made this way receive a null session, so their getCurveBOList
     * throws DaoException.
     */
    public StudentScoreBODao(DaoConfig config) {
        super(config);
    }
    
    public StudentScoreBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'STUDENT_SCORE_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STUDENT_ID' TEXT," + // 1: studentId
                "'STUDENT_NAME' TEXT," + // 2: studentName
                "'NAME' TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STUDENT_SCORE_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StudentScoreBO entity) {
        // Clears bindings left from the previous entity, so that null fields insert as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, and SQLite assigns the next row id to the INTEGER PRIMARY
            // KEY.
            stmt.bindLong(1, id);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(2, studentId);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(3, studentName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected void attachEntity(StudentScoreBO entity) {
        super.attachEntity(entity);
        // Runs after the base attach step, so every entity this DAO reads or inserts can later
        // resolve its curve list.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentScoreBO readEntity(Cursor cursor, int offset) {
        // Only the four table columns are read; subjectRankBOList and curveBOList stay null here,
        // and curveBOList loads on first access.
        StudentScoreBO entity = new StudentScoreBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // studentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // studentName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentScoreBO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudentName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(StudentScoreBO entity, long rowId) {
        // Copies the SQLite row id into the entity; this id is also the value getCurveBOList
        // passes to its query.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentScoreBO entity) {
        // Returns null for a null entity or for one not yet inserted.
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
