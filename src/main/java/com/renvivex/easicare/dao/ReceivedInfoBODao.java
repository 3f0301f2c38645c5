/*
 * Maps ReceivedInfoBO to and from the RECEIVED_INFO_BO SQLite table for greenDAO's AbstractDao,
 * which calls the other methods. createTable and dropTable manage the schema. bindValues writes an
 * entity into a prepared statement, while readKey and the two readEntity methods read a cursor row
 * back. updateKeyAfterInsert then copies the new row id onto the entity. Column order is the
 * shared contract: the Properties ordinals, the CREATE TABLE column list, the bind indexes
 * (ordinal plus one) and the cursor offsets must all stay in the same order. The two-argument
 * constructor keeps the session so that attachEntity can give it to each entity for its lazy
 * relations.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "RECEIVED_INFO_BO".
*/
public class ReceivedInfoBODao extends AbstractDao<ReceivedInfoBO, Long> {

    public static final String TABLENAME = "RECEIVED_INFO_BO";

    /**
     * Properties of entity ReceivedInfoBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal must equal the column's position in createTable and in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Body = new Property(3, String.class, "body", false, "BODY");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property IsHtml = new Property(5, Boolean.class, "isHtml", false, "IS_HTML");
        public final static Property PostAt = new Property(6, Long.class, "postAt", false, "POST_AT");
        public final static Property Unread = new Property(7, Boolean.class, "unread", false, "UNREAD");
        public final static Property HasAlarm = new Property(8, Boolean.class, "hasAlarm", false, "HAS_ALARM");
        public final static Property AlarmReceiverId = new Property(9, String.class, "alarmReceiverId", false, "ALARM_RECEIVER_ID");
        public final static Property NoticeId = new Property(10, Long.class, "noticeId", false, "NOTICE_ID");
        public final static Property VoteId = new Property(11, Long.class, "voteId", false, "VOTE_ID");
        public final static Property PublisherId = new Property(12, Long.class, "publisherId", false, "PUBLISHER_ID");
        public final static Property AlarmId = new Property(13, Long.class, "alarmId", false, "ALARM_ID");
    };

    /**
     * Stays null when the one-argument constructor is used, so attached entities then get no
     * session, and their relation getters throw once they need to load.
     */
    private DaoSession daoSession;

    public ReceivedInfoBODao(DaoConfig config) {
        super(config);
    }
    
    public ReceivedInfoBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The optional IF NOT EXISTS lets this run against a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting with no id lets SQLite
        // choose one. No other column has a NOT NULL constraint, and the booleans are kept as
        // INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "'RECEIVED_INFO_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'TYPE' INTEGER," + // 2: type
                "'BODY' TEXT," + // 3: body
                "'TITLE' TEXT," + // 4: title
                "'IS_HTML' INTEGER," + // 5: isHtml
                "'POST_AT' INTEGER," + // 6: postAt
                "'UNREAD' INTEGER," + // 7: unread
                "'HAS_ALARM' INTEGER," + // 8: hasAlarm
                "'ALARM_RECEIVER_ID' TEXT," + // 9: alarmReceiverId
                "'NOTICE_ID' INTEGER," + // 10: noticeId
                "'VOTE_ID' INTEGER," + // 11: voteId
                "'PUBLISHER_ID' INTEGER," + // 12: publisherId
                "'ALARM_ID' INTEGER);"); // 13: alarmId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The optional IF EXISTS keeps a drop of a missing table from raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECEIVED_INFO_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReceivedInfoBO entity) {
        // Clearing first means every slot this entity leaves unbound is written as NULL, rather
        // than keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Property ordinal: id (ordinal 0) binds at 1, and
        // alarmId (ordinal 13) binds at 14.
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 as NULL, so an insert gets a new row id from SQLite.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(4, body);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        Boolean isHtml = entity.getIsHtml();
        if (isHtml != null) {
            // Booleans are written as 1 or 0; readEntity turns any non-zero value back into true,
            // and a null Boolean stays NULL.
            stmt.bindLong(6, isHtml ? 1L: 0L);
        }
 
        Long postAt = entity.getPostAt();
        if (postAt != null) {
            stmt.bindLong(7, postAt);
        }
 
        Boolean unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(8, unread ? 1L: 0L);
        }
 
        Boolean hasAlarm = entity.getHasAlarm();
        if (hasAlarm != null) {
            stmt.bindLong(9, hasAlarm ? 1L: 0L);
        }
 
        String alarmReceiverId = entity.getAlarmReceiverId();
        if (alarmReceiverId != null) {
            stmt.bindString(10, alarmReceiverId);
        }
 
        Long noticeId = entity.getNoticeId();
        if (noticeId != null) {
            stmt.bindLong(11, noticeId);
        }
 
        Long voteId = entity.getVoteId();
        if (voteId != null) {
            stmt.bindLong(12, voteId);
        }
 
        Long publisherId = entity.getPublisherId();
        if (publisherId != null) {
            stmt.bindLong(13, publisherId);
        }
 
        Long alarmId = entity.getAlarmId();
        if (alarmId != null) {
            stmt.bindLong(14, alarmId);
        }
    }

    @Override
    protected void attachEntity(ReceivedInfoBO entity) {
        // The base attach runs first, then the stored session is handed to the entity so
        // getReceivedNoticeBO and the other relation getters can reach their DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReceivedInfoBO readEntity(Cursor cursor, int offset) {
        // offset shifts every column index, so the same mapping works when this table's columns do
        // not start at cursor column 0. Each NULL column becomes a null field rather than 0 or
        // false.
        ReceivedInfoBO entity = new ReceivedInfoBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // body
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isHtml
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // postAt
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // unread
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // hasAlarm
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // alarmReceiverId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // noticeId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // voteId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // publisherId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // alarmId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReceivedInfoBO entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // other readEntity. Relation caches are left alone, but any foreign key that changed makes
        // its getter reload on next access.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBody(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsHtml(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPostAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUnread(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setHasAlarm(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setAlarmReceiverId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNoticeId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setVoteId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setPublisherId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setAlarmId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ReceivedInfoBO entity, long rowId) {
        // Copies the row id SQLite chose onto the entity, so later updates and relation lookups
        // use the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReceivedInfoBO entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base DAO that loaded entities of this table may be changed in place.
        return true;
    }
    
}
