/*
 * Maps TableVersion objects to the single-column TABLE_VERSION table through greenDAO's
 * AbstractDao. Only the _id key moves between object and row: bindValues binds it at index 1, the
 * readEntity pair and readKey read it at the cursor offset, and updateKeyAfterInsert stores the id
 * SQLite assigns.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TABLE_VERSION".
*/
public class TableVersionDao extends AbstractDao<TableVersion, Long> {

    public static final String TABLENAME = "TABLE_VERSION";

    /**
     * Properties of entity TableVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public TableVersionDao(DaoConfig config) {
        super(config);
    }
    
    public TableVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table's only column is the INTEGER PRIMARY KEY, so each row is just a row id.
        db.execSQL("CREATE TABLE " + constraint + "'TABLE_VERSION' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TABLE_VERSION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TableVersion entity) {
        // With the bindings cleared, an entity whose id is null inserts with _id NULL and SQLite
        // picks the key.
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
    public TableVersion readEntity(Cursor cursor, int offset) {
        // offset tells where this entity's single column sits in the cursor; a NULL there yields
        // an entity with a null id.
        TableVersion entity = new TableVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TableVersion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(TableVersion entity, long rowId) {
        // The row id from the insert becomes the object's id, keeping object and row linked.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TableVersion entity) {
        // Returns null both for a null entity and for one whose id has not been set.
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
