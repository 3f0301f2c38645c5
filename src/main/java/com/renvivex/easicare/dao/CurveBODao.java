/*
 * Maps CurveBO to the CURVE_BO SQLite table: it creates and drops the table, binds entity fields
 * to statement parameters 1 to 6, and reads them back from cursor columns in the same order as
 * Properties. attachEntity hands the session to each entity the DAO manages, so the entity's
 * to-one lookup and its own delete, update and refresh work. The deep-load methods join
 * STUDENT_SCORE_BO in one SELECT and fill both objects from a single cursor row.
 * _queryStudentScoreBO_CurveBOList serves the reverse, to-many lookup of all curves for one
 * student score.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "CURVE_BO".
*/
public class CurveBODao extends AbstractDao<CurveBO, Long> {

    public static final String TABLENAME = "CURVE_BO";

    /**
     * Properties of entity CurveBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable, its bind index minus one in
         * bindValues, and its cursor offset in readEntity, so all four must change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExamId = new Property(1, String.class, "examId", false, "EXAM_ID");
        public final static Property ExamName = new Property(2, String.class, "examName", false, "EXAM_NAME");
        public final static Property Percent = new Property(3, Integer.class, "percent", false, "PERCENT");
        public final static Property ExamTime = new Property(4, Long.class, "examTime", false, "EXAM_TIME");
        public final static Property StudentScoreId = new Property(5, long.class, "studentScoreId", false, "STUDENT_SCORE_ID");
    }

    /**
     * Set only by the two-argument constructor. attachEntity, getSelectDeep and loadCurrentDeep
     * all use it.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryStudentScoreBO_CurveBOList and then reused for every later call.
     */
    private Query<CurveBO> studentScoreBO_CurveBOListQuery;

    public CurveBODao(DaoConfig config) {
        super(config);
    }
    
    public CurveBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CURVE_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EXAM_ID' TEXT," + // 1: examId
                "'EXAM_NAME' TEXT," + // 2: examName
                "'PERCENT' INTEGER," + // 3: percent
                "'EXAM_TIME' INTEGER," + // 4: examTime
                "'STUDENT_SCORE_ID' INTEGER NOT NULL );"); // 5: studentScoreId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CURVE_BO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CurveBO entity) {
        // Clearing first means a null field leaves its parameter unbound, which writes SQL NULL
        // instead of a value from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a new rowid to the INTEGER PRIMARY
        // KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(3, examName);
        }
 
        Integer percent = entity.getPercent();
        if (percent != null) {
            stmt.bindLong(4, percent);
        }
 
        Long examTime = entity.getExamTime();
        if (examTime != null) {
            stmt.bindLong(5, examTime);
        }
        // Bound with no null check because the field is a primitive and the column is NOT NULL.
        stmt.bindLong(6, entity.getStudentScoreId());
    }

    @Override
    protected void attachEntity(CurveBO entity) {
        super.attachEntity(entity);
        // Without this, entities loaded or inserted through this DAO could not resolve
        // getStudentScoreBO or call delete, update or refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first CurveBO column, so it sits at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CurveBO readEntity(Cursor cursor, int offset) {
        // Column offset+k holds the property with ordinal k. The offset lets CurveBO columns start
        // anywhere in a row. studentScoreId is read without an isNull check because its column is
        // NOT NULL.
        CurveBO entity = new CurveBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // examId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // examName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // percent
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // examTime
            cursor.getLong(offset + 5) // studentScoreId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CurveBO entity, int offset) {
        // Overwrites every field of an existing instance in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExamName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPercent(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setExamTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStudentScoreId(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CurveBO entity, long rowId) {
        // After insert, the SQLite rowid becomes the id because _id is the INTEGER PRIMARY KEY.
        // For example, inserting with a null id that lands in row 12 sets id to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CurveBO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "curveBOList" to-many relationship of StudentScoreBO. */
    public List<CurveBO> _queryStudentScoreBO_CurveBOList(long studentScoreId) {
        // The lock makes concurrent first calls build the shared query only once.
        synchronized (this) {
            if (studentScoreBO_CurveBOListQuery == null) {
                QueryBuilder<CurveBO> queryBuilder = queryBuilder();
                // The null is only the initial value: each call replaces it through
                // setParameter(0, studentScoreId).
                queryBuilder.where(Properties.StudentScoreId.eq(null));
                studentScoreBO_CurveBOListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not interfere with other threads using the shared query.
        Query<CurveBO> query = studentScoreBO_CurveBOListQuery.forCurrentThread();
        query.setParameter(0, studentScoreId);
        return query.list();
    }

    private String selectDeep;

    /**
     * Built once and cached. It selects every CurveBO column under alias T followed by every
     * StudentScoreBO column under alias T0, and ends with a space so a WHERE clause can be
     * appended directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getStudentScoreBODao().getAllColumns());
            builder.append(" FROM CURVE_BO T");
            // LEFT JOIN keeps curve rows that have no matching student score; in such rows the T0
            // columns are all NULL.
            builder.append(" LEFT JOIN STUDENT_SCORE_BO T0 ON T.'STUDENT_SCORE_ID'=T0.'_id'");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CurveBO loadCurrentDeep(Cursor cursor, boolean lock) {
        // CurveBO columns come first, and the student score columns start right after them. With
        // the six CurveBO columns, that start is offset 6.
        CurveBO entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        StudentScoreBO studentScoreBO = loadCurrentOther(daoSession.getStudentScoreBODao(), cursor, offset);
         // A null here leaves the relation unresolved, so a later getStudentScoreBO queries by key
         // instead of this code calling setStudentScoreBO, which rejects null.
         if(studentScoreBO != null) {
            entity.setStudentScoreBO(studentScoreBO);
        }

        return entity;    
    }

    public CurveBO loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T.'_id'=?, which keyArray fills with the key as a string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // Zero rows returns null, while more than one row throws IllegalStateException that
            // reports the row count.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because only one row is read. loadAllDeepFromCursor passes false
            // because it holds the identity scope lock for the whole loop.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CurveBO objects. */
    public List<CurveBO> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and is also used to reserve room in the identity scope.
        int count = cursor.getCount();
        List<CurveBO> list = new ArrayList<CurveBO>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for all rows rather than per row. The finally
            // block unlocks it even if reading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether loading succeeds or throws.
     */
    protected List<CurveBO> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CurveBO> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the join, so it must supply its own keyword
        // and use the T and T0 aliases, for example "WHERE T.'PERCENT' > ?".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
