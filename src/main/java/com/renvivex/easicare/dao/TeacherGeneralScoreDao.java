/*
 * Maps TeacherGeneralScore objects to the TEACHER_GENERAL_SCORE table through greenDAO's
 * AbstractDao, where the only column is the _id primary key. The schema methods create or drop the
 * table, bindValues and readEntity copy the id each way, and updateKeyAfterInsert fills in the id
 * after an insert so later updates and deletes through getKey target the same row.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TEACHER_GENERAL_SCORE".
*/
public class TeacherGeneralScoreDao extends AbstractDao<TeacherGeneralScore, Long> {

    public static final String TABLENAME = "TEACHER_GENERAL_SCORE";

    /**
     * Properties of entity TeacherGeneralScore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public TeacherGeneralScoreDao(DaoConfig config) {
        super(config);
    }
    
    public TeacherGeneralScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TEACHER_GENERAL_SCORE' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TEACHER_GENERAL_SCORE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TeacherGeneralScore entity) {
        // Clears earlier bindings so a null id reaches SQLite as NULL and the row id is assigned
        // on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TeacherGeneralScore readEntity(Cursor cursor, int offset) {
        // A NULL cell at offset becomes a null id instead of a number.
        TeacherGeneralScore entity = new TeacherGeneralScore( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TeacherGeneralScore entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(TeacherGeneralScore entity, long rowId) {
        // Both sets the object's id and returns it to the base class as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TeacherGeneralScore entity) {
        // Null entity in, null key out.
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
