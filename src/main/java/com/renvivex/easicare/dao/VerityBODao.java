/*
 * Maps VerityBO objects to and from the VERITY_BO table through greenDAO's AbstractDao, keyed by
 * the string messageId. bindValues writes the eight fields into a reused statement by position,
 * turning the two Boolean flags into 0 or 1. readEntity reads the fields back from a cursor in the
 * same order, turning the flags back into Booleans. The Properties ordinals, the CREATE TABLE
 * columns, the bind indexes and the cursor offsets must change together, and any null field
 * round-trips as NULL.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "VERITY_BO".
*/
public class VerityBODao extends AbstractDao<VerityBO, String> {

    public static final String TABLENAME = "VERITY_BO";

    /**
     * Properties of entity VerityBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag makes messageId the primary key, and because it is a String,
         * the DAO's key type is String.
         */
        public final static Property MessageId = new Property(0, String.class, "messageId", true, "MESSAGE_ID");
        public final static Property ClassNickName = new Property(1, String.class, "classNickName", false, "CLASS_NICK_NAME");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property PhotoUrl = new Property(3, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property StudentName = new Property(4, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property ApplyTime = new Property(5, Long.class, "applyTime", false, "APPLY_TIME");
        /**
         * Boolean properties map to INTEGER columns because SQLite has no separate boolean type.
         */
        public final static Property IsPassed = new Property(6, Boolean.class, "isPassed", false, "IS_PASSED");
        public final static Property IsExpired = new Property(7, Boolean.class, "isExpired", false, "IS_EXPIRED");
    };

    public VerityBODao(DaoConfig config) {
        super(config);
    }
    
    public VerityBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MESSAGE_ID is a TEXT key, not a row id alias, so it must be supplied; the two flag
        // columns are plain INTEGER columns holding 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "'VERITY_BO' (" + //
                "'MESSAGE_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: messageId
                "'CLASS_NICK_NAME' TEXT," + // 1: classNickName
                "'NICK_NAME' TEXT," + // 2: nickName
                "'PHOTO_URL' TEXT," + // 3: photoUrl
                "'STUDENT_NAME' TEXT," + // 4: studentName
                "'APPLY_TIME' INTEGER," + // 5: applyTime
                "'IS_PASSED' INTEGER," + // 6: isPassed
                "'IS_EXPIRED' INTEGER);"); // 7: isExpired
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VERITY_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VerityBO entity) {
        // Clearing the reused statement first means a field skipped below for being null is
        // written as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            // With a null messageId, parameter 1 stays NULL, which the NOT NULL key rejects, so
            // the id must be set before inserting.
            stmt.bindString(1, messageId);
        }
 
        String classNickName = entity.getClassNickName();
        if (classNickName != null) {
            stmt.bindString(2, classNickName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(4, photoUrl);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(5, studentName);
        }
 
        Long applyTime = entity.getApplyTime();
        if (applyTime != null) {
            // The Long is bound as-is into parameter 6 and read back with getLong.
            stmt.bindLong(6, applyTime);
        }
 
        Boolean isPassed = entity.getIsPassed();
        if (isPassed != null) {
            // True is written as 1 and false as 0, and a null flag is skipped and so stored as
            // NULL.
            stmt.bindLong(7, isPassed ? 1L: 0L);
        }
 
        Boolean isExpired = entity.getIsExpired();
        if (isExpired != null) {
            stmt.bindLong(8, isExpired ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is in this entity's first column, at offset, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public VerityBO readEntity(Cursor cursor, int offset) {
        // Flags are rebuilt by testing getShort against zero, so any nonzero stored value reads as
        // true, not only 1. For example, a stored 1 gives true, 0 gives false and NULL gives null.
        VerityBO entity = new VerityBO( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classNickName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photoUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // studentName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // applyTime
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isPassed
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // isExpired
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VerityBO entity, int offset) {
        // Overwrites every field of an existing VerityBO in place, so a NULL column resets its
        // field to null.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhotoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStudentName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApplyTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        // Uses the same zero test as the constructor path, so both read paths agree on what counts
        // as true.
        entity.setIsPassed(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsExpired(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected String updateKeyAfterInsert(VerityBO entity, long rowId) {
        // The row id SQLite reports is ignored, and the caller-supplied messageId is returned as
        // the key.
        return entity.getMessageId();
    }
    
    @Override
    public String getKey(VerityBO entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
