/*
 * Maps PassUser to the sixteen-column PASS_USER table through greenDAO's AbstractDao. Each column
 * has a Properties entry whose ordinal is the column's position. createTable declares columns in
 * that order, bindValues binds ordinal plus one because SQLite parameters are 1-based, and
 * readEntity reads offset plus ordinal, so any column change has to touch all four in step. Unlike
 * the simpler DAOs here, it keeps the DaoSession and gives it to each entity in attachEntity,
 * which lets PassUser resolve its ImInfo and list relations lazily.
 */
package com.renvivex.easicare.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PASS_USER".
*/
public class PassUserDao extends AbstractDao<PassUser, Long> {

    public static final String TABLENAME = "PASS_USER";

    /**
     * Properties of entity PassUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; this _id is the key that getKey and
         * updateKeyAfterInsert work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0; see bindValues and
         * readEntity.
         */
        public final static Property UserState = new Property(4, Boolean.class, "userState", false, "USER_STATE");
        public final static Property Role = new Property(5, String.class, "role", false, "ROLE");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        public final static Property RealName = new Property(7, String.class, "realName", false, "REAL_NAME");
        /**
         * Stored as an INTEGER count of milliseconds from Date.getTime, not as text.
         */
        public final static Property LastLoginDate = new Property(8, java.util.Date.class, "lastLoginDate", false, "LAST_LOGIN_DATE");
        public final static Property RedirectUri = new Property(9, String.class, "redirectUri", false, "REDIRECT_URI");
        public final static Property ExpiresIn = new Property(10, String.class, "expiresIn", false, "EXPIRES_IN");
        public final static Property RefreshToken = new Property(11, String.class, "refreshToken", false, "REFRESH_TOKEN");
        public final static Property TokenId = new Property(12, String.class, "tokenId", false, "TOKEN_ID");
        public final static Property PhotoUri = new Property(13, String.class, "photoUri", false, "PHOTO_URI");
        /**
         * Foreign key that PassUser.getImInfo uses to load the related ImInfo row.
         */
        public final static Property ImAccountId = new Property(14, Long.class, "imAccountId", false, "IM_ACCOUNT_ID");
        public final static Property Phone = new Property(15, String.class, "phone", false, "PHONE");
    };

    /**
     * Null when the one-argument constructor is used; attached entities then get no session, and
     * their relation getters throw DaoException.
     */
    private DaoSession daoSession;

    public PassUserDao(DaoConfig config) {
        super(config);
    }
    
    public PassUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has PASS_USER makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column except _id carries a constraint, so any field may be stored as NULL, matching
        // how bindValues leaves null fields unbound.
        db.execSQL("CREATE TABLE " + constraint + "'PASS_USER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'USER_NAME' TEXT," + // 2: userName
                "'PASSWORD' TEXT," + // 3: password
                "'USER_STATE' INTEGER," + // 4: userState
                "'ROLE' TEXT," + // 5: role
                "'NICK_NAME' TEXT," + // 6: nickName
                "'REAL_NAME' TEXT," + // 7: realName
                "'LAST_LOGIN_DATE' INTEGER," + // 8: lastLoginDate
                "'REDIRECT_URI' TEXT," + // 9: redirectUri
                "'EXPIRES_IN' TEXT," + // 10: expiresIn
                "'REFRESH_TOKEN' TEXT," + // 11: refreshToken
                "'TOKEN_ID' TEXT," + // 12: tokenId
                "'PHOTO_URI' TEXT," + // 13: photoUri
                "'IM_ACCOUNT_ID' INTEGER," + // 14: imAccountId
                "'PHONE' TEXT);"); // 15: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PASS_USER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PassUser entity) {
        // Clears values left from the previous entity on this reused statement, so each null field
        // below stays NULL simply by not being bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, and since _id is INTEGER PRIMARY KEY, SQLite
            // assigns the next rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        Boolean userState = entity.getUserState();
        if (userState != null) {
            // Example: true binds 1 and false binds 0, while null binds nothing, which keeps NULL
            // distinct from false.
            stmt.bindLong(5, userState ? 1L: 0L);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(6, role);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(8, realName);
        }
 
        java.util.Date lastLoginDate = entity.getLastLoginDate();
        if (lastLoginDate != null) {
            // Example: a Date one second after the epoch binds 1000.
            stmt.bindLong(9, lastLoginDate.getTime());
        }
 
        String redirectUri = entity.getRedirectUri();
        if (redirectUri != null) {
            stmt.bindString(10, redirectUri);
        }
 
        String expiresIn = entity.getExpiresIn();
        if (expiresIn != null) {
            stmt.bindString(11, expiresIn);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(12, refreshToken);
        }
 
        String tokenId = entity.getTokenId();
        if (tokenId != null) {
            stmt.bindString(13, tokenId);
        }
 
        String photoUri = entity.getPhotoUri();
        if (photoUri != null) {
            stmt.bindString(14, photoUri);
        }
 
        Long imAccountId = entity.getImAccountId();
        if (imAccountId != null) {
            // Written as it stands; PassUser.setImInfo keeps this value in step with the attached
            // ImInfo's id.
            stmt.bindLong(15, imAccountId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(16, phone);
        }
    }

    @Override
    protected void attachEntity(PassUser entity) {
        // Runs the base attach step, then hands over this DAO's session so the entity's lazy
        // relation getters can reach the other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is at offset +
        // 0; a joined query can place these columns later in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PassUser readEntity(Cursor cursor, int offset) {
        // Example: with offset 3, id comes from column 3, uid from column 4 and phone from column
        // 18. Any nonzero USER_STATE reads as true.
        PassUser entity = new PassUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // userState
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // role
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // realName
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // lastLoginDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // redirectUri
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // expiresIn
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // refreshToken
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tokenId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // photoUri
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // imAccountId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // phone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PassUser entity, int offset) {
        // Refills an existing entity in place instead of creating a new one, using the same column
        // mapping as the constructor form. Cached relation lists are not reset, but a changed
        // IM_ACCOUNT_ID makes the next getImInfo reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getShort(...) != 0 turns 1, or any other nonzero value, into true and turns 0 into
        // false.
        entity.setUserState(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setRole(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRealName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Rebuilds the Date from the stored milliseconds, reversing what bindValues wrote.
        entity.setLastLoginDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setRedirectUri(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExpiresIn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRefreshToken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTokenId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhotoUri(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImAccountId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected Long updateKeyAfterInsert(PassUser entity, long rowId) {
        // The row id SQLite returns is the _id value, so it becomes the entity's key for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PassUser entity) {
        // Returns null both for a null entity and for an entity whose id was never set or
        // assigned.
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
