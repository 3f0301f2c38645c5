/*
 * Maps TeamBO objects to and from the TEAM_BO table through greenDAO's AbstractDao, keyed by the
 * string teamId rather than by a row id. bindValues writes the five fields into a reused statement
 * by position, and readEntity reads them back from a cursor in the same order. Because of that,
 * the Properties ordinals, the CREATE TABLE columns, the bind indexes and the cursor offsets must
 * change together. The session passed to the constructor is only handed on to the base class;
 * nothing here keeps it.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TEAM_BO".
*/
public class TeamBODao extends AbstractDao<TeamBO, String> {

    public static final String TABLENAME = "TEAM_BO";

    /**
     * Properties of entity TeamBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes teamId the key, and because its type is String, the
         * DAO's key type is String.
         */
        public final static Property TeamId = new Property(0, String.class, "teamId", true, "TEAM_ID");
        public final static Property TeamName = new Property(1, String.class, "teamName", false, "TEAM_NAME");
        public final static Property ClassId = new Property(2, String.class, "classId", false, "CLASS_ID");
        public final static Property Praise = new Property(3, Integer.class, "praise", false, "PRAISE");
        public final static Property Criticism = new Property(4, Integer.class, "criticism", false, "CRITICISM");
    };

    public TeamBODao(DaoConfig config) {
        super(config);
    }
    
    public TeamBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL means the key is not a row id alias: SQLite never fills it in,
        // and the constraint rejects a row with no teamId.
        db.execSQL("CREATE TABLE " + constraint + "'TEAM_BO' (" + //
                "'TEAM_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: teamId
                "'TEAM_NAME' TEXT," + // 1: teamName
                "'CLASS_ID' TEXT," + // 2: classId
                "'PRAISE' INTEGER," + // 3: praise
                "'CRITICISM' INTEGER);"); // 4: criticism
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TEAM_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TeamBO entity) {
        // Clearing the reused statement first means every field skipped below for being null is
        // written as NULL.
        stmt.clearBindings();
 
        String teamId = entity.getTeamId();
        if (teamId != null) {
            // A null teamId leaves parameter 1 unbound, which the NOT NULL key column refuses, so
            // the id must be set before inserting.
            stmt.bindString(1, teamId);
        }
 
        String teamName = entity.getTeamName();
        if (teamName != null) {
            stmt.bindString(2, teamName);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(3, classId);
        }
 
        Integer praise = entity.getPraise();
        if (praise != null) {
            // The Integer is unboxed and widened to long, so for example praise 3 is bound as 3L
            // in parameter 4.
            stmt.bindLong(4, praise);
        }
 
        Integer criticism = entity.getCriticism();
        if (criticism != null) {
            stmt.bindLong(5, criticism);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is in this entity's first column, at offset, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TeamBO readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order, and
        // each isNull check keeps SQL NULL as a null field.
        TeamBO entity = new TeamBO( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // teamId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // teamName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // praise
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // criticism
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TeamBO entity, int offset) {
        // Overwrites each field of an existing TeamBO in place, so any column that is NULL clears
        // its field.
        entity.setTeamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTeamName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPraise(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCriticism(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected String updateKeyAfterInsert(TeamBO entity, long rowId) {
        // The generated row id is ignored because the key is the caller-supplied teamId, which is
        // returned unchanged.
        return entity.getTeamId();
    }
    
    @Override
    public String getKey(TeamBO entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getTeamId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
