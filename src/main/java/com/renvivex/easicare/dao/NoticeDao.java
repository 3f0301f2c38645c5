/*
 * Maps Notice objects to and from the NOTICE table through greenDAO's AbstractDao, which owns the
 * statements and cursors and calls back into these methods. A save goes through bindValues and
 * then updateKeyAfterInsert; a load goes through readEntity, or through readKey alone when only
 * the key is needed. The seven columns keep one fixed order: the Property ordinals 0 to 6, the
 * CREATE TABLE column list, bind indices 1 to 7 and cursor positions offset + 0 to offset + 6.
 * Adding or moving a column means changing all four places together.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NOTICE".
*/
public class NoticeDao extends AbstractDao<Notice, Long> {

    public static final String TABLENAME = "NOTICE";

    /**
     * Properties of entity Notice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals are zero-based column positions; bindValues uses each ordinal + 1
         * because SQLite bind indices start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Body = new Property(1, String.class, "body", false, "BODY");
        public final static Property ThumbnailPic = new Property(2, String.class, "thumbnailPic", false, "THUMBNAIL_PIC");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property NoticeType = new Property(4, Integer.class, "noticeType", false, "NOTICE_TYPE");
        public final static Property IsHtml = new Property(5, Boolean.class, "isHtml", false, "IS_HTML");
        public final static Property Receivers = new Property(6, String.class, "receivers", false, "RECEIVERS");
    };

    public NoticeDao(DaoConfig config) {
        super(config);
    }
    
    public NoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Schema setup can pass true so the call does nothing when NOTICE is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id may be NULL, which matches the wrapper-typed fields of Notice.
        db.execSQL("CREATE TABLE " + constraint + "'NOTICE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BODY' TEXT," + // 1: body
                "'THUMBNAIL_PIC' TEXT," + // 2: thumbnailPic
                "'SUMMARY' TEXT," + // 3: summary
                "'NOTICE_TYPE' INTEGER," + // 4: noticeType
                "'IS_HTML' INTEGER," + // 5: isHtml
                "'RECEIVERS' TEXT);"); // 6: receivers
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTICE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Notice entity) {
        // Clearing first keeps values bound for a previously saved Notice from leaking into fields
        // that are null on this one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(2, body);
        }
 
        String thumbnailPic = entity.getThumbnailPic();
        if (thumbnailPic != null) {
            stmt.bindString(3, thumbnailPic);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        Integer noticeType = entity.getNoticeType();
        if (noticeType != null) {
            // The Integer is widened to long for binding and is read back with getInt, so any int
            // value, e.g. -3, round-trips unchanged.
            stmt.bindLong(5, noticeType);
        }
 
        Boolean isHtml = entity.getIsHtml();
        if (isHtml != null) {
            // Booleans are stored as 1 or 0 in an INTEGER column.
            stmt.bindLong(6, isHtml ? 1L: 0L);
        }
 
        String receivers = entity.getReceivers();
        if (receivers != null) {
            stmt.bindString(7, receivers);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read only when the column is non-null; otherwise null is returned instead of
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Notice readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, because getLong or getInt on a NULL
        // column would give 0 rather than null.
        Notice entity = new Notice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // body
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumbnailPic
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // noticeType
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isHtml
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // receivers
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Notice entity, int offset) {
        // Used to refresh an object in place; every setter runs, so a column that is now NULL
        // clears the matching field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBody(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumbnailPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNoticeType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsHtml(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setReceivers(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * Stores SQLite's rowid as the id, so a Notice inserted with a null id leaves with, for
     * example, id 12, and the same value is returned as its key.
     */
    @Override
    protected Long updateKeyAfterInsert(Notice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(Notice entity) {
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
