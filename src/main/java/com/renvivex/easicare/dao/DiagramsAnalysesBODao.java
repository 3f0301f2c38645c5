/*
 * Maps DiagramsAnalysesBO objects to the four-column DIAGRAMS_ANALYSES_BO table through greenDAO,
 * with a Long key that SQLite generates when the entity's id is null. bindValues and the two
 * readEntity methods use the same column order as Properties and createTable. updateKeyAfterInsert
 * writes the generated key back, so the entity can be updated or deleted afterwards.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DIAGRAMS_ANALYSES_BO".
*/
public class DiagramsAnalysesBODao extends AbstractDao<DiagramsAnalysesBO, Long> {

    public static final String TABLENAME = "DIAGRAMS_ANALYSES_BO";

    /**
     * Properties of entity DiagramsAnalysesBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExamId = new Property(1, String.class, "examId", false, "EXAM_ID");
        public final static Property ColumnName = new Property(2, String.class, "columnName", false, "COLUMN_NAME");
        public final static Property Count = new Property(3, Integer.class, "count", false, "COUNT");
    };

    public DiagramsAnalysesBODao(DaoConfig config) {
        super(config);
    }
    
    public DiagramsAnalysesBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, running this on a database that already has the table makes
        // execSQL throw.
        db.execSQL("CREATE TABLE " + constraint + "'DIAGRAMS_ANALYSES_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EXAM_ID' TEXT," + // 1: examId
                "'COLUMN_NAME' TEXT," + // 2: columnName
                "'COUNT' INTEGER);"); // 3: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DIAGRAMS_ANALYSES_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DiagramsAnalysesBO entity) {
        // Parameters left unbound below must be NULL rather than leftovers from the previous
        // entity, hence the reset. A null id then lets SQLite pick the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(3, columnName);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            // An Integer count widens to long here and is read back with getInt.
            stmt.bindLong(4, count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DiagramsAnalysesBO readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal, so for offset 4 the key comes from cursor column
        // 4 and count from column 7.
        DiagramsAnalysesBO entity = new DiagramsAnalysesBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // examId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // columnName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // count
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DiagramsAnalysesBO entity, int offset) {
        // Refreshes an existing instance in place; a NULL in any column sets that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColumnName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DiagramsAnalysesBO entity, long rowId) {
        // Copies the SQLite row id into the entity and returns it as the key greenDAO records for
        // this entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiagramsAnalysesBO entity) {
        // Returns null for a null entity, and also for one whose id is still null.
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
