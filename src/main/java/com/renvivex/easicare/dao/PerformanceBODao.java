/*
 * Maps PerformanceBO to PERFORMANCE_BO through greenDAO's AbstractDao, keyed by the String
 * resourceid rather than a generated number. Properties ordinals fix each column's position, and
 * createTable, bindValues (ordinal plus one) and readEntity (offset plus ordinal) all follow them.
 * Because the key is text, SQLite's row id is not the key. updateKeyAfterInsert therefore hands
 * back the entity's own resourceid, and the caller must supply that value before inserting.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PERFORMANCE_BO".
*/
public class PerformanceBODao extends AbstractDao<PerformanceBO, String> {

    public static final String TABLENAME = "PERFORMANCE_BO";

    /**
     * Properties of entity PerformanceBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary-key flag on a String property matches the String key type in
         * AbstractDao<PerformanceBO, String>.
         */
        public final static Property Resourceid = new Property(0, String.class, "resourceid", true, "RESOURCEID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Value = new Property(2, Integer.class, "value", false, "VALUE");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property PhotoUrl = new Property(4, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property ClassId = new Property(5, String.class, "classId", false, "CLASS_ID");
    };

    public PerformanceBODao(DaoConfig config) {
        super(config);
    }
    
    public PerformanceBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RESOURCEID is TEXT PRIMARY KEY NOT NULL, so it is not an alias for the rowid and gets no
        // automatic value; the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'PERFORMANCE_BO' (" + //
                "'RESOURCEID' TEXT PRIMARY KEY NOT NULL ," + // 0: resourceid
                "'NAME' TEXT," + // 1: name
                "'VALUE' INTEGER," + // 2: value
                "'TYPE' INTEGER," + // 3: type
                "'PHOTO_URL' TEXT," + // 4: photoUrl
                "'CLASS_ID' TEXT);"); // 5: classId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PERFORMANCE_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PerformanceBO entity) {
        // Clearing first makes every null field stay NULL instead of reusing the previous entity's
        // value.
        stmt.clearBindings();
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            // If resourceid is null, parameter 1 stays NULL and the insert fails on the NOT NULL
            // constraint.
            stmt.bindString(1, resourceid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer value = entity.getValue();
        if (value != null) {
            // The Integer widens to long for binding; reading it back with getInt returns the same
            // value for anything an Integer can hold.
            stmt.bindLong(3, value);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(6, classId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string from the column at offset, which is the first of this
        // entity's columns in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PerformanceBO readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, resourceid comes from column 0, value from column 2 and classId
        // from column 5; NULL cells become null rather than 0 or an empty string.
        PerformanceBO entity = new PerformanceBO( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // resourceid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // classId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PerformanceBO entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting them in column order
        // from 0 through 5.
        entity.setResourceid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPhotoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected String updateKeyAfterInsert(PerformanceBO entity, long rowId) {
        // rowId is ignored because the TEXT key is not the rowid; the key is the resourceid
        // already on the entity, so the entity is left unchanged.
        return entity.getResourceid();
    }
    
    @Override
    public String getKey(PerformanceBO entity) {
        // Returns null both for a null entity and for an entity without a resourceid.
        if(entity != null) {
            return entity.getResourceid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
