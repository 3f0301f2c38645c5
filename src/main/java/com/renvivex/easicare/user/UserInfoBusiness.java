/*
 * Updates one field of the user profile on the server and, on success, copies the value the server
 * returns into local storage. updateUserInfo records the update type and posts the caller's map
 * for the given uid with the session token. It adds the subscription to the caller's
 * CompositeSubscription, so the caller can unsubscribe it. On statusCode 200, handleStatus reads
 * data. For type 0 it writes the nickname into the session, UserDbHelper and the PassUser DAO; for
 * type 1 it writes the subject name into the SubjectsInfo DAO. It then calls onResult(null).
 */
package com.renvivex.easicare.user;

import android.content.Context;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.PassUserDao;
import com.renvivex.easicare.dao.SubjectsInfo;
import com.renvivex.easicare.dao.SubjectsInfoDao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.database.UserDbHelper;
import com.renvivex.easicare.network.OkHttpNetManager;

import lib.common.util.log.Logger;

import rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * 更新用户信息
 */
public class UserInfoBusiness {

    private UserInfoService userInfoService;
    private Context context;
    /**
     * Set by each updateUserInfo call and read later in handleStatus, so calls that overlap on one
     * instance see whichever type was set last. 0 stores the nickname, 1 the subject name, and any
     * other value only reports success.
     */
    private int updateType;

    /**
     * The Context is kept for UserDbHelper when a nickname is stored.
     */
    public UserInfoBusiness(Context c) {
        context = c;
        if (userInfoService == null) {
            userInfoService = OkHttpNetManager.getInstance().getJsonAdapter()
                    .create(UserInfoService.class);
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(int type, String uid, HashMap<String, String> p, final ValueListener<Void> l, CompositeSubscription s) {
        updateType = type;
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null) {
            l.onStatus(-9);
            return;
        }
        s.add(userInfoService.updateUserInfo(user.getTokenId(), uid, p)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoSuccessAction.create(this, l),
                        UserInfoErrorAction.create(l)));
    }

    /**
     * A null body is reported as -3; any exception from handleStatus, including a missing data
     * object, becomes -2.
     */
    void onUpdateResponse(ValueListener l, JSONObject jsonObject) {
        if (jsonObject != null) {
            Logger.log("UpdateUserInfoBusiness", "json = " + jsonObject.toString());
            try {
                handleStatus(jsonObject, l);
            } catch (Exception ex) {
                ex.printStackTrace();
                l.onStatus(-2);
            }
        } else {
            l.onStatus(-3);
        }
    }

    static void onUpdateError(ValueListener l, Throwable throwable) {
        l.onStatus(-3);
    }

    private void handleStatus(JSONObject jsonObject, ValueListener<Void> l) throws Exception {
        int statusCode = jsonObject.getInt("statusCode");
        if (200 == statusCode) {
            // Example: {"statusCode":200,"data":{"cnName":"abc"}} with updateType 0 stores abc as
            // the nickname.
            JSONObject data = jsonObject.getJSONObject("data");
            if (updateType == 0) {
                updateNickName(data.getString("cnName"));
            } else if (updateType == 1) {
                updateSubjectName(data.getString("subjectName"));
            }

            if (l != null) {
                l.onResult(null);
            }
        } else {
            if (l != null) {
                l.onStatus(statusCode);
            }
        }
    }

    /**
     * Exceptions here are caught and dropped, so the listener still receives onResult even if a
     * local write fails.
     */
    private void updateNickName(String nickName) {
        try {
            PassSession passSession = PassSession.getInstance();
            PassUser passUser = passSession.getLoginUser();
            passUser.setNickName(nickName);
            passSession.setLoginUser(passUser);
            new UserDbHelper(context).updateUser(passUser);
            PassUserDao passUserDao = DbManager.getInstance().getDaoSession().getPassUserDao();
            // The PassUser table is cleared before the insert, so afterwards it holds only the
            // current user.
            passUserDao.deleteAll();
            passUserDao.insertOrReplace(passUser);
        } catch (Exception e) {}
    }

    private void updateSubjectName(String subjectName) {
        try {
            SubjectsInfoDao subjectsInfoDao = DbManager.getInstance().getDaoSession()
                    .getSubjectsInfoDao();
            List<SubjectsInfo> subjectsInfoList = subjectsInfoDao.loadAll();
            // With no stored row, a new SubjectsInfo holding only the name is inserted; otherwise
            // the first row is updated and replaces every row.
            if (subjectsInfoList == null || subjectsInfoList.isEmpty()) {
                SubjectsInfo newInfo = new SubjectsInfo();
                newInfo.setSubjectName(subjectName);
                subjectsInfoDao.insertOrReplace(newInfo);
                return;
            }
            SubjectsInfo subjectsInfo = subjectsInfoList.get(0);
            subjectsInfo.setSubjectName(subjectName);
            subjectsInfoDao.deleteAll();
            subjectsInfoDao.insertOrReplace(subjectsInfo);
        } catch (Exception e) {}
    }

    interface UserInfoService {
        /**
         * 更新用户信息
         */
        @FormUrlEncoded
        @POST("/account/{uid}")
        Observable<JSONObject> updateUserInfo(@Header("accessToken") String tokenId,
                                              @Path("uid") String uid,
                                              @FieldMap Map<String, String> params);
    }
}
