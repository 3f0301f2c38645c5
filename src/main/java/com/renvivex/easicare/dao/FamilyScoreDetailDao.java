/*
 * Stores FamilyScoreDetail objects in FAMILY_SCORE_DETAIL, a table with the _id key as its only
 * column. All persistence therefore reduces to that one value. bindValues binds it at position 1,
 * the read methods fetch it from column offset, and updateKeyAfterInsert writes back the rowid
 * SQLite generates on insert.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FAMILY_SCORE_DETAIL".
*/
public class FamilyScoreDetailDao extends AbstractDao<FamilyScoreDetail, Long> {

    public static final String TABLENAME = "FAMILY_SCORE_DETAIL";

    /**
     * Properties of entity FamilyScoreDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public FamilyScoreDetailDao(DaoConfig config) {
        super(config);
    }
    
    public FamilyScoreDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With only a primary key defined, each row stores nothing beyond its key.
        db.execSQL("CREATE TABLE " + constraint + "'FAMILY_SCORE_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAMILY_SCORE_DETAIL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FamilyScoreDetail entity) {
        // A null id is never bound below, so clearing ensures it is NULL rather than a leftover
        // value from a reused statement. SQLite then assigns a fresh rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, at column offset. A NULL there becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FamilyScoreDetail readEntity(Cursor cursor, int offset) {
        FamilyScoreDetail entity = new FamilyScoreDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FamilyScoreDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(FamilyScoreDetail entity, long rowId) {
        // Puts the key SQLite created into the object, so an entity inserted with a null id holds
        // its real key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FamilyScoreDetail entity) {
        // A null entity, or one not yet inserted, gives a null key instead of throwing.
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
