/*
 * Maps TeacherScoreDistribution objects to and from the TEACHER_SCORE_DISTRIBUTION SQLite table
 * through greenDAO's AbstractDao. bindValues copies the id and four counts into a prepared
 * statement for writes, while readKey and the two readEntity methods pull them back from a cursor
 * starting at a caller-given offset. The table has to exist, through createTable, before use.
 * After an insert, updateKeyAfterInsert stores SQLite's row id in the entity, and
 * TeacherScoreSubject then loads these rows by that id.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TEACHER_SCORE_DISTRIBUTION".
*/
public class TeacherScoreDistributionDao extends AbstractDao<TeacherScoreDistribution, Long> {

    /**
     * Kept equal to the table literal in the SQL below; changing only one breaks the mapping.
     */
    public static final String TABLENAME = "TEACHER_SCORE_DISTRIBUTION";

    /**
     * Properties of entity TeacherScoreDistribution.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset plus n and bound at statement index n plus 1; the
         * three numberings have to move together when a column is added.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RangeLevel1Count = new Property(1, Integer.class, "rangeLevel1Count", false, "RANGE_LEVEL1_COUNT");
        public final static Property RangeLevel2Count = new Property(2, Integer.class, "rangeLevel2Count", false, "RANGE_LEVEL2_COUNT");
        public final static Property RangeLevel3Count = new Property(3, Integer.class, "rangeLevel3Count", false, "RANGE_LEVEL3_COUNT");
        public final static Property RangeLevel4Count = new Property(4, Integer.class, "rangeLevel4Count", false, "RANGE_LEVEL4_COUNT");
    };


    public TeacherScoreDistributionDao(DaoConfig config) {
        super(config);
    }
    
    public TeacherScoreDistributionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true lets the call run on a database that already has the table without raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY it is the rowid, so a row inserted without an id
        // receives one from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'TEACHER_SCORE_DISTRIBUTION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'RANGE_LEVEL1_COUNT' INTEGER," + // 1: rangeLevel1Count
                "'RANGE_LEVEL2_COUNT' INTEGER," + // 2: rangeLevel2Count
                "'RANGE_LEVEL3_COUNT' INTEGER," + // 3: rangeLevel3Count
                "'RANGE_LEVEL4_COUNT' INTEGER);"); // 4: rangeLevel4Count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of being
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TEACHER_SCORE_DISTRIBUTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TeacherScoreDistribution entity) {
        // Clearing is needed since the statement is shared across calls; any field skipped below
        // because it is null is then sent as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer rangeLevel1Count = entity.getRangeLevel1Count();
        if (rangeLevel1Count != null) {
            // The Integer count is widened to long for bindLong; index 2 is one past its
            // Properties ordinal 1.
            stmt.bindLong(2, rangeLevel1Count);
        }
 
        Integer rangeLevel2Count = entity.getRangeLevel2Count();
        if (rangeLevel2Count != null) {
            stmt.bindLong(3, rangeLevel2Count);
        }
 
        Integer rangeLevel3Count = entity.getRangeLevel3Count();
        if (rangeLevel3Count != null) {
            stmt.bindLong(4, rangeLevel3Count);
        }
 
        Integer rangeLevel4Count = entity.getRangeLevel4Count();
        if (rangeLevel4Count != null) {
            stmt.bindLong(5, rangeLevel4Count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, letting callers get an id without building the
        // whole entity; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TeacherScoreDistribution readEntity(Cursor cursor, int offset) {
        // Positions offset+0 to offset+4 feed the constructor in Properties order, and isNull
        // checks keep missing values as null.
        TeacherScoreDistribution entity = new TeacherScoreDistribution( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // rangeLevel1Count
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // rangeLevel2Count
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // rangeLevel3Count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // rangeLevel4Count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TeacherScoreDistribution entity, int offset) {
        // Same column positions as the constructor form, but assigns into an existing object, so
        // every field, nulls included, is replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRangeLevel1Count(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRangeLevel2Count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRangeLevel3Count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRangeLevel4Count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TeacherScoreDistribution entity, long rowId) {
        // For example an entity inserted with id null that SQLite stores as row 5 leaves here with
        // getId() returning 5, the value a TeacherScoreSubject would keep as its
        // scoreDistribution.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TeacherScoreDistribution entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks entities as mutable in place, which the key write-back in updateKeyAfterInsert
        // depends on.
        return true;
    }
    
}
