/*
 * Maps SubjectsInfo objects to the SUBJECTS_INFO table through greenDAO's AbstractDao with columns
 * _id, SUBJECT_NAME and PASS_USER_ID in that order, and adds a lookup of every row whose
 * PASS_USER_ID equals a given value. The lookup builds its query once, keeps it in a field shared
 * by all threads, and hands each caller a thread-bound copy to fill in.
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
 * DAO for table "SUBJECTS_INFO".
*/
public class SubjectsInfoDao extends AbstractDao<SubjectsInfo, Long> {

    public static final String TABLENAME = "SUBJECTS_INFO";

    /**
     * Properties of entity SubjectsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubjectName = new Property(1, String.class, "subjectName", false, "SUBJECT_NAME");
        /**
         * Column 2, the one the lookup below filters on.
         */
        public final static Property PassUserId = new Property(2, Long.class, "passUserId", false, "PASS_USER_ID");
    };

    /**
     * Built on first use of the lookup and reused afterwards; created under this object's monitor.
     */
    private Query<SubjectsInfo> passUser_SubjectsInfoListQuery;

    public SubjectsInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SubjectsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is included only when ifNotExists is true, so a repeat call with false
        // fails in execSQL.
        db.execSQL("CREATE TABLE " + constraint + "'SUBJECTS_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SUBJECT_NAME' TEXT," + // 1: subjectName
                "'PASS_USER_ID' INTEGER);"); // 2: passUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SUBJECTS_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SubjectsInfo entity) {
        // Clearing first leaves null fields bound as NULL instead of the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(2, subjectName);
        }
 
        Long passUserId = entity.getPassUserId();
        if (passUserId != null) {
            stmt.bindLong(3, passUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubjectsInfo readEntity(Cursor cursor, int offset) {
        // isNull guards each column so a NULL cell stays null; with offset 0 the passUserId comes
        // from column 2.
        SubjectsInfo entity = new SubjectsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subjectName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // passUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubjectsInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(SubjectsInfo entity, long rowId) {
        // Writes the row id chosen on insert back into the object.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubjectsInfo entity) {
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
    
    /** Internal query to resolve the "subjectsInfoList" to-many relationship of PassUser. */
    public List<SubjectsInfo> _queryPassUser_SubjectsInfoList(Long passUserId) {
        // Locking on the DAO makes sure only one thread builds the shared query; the null check
        // inside the lock lets later calls skip the build.
        synchronized (this) {
            if (passUser_SubjectsInfoListQuery == null) {
                QueryBuilder<SubjectsInfo> queryBuilder = queryBuilder();
                // The null here is only a placeholder for the single bind parameter, which each
                // call replaces below.
                queryBuilder.where(Properties.PassUserId.eq(null));
                passUser_SubjectsInfoListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter on
        // it cannot change a query another thread is running.
        Query<SubjectsInfo> query = passUser_SubjectsInfoListQuery.forCurrentThread();
        // Parameter 0 is the PASS_USER_ID value of the where clause above; list() then runs the
        // query and returns every matching row, or an empty list when none match.
        query.setParameter(0, passUserId);
        return query.list();
    }

}
