/*
 * Maps DraftNoticeBO objects to the DRAFT_NOTICE_BO table through greenDAO, keyed by a Long row id
 * that SQLite generates when the entity has none. bindValues turns the Byte type and the Boolean
 * isPosted into integers, and the readEntity methods turn them back, so these are the only two
 * columns whose stored form differs from the field. All other fields pass through unchanged, and
 * updateKeyAfterInsert writes the generated id into the entity.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DRAFT_NOTICE_BO".
*/
public class DraftNoticeBODao extends AbstractDao<DraftNoticeBO, Long> {

    public static final String TABLENAME = "DRAFT_NOTICE_BO";

    /**
     * Properties of entity DraftNoticeBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Body = new Property(1, String.class, "body", false, "BODY");
        /**
         * Type is declared as Byte here but lives in an INTEGER column.
         */
        public final static Property Type = new Property(2, Byte.class, "type", false, "TYPE");
        public final static Property Receivers = new Property(3, String.class, "receivers", false, "RECEIVERS");
        public final static Property RecNames = new Property(4, String.class, "recNames", false, "REC_NAMES");
        public final static Property RawRecMap = new Property(5, String.class, "rawRecMap", false, "RAW_REC_MAP");
        public final static Property IsPosted = new Property(6, Boolean.class, "isPosted", false, "IS_POSTED");
    };

    public DraftNoticeBODao(DaoConfig config) {
        super(config);
    }
    
    public DraftNoticeBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite has no boolean column type, so IS_POSTED is declared INTEGER and holds 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "'DRAFT_NOTICE_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BODY' TEXT," + // 1: body
                "'TYPE' INTEGER," + // 2: type
                "'RECEIVERS' TEXT," + // 3: receivers
                "'REC_NAMES' TEXT," + // 4: recNames
                "'RAW_REC_MAP' TEXT," + // 5: rawRecMap
                "'IS_POSTED' INTEGER);"); // 6: isPosted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DRAFT_NOTICE_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DraftNoticeBO entity) {
        // Reset all parameters first. Fields that are null are skipped rather than bound, and
        // without the reset a skipped field would carry the previous entity's value into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(2, body);
        }
 
        Byte type = entity.getType();
        if (type != null) {
            // The Byte widens to long with its sign, so a type of -3 is stored as -3, not as 253.
            stmt.bindLong(3, type);
        }
 
        String receivers = entity.getReceivers();
        if (receivers != null) {
            stmt.bindString(4, receivers);
        }
 
        String recNames = entity.getRecNames();
        if (recNames != null) {
            stmt.bindString(5, recNames);
        }
 
        String rawRecMap = entity.getRawRecMap();
        if (rawRecMap != null) {
            stmt.bindString(6, rawRecMap);
        }
 
        Boolean isPosted = entity.getIsPosted();
        if (isPosted != null) {
            // Booleans are stored as 1L for true and 0L for false. A null value leaves the column
            // NULL, a third state distinct from false.
            stmt.bindLong(7, isPosted ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DraftNoticeBO readEntity(Cursor cursor, int offset) {
        // Byte columns are read with getShort and narrowed by the cast, so a stored 300 would come
        // back as 44. isPosted is true for any nonzero value, for example 2.
        DraftNoticeBO entity = new DraftNoticeBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // body
            cursor.isNull(offset + 2) ? null : (byte) cursor.getShort(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // receivers
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recNames
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rawRecMap
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // isPosted
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DraftNoticeBO entity, int offset) {
        // Updates an existing instance from the cursor; every field is overwritten, and NULL
        // columns set fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBody(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : (byte) cursor.getShort(offset + 2));
        entity.setReceivers(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecNames(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRawRecMap(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsPosted(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(DraftNoticeBO entity, long rowId) {
        // Stores the SQLite row id on the entity so that later updates and deletes through this
        // DAO target the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DraftNoticeBO entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets greenDAO run update statements against this table's entities.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
