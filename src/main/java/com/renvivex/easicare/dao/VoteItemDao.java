/*
 * greenDAO mapping between VoteItem objects and the VOTE_ITEM SQLite table. Properties fixes the
 * column order 0 to 4. createTable, bindValues and both readEntity methods all depend on that same
 * order, so adding or moving a column means changing all of them together. The id is the row key:
 * it is null before insert and is then set from the new rowid by updateKeyAfterInsert.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "VOTE_ITEM".
*/
public class VoteItemDao extends AbstractDao<VoteItem, Long> {

    public static final String TABLENAME = "VOTE_ITEM";

    /**
     * Properties of entity VoteItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used by readEntity and is one less than the statement
         * index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * voteId is a primitive long stored as NOT NULL, so it is always bound and always read
         * without a null check.
         */
        public final static Property VoteId = new Property(1, long.class, "voteId", false, "VOTE_ID");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Index = new Property(3, Integer.class, "index", false, "INDEX");
        public final static Property Number = new Property(4, Integer.class, "number", false, "NUMBER");
    };


    public VoteItemDao(DaoConfig config) {
        super(config);
    }
    
    public VoteItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The quoting lets INDEX, an SQL keyword, serve as a column name.
        db.execSQL("CREATE TABLE " + constraint + "'VOTE_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'VOTE_ID' INTEGER NOT NULL ," + // 1: voteId
                "'DESCRIPTION' TEXT," + // 2: description
                "'INDEX' INTEGER," + // 3: index
                "'NUMBER' INTEGER);"); // 4: number
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VOTE_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VoteItem entity) {
        // The statement is reused. Clearing it first means a null field, which skips its bind,
        // leaves that parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, SQLite assigns a new rowid on insert because _id is INTEGER PRIMARY
        // KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVoteId());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(4, index);
        }
 
        Integer number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(5, number);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity be read from a cursor whose VOTE_ITEM columns begin at a later
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VoteItem readEntity(Cursor cursor, int offset) {
        VoteItem entity = new VoteItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // voteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // index
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // number
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VoteItem entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVoteId(cursor.getLong(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIndex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VoteItem entity, long rowId) {
        // The rowid is the primary key, so it is written straight into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VoteItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
