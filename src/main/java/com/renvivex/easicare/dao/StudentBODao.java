/*
 * Maps StudentBO objects to and from the STUDENT_BO table through greenDAO's AbstractDao, with the
 * text studentId as primary key. createTable and dropTable manage the schema. bindValues copies an
 * entity's fields into an insert statement, and the two readEntity methods rebuild or refill an
 * entity from a cursor row. Properties, the CREATE TABLE column list, the bind indices and the
 * cursor offsets all use one column order, so adding or moving a field means changing all four
 * together.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "STUDENT_BO".
*/
public class StudentBODao extends AbstractDao<StudentBO, String> {

    public static final String TABLENAME = "STUDENT_BO";

    /**
     * Properties of entity StudentBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position, so studentId at 0 is bound at index 1 and read at
         * offset + 0; the true flag marks it as the primary key.
         */
        public final static Property StudentId = new Property(0, String.class, "studentId", true, "STUDENT_ID");
        public final static Property StudentName = new Property(1, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property StudentAvatar = new Property(2, String.class, "studentAvatar", false, "STUDENT_AVATAR");
        public final static Property ClassId = new Property(3, String.class, "classId", false, "CLASS_ID");
        public final static Property TeamId = new Property(4, String.class, "teamId", false, "TEAM_ID");
        public final static Property Praise = new Property(5, Integer.class, "praise", false, "PRAISE");
        public final static Property Criticism = new Property(6, Integer.class, "criticism", false, "CRITICISM");
    };

    public StudentBODao(DaoConfig config) {
        super(config);
    }
    
    public StudentBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With an empty constraint the statement is a plain CREATE TABLE, which throws when the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'STUDENT_BO' (" + //
                "'STUDENT_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: studentId
                "'STUDENT_NAME' TEXT," + // 1: studentName
                "'STUDENT_AVATAR' TEXT," + // 2: studentAvatar
                "'CLASS_ID' TEXT," + // 3: classId
                "'TEAM_ID' TEXT," + // 4: teamId
                "'PRAISE' INTEGER," + // 5: praise
                "'CRITICISM' INTEGER);"); // 6: criticism
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STUDENT_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StudentBO entity) {
        // Bindings on a SQLiteStatement persist between executions, so clearing first makes each
        // null field below stay SQL NULL instead of keeping the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            // Bind indices are one-based, one above the Properties ordinal; a null studentId is
            // left unbound, and the NOT NULL key column then rejects the insert.
            stmt.bindString(1, studentId);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(2, studentName);
        }
 
        String studentAvatar = entity.getStudentAvatar();
        if (studentAvatar != null) {
            stmt.bindString(3, studentAvatar);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(4, classId);
        }
 
        String teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindString(5, teamId);
        }
 
        Integer praise = entity.getPraise();
        if (praise != null) {
            // The Integer unboxes and widens to long, so a praise of 3 is stored as INTEGER 3.
            stmt.bindLong(6, praise);
        }
 
        Integer criticism = entity.getCriticism();
        if (criticism != null) {
            stmt.bindLong(7, criticism);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first of this entity's columns counted from
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public StudentBO readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's seven columns start; with offset 2,
        // studentName comes from column 3 and criticism from column 8. The isNull checks keep NULL
        // as null, because getInt on a NULL column would give 0.
        StudentBO entity = new StudentBO( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // studentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // studentName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // studentAvatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // classId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // teamId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // praise
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // criticism
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentBO entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // readEntity.
        entity.setStudentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStudentName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudentAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTeamId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPraise(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCriticism(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    protected String updateKeyAfterInsert(StudentBO entity, long rowId) {
        // The key is text, so the SQLite row id is ignored and the entity's own studentId is
        // returned unchanged.
        return entity.getStudentId();
    }
    
    @Override
    public String getKey(StudentBO entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getStudentId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
