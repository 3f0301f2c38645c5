/*
 * Persists Friend objects in the FRIEND table through greenDAO. bindValues copies the fourteen
 * fields into a statement, and readKey and the two readEntity methods rebuild them from a cursor
 * row. updateKeyAfterInsert stores the generated key. The Properties ordinals, the CREATE TABLE
 * order, the bind indices (ordinal plus one) and the cursor indices (offset plus ordinal) are kept
 * in step by hand, so adding or moving a field means editing all of them together. Strings map to
 * TEXT, while isPublic and isUnread both map to INTEGER columns; isUnread is encoded as 1 or 0.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FRIEND".
*/
public class FriendDao extends AbstractDao<Friend, Long> {

    public static final String TABLENAME = "FRIEND";

    /**
     * Properties of entity Friend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each entry gives the ordinal, Java type, field name, primary-key flag and column name.
         * Queries use these to name columns, and the ordinal is also the index used in cursor
         * reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property PhotoUrl = new Property(4, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property PhoneNum = new Property(5, String.class, "phoneNum", false, "PHONE_NUM");
        public final static Property IsPublic = new Property(6, Integer.class, "isPublic", false, "IS_PUBLIC");
        public final static Property Students = new Property(7, String.class, "students", false, "STUDENTS");
        public final static Property Subjects = new Property(8, String.class, "subjects", false, "SUBJECTS");
        public final static Property UserType = new Property(9, String.class, "userType", false, "USER_TYPE");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        public final static Property FkUserUid = new Property(11, String.class, "fkUserUid", false, "FK_USER_UID");
        /**
         * Declared Boolean although the column is INTEGER. The conversion happens only in
         * bindValues and the readEntity methods.
         */
        public final static Property IsUnread = new Property(12, Boolean.class, "isUnread", false, "IS_UNREAD");
        public final static Property FirstLetter = new Property(13, String.class, "firstLetter", false, "FIRST_LETTER");
    };

    public FriendDao(DaoConfig config) {
        super(config);
    }
    
    public FriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes creation a no-op when FRIEND already exists; passing false makes a
        // second call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'NICK_NAME' TEXT," + // 2: nickName
                "'USER_NAME' TEXT," + // 3: userName
                "'PHOTO_URL' TEXT," + // 4: photoUrl
                "'PHONE_NUM' TEXT," + // 5: phoneNum
                "'IS_PUBLIC' INTEGER," + // 6: isPublic
                "'STUDENTS' TEXT," + // 7: students
                "'SUBJECTS' TEXT," + // 8: subjects
                "'USER_TYPE' TEXT," + // 9: userType
                "'REMARK' TEXT," + // 10: remark
                "'FK_USER_UID' TEXT," + // 11: fkUserUid
                "'IS_UNREAD' INTEGER," + // 12: isUnread
                "'FIRST_LETTER' TEXT);"); // 13: firstLetter
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Friend entity) {
        // Needed because every null field below is skipped rather than bound. After clearing,
        // those parameters read as NULL instead of keeping a previous entity's value.
        stmt.clearBindings();
 
        // Bind positions are one-based and one above each column's ordinal. For example, id at
        // ordinal 0 binds at 1, and firstLetter at ordinal 13 binds at 14.
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns a fresh rowid, which updateKeyAfterInsert
        // then hands back to the object.
        if (id != null) {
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
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(6, phoneNum);
        }
 
        Integer isPublic = entity.getIsPublic();
        if (isPublic != null) {
            // The Integer widens to long, and readEntity reads it back with getInt.
            stmt.bindLong(7, isPublic);
        }
 
        String students = entity.getStudents();
        if (students != null) {
            stmt.bindString(8, students);
        }
 
        String subjects = entity.getSubjects();
        if (subjects != null) {
            stmt.bindString(9, subjects);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(10, userType);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
 
        String fkUserUid = entity.getFkUserUid();
        if (fkUserUid != null) {
            stmt.bindString(12, fkUserUid);
        }
 
        Boolean isUnread = entity.getIsUnread();
        if (isUnread != null) {
            // Encodes true as 1 and false as 0. A null Boolean is skipped and stays NULL, so the
            // column can hold three states.
            stmt.bindLong(13, isUnread ? 1L: 0L);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(14, firstLetter);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key from column offset; a NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Friend readEntity(Cursor cursor, int offset) {
        // Builds a new Friend from columns offset through offset plus 13. With offset 3, for
        // example, uid comes from column 4 and firstLetter from column 16. Each NULL column
        // becomes a null field rather than a default value.
        Friend entity = new Friend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phoneNum
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isPublic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // students
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // subjects
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remark
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fkUserUid
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isUnread
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // firstLetter
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Friend entity, int offset) {
        // Overwrites every field of an existing object in place, including setting nulls, so no
        // value from before the call survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhotoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoneNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsPublic(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStudents(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubjects(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFkUserUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero value reads as true: 1 gives true, 0 gives false, and a stored 2 would also
        // give true.
        entity.setIsUnread(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setFirstLetter(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Friend entity, long rowId) {
        // rowId is the key SQLite produced for the insert. Storing it keeps the object matched to
        // its row, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Friend entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks Friend objects as changeable after load, which the setter-based
        // readEntity overload above works on.
        return true;
    }
    
}
