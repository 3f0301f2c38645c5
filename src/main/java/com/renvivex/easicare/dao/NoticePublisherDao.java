/*
 * Maps NoticePublisher to a one-column SQLite table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. bindValues writes the id into insert or update statements, and
 * readKey and both readEntity forms read it back from a cursor at a given column offset. After an
 * insert, updateKeyAfterInsert copies SQLite's row id into the entity. The Properties ordinal 0
 * ties all of these to the single _id column.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NOTICE_PUBLISHER".
*/
public class NoticePublisherDao extends AbstractDao<NoticePublisher, Long> {

    public static final String TABLENAME = "NOTICE_PUBLISHER";

    /**
     * Properties of entity NoticePublisher.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public NoticePublisherDao(DaoConfig config) {
        super(config);
    }
    
    public NoticePublisherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is the SQLite rowid itself, so an insert with no bound id
        // has one assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'NOTICE_PUBLISHER' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTICE_PUBLISHER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoticePublisher entity) {
        // Clearing first leaves the parameter NULL when id is null, instead of keeping a value the
        // previous entity bound on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoticePublisher readEntity(Cursor cursor, int offset) {
        NoticePublisher entity = new NoticePublisher( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoticePublisher entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected Long updateKeyAfterInsert(NoticePublisher entity, long rowId) {
        // Because _id is the rowid, the row id SQLite returns is the key, and storing it lets
        // later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoticePublisher entity) {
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
