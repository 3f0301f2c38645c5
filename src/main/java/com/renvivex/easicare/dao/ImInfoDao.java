/*
 * Persists ImInfo objects in the IM_INFO table for greenDAO's AbstractDao. Every non-key column is
 * nullable TEXT, so each field is either bound as a string or left as NULL, and each is read back
 * with an isNull check. SQLite fills in the key on insert, and the key is copied back into the
 * entity. The ordinals in Properties, the column list in createTable, the bind positions and the
 * cursor offsets all follow the same order and must change together.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "IM_INFO".
*/
public class ImInfoDao extends AbstractDao<ImInfo, Long> {

    public static final String TABLENAME = "IM_INFO";

    /**
     * Properties of entity ImInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property ImAccount = new Property(2, String.class, "imAccount", false, "IM_ACCOUNT");
        public final static Property ImAccountPwd = new Property(3, String.class, "imAccountPwd", false, "IM_ACCOUNT_PWD");
        public final static Property ResourceId = new Property(4, String.class, "resourceId", false, "RESOURCE_ID");
    };

    public ImInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ImInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY aliases the rowid; IF NOT EXISTS is prepended only when
        // ifNotExists is true, so a call with false fails on an existing table.
        db.execSQL("CREATE TABLE " + constraint + "'IM_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT_ID' TEXT," + // 1: accountId
                "'IM_ACCOUNT' TEXT," + // 2: imAccount
                "'IM_ACCOUNT_PWD' TEXT," + // 3: imAccountPwd
                "'RESOURCE_ID' TEXT);"); // 4: resourceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'IM_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImInfo entity) {
        // Bindings are cleared first so that any field skipped below for being null is written as
        // NULL, not as a value left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
 
        String imAccount = entity.getImAccount();
        if (imAccount != null) {
            stmt.bindString(3, imAccount);
        }
 
        String imAccountPwd = entity.getImAccountPwd();
        if (imAccountPwd != null) {
            // Position 4 is ordinal 3 plus one; the same n + 1 rule places resourceId, ordinal 4,
            // at position 5.
            stmt.bindString(4, imAccountPwd);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(5, resourceId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ImInfo readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset plus its ordinal and passed in constructor order; with
        // offset 0, imAccount comes from column 2 and resourceId from column 4.
        ImInfo entity = new ImInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imAccount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imAccountPwd
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // resourceId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImInfo entity, int offset) {
        // Overwrites every field, including id, from the row, so an entity reused for a different
        // row keeps nothing from the old one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImAccountPwd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResourceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ImInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ImInfo entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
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
