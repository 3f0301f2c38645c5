/*
 * Maps ReceivedVoteBO objects to rows of the RECEIVED_VOTE_BO SQLite table through greenDAO's
 * AbstractDao, keyed by a Long that is also the SQLite rowid. createTable and dropTable manage the
 * schema. bindValues writes an entity's thirteen fields into a prepared statement in column order,
 * and the two readEntity methods read them back from a cursor at a given column offset.
 * Properties, the CREATE TABLE text, bindValues and readEntity all use the same column order, so
 * adding or reordering a column means changing all four together. When the DAO is built with a
 * DaoSession, attachEntity passes that session to each entity it attaches.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "RECEIVED_VOTE_BO".
*/
public class ReceivedVoteBODao extends AbstractDao<ReceivedVoteBO, Long> {

    /**
     * Kept equal to the literal table name in createTable and dropTable, which spell the name out
     * rather than read this constant.
     */
    public static final String TABLENAME = "RECEIVED_VOTE_BO";

    /**
     * Properties of entity ReceivedVoteBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's 0-based position, which readEntity adds to its cursor
         * offset. Id is the only primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Body = new Property(2, String.class, "body", false, "BODY");
        public final static Property PostAt = new Property(3, Long.class, "postAt", false, "POST_AT");
        public final static Property EndTime = new Property(4, Long.class, "endTime", false, "END_TIME");
        public final static Property VoteType = new Property(5, Integer.class, "voteType", false, "VOTE_TYPE");
        public final static Property IsPublic = new Property(6, Boolean.class, "isPublic", false, "IS_PUBLIC");
        public final static Property IsClosed = new Property(7, Boolean.class, "isClosed", false, "IS_CLOSED");
        public final static Property IsVoted = new Property(8, Boolean.class, "isVoted", false, "IS_VOTED");
        public final static Property Result = new Property(9, String.class, "result", false, "RESULT");
        public final static Property Unread = new Property(10, Boolean.class, "unread", false, "UNREAD");
        public final static Property VotedNum = new Property(11, Integer.class, "votedNum", false, "VOTED_NUM");
        public final static Property Total = new Property(12, Integer.class, "total", false, "TOTAL");
    };

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    public ReceivedVoteBODao(DaoConfig config) {
        super(config);
    }
    
    public ReceivedVoteBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, this can run on every database open without failing when the table
        // is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so a row inserted
        // with a null id gets a fresh number. The boolean fields are kept in INTEGER columns as 0
        // or 1.
        db.execSQL("CREATE TABLE " + constraint + "'RECEIVED_VOTE_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'BODY' TEXT," + // 2: body
                "'POST_AT' INTEGER," + // 3: postAt
                "'END_TIME' INTEGER," + // 4: endTime
                "'VOTE_TYPE' INTEGER," + // 5: voteType
                "'IS_PUBLIC' INTEGER," + // 6: isPublic
                "'IS_CLOSED' INTEGER," + // 7: isClosed
                "'IS_VOTED' INTEGER," + // 8: isVoted
                "'RESULT' TEXT," + // 9: result
                "'UNREAD' INTEGER," + // 10: unread
                "'VOTED_NUM' INTEGER," + // 11: votedNum
                "'TOTAL' INTEGER);"); // 12: total
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, dropping a table that was never created does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECEIVED_VOTE_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReceivedVoteBO entity) {
        // The statement is reused, so clearing it first makes every field left null below go in as
        // SQL NULL rather than a value bound for the previous entity.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so column position n is bound at n + 1. A null id
        // leaves _id NULL, and SQLite then assigns the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }
 
        Long postAt = entity.getPostAt();
        if (postAt != null) {
            stmt.bindLong(4, postAt);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
 
        Integer voteType = entity.getVoteType();
        if (voteType != null) {
            stmt.bindLong(6, voteType);
        }
 
        Boolean isPublic = entity.getIsPublic();
        if (isPublic != null) {
            // true is stored as 1 and false as 0. readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(7, isPublic ? 1L: 0L);
        }
 
        Boolean isClosed = entity.getIsClosed();
        if (isClosed != null) {
            stmt.bindLong(8, isClosed ? 1L: 0L);
        }
 
        Boolean isVoted = entity.getIsVoted();
        if (isVoted != null) {
            stmt.bindLong(9, isVoted ? 1L: 0L);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(10, result);
        }
 
        Boolean unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(11, unread ? 1L: 0L);
        }
 
        Integer votedNum = entity.getVotedNum();
        if (votedNum != null) {
            stmt.bindLong(12, votedNum);
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(13, total);
        }
    }

    @Override
    protected void attachEntity(ReceivedVoteBO entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO was built with, or null if none was given.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReceivedVoteBO readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus position: offset 0 uses columns 0..12, and offset 13
        // uses columns 13..25. A NULL column becomes a null field, and each boolean column reads
        // as true for any non-zero short.
        ReceivedVoteBO entity = new ReceivedVoteBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // body
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // postAt
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // voteType
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isPublic
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isClosed
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isVoted
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // result
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // unread
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // votedNum
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // total
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReceivedVoteBO entity, int offset) {
        // Overwrites every field of an existing entity, including setting fields to null, using
        // the same offsets and conversions as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPostAt(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVoteType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsPublic(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsClosed(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsVoted(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setResult(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnread(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setVotedNum(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTotal(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ReceivedVoteBO entity, long rowId) {
        // Copies the rowid SQLite chose into the entity, so an entity inserted with a null id and
        // given rowid 42 afterwards reports getId() as 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReceivedVoteBO entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated in place.
        return true;
    }
    
}
