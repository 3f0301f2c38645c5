/*
 * Maps ReceivedNoticeBO to and from the RECEIVED_NOTICE_BO SQLite table for greenDAO's
 * AbstractDao. The base class calls bindValues on insert or update, readKey and readEntity when
 * loading rows, and updateKeyAfterInsert after an insert. createTable and dropTable manage the
 * schema. It keeps the same column-order contract as ReceivedInfoBODao, but over eight columns.
 * Because this entity has no relations, the session goes only to the base class and no
 * attachEntity override is needed.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "RECEIVED_NOTICE_BO".
*/
public class ReceivedNoticeBODao extends AbstractDao<ReceivedNoticeBO, Long> {

    public static final String TABLENAME = "RECEIVED_NOTICE_BO";

    /**
     * Properties of entity ReceivedNoticeBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the createTable column order and the readEntity offsets; each
         * bind index is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Body = new Property(3, String.class, "body", false, "BODY");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property IsHtml = new Property(5, Boolean.class, "isHtml", false, "IS_HTML");
        public final static Property PostedAt = new Property(6, Long.class, "postedAt", false, "POSTED_AT");
        public final static Property Unread = new Property(7, Boolean.class, "unread", false, "UNREAD");
    };

    public ReceivedNoticeBODao(DaoConfig config) {
        super(config);
    }
    
    public ReceivedNoticeBODao(DaoConfig config, DaoSession daoSession) {
        // The session is not kept here because entities of this table never resolve relations.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The optional IF NOT EXISTS avoids a failure when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY lets SQLite assign the row id when none is bound; every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'RECEIVED_NOTICE_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'TYPE' INTEGER," + // 2: type
                "'BODY' TEXT," + // 3: body
                "'TITLE' TEXT," + // 4: title
                "'IS_HTML' INTEGER," + // 5: isHtml
                "'POSTED_AT' INTEGER," + // 6: postedAt
                "'UNREAD' INTEGER);"); // 7: unread
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The optional IF EXISTS keeps dropping a missing table from failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECEIVED_NOTICE_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReceivedNoticeBO entity) {
        // After clearing, any slot left unbound is written as NULL, so a null field stores NULL
        // rather than a value from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot 1 holds the id; binding nothing here lets SQLite pick the key on insert.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(4, body);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        Boolean isHtml = entity.getIsHtml();
        if (isHtml != null) {
            // true binds 1 and false binds 0; readEntity maps any non-zero value back to true.
            stmt.bindLong(6, isHtml ? 1L: 0L);
        }
 
        Long postedAt = entity.getPostedAt();
        if (postedAt != null) {
            stmt.bindLong(7, postedAt);
        }
 
        Boolean unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(8, unread ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReceivedNoticeBO readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; with offset 3, for example, uid comes
        // from cursor column 4. NULL columns become null fields.
        ReceivedNoticeBO entity = new ReceivedNoticeBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // body
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isHtml
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // postedAt
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // unread
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReceivedNoticeBO entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBody(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsHtml(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPostedAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUnread(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(ReceivedNoticeBO entity, long rowId) {
        // Copies the row id SQLite chose onto the entity, so later updates and ReceivedInfoBO
        // links use it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReceivedNoticeBO entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base DAO that loaded notices may be changed in place.
        return true;
    }
    
}
