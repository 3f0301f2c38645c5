/*
 * Maps StudentInfo objects to and from STUDENT_INFO through greenDAO's AbstractDao, keyed by a
 * long id stored in the _id column. bindValues writes entity fields into an insert statement, and
 * the readEntity methods read a cursor row back. updateKeyAfterInsert copies the row id that
 * SQLite assigned into the entity. Properties ordinals, CREATE TABLE columns, one-based bind
 * indices and cursor offsets share one order, so they must change together.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "STUDENT_INFO".
*/
public class StudentInfoDao extends AbstractDao<StudentInfo, Long> {

    public static final String TABLENAME = "STUDENT_INFO";

    /**
     * Properties of entity StudentInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Column _id at ordinal 0 is the primary key; every other column is plain data with no
         * constraint.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, String.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(2, String.class, "className", false, "CLASS_NAME");
        public final static Property Grade = new Property(3, Integer.class, "grade", false, "GRADE");
        public final static Property StudentId = new Property(4, String.class, "studentId", false, "STUDENT_ID");
        public final static Property StudentName = new Property(5, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property PassUserId = new Property(6, Long.class, "passUserId", false, "PASS_USER_ID");
    };

    public StudentInfoDao(DaoConfig config) {
        super(config);
    }
    
    public StudentInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if STUDENT_INFO already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'STUDENT_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CLASS_ID' TEXT," + // 1: classId
                "'CLASS_NAME' TEXT," + // 2: className
                "'GRADE' INTEGER," + // 3: grade
                "'STUDENT_ID' TEXT," + // 4: studentId
                "'STUDENT_NAME' TEXT," + // 5: studentName
                "'PASS_USER_ID' INTEGER);"); // 6: passUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In the same way, a DROP without IF EXISTS fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STUDENT_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StudentInfo entity) {
        // Clears the previous entity's bindings, so that each null field below is inserted as SQL
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, and because _id is an INTEGER PRIMARY KEY, SQLite then
            // picks the next row id; for example, it picks 6 when the largest existing id is 5.
            stmt.bindLong(1, id);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(2, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }
 
        Integer grade = entity.getGrade();
        if (grade != null) {
            // The Integer grade widens to long for binding.
            stmt.bindLong(4, grade);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(5, studentId);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(6, studentName);
        }
 
        Long passUserId = entity.getPassUserId();
        if (passUserId != null) {
            // passUserId is the last column and binds at index 7.
            stmt.bindLong(7, passUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentInfo readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so with offset 0 grade comes from column 3. The
        // isNull checks keep NULL as null, because getInt and getLong would return 0 for it.
        StudentInfo entity = new StudentInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // className
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // grade
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // studentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // studentName
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // passUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentInfo entity, int offset) {
        // Overwrites every field of the given instance, including id, from the same seven columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGrade(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStudentId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStudentName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected Long updateKeyAfterInsert(StudentInfo entity, long rowId) {
        // Writes the assigned row id back, so the entity carries its key after insert; in the
        // example above, an entity inserted with a null id ends up with id 6.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentInfo entity) {
        if(entity != null) {
            // A null entity gives a null key, and so does an entity that has not been inserted,
            // since its id is not yet set.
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
