/*
 * Finishes a password change for ResetPasswordActivity. Success dismisses the progress dialog,
 * writes the MD5 of the new password both into the session user, persisted through UserDbHelper,
 * and into the stored PassUser through the DAO session, then toasts and closes the screen. Failure
 * dismisses the dialog and either shows status 707 inline as an incorrect old password or toasts a
 * general failure.
 */
package com.renvivex.easicare.ui.me;

import android.view.View;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.PassUserDao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.database.UserDbHelper;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

class ResetPasswordCallback implements ValueListener<Void> {
    final ResetPasswordActivity activity;
    final String password;

    ResetPasswordCallback(ResetPasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResult(Void v) {
        activity.progressDialog.dismiss();

        PassUser user = PassSession.getInstance().getLoginUser();
        // The session user is changed in memory and then saved with UserDbHelper; the DAO row
        // below gets the same hash separately.
        user.setPassword(PassUtils.md5(password));
        UserDbHelper helper = new UserDbHelper(activity);
        helper.updateUser(user);

        PassUserDao userDao = DbManager.getInstance().getDaoSession().getPassUserDao();
        // unique() takes the single PassUser row returned by an unfiltered query.
        PassUser oldUser = userDao.queryBuilder().unique();
        oldUser.setPassword(PassUtils.md5(password));
        userDao.update(oldUser);

        ToastUtils.showToast(activity, R.string.reset_pwd_successful);
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.progressDialog.dismiss();
        if (707 == status) {
            activity.statusText.setVisibility(View.VISIBLE);
            activity.statusText.setText(R.string.reset_pwd_old_pwd_incorrect);
        } else {
            ToastUtils.showToast(activity, R.string.reset_pwd_failed);
        }
    }
}
