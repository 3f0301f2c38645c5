/*
 * Maps TeacherScoreDiagram objects to and from the TEACHER_SCORE_DIAGRAM SQLite table for
 * greenDAO's AbstractDao, which calls the overridden methods here. Writes go through bindValues,
 * which fills a reused prepared statement from the entity's getters. Reads go through readKey and
 * both readEntity forms, which take columns by position from a given cursor offset in the same
 * order as Properties. createTable has to run before any insert or query, and updateKeyAfterInsert
 * copies the row id SQLite assigned back into the entity.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TEACHER_SCORE_DIAGRAM".
*/
public class TeacherScoreDiagramDao extends AbstractDao<TeacherScoreDiagram, Long> {

    /**
     * Must match the table literal in createTable and dropTable; renaming only one of them points
     * the code at different tables.
     */
    public static final String TABLENAME = "TEACHER_SCORE_DIAGRAM";

    /**
     * Properties of entity TeacherScoreDiagram.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 4 are the cursor positions read as offset plus ordinal, and each is
         * one less than the 1-based bind index used in bindValues, so adding a column means
         * shifting all three in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RangeLevel1Count = new Property(1, Integer.class, "rangeLevel1Count", false, "RANGE_LEVEL1_COUNT");
        public final static Property RangeLevel2Count = new Property(2, Integer.class, "rangeLevel2Count", false, "RANGE_LEVEL2_COUNT");
        public final static Property RangeLevel3Count = new Property(3, Integer.class, "rangeLevel3Count", false, "RANGE_LEVEL3_COUNT");
        public final static Property RangeLevel4Count = new Property(4, Integer.class, "rangeLevel4Count", false, "RANGE_LEVEL4_COUNT");
    };


    public TeacherScoreDiagramDao(DaoConfig config) {
        super(config);
    }
    
    public TeacherScoreDiagramDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid; inserting with no id
        // bound lets SQLite pick one.
        db.execSQL("CREATE TABLE " + constraint + "'TEACHER_SCORE_DIAGRAM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'RANGE_LEVEL1_COUNT' INTEGER," + // 1: rangeLevel1Count
                "'RANGE_LEVEL2_COUNT' INTEGER," + // 2: rangeLevel2Count
                "'RANGE_LEVEL3_COUNT' INTEGER," + // 3: rangeLevel3Count
                "'RANGE_LEVEL4_COUNT' INTEGER);"); // 4: rangeLevel4Count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TEACHER_SCORE_DIAGRAM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TeacherScoreDiagram entity) {
        // The statement is reused between entities, so clearing first means every field skipped
        // below as null goes in as SQL NULL, not as a value left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer rangeLevel1Count = entity.getRangeLevel1Count();
        if (rangeLevel1Count != null) {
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
        // offset is where this entity's columns start in the cursor row; a NULL _id comes back as
        // null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TeacherScoreDiagram readEntity(Cursor cursor, int offset) {
        // Constructor arguments must stay in Properties order because columns are read by
        // position; each isNull check keeps a missing count as null.
        TeacherScoreDiagram entity = new TeacherScoreDiagram( //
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
    public void readEntity(Cursor cursor, TeacherScoreDiagram entity, int offset) {
        // Overwrites every field of an existing object with the row's values, nulls included,
        // using the same positions as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRangeLevel1Count(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRangeLevel2Count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRangeLevel3Count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRangeLevel4Count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TeacherScoreDiagram entity, long rowId) {
        // rowId is the key SQLite gave the new row; for example a diagram inserted with id null
        // that lands as row 12 ends with getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TeacherScoreDiagram entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports that entities of this type can be changed in place, which the key write-back
        // above relies on.
        return true;
    }
    
}
