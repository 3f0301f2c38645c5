/*
 * Keeps one lazily built database access object per process for the logged-in user, stored in a
 * file named from that user's uid plus "_care.db". setAppContext must run before the first
 * getInstance, because the constructor throws without a context. getDaoSession builds on
 * getDaoMaster, and both return null while no user is logged in. reset drops both, so the next
 * call opens the file of whoever is logged in then.
 */
package com.renvivex.easicare.database;

import android.content.Context;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.DaoMaster;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.PassUser;

public class DbManager {

  private volatile static DbManager instance = null;

  private DaoMaster daoMaster;
  private DaoSession daoSession;
  private static Context appContext;

  private DbManager() {
    if (appContext == null) {
      throw new IllegalAccessError(
          "should initial DbManager before calling this constructor.");
    }
  }

  public static void setAppContext(Context context) {
    DbManager.appContext = context;
  }

  public static DbManager getInstance() {
    if (instance == null) {
      instance = new DbManager();
    }

    return instance;
  }

  public void reset() {
    daoSession = null;
    daoMaster = null;
  }

  public DaoMaster getDaoMaster() {
    if (daoMaster == null) {
      PassUser loginUser = PassSession.getInstance().getLoginUser();
      if (loginUser != null) {
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(appContext,
            loginUser.getUid() + "_care.db", null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
      }
    }
    return daoMaster;
  }

  public DaoSession getDaoSession() {
    if (daoSession == null) {
      if (daoMaster == null) {
        daoMaster = getDaoMaster();
      }
      if (daoMaster == null) {
        return null;
      }
      daoSession = daoMaster.newSession();
    }
    return daoSession;
  }

}
