/*
 * Maps ConversationState objects to the CONVERSATION_STATE table through greenDAO, keyed by a Long
 * row id that SQLite can generate. bindValues writes an entity's fields into a statement in column
 * order, and readKey and readEntity read them back from a cursor. updateKeyAfterInsert copies the
 * generated row id into the entity after an insert. The only type conversion is the modify date,
 * which is kept as an INTEGER millisecond count.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CONVERSATION_STATE".
*/
public class ConversationStateDao extends AbstractDao<ConversationState, Long> {

    public static final String TABLENAME = "CONVERSATION_STATE";

    /**
     * Properties of entity ConversationState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named _id and has ordinal 0; every other column's bind index is its
         * ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ChatId = new Property(2, String.class, "chatId", false, "CHAT_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ModifyDate = new Property(4, java.util.Date.class, "modifyDate", false, "MODIFY_DATE");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
    };

    public ConversationStateDao(DaoConfig config) {
        super(config);
    }
    
    public ConversationStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring '_id' as INTEGER PRIMARY KEY makes the column SQLite's rowid, so an insert
        // with no id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'CONVERSATION_STATE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'CHAT_ID' TEXT," + // 2: chatId
                "'CONTENT' TEXT," + // 3: content
                "'MODIFY_DATE' INTEGER," + // 4: modifyDate
                "'TYPE' INTEGER);"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONVERSATION_STATE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ConversationState entity) {
        // Clearing first matters because the statement is reused and null fields are skipped. A
        // skipped id must reach SQLite as NULL so that a new row id is generated, rather than the
        // id of the previously bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(3, chatId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        java.util.Date modifyDate = entity.getModifyDate();
        if (modifyDate != null) {
            // The Date is stored as its millisecond count. For example, a Date built from 1500 is
            // written as 1500 and read back as a Date equal to it.
            stmt.bindLong(5, modifyDate.getTime());
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's columns; a NULL there gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ConversationState readEntity(Cursor cursor, int offset) {
        // A NULL modify date stays null; otherwise the millisecond count is wrapped in a new Date.
        ConversationState entity = new ConversationState( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // modifyDate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConversationState entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModifyDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ConversationState entity, long rowId) {
        // After an insert, greenDAO passes the SQLite row id here, and storing it on the entity
        // lets later update or delete calls find the same row. For example, inserting with a null
        // id into a table whose largest rowid is 7 normally yields 8, which becomes the entity's
        // id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ConversationState entity) {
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
