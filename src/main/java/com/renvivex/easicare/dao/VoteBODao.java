/*
 * Maps VoteBO objects to and from the VOTE_BO table through greenDAO's AbstractDao, keyed by the
 * string id. bindValues writes the six fields into a reused statement by position, and readEntity
 * reads them back from a cursor in the same order. The Properties ordinals, the CREATE TABLE
 * columns, the bind indexes and the cursor offsets must therefore change together. Null fields are
 * written as NULL and read back as null. The key is never generated by the database, so the caller
 * must supply it.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "VOTE_BO".
*/
public class VoteBODao extends AbstractDao<VoteBO, String> {

    public static final String TABLENAME = "VOTE_BO";

    /**
     * Properties of entity VoteBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named ID, and ordinal 0 with the key flag makes the String id the
         * primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Body = new Property(2, String.class, "body", false, "BODY");
        public final static Property PostAt = new Property(3, Long.class, "postAt", false, "POST_AT");
        public final static Property Total = new Property(4, Integer.class, "total", false, "TOTAL");
        public final static Property VotedNum = new Property(5, Integer.class, "votedNum", false, "VOTED_NUM");
    };

    public VoteBODao(DaoConfig config) {
        super(config);
    }
    
    public VoteBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so it is not a row id alias and the caller must supply
        // it.
        db.execSQL("CREATE TABLE " + constraint + "'VOTE_BO' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'TYPE' INTEGER," + // 1: type
                "'BODY' TEXT," + // 2: body
                "'POST_AT' INTEGER," + // 3: postAt
                "'TOTAL' INTEGER," + // 4: total
                "'VOTED_NUM' INTEGER);"); // 5: votedNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VOTE_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VoteBO entity) {
        // Clearing the reused statement first means a field skipped below for being null is
        // written as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, which the NOT NULL key column rejects, so the
            // id must be set before inserting.
            stmt.bindString(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer type is widened to long, so for example type 2 is bound as 2L in
            // parameter 2.
            stmt.bindLong(2, type);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }
 
        Long postAt = entity.getPostAt();
        if (postAt != null) {
            // postAt is bound unchanged into parameter 4 and read back with getLong.
            stmt.bindLong(4, postAt);
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(5, total);
        }
 
        Integer votedNum = entity.getVotedNum();
        if (votedNum != null) {
            stmt.bindLong(6, votedNum);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is in this entity's first column, at offset, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public VoteBO readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order, and
        // each isNull check keeps SQL NULL as a null field.
        VoteBO entity = new VoteBO( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // body
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // postAt
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // total
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // votedNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VoteBO entity, int offset) {
        // Overwrites every field of an existing VoteBO in place, so a NULL column resets its field
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPostAt(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTotal(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVotedNum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected String updateKeyAfterInsert(VoteBO entity, long rowId) {
        // The row id SQLite reports is ignored, and the caller-supplied id is returned unchanged
        // as the key.
        return entity.getId();
    }
    
    @Override
    public String getKey(VoteBO entity) {
        // A null entity gives a null key instead of an exception.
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
