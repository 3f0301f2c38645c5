/*
 * Moves ExamBO objects in and out of the SQLite table EXAM_BO for the greenDAO framework.
 * createTable and dropTable manage the schema, and bindValues copies an entity's four fields into
 * a statement. readKey and the two readEntity methods rebuild the values from a cursor row, and
 * updateKeyAfterInsert stores the generated key. The ordinals in Properties, the CREATE TABLE
 * column order, the bind indices and the cursor indices must all agree, so a new column has to go
 * in the same position in every one of them.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EXAM_BO".
*/
public class ExamBODao extends AbstractDao<ExamBO, Long> {

    public static final String TABLENAME = "EXAM_BO";

    /**
     * Properties of entity ExamBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the column's position in the table and the index used for cursor reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExamId = new Property(1, String.class, "examId", false, "EXAM_ID");
        public final static Property ExamName = new Property(2, String.class, "examName", false, "EXAM_NAME");
        public final static Property ClassNickName = new Property(3, String.class, "classNickName", false, "CLASS_NICK_NAME");
    };

    public ExamBODao(DaoConfig config) {
        super(config);
    }
    
    public ExamBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the table name. With false, a plain
        // CREATE TABLE is issued, and it fails if EXAM_BO already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EXAM_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EXAM_ID' TEXT," + // 1: examId
                "'EXAM_NAME' TEXT," + // 2: examName
                "'CLASS_NICK_NAME' TEXT);"); // 3: classNickName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EXAM_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExamBO entity) {
        // Clearing comes first because a null field is skipped below and left unbound, which
        // SQLite reads as NULL. Without it, a reused statement would keep the previous entity's
        // value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite picks a new rowid for the INTEGER PRIMARY KEY
        // column. Bind positions are one above the ordinal, so id is 1 and classNickName is 4.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(3, examName);
        }
 
        String classNickName = entity.getClassNickName();
        if (classNickName != null) {
            stmt.bindString(4, classNickName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExamBO readEntity(Cursor cursor, int offset) {
        // Every read is shifted by offset, so with offset 2 the id comes from column 2 and
        // classNickName from column 5. A NULL column gives a null field, not 0 or an empty string.
        ExamBO entity = new ExamBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // examId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // examName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // classNickName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExamBO entity, int offset) {
        // Overwrites all four columns of an existing object in place, including setting nulls, and
        // leaves the two lists untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExamName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ExamBO entity, long rowId) {
        // Writes the rowid SQLite assigned back into the object, so an entity inserted with a null
        // id carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExamBO entity) {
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
