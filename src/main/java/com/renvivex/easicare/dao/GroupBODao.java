/*
 * Maps GroupBO objects to and from the GROUP_BO SQLite table for the greenDAO AbstractDao base
 * class, which calls these methods when it inserts, updates, loads or keys entities. The
 * Properties ordinals, the column list in createTable, the 1-based bind positions in bindValues
 * and the cursor offsets in both readEntity methods all describe the same eleven columns in the
 * same order, so a change must be made in all four places. Nullable fields are stored as SQL NULL
 * by leaving their binding cleared, and booleans are stored as 0 or 1 integers.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_BO".
*/
public class GroupBODao extends AbstractDao<GroupBO, Long> {

    public static final String TABLENAME = "GROUP_BO";

    /**
     * Properties of entity GroupBO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal of each Property is its column's position after the cursor offset in
         * readEntity; only Id has the primary-key flag set, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Resourceid = new Property(2, String.class, "resourceid", false, "RESOURCEID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property ClassMasterId = new Property(5, String.class, "classMasterId", false, "CLASS_MASTER_ID");
        public final static Property MasterName = new Property(6, String.class, "masterName", false, "MASTER_NAME");
        public final static Property InvitationCode = new Property(7, String.class, "invitationCode", false, "INVITATION_CODE");
        public final static Property PhotoUrl = new Property(8, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Verify = new Property(9, boolean.class, "verify", false, "VERIFY");
        public final static Property HasUnread = new Property(10, Boolean.class, "hasUnread", false, "HAS_UNREAD");
    };

    public GroupBODao(DaoConfig config) {
        super(config);
    }
    
    public GroupBODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'GROUP_BO' (...),
        // so calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so
        // inserting with a NULL id lets SQLite pick the key.
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_BO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'GROUP_ID' TEXT," + // 1: groupId
                "'RESOURCEID' TEXT," + // 2: resourceid
                "'NAME' TEXT," + // 3: name
                "'NICKNAME' TEXT," + // 4: nickname
                "'CLASS_MASTER_ID' TEXT," + // 5: classMasterId
                "'MASTER_NAME' TEXT," + // 6: masterName
                "'INVITATION_CODE' TEXT," + // 7: invitationCode
                "'PHOTO_URL' TEXT," + // 8: photoUrl
                "'VERIFY' INTEGER NOT NULL ," + // 9: verify
                "'HAS_UNREAD' INTEGER);"); // 10: hasUnread
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_BO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupBO entity) {
        // The statement may be reused for several entities; clearing first makes every field
        // skipped below for being null bind as SQL NULL instead of keeping a value from a previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based while Property ordinals are 0-based, so ordinal n binds
            // at n + 1; for example name, ordinal 3, binds at position 4.
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(3, resourceid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String classMasterId = entity.getClassMasterId();
        if (classMasterId != null) {
            stmt.bindString(6, classMasterId);
        }
 
        String masterName = entity.getMasterName();
        if (masterName != null) {
            stmt.bindString(7, masterName);
        }
 
        String invitationCode = entity.getInvitationCode();
        if (invitationCode != null) {
            stmt.bindString(8, invitationCode);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(9, photoUrl);
        }
        // Always bound because verify cannot be null: true becomes 1 and false becomes 0, which
        // satisfies the NOT NULL column.
        stmt.bindLong(10, entity.getVerify() ? 1L: 0L);
 
        Boolean hasUnread = entity.getHasUnread();
        if (hasUnread != null) {
            // A null hasUnread is left unbound and so stored as NULL, keeping it distinct from
            // false, which is stored as 0.
            stmt.bindLong(11, hasUnread ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column at offset; the isNull check yields a null key for a
        // NULL _id instead of the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupBO readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so each value is read
        // at offset plus its Property ordinal. Nullable columns are checked with isNull first
        // because getLong and getShort would turn a NULL cell into 0 or false. verify is read
        // without a check because its column is NOT NULL, and any non-zero value counts as true.
        GroupBO entity = new GroupBO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resourceid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // classMasterId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // masterName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // invitationCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // photoUrl
            cursor.getShort(offset + 9) != 0, // verify
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // hasUnread
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupBO entity, int offset) {
        // Fills an existing object in place from the same column layout as the method above,
        // overwriting every field including id, so a reused entity keeps no value from an earlier
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassMasterId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMasterName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInvitationCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhotoUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVerify(cursor.getShort(offset + 9) != 0);
        entity.setHasUnread(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(GroupBO entity, long rowId) {
        // Called after an insert with the row id that SQLite assigned; copying it into the entity
        // lets later updates and deletes find the same row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupBO entity) {
        // A null entity yields a null key instead of a NullPointerException.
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
