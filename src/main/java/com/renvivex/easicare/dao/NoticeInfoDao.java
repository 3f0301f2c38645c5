/*
 * Maps NoticeInfo objects to and from the NOTICE_INFO table for greenDAO's AbstractDao.
 * createTable and dropTable handle the schema, bindValues turns an object into statement
 * parameters, readEntity and readKey turn a cursor row back into an object or its key, and
 * updateKeyAfterInsert copies the rowid of a new row into the object. The nine columns follow one
 * order everywhere: Property ordinal i, the i-th column in CREATE TABLE, bind index i + 1 and
 * cursor position offset + i. Byte, Date and Boolean fields are converted to SQLite INTEGER values
 * on the way in and back on the way out.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NOTICE_INFO".
*/
public class NoticeInfoDao extends AbstractDao<NoticeInfo, Long> {

    public static final String TABLENAME = "NOTICE_INFO";

    /**
     * Properties of entity NoticeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 follow the CREATE TABLE column order; changing one without the others
         * misaligns reads and binds.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Type = new Property(2, Byte.class, "type", false, "TYPE");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property PublishDate = new Property(5, java.util.Date.class, "publishDate", false, "PUBLISH_DATE");
        public final static Property MessageType = new Property(6, Byte.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property UnreadCount = new Property(7, Integer.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property IsHtml = new Property(8, Boolean.class, "isHtml", false, "IS_HTML");
    };

    public NoticeInfoDao(DaoConfig config) {
        super(config);
    }
    
    public NoticeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes repeated schema setup harmless once NOTICE_INFO exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is a key; as INTEGER PRIMARY KEY it is the rowid, so a row inserted with a NULL
        // id is numbered by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'NOTICE_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'TYPE' INTEGER," + // 2: type
                "'SUMMARY' TEXT," + // 3: summary
                "'TITLE' TEXT," + // 4: title
                "'PUBLISH_DATE' INTEGER," + // 5: publishDate
                "'MESSAGE_TYPE' INTEGER," + // 6: messageType
                "'UNREAD_COUNT' INTEGER," + // 7: unreadCount
                "'IS_HTML' INTEGER);"); // 8: isHtml
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTICE_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoticeInfo entity) {
        // The statement object is reused, so clearing makes every null field below bind as NULL
        // rather than keep a previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        Byte type = entity.getType();
        if (type != null) {
            // The Byte is widened to long; a value of -1 is stored as -1.
            stmt.bindLong(3, type);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        java.util.Date publishDate = entity.getPublishDate();
        if (publishDate != null) {
            // Stored as milliseconds since the epoch, the same number readEntity passes to new
            // Date.
            stmt.bindLong(6, publishDate.getTime());
        }
 
        Byte messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(7, messageType);
        }
 
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(8, unreadCount);
        }
 
        Boolean isHtml = entity.getIsHtml();
        if (isHtml != null) {
            // Stored as 1 for true and 0 for false.
            stmt.bindLong(9, isHtml ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column in the cursor, returning null for NULL
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoticeInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because a NULL column would otherwise read as 0
        // or false.
        NoticeInfo entity = new NoticeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : (byte) cursor.getShort(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // publishDate
            cursor.isNull(offset + 6) ? null : (byte) cursor.getShort(offset + 6), // messageType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // unreadCount
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // isHtml
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoticeInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : (byte) cursor.getShort(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPublishDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setMessageType(cursor.isNull(offset + 6) ? null : (byte) cursor.getShort(offset + 6));
        entity.setUnreadCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsHtml(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    /**
     * SQLite's rowid is the _id value, so it is stored in the object and returned as the key.
     */
    @Override
    protected Long updateKeyAfterInsert(NoticeInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity, and null for an object that has not been inserted yet.
     */
    @Override
    public Long getKey(NoticeInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true tells AbstractDao that objects of this class accept changes, such as the key
     * set in updateKeyAfterInsert.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
