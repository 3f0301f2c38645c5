/*
 * Opens the chat SDK's per-user message database, named from the user id plus "_emmsg.db" at
 * schema version 12, to read tables it expects to exist. Neither callback builds or migrates
 * tables. onCreate runs when no file exists, and onUpgrade runs on a version change; both only
 * report the event to analytics and log a warning.
 */
package com.renvivex.easicare.ui.chat.image;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import lib.common.util.log.Logger;

class ChatDbHelper extends SQLiteOpenHelper {
  private Context context;

  public ChatDbHelper(Context context, String uid) {
    super(context, uid + "_emmsg.db", null, 12);
    this.context = context;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    com.umeng.analytics.MobclickAgent.reportError(context, "could not find the DB file of Chat. :" + db.getPath());
    Logger.warn("ChatDbHelper", "could not find the db file.");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    com.umeng.analytics.MobclickAgent.reportError(context, "the db version of Chat has been changed. from "
        + oldVersion + " to " + newVersion);
    Logger.warn("ChatDbHelper", "need to upgrade the existing db file");
  }
}
