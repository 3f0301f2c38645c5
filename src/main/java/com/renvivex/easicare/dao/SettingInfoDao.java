/*
 * Stores SettingInfo objects in the SETTING_INFO SQLite table through greenDAO's AbstractDao, one
 * row per String uid. Boolean settings are written as the integers 1 or 0 and read back as true
 * for any non-zero value, while a null field maps to SQL NULL in both directions. Properties, the
 * CREATE TABLE text, bindValues and both readEntity methods share one column order and must change
 * together. updateKeyAfterInsert returns the entity's own uid instead of a rowid.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SETTING_INFO".
*/
public class SettingInfoDao extends AbstractDao<SettingInfo, String> {

    public static final String TABLENAME = "SETTING_INFO";

    /**
     * Properties of entity SettingInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Uid at position 0 is the primary key that readKey and getKey use.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property ReceiveNotice = new Property(1, Boolean.class, "receiveNotice", false, "RECEIVE_NOTICE");
        public final static Property ShowDetail = new Property(2, Boolean.class, "showDetail", false, "SHOW_DETAIL");
        public final static Property Sound = new Property(3, Boolean.class, "sound", false, "SOUND");
        public final static Property Vibrate = new Property(4, Boolean.class, "vibrate", false, "VIBRATE");
        public final static Property FontSize = new Property(5, Integer.class, "fontSize", false, "FONT_SIZE");
    };

    public SettingInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SettingInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UID key must be non-null. The four flag columns are INTEGER because SQLite has no
        // boolean type.
        db.execSQL("CREATE TABLE " + constraint + "'SETTING_INFO' (" + //
                "'UID' TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "'RECEIVE_NOTICE' INTEGER," + // 1: receiveNotice
                "'SHOW_DETAIL' INTEGER," + // 2: showDetail
                "'SOUND' INTEGER," + // 3: sound
                "'VIBRATE' INTEGER," + // 4: vibrate
                "'FONT_SIZE' INTEGER);"); // 5: fontSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SETTING_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SettingInfo entity) {
        // Clears values bound for the previous entity so that each null field below is stored as
        // NULL.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        Boolean receiveNotice = entity.getReceiveNotice();
        if (receiveNotice != null) {
            // true becomes 1 and false becomes 0. A null setting skips binding and is stored as
            // NULL.
            stmt.bindLong(2, receiveNotice ? 1L: 0L);
        }
 
        Boolean showDetail = entity.getShowDetail();
        if (showDetail != null) {
            stmt.bindLong(3, showDetail ? 1L: 0L);
        }
 
        Boolean sound = entity.getSound();
        if (sound != null) {
            stmt.bindLong(4, sound ? 1L: 0L);
        }
 
        Boolean vibrate = entity.getVibrate();
        if (vibrate != null) {
            stmt.bindLong(5, vibrate ? 1L: 0L);
        }
 
        Integer fontSize = entity.getFontSize();
        if (fontSize != null) {
            // fontSize is stored as its integer value, and a null stays NULL.
            stmt.bindLong(6, fontSize);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SettingInfo readEntity(Cursor cursor, int offset) {
        // Each flag column is read with getShort and compared with 0, so a stored 1 gives true, 0
        // gives false and NULL gives null. The offset shifts all six columns alike, so offset 4
        // reads columns 4..9.
        SettingInfo entity = new SettingInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // receiveNotice
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // showDetail
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // sound
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // vibrate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // fontSize
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SettingInfo entity, int offset) {
        // Overwrites every field of the existing entity, setting a field to null when its column
        // is NULL.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReceiveNotice(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setShowDetail(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setSound(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setVibrate(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setFontSize(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected String updateKeyAfterInsert(SettingInfo entity, long rowId) {
        // rowId is ignored because the row is found by uid, which the entity already carries
        // before the insert.
        return entity.getUid();
    }
    
    @Override
    public String getKey(SettingInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
