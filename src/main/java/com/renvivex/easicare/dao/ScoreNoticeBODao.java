/*
 * Stores ScoreNoticeBO objects in the SCORE_NOTICE_BO SQLite table through greenDAO's AbstractDao,
 * keyed by the String uid rather than a rowid. bindValues writes the nine fields in column order,
 * the readEntity methods read them back at a cursor offset, and createTable and dropTable manage
 * the schema. All of these share the column order listed in Properties. Because the key is text,
 * updateKeyAfterInsert keeps the entity's own uid and never uses the rowid SQLite returns.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SCORE_NOTICE_BO".
*/
public class ScoreNoticeBODao extends AbstractDao<ScoreNoticeBO, String> {

    public static final String TABLENAME = "SCORE_NOTICE_BO";

    /**
     * Properties of entity ScoreNoticeBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Uid is the primary key at position 0, so readKey and the key methods all look at the
         * first column.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property ExamId = new Property(1, String.class, "examId", false, "EXAM_ID");
        public final static Property ExamName = new Property(2, String.class, "examName", false, "EXAM_NAME");
        public final static Property ClassName = new Property(3, String.class, "className", false, "CLASS_NAME");
        public final static Property StudentName = new Property(4, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property StudentId = new Property(5, String.class, "studentId", false, "STUDENT_ID");
        public final static Property PostedAt = new Property(6, Long.class, "postedAt", false, "POSTED_AT");
        public final static Property UserNickname = new Property(7, String.class, "userNickname", false, "USER_NICKNAME");
        public final static Property PhotoUrl = new Property(8, String.class, "photoUrl", false, "PHOTO_URL");
    };

    public ScoreNoticeBODao(DaoConfig config) {
        super(config);
    }
    
    public ScoreNoticeBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // 'UID' TEXT PRIMARY KEY NOT NULL requires a non-null uid, and a plain insert of a uid
        // already in the table conflicts with the key.
        db.execSQL("CREATE TABLE " + constraint + "'SCORE_NOTICE_BO' (" + //
                "'UID' TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "'EXAM_ID' TEXT," + // 1: examId
                "'EXAM_NAME' TEXT," + // 2: examName
                "'CLASS_NAME' TEXT," + // 3: className
                "'STUDENT_NAME' TEXT," + // 4: studentName
                "'STUDENT_ID' TEXT," + // 5: studentId
                "'POSTED_AT' INTEGER," + // 6: postedAt
                "'USER_NICKNAME' TEXT," + // 7: userNickname
                "'PHOTO_URL' TEXT);"); // 8: photoUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCORE_NOTICE_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ScoreNoticeBO entity) {
        // The statement is reused between entities, so clearing it makes each null field below go
        // in as NULL rather than an earlier value.
        stmt.clearBindings();
 
        // A null uid leaves parameter 1 as NULL, which the NOT NULL key column rejects when the
        // statement runs.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(3, examName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(4, className);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(5, studentName);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(6, studentId);
        }
 
        Long postedAt = entity.getPostedAt();
        if (postedAt != null) {
            // postedAt is bound as a 64-bit integer, so the full long value is stored unchanged.
            stmt.bindLong(7, postedAt);
        }
 
        String userNickname = entity.getUserNickname();
        if (userNickname != null) {
            stmt.bindString(8, userNickname);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(9, photoUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the uid text at offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ScoreNoticeBO readEntity(Cursor cursor, int offset) {
        // With offset 0 the fields come from columns 0..8, and a larger offset shifts all of them
        // by the same amount. Any NULL column becomes a null field.
        ScoreNoticeBO entity = new ScoreNoticeBO( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // examId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // examName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // className
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // studentName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // studentId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // postedAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userNickname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // photoUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScoreNoticeBO entity, int offset) {
        // Replaces every field of the given entity, so a field whose column is NULL is set to null
        // rather than kept.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExamName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStudentName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStudentId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPostedAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUserNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhotoUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected String updateKeyAfterInsert(ScoreNoticeBO entity, long rowId) {
        // rowId is ignored because the row is identified by the uid the caller set before the
        // insert, so the key returned is the one already on the entity.
        return entity.getUid();
    }
    
    @Override
    public String getKey(ScoreNoticeBO entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
