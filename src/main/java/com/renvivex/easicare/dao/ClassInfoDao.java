/*
 * greenDAO data access object for ClassInfo. It creates and drops the table, converts between
 * entities and the seven columns, and keeps a cached query that lists the rows of one PassUser.
 * The column order 0 to 6 in Properties is shared by createTable, bindValues (shifted by one),
 * both readEntity forms and ClassInfo's constructor. Adding or reordering a column means changing
 * all of them together.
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
 * DAO for table "CLASS_INFO".
*/
public class ClassInfoDao extends AbstractDao<ClassInfo, Long> {

    public static final String TABLENAME = "CLASS_INFO";

    /**
     * Properties of entity ClassInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position within a row, the boolean marks the primary
         * key and the last string is the column name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Status = new Property(1, Integer.class, "status", false, "STATUS");
        public final static Property ClassId = new Property(2, String.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(3, String.class, "className", false, "CLASS_NAME");
        public final static Property Grade = new Property(4, Integer.class, "grade", false, "GRADE");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
        public final static Property PassUserId = new Property(6, Long.class, "passUserId", false, "PASS_USER_ID");
    };

    /**
     * Built on first use, then reused by every call of _queryPassUser_ClassInfoList; creation is
     * guarded by this object's lock.
     */
    private Query<ClassInfo> passUser_ClassInfoListQuery;

    public ClassInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ClassInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow how bindValues binds them: INTEGER for id, status, grade and both
        // user ids, TEXT for the class id and name.
        db.execSQL("CREATE TABLE " + constraint + "'CLASS_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATUS' INTEGER," + // 1: status
                "'CLASS_ID' TEXT," + // 2: classId
                "'CLASS_NAME' TEXT," + // 3: className
                "'GRADE' INTEGER," + // 4: grade
                "'USER_ID' INTEGER," + // 5: userId
                "'PASS_USER_ID' INTEGER);"); // 6: passUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CLASS_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ClassInfo entity) {
        // A reused statement would otherwise keep the previous entity's values wherever this
        // entity has null, so the bindings are cleared first.
        stmt.clearBindings();
 
        // Bind positions are the property index plus one, because SQLite parameters start at 1; id
        // goes to 1 and passUserId to 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is widened to long, since binding goes through bindLong.
            stmt.bindLong(2, status);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(3, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(4, className);
        }
 
        Integer grade = entity.getGrade();
        if (grade != null) {
            stmt.bindLong(5, grade);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
 
        Long passUserId = entity.getPassUserId();
        if (passUserId != null) {
            stmt.bindLong(7, passUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, found at offset within the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getInt, getLong or getString read from
        // a NULL column could give 0 and lose the difference.
        ClassInfo entity = new ClassInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // className
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // grade
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // passUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassInfo entity, int offset) {
        // Fills an existing entity in place from the same positions the constructor form uses;
        // every field is overwritten, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setClassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGrade(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPassUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ClassInfo entity, long rowId) {
        // The new row id becomes the entity's id, so a later update or delete finds the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassInfo entity) {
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
    
    /** Internal query to resolve the "classInfoList" to-many relationship of PassUser. */
    public List<ClassInfo> _queryPassUser_ClassInfoList(Long passUserId) {
        // Only the one-time build is synchronized; afterwards every caller shares the same built
        // query.
        synchronized (this) {
            if (passUser_ClassInfoListQuery == null) {
                QueryBuilder<ClassInfo> queryBuilder = queryBuilder();
                // The null here only reserves parameter 0; each call sets the real value below.
                queryBuilder.where(Properties.PassUserId.eq(null));
                passUser_ClassInfoListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting parameter 0 here cannot
        // change a query another thread is running.
        Query<ClassInfo> query = passUser_ClassInfoListQuery.forCurrentThread();
        query.setParameter(0, passUserId);
        return query.list();
    }

}
