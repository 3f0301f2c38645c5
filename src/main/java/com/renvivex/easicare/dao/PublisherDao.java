/*
 * Maps Publisher to the eight-column PUBLISHER table through greenDAO's AbstractDao, with a Long
 * _id key that SQLite can assign. The Properties ordinals fix each column's position. createTable
 * declares the columns in that order, bindValues binds ordinal plus one, and readEntity reads
 * offset plus ordinal, so the four must change together. After an insert, updateKeyAfterInsert
 * stores the new row id on the entity, and getKey then returns it for later updates and deletes.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PUBLISHER".
*/
public class PublisherDao extends AbstractDao<Publisher, Long> {

    public static final String TABLENAME = "PUBLISHER";

    /**
     * Properties of entity Publisher.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; this is the only property that is not a String.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property PhotoUrl = new Property(3, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property PhoneNum = new Property(4, String.class, "phoneNum", false, "PHONE_NUM");
        public final static Property Students = new Property(5, String.class, "students", false, "STUDENTS");
        public final static Property SubjectName = new Property(6, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property UserType = new Property(7, String.class, "userType", false, "USER_TYPE");
    };

    public PublisherDao(DaoConfig config) {
        super(config);
    }
    
    public PublisherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws if PUBLISHER already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is the rowid itself; every other column is TEXT with no
        // constraint, so any of them may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "'PUBLISHER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'NICK_NAME' TEXT," + // 2: nickName
                "'PHOTO_URL' TEXT," + // 3: photoUrl
                "'PHONE_NUM' TEXT," + // 4: phoneNum
                "'STUDENTS' TEXT," + // 5: students
                "'SUBJECT_NAME' TEXT," + // 6: subjectName
                "'USER_TYPE' TEXT);"); // 7: userType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUBLISHER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Publisher entity) {
        // Clears whatever the previous entity bound on this reused statement, so each null field
        // skipped below is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, and SQLite then picks the next rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(4, photoUrl);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(5, phoneNum);
        }
 
        String students = entity.getStudents();
        // students is stored as plain TEXT, and nothing here parses it.
        if (students != null) {
            stmt.bindString(6, students);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(7, subjectName);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(8, userType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, so the key sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Publisher readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, id is column 2, uid is column 3 and userType is column 9; NULL
        // cells become null fields.
        Publisher entity = new Publisher( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photoUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phoneNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // students
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subjectName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // userType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Publisher entity, int offset) {
        // Refills an existing Publisher in place, with one setter per column in ordinal order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhotoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStudents(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubjectName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Publisher entity, long rowId) {
        // Since _id is the rowid, this row id is the key; without storing it, the entity would
        // keep a null id after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Publisher entity) {
        if(entity != null) {
            // Returns null both for a null entity and for an entity whose id has not been set or
            // assigned.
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
