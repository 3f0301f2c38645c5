/*
 * Maps GroupUnreadBO objects to the three-column GROUP_UNREAD_BO table for greenDAO's AbstractDao.
 * bindValues writes an entity into an insert or update statement, the readEntity overloads rebuild
 * one from a cursor, and updateKeyAfterInsert copies the new row id back. The Property ordinals,
 * the column order in createTable, the bind positions and the cursor offsets must stay aligned.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_UNREAD_BO".
*/
public class GroupUnreadBODao extends AbstractDao<GroupUnreadBO, Long> {

    public static final String TABLENAME = "GROUP_UNREAD_BO";

    /**
     * Properties of entity GroupUnreadBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property UnreadCount = new Property(2, Integer.class, "unreadCount", false, "UNREAD_COUNT");
    };

    public GroupUnreadBODao(DaoConfig config) {
        super(config);
    }
    
    public GroupUnreadBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY aliases the rowid, so an insert with a null id gets a key
        // assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_UNREAD_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'GROUP_ID' TEXT," + // 1: groupId
                "'UNREAD_COUNT' INTEGER);"); // 2: unreadCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_UNREAD_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupUnreadBO entity) {
        // Clears earlier bindings so that null fields skipped below are written as NULL rather
        // than as values left over from a previously bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            // The Integer count widens to long for binding at position 3, which is ordinal 2 plus
            // one; a null count stays unbound and is stored as NULL.
            stmt.bindLong(3, unreadCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupUnreadBO readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; for example, with offset 4 the count
        // comes from column 6, and a NULL there becomes a null count instead of the 0 that getInt
        // would give.
        GroupUnreadBO entity = new GroupUnreadBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // unreadCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupUnreadBO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnreadCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(GroupUnreadBO entity, long rowId) {
        // Stores the SQLite-assigned row id in the entity so that it can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupUnreadBO entity) {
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
