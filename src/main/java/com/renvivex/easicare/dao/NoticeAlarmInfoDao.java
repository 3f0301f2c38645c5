/*
 * Maps NoticeAlarmInfo objects to and from the NOTICE_ALARM_INFO SQLite table for the greenDAO
 * base class AbstractDao. createTable and dropTable manage the schema. The base class calls
 * bindValues to fill its insert and update statements, readEntity and readKey to turn cursor rows
 * back into objects, and updateKeyAfterInsert to hand the new rowid to the saved object. The
 * column order in createTable, the Property ordinals and the bind and cursor positions must all
 * agree: the column with ordinal i is read at cursor position offset + i and bound at index i + 1.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NOTICE_ALARM_INFO".
*/
public class NoticeAlarmInfoDao extends AbstractDao<NoticeAlarmInfo, Long> {

    public static final String TABLENAME = "NOTICE_ALARM_INFO";

    /**
     * Properties of entity NoticeAlarmInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table; the key column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoticeId = new Property(1, String.class, "noticeId", false, "NOTICE_ID");
        public final static Property AlarmDate = new Property(2, java.util.Date.class, "alarmDate", false, "ALARM_DATE");
        public final static Property AlarmEnabled = new Property(3, Boolean.class, "alarmEnabled", false, "ALARM_ENABLED");
        public final static Property AlarmContent = new Property(4, String.class, "alarmContent", false, "ALARM_CONTENT");
    };

    public NoticeAlarmInfoDao(DaoConfig config) {
        super(config);
    }
    
    public NoticeAlarmInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS, the CREATE statement fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid, so an insert with a
        // NULL id gets a fresh key.
        db.execSQL("CREATE TABLE " + constraint + "'NOTICE_ALARM_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NOTICE_ID' TEXT," + // 1: noticeId
                "'ALARM_DATE' INTEGER," + // 2: alarmDate
                "'ALARM_ENABLED' INTEGER," + // 3: alarmEnabled
                "'ALARM_CONTENT' TEXT);"); // 4: alarmContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTICE_ALARM_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoticeAlarmInfo entity) {
        // The statement is reused across rows, so the old bindings are cleared first; a null field
        // then leaves its slot unbound, and SQLite reads that as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String noticeId = entity.getNoticeId();
        if (noticeId != null) {
            stmt.bindString(2, noticeId);
        }
 
        java.util.Date alarmDate = entity.getAlarmDate();
        if (alarmDate != null) {
            stmt.bindLong(3, alarmDate.getTime());
        }
 
        Boolean alarmEnabled = entity.getAlarmEnabled();
        if (alarmEnabled != null) {
            // true is stored as 1 and false as 0; when reading, any nonzero value counts as true.
            stmt.bindLong(4, alarmEnabled ? 1L: 0L);
        }
 
        String alarmContent = entity.getAlarmContent();
        if (alarmContent != null) {
            stmt.bindString(5, alarmContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoticeAlarmInfo readEntity(Cursor cursor, int offset) {
        NoticeAlarmInfo entity = new NoticeAlarmInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noticeId
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // alarmDate
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // alarmEnabled
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // alarmContent
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object from the row, the key included, so no stale
     * value survives.
     */
    @Override
    public void readEntity(Cursor cursor, NoticeAlarmInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoticeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlarmDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setAlarmEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setAlarmContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Called after an insert with the rowid that SQLite returned; because _id is that rowid, it
     * becomes the object's key.
     */
    @Override
    protected Long updateKeyAfterInsert(NoticeAlarmInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoticeAlarmInfo entity) {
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
