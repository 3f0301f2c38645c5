/*
 * Maps DraftVoteBO objects to the ten-column DRAFT_VOTE_BO table through greenDAO, keyed by a Long
 * row id that SQLite assigns when an entity is inserted without one. Properties, createTable, the
 * bind indexes in bindValues and the cursor offsets in both readEntity methods share one column
 * order, so a column change has to be made in all of them together. The Byte and Boolean fields
 * are stored as integers and converted back on reading. updateKeyAfterInsert then writes the new
 * id into the entity.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DRAFT_VOTE_BO".
*/
public class DraftVoteBODao extends AbstractDao<DraftVoteBO, Long> {

    public static final String TABLENAME = "DRAFT_VOTE_BO";

    /**
     * Properties of entity DraftVoteBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the _id key; bindValues binds each property at its ordinal plus one, for
         * example IsPosted at 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Body = new Property(1, String.class, "body", false, "BODY");
        public final static Property VoteType = new Property(2, Byte.class, "voteType", false, "VOTE_TYPE");
        public final static Property IsPublic = new Property(3, Byte.class, "isPublic", false, "IS_PUBLIC");
        /**
         * EndTime is stored as the raw Long with no conversion, unlike a Date column.
         */
        public final static Property EndTime = new Property(4, Long.class, "endTime", false, "END_TIME");
        public final static Property Receivers = new Property(5, String.class, "receivers", false, "RECEIVERS");
        public final static Property RecNames = new Property(6, String.class, "recNames", false, "REC_NAMES");
        public final static Property RawRecMap = new Property(7, String.class, "rawRecMap", false, "RAW_REC_MAP");
        public final static Property ItemList = new Property(8, String.class, "itemList", false, "ITEM_LIST");
        public final static Property IsPosted = new Property(9, Boolean.class, "isPosted", false, "IS_POSTED");
    };

    public DraftVoteBODao(DaoConfig config) {
        super(config);
    }
    
    public DraftVoteBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, this can run on a database that already holds the table; with it
        // false, execSQL throws in that case.
        db.execSQL("CREATE TABLE " + constraint + "'DRAFT_VOTE_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BODY' TEXT," + // 1: body
                "'VOTE_TYPE' INTEGER," + // 2: voteType
                "'IS_PUBLIC' INTEGER," + // 3: isPublic
                "'END_TIME' INTEGER," + // 4: endTime
                "'RECEIVERS' TEXT," + // 5: receivers
                "'REC_NAMES' TEXT," + // 6: recNames
                "'RAW_REC_MAP' TEXT," + // 7: rawRecMap
                "'ITEM_LIST' TEXT," + // 8: itemList
                "'IS_POSTED' INTEGER);"); // 9: isPosted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DRAFT_VOTE_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DraftVoteBO entity) {
        // The statement is reused, and null fields are skipped instead of bound. Clearing first is
        // what makes those fields NULL rather than the previous draft's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite generates the key.
            stmt.bindLong(1, id);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(2, body);
        }
 
        Byte voteType = entity.getVoteType();
        if (voteType != null) {
            // Both Byte fields widen to long and keep their sign: a voteType of -1 is stored as
            // -1.
            stmt.bindLong(3, voteType);
        }
 
        Byte isPublic = entity.getIsPublic();
        if (isPublic != null) {
            stmt.bindLong(4, isPublic);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
 
        String receivers = entity.getReceivers();
        if (receivers != null) {
            stmt.bindString(6, receivers);
        }
 
        String recNames = entity.getRecNames();
        if (recNames != null) {
            stmt.bindString(7, recNames);
        }
 
        String rawRecMap = entity.getRawRecMap();
        if (rawRecMap != null) {
            stmt.bindString(8, rawRecMap);
        }
 
        String itemList = entity.getItemList();
        if (itemList != null) {
            stmt.bindString(9, itemList);
        }
 
        Boolean isPosted = entity.getIsPosted();
        if (isPosted != null) {
            // true becomes 1 and false becomes 0; a null isPosted leaves the column NULL.
            stmt.bindLong(10, isPosted ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the start of this entity's columns; a NULL there maps to
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DraftVoteBO readEntity(Cursor cursor, int offset) {
        // Bytes come back through getShort and a cast to byte, so a stored 200 reads as -56.
        // isPosted is true for any nonzero value, and NULL columns become null fields.
        DraftVoteBO entity = new DraftVoteBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // body
            cursor.isNull(offset + 2) ? null : (byte) cursor.getShort(offset + 2), // voteType
            cursor.isNull(offset + 3) ? null : (byte) cursor.getShort(offset + 3), // isPublic
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // receivers
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // recNames
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rawRecMap
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // itemList
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // isPosted
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DraftVoteBO entity, int offset) {
        // Overwrites every field of the given instance, key included, instead of creating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBody(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVoteType(cursor.isNull(offset + 2) ? null : (byte) cursor.getShort(offset + 2));
        entity.setIsPublic(cursor.isNull(offset + 3) ? null : (byte) cursor.getShort(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setReceivers(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRecNames(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRawRecMap(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setItemList(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsPosted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(DraftVoteBO entity, long rowId) {
        // Saves the SQLite row id on the entity and returns it as the key, so after the insert
        // getKey for this draft equals rowId.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DraftVoteBO entity) {
        // Returns null for a null entity, and for one whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true allows greenDAO update operations on these entities.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
