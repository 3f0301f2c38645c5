/*
 * Posts an invitation SMS request with caller-supplied form fields and reports the result to a
 * ValueListener. sendInvitation takes the token from the logged-in user, runs the call on the io
 * scheduler and delivers on the main thread. SmsSuccessAction routes the response to
 * onSmsResponse, and SmsErrorAction routes failures to onSmsError. The listener gets
 * onResult(null) for statusCode 200 and onStatus otherwise.
 */
package com.renvivex.easicare.invitation;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.network.OkHttpNetManager;

import lib.common.util.log.Logger;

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

/**
 * 发送短信
 */
public class SendFreeSmsBusiness {

    private SmsService smsService;

    public SendFreeSmsBusiness(){
        if (smsService == null) {
            smsService = OkHttpNetManager.getInstance().getJsonAdapter()
                    .create(SmsService.class);
        }
    }

    /**
     * 发送短信
     * @param p 参数
     * @param l listener
     */
    public void sendInvitation(HashMap<String, String> p, final ValueListener<Void> l) {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null) {
            l.onStatus(-9);
            return;
        }
        // The map p is sent as given, with no uid added; the token travels only in the accessToken
        // header.
        smsService.sendInvitation(user.getTokenId(), p)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SmsSuccessAction.create(this, l),
                        SmsErrorAction.create(l));
    }

    void onSmsResponse(ValueListener l, JSONObject jsonObject) {
        // A null response body is reported as -3, the same code used for request failures.
        if (jsonObject != null) {
            Logger.log("SendFreeSmsBusiness", "json = " + jsonObject.toString());

            try {
                handleStatus(jsonObject, l);
            } catch (JSONException ex) {
                ex.printStackTrace();
                // -2 means the body lacked an int statusCode; -9 is used when no user was logged
                // in.
                l.onStatus(-2);
            }
        } else {
            l.onStatus(-3);
        }
    }

    static void onSmsError(ValueListener l, Throwable throwable) {
        l.onStatus(-3);
    }

    private void handleStatus(JSONObject jsonObject, ValueListener<Void> l) throws JSONException {
        // getInt also accepts a numeric string such as "200"; any other value, for example 500, is
        // passed to onStatus unchanged.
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

    interface SmsService {
        /**
         * 发送短信
         */
        @FormUrlEncoded
        @POST("/message/invitation")
        Observable<JSONObject> sendInvitation(@Header("accessToken") String tokenId,
                                            @FieldMap Map<String, String> params);
    }
}
