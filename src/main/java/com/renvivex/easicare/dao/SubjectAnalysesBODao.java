/*
 * Maps SubjectAnalysesBO objects to and from SUBJECT_ANALYSES_BO through greenDAO's AbstractDao,
 * keyed by a long _id that SQLite assigns on insert when the entity has none. bindValues writes
 * the id, three text columns and three REAL columns into an insert statement. The readEntity
 * methods rebuild or refill an entity from a cursor row, and updateKeyAfterInsert stores the new
 * row id back on the entity. Properties ordinals, the CREATE TABLE list, bind indices and cursor
 * offsets share one column order.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SUBJECT_ANALYSES_BO".
*/
public class SubjectAnalysesBODao extends AbstractDao<SubjectAnalysesBO, Long> {

    public static final String TABLENAME = "SUBJECT_ANALYSES_BO";

    /**
     * Properties of entity SubjectAnalysesBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExamId = new Property(1, String.class, "examId", false, "EXAM_ID");
        public final static Property SubjectCode = new Property(2, String.class, "subjectCode", false, "SUBJECT_CODE");
        public final static Property SubjectName = new Property(3, String.class, "subjectName", false, "SUBJECT_NAME");
        /**
         * Ordinal 4 means bind index 5 and cursor offset + 4, the same shift every property
         * follows.
         */
        public final static Property ExcelentRate = new Property(4, Float.class, "excelentRate", false, "EXCELENT_RATE");
        public final static Property PassRate = new Property(5, Float.class, "passRate", false, "PASS_RATE");
        public final static Property ScoringRate = new Property(6, Float.class, "scoringRate", false, "SCORING_RATE");
    };

    public SubjectAnalysesBODao(DaoConfig config) {
        super(config);
    }
    
    public SubjectAnalysesBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, this plain CREATE TABLE throws if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SUBJECT_ANALYSES_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EXAM_ID' TEXT," + // 1: examId
                "'SUBJECT_CODE' TEXT," + // 2: subjectCode
                "'SUBJECT_NAME' TEXT," + // 3: subjectName
                "'EXCELENT_RATE' REAL," + // 4: excelentRate
                "'PASS_RATE' REAL," + // 5: passRate
                "'SCORING_RATE' REAL);"); // 6: scoringRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The same rule applies here: without IF EXISTS, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SUBJECT_ANALYSES_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SubjectAnalysesBO entity) {
        // Resets bindings carried over from the previous entity, so that every null field below
        // goes in as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id lets SQLite pick the next row id for the INTEGER PRIMARY KEY column.
            stmt.bindLong(1, id);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        String subjectCode = entity.getSubjectCode();
        if (subjectCode != null) {
            stmt.bindString(3, subjectCode);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(4, subjectName);
        }
 
        Float excelentRate = entity.getExcelentRate();
        if (excelentRate != null) {
            // The float widens exactly to double for the REAL column; for example, 0.85f is stored
            // as 0.8500000238418579, the exact double value of that float.
            stmt.bindDouble(5, excelentRate);
        }
 
        Float passRate = entity.getPassRate();
        if (passRate != null) {
            stmt.bindDouble(6, passRate);
        }
 
        Float scoringRate = entity.getScoringRate();
        if (scoringRate != null) {
            stmt.bindDouble(7, scoringRate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubjectAnalysesBO readEntity(Cursor cursor, int offset) {
        // Reads the seven columns starting at offset. The isNull guards keep NULL rates as null,
        // because getFloat alone would return 0 for them. getFloat narrows the stored double back,
        // so 0.8500000238418579 becomes 0.85f again.
        SubjectAnalysesBO entity = new SubjectAnalysesBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // examId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subjectCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subjectName
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // excelentRate
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // passRate
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6) // scoringRate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubjectAnalysesBO entity, int offset) {
        // Refills every field of an existing instance, including id, from the same columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubjectCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubjectName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExcelentRate(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setPassRate(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setScoringRate(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
     }
    
    @Override
    protected Long updateKeyAfterInsert(SubjectAnalysesBO entity, long rowId) {
        // Puts the assigned row id on the entity, so getKey returns it once the insert is done.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubjectAnalysesBO entity) {
        // A null entity, or one never inserted, yields a null key.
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
