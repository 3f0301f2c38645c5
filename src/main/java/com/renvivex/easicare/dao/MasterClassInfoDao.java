/*
 * Persists MasterClassInfo objects in the MASTER_CLASS_INFO table for greenDAO's AbstractDao, and
 * also answers the to-many lookup from a PassUser to its classes. The table columns, Properties
 * ordinals, bind positions and cursor offsets share one order. The lookup builds its query lazily
 * on first use and keeps it in a field shared by all callers. Each thread then gets its own copy
 * of the query before the pass user id parameter is set.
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
 * DAO for table "MASTER_CLASS_INFO".
*/
public class MasterClassInfoDao extends AbstractDao<MasterClassInfo, Long> {

    public static final String TABLENAME = "MASTER_CLASS_INFO";

    /**
     * Properties of entity MasterClassInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, String.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(2, String.class, "className", false, "CLASS_NAME");
        public final static Property Grade = new Property(3, Integer.class, "grade", false, "GRADE");
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
        public final static Property PassUserId = new Property(5, Long.class, "passUserId", false, "PASS_USER_ID");
    };

    /**
     * Built once by _queryPassUser_MasterClassInfoList and reused afterwards; it is null until the
     * first call and is created while holding this dao's monitor.
     */
    private Query<MasterClassInfo> passUser_MasterClassInfoListQuery;

    public MasterClassInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MasterClassInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GRADE, USER_ID and PASS_USER_ID are plain INTEGER columns; PASS_USER_ID holds the pass
        // user id matched by the relation query, and no foreign key is declared.
        db.execSQL("CREATE TABLE " + constraint + "'MASTER_CLASS_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CLASS_ID' TEXT," + // 1: classId
                "'CLASS_NAME' TEXT," + // 2: className
                "'GRADE' INTEGER," + // 3: grade
                "'USER_ID' INTEGER," + // 4: userId
                "'PASS_USER_ID' INTEGER);"); // 5: passUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MASTER_CLASS_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MasterClassInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(2, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }
 
        Integer grade = entity.getGrade();
        if (grade != null) {
            // The Integer grade is widened to long for binding; position 4 is ordinal 3 plus one.
            stmt.bindLong(4, grade);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
 
        Long passUserId = entity.getPassUserId();
        if (passUserId != null) {
            stmt.bindLong(6, passUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MasterClassInfo readEntity(Cursor cursor, int offset) {
        // Numbers are checked with isNull first because getInt and getLong return 0 for NULL; a
        // NULL PASS_USER_ID therefore comes back as null, not 0.
        MasterClassInfo entity = new MasterClassInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // className
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // grade
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // passUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MasterClassInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGrade(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPassUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(MasterClassInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MasterClassInfo entity) {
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
    
    /** Internal query to resolve the "masterClassInfoList" to-many relationship of PassUser. */
    public List<MasterClassInfo> _queryPassUser_MasterClassInfoList(Long passUserId) {
        // Synchronizing on the dao ensures that only one thread builds the shared query when
        // several threads call this at once.
        synchronized (this) {
            if (passUser_MasterClassInfoListQuery == null) {
                QueryBuilder<MasterClassInfo> queryBuilder = queryBuilder();
                // eq(null) only reserves a positional parameter for PASS_USER_ID; the real value
                // is supplied through setParameter on each call.
                queryBuilder.where(Properties.PassUserId.eq(null));
                passUser_MasterClassInfoListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance tied to the calling thread, so setting
        // parameter 0 here cannot change the parameter that another thread is using.
        Query<MasterClassInfo> query = passUser_MasterClassInfoListQuery.forCurrentThread();
        // Parameter 0 is the placeholder created by eq above; for example, passUserId 7 lists
        // every row whose PASS_USER_ID is 7.
        query.setParameter(0, passUserId);
        // Runs the query and loads every matching row into a MasterClassInfo object through
        // readEntity.
        return query.list();
    }

}
