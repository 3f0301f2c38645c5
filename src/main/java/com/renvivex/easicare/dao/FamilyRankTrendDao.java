/*
 * Persists FamilyRankTrend objects in FAMILY_RANK_TREND, whose sole column is the _id primary key.
 * bindValues, readKey and both readEntity methods move only that value. bindValues uses parameter
 * 1, and the read methods use column offset. updateKeyAfterInsert then gives a newly inserted
 * object the rowid SQLite chose for it.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FAMILY_RANK_TREND".
*/
public class FamilyRankTrendDao extends AbstractDao<FamilyRankTrend, Long> {

    public static final String TABLENAME = "FAMILY_RANK_TREND";

    /**
     * Properties of entity FamilyRankTrend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public FamilyRankTrendDao(DaoConfig config) {
        super(config);
    }
    
    public FamilyRankTrendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has a key and nothing else, so a row carries no data beyond its identity.
        db.execSQL("CREATE TABLE " + constraint + "'FAMILY_RANK_TREND' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAMILY_RANK_TREND'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FamilyRankTrend entity) {
        // Because a null id is skipped rather than bound, clearing is what makes it NULL instead
        // of the last entity's value. SQLite then allocates a rowid for it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at column offset, which is where this entity's columns begin when the
        // cursor holds several. NULL maps to null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FamilyRankTrend readEntity(Cursor cursor, int offset) {
        FamilyRankTrend entity = new FamilyRankTrend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FamilyRankTrend entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(FamilyRankTrend entity, long rowId) {
        // Copies the generated rowid into the object, so an object inserted without an id has one
        // afterwards and stays tied to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FamilyRankTrend entity) {
        // Returns null for a null entity, and also for one whose id is not yet set.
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
