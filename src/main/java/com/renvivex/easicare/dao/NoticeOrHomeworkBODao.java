/*
 * Maps NoticeOrHomeworkBO objects to and from the NOTICE_OR_HOMEWORK_BO table for greenDAO's
 * AbstractDao. Unlike the Long-keyed DAOs, this one uses a text ID column as its key, so SQLite
 * never generates keys and the rowid plays no part in identifying rows. AbstractDao calls
 * bindValues to fill statements, readEntity and readKey to build objects or keys from cursor rows,
 * and updateKeyAfterInsert after each insert. Columns keep one order across the Property ordinals,
 * CREATE TABLE, bind indices (ordinal + 1) and cursor positions (offset + ordinal).
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NOTICE_OR_HOMEWORK_BO".
*/
public class NoticeOrHomeworkBODao extends AbstractDao<NoticeOrHomeworkBO, String> {

    public static final String TABLENAME = "NOTICE_OR_HOMEWORK_BO";

    /**
     * Properties of entity NoticeOrHomeworkBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property is a String stored in a column named ID rather than _id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Body = new Property(3, String.class, "body", false, "BODY");
        public final static Property IsHtml = new Property(4, Boolean.class, "isHtml", false, "IS_HTML");
        public final static Property PostedAt = new Property(5, Long.class, "postedAt", false, "POSTED_AT");
        public final static Property UnreadCount = new Property(6, Integer.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Total = new Property(7, Integer.class, "total", false, "TOTAL");
    };

    public NoticeOrHomeworkBODao(DaoConfig config) {
        super(config);
    }
    
    public NoticeOrHomeworkBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true skips creation when the table already exists; false makes a second create fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an insert with a null id fails on the NOT NULL
        // constraint, and two rows cannot share an ID.
        db.execSQL("CREATE TABLE " + constraint + "'NOTICE_OR_HOMEWORK_BO' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'TYPE' INTEGER," + // 1: type
                "'TITLE' TEXT," + // 2: title
                "'BODY' TEXT," + // 3: body
                "'IS_HTML' INTEGER," + // 4: isHtml
                "'POSTED_AT' INTEGER," + // 5: postedAt
                "'UNREAD_COUNT' INTEGER," + // 6: unreadCount
                "'TOTAL' INTEGER);"); // 7: total
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table and all of its rows; ifExists avoids an error when the table is
        // already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTICE_OR_HOMEWORK_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoticeOrHomeworkBO entity) {
        // The reused statement is cleared so that null fields bind as NULL, not as the previous
        // object's values.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // The text key is bound like any other column; if it is null, slot 1 stays NULL and
            // the insert is rejected.
            stmt.bindString(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(4, body);
        }
 
        Boolean isHtml = entity.getIsHtml();
        if (isHtml != null) {
            // Booleans are stored as 1 or 0; readEntity treats any nonzero value as true.
            stmt.bindLong(5, isHtml ? 1L: 0L);
        }
 
        Long postedAt = entity.getPostedAt();
        if (postedAt != null) {
            // postedAt is bound as its raw long, e.g. 1500 is stored as 1500, with no date
            // conversion.
            stmt.bindLong(6, postedAt);
        }
 
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(7, unreadCount);
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(8, total);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key at this entity's first cursor column, giving null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NoticeOrHomeworkBO readEntity(Cursor cursor, int offset) {
        // isNull guards every column, so a NULL INTEGER becomes null rather than 0.
        NoticeOrHomeworkBO entity = new NoticeOrHomeworkBO( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // body
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isHtml
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // postedAt
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // unreadCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // total
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoticeOrHomeworkBO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBody(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsHtml(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setPostedAt(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUnreadCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTotal(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /**
     * The rowid of a text-keyed row is not its key, so rowId is ignored and the id already set on
     * the object is returned unchanged.
     */
    @Override
    protected String updateKeyAfterInsert(NoticeOrHomeworkBO entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(NoticeOrHomeworkBO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true tells AbstractDao that objects of this class accept changes in place.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
