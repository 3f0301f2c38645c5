/*
 * Maps SubjectRankBO objects to and from the SUBJECT_RANK_BO SQLite table through greenDAO's
 * AbstractDao. The static createTable and dropTable run the schema SQL, bindValues copies an
 * object's fields into a prepared statement, the readEntity pair and readKey turn cursor columns
 * back into an object or its key, and updateKeyAfterInsert stores the new row id. All of them rely
 * on one column order, _id, SUBJECT_CODE, SUBJECT_NAME, SCORE, RANK, RANK_OFFSET, which the
 * Properties ordinals record.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SUBJECT_RANK_BO".
*/
public class SubjectRankBODao extends AbstractDao<SubjectRankBO, Long> {

    public static final String TABLENAME = "SUBJECT_RANK_BO";

    /**
     * Properties of entity SubjectRankBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored as _id; each ordinal is the column's
         * position after offset in readEntity and, plus one, its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubjectCode = new Property(1, String.class, "subjectCode", false, "SUBJECT_CODE");
        public final static Property SubjectName = new Property(2, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property Score = new Property(3, Float.class, "score", false, "SCORE");
        public final static Property Rank = new Property(4, Integer.class, "rank", false, "RANK");
        public final static Property RankOffset = new Property(5, Integer.class, "rankOffset", false, "RANK_OFFSET");
    };

    public SubjectRankBODao(DaoConfig config) {
        super(config);
    }
    
    public SubjectRankBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SUBJECT_RANK_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SUBJECT_CODE' TEXT," + // 1: subjectCode
                "'SUBJECT_NAME' TEXT," + // 2: subjectName
                "'SCORE' REAL," + // 3: score
                "'RANK' INTEGER," + // 4: rank
                "'RANK_OFFSET' INTEGER);"); // 5: rankOffset
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SUBJECT_RANK_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SubjectRankBO entity) {
        // The statement may be reused across entities, so old values are cleared first; any field
        // skipped below because it is null is then bound as SQL NULL rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // On insert, a null id leaves _id NULL, so SQLite assigns the row id for this INTEGER
            // PRIMARY KEY column.
            stmt.bindLong(1, id);
        }
 
        String subjectCode = entity.getSubjectCode();
        if (subjectCode != null) {
            stmt.bindString(2, subjectCode);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(3, subjectName);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            // The Float is widened to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(4, score);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(5, rank);
        }
 
        Integer rankOffset = entity.getRankOffset();
        if (rankOffset != null) {
            stmt.bindLong(6, rankOffset);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns begin in the cursor, so the key is
        // always the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubjectRankBO readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first so a NULL cell becomes a Java null rather than
        // whatever getLong or getInt would return for it; with offset 2, for example, score is
        // read from column 5 and rankOffset from column 7.
        SubjectRankBO entity = new SubjectRankBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subjectCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subjectName
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // score
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // rank
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // rankOffset
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubjectRankBO entity, int offset) {
        // Overwrites every field of an existing object in place, nulls included, at the same
        // column positions as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubjectName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setRank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRankOffset(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(SubjectRankBO entity, long rowId) {
        // Copies the row id produced by the insert into the object, so getKey then returns the key
        // of the stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubjectRankBO entity) {
        // A null entity yields a null key rather than an exception.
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
    
}
