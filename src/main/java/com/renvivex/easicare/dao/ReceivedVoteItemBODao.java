/*
 * Stores ReceivedVoteItemBO objects in the RECEIVED_VOTE_ITEM_BO SQLite table through greenDAO's
 * AbstractDao, keyed by a Long rowid, and finds the items of one vote by their VOTE_ID. The schema
 * methods, Properties, bindValues and both readEntity methods share one column order, so they must
 * change together. _queryReceivedVoteBO_ReceivedVoteItemBOList builds its query once, caches it in
 * a field shared by all threads, and gives each caller a per-thread copy bound to the requested
 * vote id.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "RECEIVED_VOTE_ITEM_BO".
*/
public class ReceivedVoteItemBODao extends AbstractDao<ReceivedVoteItemBO, Long> {

    public static final String TABLENAME = "RECEIVED_VOTE_ITEM_BO";

    /**
     * Properties of entity ReceivedVoteItemBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * Declared with the primitive long class because voteId is never null, in line with the
         * NOT NULL VOTE_ID column.
         */
        public final static Property VoteId = new Property(2, long.class, "voteId", false, "VOTE_ID");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Num = new Property(4, Integer.class, "num", false, "NUM");
        public final static Property Idx = new Property(5, Integer.class, "idx", false, "IDX");
    };

    /**
     * Built on the first relationship lookup and then reused for every voteId.
     */
    private Query<ReceivedVoteItemBO> receivedVoteBO_ReceivedVoteItemBOListQuery;

    public ReceivedVoteItemBODao(DaoConfig config) {
        super(config);
    }
    
    public ReceivedVoteItemBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VOTE_ID is the only NOT NULL column apart from the key, matching the primitive voteId
        // field.
        db.execSQL("CREATE TABLE " + constraint + "'RECEIVED_VOTE_ITEM_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'VOTE_ID' INTEGER NOT NULL ," + // 2: voteId
                "'DESCRIPTION' TEXT," + // 3: description
                "'NUM' INTEGER," + // 4: num
                "'IDX' INTEGER);"); // 5: idx
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECEIVED_VOTE_ITEM_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReceivedVoteItemBO entity) {
        // Clears the reused statement so that fields left null below are sent as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // Bound without a null check because a primitive has none. An item that was never given a
        // voteId is stored with 0.
        stmt.bindLong(3, entity.getVoteId());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(5, num);
        }
 
        Integer idx = entity.getIdx();
        if (idx != null) {
            stmt.bindLong(6, idx);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReceivedVoteItemBO readEntity(Cursor cursor, int offset) {
        // voteId is read without a NULL check because its column is NOT NULL. Other NULL columns
        // become null fields, and all positions are shifted by offset, so offset 6 reads columns
        // 6..11.
        ReceivedVoteItemBO entity = new ReceivedVoteItemBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getLong(offset + 2), // voteId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // num
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // idx
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReceivedVoteItemBO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVoteId(cursor.getLong(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNum(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIdx(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ReceivedVoteItemBO entity, long rowId) {
        // Stores the rowid SQLite assigned, so a new item inserted with a null id has its id
        // filled in after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReceivedVoteItemBO entity) {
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
    
    /** Internal query to resolve the "receivedVoteItemBOList" to-many relationship of ReceivedVoteBO. */
    public List<ReceivedVoteItemBO> _queryReceivedVoteBO_ReceivedVoteItemBOList(long voteId) {
        // Locks only around the one-time build, so two threads calling at once cannot both build
        // and assign the cached query.
        synchronized (this) {
            if (receivedVoteBO_ReceivedVoteItemBOListQuery == null) {
                QueryBuilder<ReceivedVoteItemBO> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VoteId.eq(null));
                receivedVoteBO_ReceivedVoteItemBOListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb another thread's call.
        Query<ReceivedVoteItemBO> query = receivedVoteBO_ReceivedVoteItemBOListQuery.forCurrentThread();
        // Parameter 0 is the single parameter of the VoteId condition. The call lists every item
        // whose VOTE_ID equals voteId, or returns an empty list when none match.
        query.setParameter(0, voteId);
        return query.list();
    }

}
