/*
 * Maps Vote entities to and from rows of the SQLite table VOTE for the greenDAO base class. Four
 * things share one column order and must change together: the column list in createTable, the
 * Properties ordinals, the 1-based statement indexes in bindValues, and the cursor offsets in both
 * readEntity methods. Booleans are stored as 0/1 integers and dates as epoch milliseconds. The _id
 * column is the row key, and readKey, getKey and updateKeyAfterInsert all work through it.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "VOTE".
*/
public class VoteDao extends AbstractDao<Vote, Long> {

    /**
     * Must agree with the literal 'VOTE' that createTable and dropTable write into their SQL,
     * which do not use this constant.
     */
    public static final String TABLENAME = "VOTE";

    /**
     * Properties of entity Vote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable. The key property maps to the
         * SQLite column _id, not to ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VoteId = new Property(1, String.class, "voteId", false, "VOTE_ID");
        public final static Property Body = new Property(2, String.class, "body", false, "BODY");
        public final static Property ReceivedId = new Property(3, String.class, "receivedId", false, "RECEIVED_ID");
        /**
         * Held as a Byte in the entity but stored in an INTEGER column.
         */
        public final static Property VoteType = new Property(4, Byte.class, "voteType", false, "VOTE_TYPE");
        public final static Property IsPublic = new Property(5, Boolean.class, "isPublic", false, "IS_PUBLIC");
        /**
         * Both dates are stored as INTEGER milliseconds, written by bindValues and rebuilt by
         * readEntity.
         */
        public final static Property StartTime = new Property(6, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, java.util.Date.class, "endTime", false, "END_TIME");
        public final static Property Total = new Property(8, Integer.class, "total", false, "TOTAL");
        public final static Property VotedNum = new Property(9, Integer.class, "votedNum", false, "VOTED_NUM");
        public final static Property Finished = new Property(10, Boolean.class, "finished", false, "FINISHED");
        public final static Property ClassId = new Property(11, String.class, "classId", false, "CLASS_ID");
        public final static Property Result = new Property(12, String.class, "result", false, "RESULT");
    };

    public VoteDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes straight to the base class; nothing in this class reads it.
     */
    public VoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS 'VOTE' (...), so a second
        // call on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint; as INTEGER PRIMARY KEY it becomes SQLite's rowid. Every other
        // column accepts NULL, which is how unset entity fields are stored.
        db.execSQL("CREATE TABLE " + constraint + "'VOTE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'VOTE_ID' TEXT," + // 1: voteId
                "'BODY' TEXT," + // 2: body
                "'RECEIVED_ID' TEXT," + // 3: receivedId
                "'VOTE_TYPE' INTEGER," + // 4: voteType
                "'IS_PUBLIC' INTEGER," + // 5: isPublic
                "'START_TIME' INTEGER," + // 6: startTime
                "'END_TIME' INTEGER," + // 7: endTime
                "'TOTAL' INTEGER," + // 8: total
                "'VOTED_NUM' INTEGER," + // 9: votedNum
                "'FINISHED' INTEGER," + // 10: finished
                "'CLASS_ID' TEXT," + // 11: classId
                "'RESULT' TEXT);"); // 12: result
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VOTE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Vote entity) {
        // The statement may be reused between entities. A field that is null now is skipped below,
        // so clearing first is what turns it into NULL instead of leaving the previous entity's
        // value bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index n is column ordinal n-1. A null id stays unbound, so an insert lets
            // SQLite choose a new rowid.
            stmt.bindLong(1, id);
        }
 
        String voteId = entity.getVoteId();
        if (voteId != null) {
            stmt.bindString(2, voteId);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }
 
        String receivedId = entity.getReceivedId();
        if (receivedId != null) {
            stmt.bindString(4, receivedId);
        }
 
        Byte voteType = entity.getVoteType();
        if (voteType != null) {
            // The Byte widens to long; for example, 3 binds as 3L.
            stmt.bindLong(5, voteType);
        }
 
        Boolean isPublic = entity.getIsPublic();
        if (isPublic != null) {
            // true binds 1 and false binds 0, and readEntity maps any nonzero value back to true.
            stmt.bindLong(6, isPublic ? 1L: 0L);
        }
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // getTime gives milliseconds since the epoch, which readEntity passes back into new
            // Date.
            stmt.bindLong(7, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime.getTime());
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(9, total);
        }
 
        Integer votedNum = entity.getVotedNum();
        if (votedNum != null) {
            stmt.bindLong(10, votedNum);
        }
 
        Boolean finished = entity.getFinished();
        if (finished != null) {
            stmt.bindLong(11, finished ? 1L: 0L);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(12, classId);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(13, result);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id, and a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Vote readEntity(Cursor cursor, int offset) {
        // Column i of VOTE is read at cursor index offset + i, so offset must point at the _id
        // column. Every NULL column becomes a null field, never 0, false or an empty string.
        Vote entity = new Vote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // voteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // body
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // receivedId
            cursor.isNull(offset + 4) ? null : (byte) cursor.getShort(offset + 4), // voteType
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isPublic
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // startTime
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // endTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // total
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // votedNum
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // finished
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // classId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // result
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Vote entity, int offset) {
        // Same mapping as the method above, but it writes into an existing entity. Every field is
        // overwritten, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVoteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceivedId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // VOTE_TYPE is read as a short and narrowed to byte, the width bindValues wrote; a stored
        // 5 reads back as 5.
        entity.setVoteType(cursor.isNull(offset + 4) ? null : (byte) cursor.getShort(offset + 4));
        entity.setIsPublic(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setStartTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setTotal(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setVotedNum(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFinished(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setClassId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResult(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Vote entity, long rowId) {
        // The entity takes the SQLite rowid as its id and the same value is returned. A Vote
        // inserted with a null id that gets rowid 7 ends with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Vote entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the base class update existing VOTE rows, not only insert and delete them.
        return true;
    }
    
}
