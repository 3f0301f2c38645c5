/*
 * Groups four account requests behind one Retrofit service: password change, verification-code
 * send, code check and password reset. Each public method builds a form map, subscribes on the io
 * scheduler with results on the main thread, and pairs a SuccessAction with an ErrorAction. The
 * SuccessAction calls the matching on...Response method and the ErrorAction calls the static
 * on...Error method. All responses go through handleStatus: statusCode 200 gives onResult(null),
 * any other code goes to onStatus, a body without an int statusCode gives -2, and a failed request
 * gives -3. Only changePassword needs a logged-in user; the other three send no token.
 */
package com.renvivex.easicare.user;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.network.OkHttpNetManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * 用户账户相关
 */
public class AccountBusiness {
    /**
     * Created in the constructor and shared by all four requests of this instance.
     */
    private AccountService accountService;

    public AccountBusiness() {
        if (accountService == null) {
            accountService = OkHttpNetManager.getInstance().getJsonAdapter()
                    .create(AccountService.class);
        }
    }

    /**
     * 修改密码
     */
    public void changePassword(String oldPassword, String newPassword, ValueListener<Void> callback) {
        // Without a logged-in user the listener receives -9 at once and nothing is sent.
        PassUser loginUser = PassSession.getInstance().getLoginUser();
        if (loginUser == null) {
            callback.onStatus(-9);
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // Both passwords go out as PassUtils.md5 digests, the same encoding resetPassword uses for
        // the new password.
        paramsMap.put("oldPassword", PassUtils.md5(oldPassword));
        paramsMap.put("password", PassUtils.md5(newPassword));
        // The token goes in the accessToken header and the uid fills the {userId} path segment.
        accountService.changePassword(loginUser.getTokenId(), loginUser.getUid(), paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(PasswordSuccessAction.create(this, callback), PasswordErrorAction.create(callback));
    }

    /**
     * A null listener is skipped when -2 is reported here.
     */
    final void onChangePasswordResponse(ValueListener callback, JSONObject jsonObject) {

        try {
            handleStatus(jsonObject, callback);
        } catch (JSONException ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onStatus(-2);
            }
        }
    }

    /**
     * Every failure, whatever the Throwable, becomes -3; the other three error handlers do the
     * same.
     */
    static void onChangePasswordError(ValueListener callback, Throwable error) {
        callback.onStatus(-3);
    }

    /**
     * Shared by all four response handlers. Example: {"statusCode":200} calls onResult(null),
     * {"statusCode":401} calls onStatus(401), and {} throws JSONException, which the caller maps
     * to -2.
     */
    private void handleStatus(JSONObject jsonObject, ValueListener<Void> l) throws JSONException {
        int statusCode = jsonObject.getInt("statusCode");
        if (200 == statusCode) {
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
     * 获取验证码
     */
    public void sendCode(String phoneNumber, ValueListener<Void> callback) {
        // There is no login check: the code is requested by phone number alone, with isLogin sent
        // as the literal string "true".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userName", phoneNumber);
        paramsMap.put("isLogin", "true");
        accountService.sendCode(paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                SendCodeSuccessAction.create(this, callback),
                SendCodeErrorAction.create(callback));
    }

    final void onSendCodeResponse(ValueListener callback, JSONObject jsonObject) {

        try {
            handleStatus(jsonObject, callback);
        } catch (JSONException ex) {
            ex.printStackTrace();
            callback.onStatus(-2);
        }
    }

    static void onSendCodeError(ValueListener callback, Throwable error) {
        callback.onStatus(-3);
    }

    /**
     * 验证码效验
     */
    public void verifyCode(String phoneNumber, String smsCode, ValueListener<Void> callback) {
        // The phone number is sent under userName, the same key that sendCode uses.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userName", phoneNumber);
        paramsMap.put("code", smsCode);
        accountService.verifyCode(paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(VerifyCodeSuccessAction.create(this, callback), VerifyCodeErrorAction.create(callback));
    }

    final void onVerifyCodeResponse(ValueListener callback, JSONObject jsonObject) {

        try {
            handleStatus(jsonObject, callback);
        } catch (JSONException ex) {
            // Parse failures here report -2 without printing the stack trace.
            callback.onStatus(-2);
        }
    }

    static void onVerifyCodeError(ValueListener callback, Throwable error) {
        callback.onStatus(-3);
    }


    /**
     * 更新密码
     */
    public void resetPassword(String userName, String smsCode, String password, ValueListener<Void> callback) {
        // No token is sent; the form carries userName, the SMS code and the md5 digest of the new
        // password.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userName", userName);
        paramsMap.put("code", smsCode);
        paramsMap.put("password", PassUtils.md5(password));
        accountService.resetPassword(paramsMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResetPasswordSuccessAction.create(this, callback),
                        ResetPasswordErrorAction.create(callback));
    }

    void onResetPasswordResponse(ValueListener callback, JSONObject jsonObject) {
        try {
            handleStatus(jsonObject, callback);
        } catch (JSONException ex) {
            ex.printStackTrace();
            callback.onStatus(-2);
        }
    }

    static void onResetPasswordError(ValueListener callback, Throwable error) {
        callback.onStatus(-3);
    }


    /**
     * Every method posts form-encoded fields and expects the shared JSON adapter to convert the
     * body to a JSONObject.
     */
    interface AccountService {
        /**
         * 修改密码
         */
        @FormUrlEncoded
        @POST("/account/password/{userId}")
        Observable<JSONObject> changePassword(@Header("accessToken") String tokenId,
                                              @Path("userId") String userId,
                                              @FieldMap Map<String, String> params);

        /**
         * 发送验证码
         */
        @FormUrlEncoded
        @POST("/account/dynamic/code")
        Observable<JSONObject> sendCode(@FieldMap Map<String, String> params);

        /**
         * 效验验证码
         */
        @FormUrlEncoded
        @POST("/account/dynamic/verify")
        Observable<JSONObject> verifyCode(@FieldMap Map<String, String> params);

        /**
         * 重置密码
         */
        @FormUrlEncoded
        @POST("/account/dynamic/password")
        Observable<JSONObject> resetPassword(@FieldMap Map<String, String> params);

    }
}
