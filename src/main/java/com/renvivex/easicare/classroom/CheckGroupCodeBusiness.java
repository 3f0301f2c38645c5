/*
 * Sends a class invitation code and the logged-in user's id to the server, then reports the
 * outcome to a ValueListener. checkGroupCode builds the request and subscribes on the IO
 * scheduler. The CheckGroupCodeOnNext and CheckGroupCodeOnError callbacks route the response or
 * failure back to handleCheckResponse and handleCheckError on the main thread. A 200 statusCode is
 * parsed into a CreateGroupBO. Any other status code is passed to the listener unchanged, as are
 * the local codes -9 (no login user), -2 (unparseable response) and -3 (request failure).
 */
package com.renvivex.easicare.classroom;

import com.google.gson.Gson;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.h.json.GsonFactory;
import com.renvivex.easicare.models.CreateGroupBO;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * 校验班级邀请码的业务逻辑
 */
public class CheckGroupCodeBusiness {

    /**
     * Retrofit proxy for the validate endpoint, built once per instance.
     */
    private CheckGroupCodeApi api;

    /**
     * The field is still null when the constructor runs, so every new instance creates its own
     * proxy from the shared manager's JSON adapter.
     */
    public CheckGroupCodeBusiness() {
        if (api == null) {
            OkHttpNetManager manager = OkHttpNetManager.getInstance();
            api = manager.getJsonAdapter().create(CheckGroupCodeApi.class);
        }
    }

    /**
     * With no logged-in user the listener gets -9 at once and no request is sent; otherwise the
     * code and the user's uid go out as form fields, with the token in the accessToken header.
     */
    public void checkGroupCode(String code, final ValueListener<CreateGroupBO> listener) {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (null == user) {
            listener.onStatus(-9);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("userId", user.getUid());

        String token = user.getTokenId();
        Observable<JSONObject> observable = api.validateGroupCode(token, params);
        // Network work runs on the IO scheduler and the callbacks run on the Android main thread,
        // so the listener may update UI directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckGroupCodeOnNext.of(this, listener), CheckGroupCodeOnError.of(listener));
    }

    void handleCheckResponse(ValueListener listener, JSONObject result) {
        Logger.log("CheckGroupCodeBusiness", "result == " + result.toString());
        try {
            parseCheckResponse(result, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing statusCode or data member ends here as -2, separate from the -3 used for
            // transport failures.
            listener.onStatus(-2);
        }
    }

    static void handleCheckError(ValueListener listener, Throwable e) {
        listener.onStatus(-3);
    }

    /**
     * Example: {"statusCode":200,"data":…} becomes onResult(CreateGroupBO), while
     * {"statusCode":403} becomes onStatus(403); with a null listener nothing is reported.
     */
    private void parseCheckResponse(JSONObject data, ValueListener<CreateGroupBO> listener) throws JSONException {
        int status = data.getInt("statusCode");
        if (HttpsURLConnection.HTTP_OK == status) {
            if (listener != null) {
                String json = data.getString("data");
                // createTime is excluded from deserialisation, so that field of the result stays
                // at its default.
                List<String> ignoreFields = new ArrayList<>();
                ignoreFields.add("createTime");
                Gson gson = GsonFactory.createGson(null, ignoreFields);
                CreateGroupBO result = gson.fromJson(json, CreateGroupBO.class);
                listener.onResult(result);
            }
        } else {
            if (listener != null) {
                listener.onStatus(status);
            }
        }
    }

    interface CheckGroupCodeApi {

        @FormUrlEncoded
        @POST("/classroom/validate")
        Observable<JSONObject> validateGroupCode(@Header("accessToken") String token, @FieldMap Map<String, String> params);
    }
}
