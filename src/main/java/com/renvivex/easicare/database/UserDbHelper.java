/*
 * Stores login user records in a single user table of temp_care.db at schema version 3, mapping
 * each PassUser field to a column of the same name. The constructor opens a writable database at
 * once, and every method shares that handle. insertUser adds a row, updateUser and deleteUser
 * match rows by uid, and queryUser reads rows back into a PassUser. Moving to a newer version
 * drops the table, so stored users are lost.
 */
package com.renvivex.easicare.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvivex.easicare.dao.PassUser;

import java.util.Date;

public class UserDbHelper extends SQLiteOpenHelper {

  private SQLiteDatabase db;
  private final static int VERSION = 3;

  public UserDbHelper(Context context) {
    super(context, "temp_care.db", null, VERSION);
    openDatabase();
  }

  private void openDatabase() {
    this.db = this.getWritableDatabase();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The uid column has no key or unique constraint, so inserting the same uid twice yields two
    // rows.
    db.execSQL("create table user(uid TEXT,userName TEXT,password TEXT,userState BOOLEAN,role TEXT,nickName TEXT,realName TEXT,lastLoginDate DATE,redirectUri TEXT,expiresIn TEXT,refreshToken TEXT,tokenId TEXT,photoUri TEXT,imAccountId LONG,phone TEXT)");
  }

  public void updateUser(PassUser passUser) {
    ContentValues contentValues = new ContentValues();
    contentValues.put("userName", passUser.getUserName());
    contentValues.put("password", passUser.getPassword());
    // A boolean put into ContentValues is stored by SQLite as 1 or 0, which queryUser turns back
    // into true by comparing with 1.
    contentValues.put("userState", passUser.getUserState());
    contentValues.put("role", passUser.getRole());
    contentValues.put("nickName", passUser.getNickName());
    contentValues.put("realName", passUser.getRealName());
    // Dates are kept as epoch milliseconds; getLastLoginDate must not return null, or this throws
    // before anything is written.
    contentValues.put("lastLoginDate", passUser.getLastLoginDate()
        .getTime());
    contentValues.put("redirectUri", passUser.getRedirectUri());
    contentValues.put("expiresIn", passUser.getExpiresIn());
    contentValues.put("refreshToken", passUser.getRefreshToken());
    contentValues.put("tokenId", passUser.getTokenId());
    contentValues.put("photoUri", passUser.getPhotoUri());
    contentValues.put("imAccountId", passUser.getImAccountId());
    contentValues.put("phone", passUser.getPhone());

    String whereClause = "uid=?";
    // Every row whose uid matches is updated, and uid itself is never changed here; a uid with no
    // row updates nothing.
    String[] whereArgs = {passUser.getUid()};
    db.update("user", contentValues, whereClause, whereArgs);
  }

  public void insertUser(PassUser passUser) {
    ContentValues contentValues = new ContentValues();
    contentValues.put("uid", passUser.getUid());
    contentValues.put("userName", passUser.getUserName());
    contentValues.put("password", passUser.getPassword());
    contentValues.put("userState", passUser.getUserState());
    contentValues.put("role", passUser.getRole());
    contentValues.put("nickName", passUser.getNickName());
    contentValues.put("realName", passUser.getRealName());
    contentValues.put("lastLoginDate", passUser.getLastLoginDate()
        .getTime());
    contentValues.put("redirectUri", passUser.getRedirectUri());
    contentValues.put("expiresIn", passUser.getExpiresIn());
    contentValues.put("refreshToken", passUser.getRefreshToken());
    contentValues.put("tokenId", passUser.getTokenId());
    contentValues.put("photoUri", passUser.getPhotoUri());
    contentValues.put("imAccountId", passUser.getImAccountId());
    contentValues.put("phone", passUser.getPhone());

    db.insert("user", null, contentValues);
  }

  public void deleteUser(String uid) {
    String whereClause = "uid=?";
    String[] whereArgs = {uid};
    // Removes all rows with this uid; an unknown uid deletes nothing.
    db.delete("user", whereClause, whereArgs);
  }

  /**
   * Returns null when the table is empty; with several rows each pass replaces passUser, so the
   * last row the cursor returns wins.
   */
  public PassUser queryUser() {
    PassUser passUser = null;
    Cursor cursor = db.query("user", null, null, null, null, null,
        null);
    while (cursor.moveToNext()) {
      passUser = new PassUser();
      passUser.setUid(cursor.getString(cursor.getColumnIndex("uid")));
      passUser.setUserName(cursor.getString(cursor.getColumnIndex(
          "userName")));
      passUser.setPassword(cursor.getString(cursor.getColumnIndex(
          "password")));
      passUser.setUserState(cursor.getInt(cursor.getColumnIndex(
          "userState")) == 1);
      passUser.setRole(cursor.getString(cursor.getColumnIndex("role")));
      passUser.setNickName(cursor.getString(cursor.getColumnIndex(
          "nickName")));
      passUser.setRealName(cursor.getString(cursor.getColumnIndex(
          "realName")));
      passUser.setLastLoginDate(new Date(cursor.getLong(cursor.getColumnIndex
          ("lastLoginDate"))));
      passUser.setRedirectUri(cursor.getString(cursor.getColumnIndex(
          "redirectUri")));
      passUser.setExpiresIn(cursor.getString(cursor.getColumnIndex(
          "expiresIn")));
      passUser.setRefreshToken(cursor.getString(cursor.getColumnIndex(
          "refreshToken")));
      passUser.setTokenId(cursor.getString(cursor.getColumnIndex(
          "tokenId")));
      passUser.setPhotoUri(cursor.getString(cursor.getColumnIndex(
          "photoUri")));
      passUser.setImAccountId(cursor.getLong(cursor.getColumnIndex(
          "imAccountId")));
      passUser.setPhone(cursor.getString(cursor.getColumnIndex(
          "phone")));
    }
    cursor.close();
    return passUser;
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("drop table user");
    // Dropping and then recreating discards every saved user whenever the version rises, for
    // example from 2 to 3.
    onCreate(db);
  }

}
