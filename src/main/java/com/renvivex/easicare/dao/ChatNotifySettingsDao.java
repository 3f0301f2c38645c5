/*
 * greenDAO data access object that maps ChatNotifySettings to a one-column table whose _id is the
 * row id. createTable and dropTable manage the schema. bindValues, readKey and readEntity
 * translate between the entity and statements or cursor rows, and updateKeyAfterInsert writes the
 * new row id back into the entity.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_NOTIFY_SETTINGS".
*/
public class ChatNotifySettingsDao extends AbstractDao<ChatNotifySettings, Long> {

    public static final String TABLENAME = "CHAT_NOTIFY_SETTINGS";

    /**
     * Properties of entity ChatNotifySettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Index 0 is the column position: bindValues uses it as parameter 1 and the cursor reads
         * use offset + 0. The true flag marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public ChatNotifySettingsDao(DaoConfig config) {
        super(config);
    }
    
    public ChatNotifySettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins "CREATE TABLE IF NOT EXISTS
        // 'CHAT_NOTIFY_SETTINGS'", so it does not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_NOTIFY_SETTINGS' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_NOTIFY_SETTINGS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatNotifySettings entity) {
        // Clearing first matters because the statement is reused. A null id leaves parameter 1
        // unbound, which SQLite treats as NULL, so the INTEGER PRIMARY KEY then receives a fresh
        // row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatNotifySettings readEntity(Cursor cursor, int offset) {
        ChatNotifySettings entity = new ChatNotifySettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatNotifySettings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ChatNotifySettings entity, long rowId) {
        // Stores the SQLite row id, which for an INTEGER PRIMARY KEY equals the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatNotifySettings entity) {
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
