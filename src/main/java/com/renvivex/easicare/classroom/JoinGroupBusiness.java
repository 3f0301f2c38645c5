/*
 * Sends an application to join a class, using caller-supplied form fields, and reports only
 * success or a status code to a ValueListener<Void>. joinGroup sends the request on the IO
 * scheduler. JoinGroupOnNext and JoinGroupOnError deliver the response or failure on the main
 * thread to handleJoinResponse or handleJoinError. The response body is not parsed beyond its
 * statusCode.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

import lib.common.util.log.Logger;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请加入班级的业务逻辑
 */
public class JoinGroupBusiness {

    /**
     * Retrofit proxy for the join endpoint, created per instance in the constructor.
     */
    private JoinGroupApi api;

    public JoinGroupBusiness() {
        if (api == null) {
            OkHttpNetManager manager = OkHttpNetManager.getInstance();
            api = manager.getJsonAdapter().create(JoinGroupApi.class);
        }
    }

    /**
     * Without a logged-in user the listener receives -9 and no request is made; the token is sent
     * as the accessToken header, not as a form field.
     */
    public void joinGroup(HashMap<String, String> params, final ValueListener<Void> listener) {
        Logger.log("JoinGroupBusiness", "params ----- " + params.toString());
        PassUser user = PassSession.getInstance().getLoginUser();
        if (null == user) {
            listener.onStatus(-9);
            return;
        }
        String token = user.getTokenId();
        Observable<JSONObject> observable = api.joinGroup(token, params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JoinGroupOnNext.of(this, listener), JoinGroupOnError.of(listener));
    }

    /**
     * JSON errors, such as a missing statusCode, surface as -2.
     */
    void handleJoinResponse(ValueListener listener, JSONObject result) {
        Logger.log("JoinGroupBusiness", "result == " + result.toString());
        try {
            parseJoinResponse(result, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onStatus(-2);
        }
    }

    /**
     * Any failure of the observable, network or HTTP, is reported as -3 regardless of the
     * Throwable.
     */
    static void handleJoinError(ValueListener listener, Throwable e) {
        listener.onStatus(-3);
    }

    /**
     * Example: statusCode 200 gives onResult(null) and statusCode 409 gives onStatus(409); a null
     * listener suppresses both.
     */
    private void parseJoinResponse(JSONObject data, ValueListener<Void> listener) throws JSONException {
        int status = data.getInt("statusCode");
        if (HttpsURLConnection.HTTP_OK == status) {
            if (listener != null) {
                listener.onResult(null);
            }
        } else {
            if (listener != null) {
                listener.onStatus(status);
            }
        }
    }

    interface JoinGroupApi {

        @FormUrlEncoded
        @POST("/classroom/join")
        Observable<JSONObject> joinGroup(@Header("accessToken") String token, @FieldMap Map<String, String> params);
    }
}
