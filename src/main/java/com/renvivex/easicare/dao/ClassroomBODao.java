/*
 * Maps ClassroomBO objects to rows of the CLASSROOM_BO SQLite table for greenDAO, keyed by the
 * string classId rather than by a generated row number. The static createTable and dropTable build
 * and remove the schema. AbstractDao then calls bindValues to write an entity into a prepared
 * statement, and readKey or readEntity to turn cursor rows back into objects. Properties, the
 * column list in createTable, the bind indexes and the cursor offsets all share one column order,
 * so adding or moving a column means changing all four together.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CLASSROOM_BO".
*/
public class ClassroomBODao extends AbstractDao<ClassroomBO, String> {

    /**
     * Must stay equal to the table name written out in the SQL below, because those SQL literals
     * do not use this constant.
     */
    public static final String TABLENAME = "CLASSROOM_BO";

    /**
     * Properties of entity ClassroomBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property records its ordinal (the column's position in every row this DAO reads or
         * writes), the Java type, the entity field name, whether it is the primary key, and the
         * column name. ClassId is the only key column, and it holds text.
         */
        public final static Property ClassId = new Property(0, String.class, "classId", true, "CLASS_ID");
        public final static Property ClassNickName = new Property(1, String.class, "classNickName", false, "CLASS_NICK_NAME");
        public final static Property ClassMasterId = new Property(2, String.class, "classMasterId", false, "CLASS_MASTER_ID");
        public final static Property ClassAvatarPath = new Property(3, String.class, "classAvatarPath", false, "CLASS_AVATAR_PATH");
        /**
         * CreateTime is a raw Long in an INTEGER column, with no date conversion in either
         * direction.
         */
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property StudentsNum = new Property(5, Integer.class, "studentsNum", false, "STUDENTS_NUM");
        public final static Property Praise = new Property(6, Integer.class, "praise", false, "PRAISE");
        public final static Property Criticism = new Property(7, Integer.class, "criticism", false, "CRITICISM");
        public final static Property TotalPraise = new Property(8, Integer.class, "totalPraise", false, "TOTAL_PRAISE");
        public final static Property TotalCriticism = new Property(9, Integer.class, "totalCriticism", false, "TOTAL_CRITICISM");
    };

    public ClassroomBODao(DaoConfig config) {
        super(config);
    }
    
    public ClassroomBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on
        // a database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CLASSROOM_BO' (" + //
                "'CLASS_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: classId
                "'CLASS_NICK_NAME' TEXT," + // 1: classNickName
                "'CLASS_MASTER_ID' TEXT," + // 2: classMasterId
                "'CLASS_AVATAR_PATH' TEXT," + // 3: classAvatarPath
                "'CREATE_TIME' INTEGER," + // 4: createTime
                "'STUDENTS_NUM' INTEGER," + // 5: studentsNum
                "'PRAISE' INTEGER," + // 6: praise
                "'CRITICISM' INTEGER," + // 7: criticism
                "'TOTAL_PRAISE' INTEGER," + // 8: totalPraise
                "'TOTAL_CRITICISM' INTEGER);"); // 9: totalCriticism
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CLASSROOM_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ClassroomBO entity) {
        // The statement is reused between entities, and null fields are skipped below rather than
        // bound. Clearing first resets every parameter to NULL; without it, a null nick name would
        // keep the previous entity's value.
        stmt.clearBindings();
 
        String classId = entity.getClassId();
        // Each bind index is the property's ordinal plus one. A null classId leaves parameter 1
        // NULL, which the NOT NULL primary key rejects, so the insert fails instead of getting a
        // generated key.
        if (classId != null) {
            stmt.bindString(1, classId);
        }
 
        String classNickName = entity.getClassNickName();
        if (classNickName != null) {
            stmt.bindString(2, classNickName);
        }
 
        String classMasterId = entity.getClassMasterId();
        if (classMasterId != null) {
            stmt.bindString(3, classMasterId);
        }
 
        String classAvatarPath = entity.getClassAvatarPath();
        if (classAvatarPath != null) {
            stmt.bindString(4, classAvatarPath);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Integer studentsNum = entity.getStudentsNum();
        if (studentsNum != null) {
            // Integer counts widen to long for bindLong and come back through getInt, so any
            // Integer value survives the round trip.
            stmt.bindLong(6, studentsNum);
        }
 
        Integer praise = entity.getPraise();
        if (praise != null) {
            stmt.bindLong(7, praise);
        }
 
        Integer criticism = entity.getCriticism();
        if (criticism != null) {
            stmt.bindLong(8, criticism);
        }
 
        Integer totalPraise = entity.getTotalPraise();
        if (totalPraise != null) {
            stmt.bindLong(9, totalPraise);
        }
 
        Integer totalCriticism = entity.getTotalCriticism();
        if (totalCriticism != null) {
            stmt.bindLong(10, totalCriticism);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is always the
        // first of them; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ClassroomBO readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a stored NULL as null instead of letting getLong or getInt turn
        // it into 0. Values are passed to the constructor in column order.
        ClassroomBO entity = new ClassroomBO( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // classId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classNickName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classMasterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // classAvatarPath
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // studentsNum
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // praise
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // criticism
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // totalPraise
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // totalCriticism
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassroomBO entity, int offset) {
        // Fills an existing instance from the cursor instead of allocating a new one, overwriting
        // every field including the key.
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassMasterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassAvatarPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStudentsNum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPraise(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCriticism(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTotalPraise(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTotalCriticism(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    @Override
    protected String updateKeyAfterInsert(ClassroomBO entity, long rowId) {
        // The SQLite rowId is ignored because the key is the caller-supplied classId, which is
        // left unchanged.
        return entity.getClassId();
    }
    
    @Override
    public String getKey(ClassroomBO entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getClassId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
