/*
 * Creates a class on the server from caller-supplied form fields and reports the new CreateGroupBO
 * or a status code to a ValueListener. createGroup posts the request on the IO scheduler.
 * CreateGroupOnNext and CreateGroupOnError bring the response or failure back on the main thread
 * to handleCreateResponse or handleCreateError. A successful parse also triggers a friend-data
 * refresh.
 */
package com.renvivex.easicare.classroom;

import com.google.gson.Gson;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.models.CreateGroupBO;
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
 * 创建班级的业务逻辑
 */
public class CreateGroupBusiness {

    /**
     * Retrofit proxy for the create endpoint; the constructor always fills it, since it is null at
     * that point.
     */
    private CreateGroupApi api;

    public CreateGroupBusiness() {
        if (api == null) {
            OkHttpNetManager manager = OkHttpNetManager.getInstance();
            api = manager.getJsonAdapter().create(CreateGroupApi.class);
        }
    }

    /**
     * The params map is sent as-is as form fields, with only the token added as a header; without
     * a logged-in user the listener gets -9 and nothing is sent.
     */
    public void createGroup(HashMap<String, String> params, final ValueListener<CreateGroupBO> listener) {
        Logger.log("CreateGroupBusiness", "params === " + params.toString());
        PassUser user = PassSession.getInstance().getLoginUser();
        if (null == user) {
            listener.onStatus(-9);
            return;
        }
        String token = user.getTokenId();
        Observable<JSONObject> observable = api.createGroup(token, params);
        // Subscribing on IO and observing on the main thread means the listener callbacks run on
        // the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(CreateGroupOnNext.of(this, listener), CreateGroupOnError.of(listener));
    }

    void handleCreateResponse(ValueListener listener, JSONObject result) {
        Logger.log("CreateGroupBusiness", "result == " + result.toString());
        try {
            parseCreateResponse(result, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            // JSON errors map to -2, transport errors to -3, so callers can tell the two apart.
            listener.onStatus(-2);
        }
    }

    static void handleCreateError(ValueListener listener, Throwable e) {
        listener.onStatus(-3);
    }

    private void parseCreateResponse(JSONObject data, ValueListener<CreateGroupBO> listener) throws JSONException {
        int status = data.getInt("statusCode");
        if (HttpsURLConnection.HTTP_OK == status) {
            if (listener != null) {
                // The friend data refresh happens only on a 200 status with a non-null listener,
                // and before the body is parsed.
                FriendUtils.refreshFriendData();
                String json = data.getString("data");
                // Plain Gson with no ignored fields, unlike the class-code check, so createTime is
                // deserialised here.
                Gson gson = new Gson();
                CreateGroupBO result = gson.fromJson(json, CreateGroupBO.class);
                listener.onResult(result);
            }
        } else {
            if (listener != null) {
                listener.onStatus(status);
            }
        }
    }

    interface CreateGroupApi {

        @FormUrlEncoded
        @POST("/classroom")
        Observable<JSONObject> createGroup(@Header("accessToken") String token, @FieldMap Map<String, String> params);
    }
}
