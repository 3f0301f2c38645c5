/*
 * Sends a form-encoded POST to /voStudent/create for the logged-in user and reports the outcome
 * through a ValueListener. addStudents adds the user's uid to the params and passes the token as
 * the accessToken header. It runs the call on the io scheduler and delivers the result on the
 * Android main thread. AddStudentsSuccessAction and AddStudentsFailureAction route the result to
 * handleResult or handleError. A statusCode of 200 ends in onResult(null), other codes go to
 * onStatus, and parse or transport errors become onStatus(-3).
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.Map;

import lib.common.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddStudentsBusiness {

    private AddStudentsApi api;

    /**
     * api is null at the start of every new instance, so each construction builds its own proxy
     * from the adapter that OkHttpNetManager returns.
     */
    public AddStudentsBusiness() {
        if (api == null) {
            RestAdapter retrofit = OkHttpNetManager.getInstance().getJsonAdapter();
            api = retrofit.create(AddStudentsApi.class);
        }
    }

    public void addStudents(Map<String, String> params,
                            final ValueListener<Void> callback,
                            CompositeSubscription taskManager) {

        PassUser user = PassSession.getInstance().getLoginUser();
        // With no logged-in user the request is not sent and the callback is never invoked.
        if (user != null) {
            String uid = user.getUid();
            // Writes into the caller's map and replaces any uid already there.
            params.put("uid", uid);
            String tokenId = user.getTokenId();
            Observable<JSONObject> observable = api.addStudents(tokenId, params);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AddStudentsSuccessAction.create(this, callback),
                            AddStudentsFailureAction.create(callback));
            // Adding the subscription to taskManager lets the caller unsubscribe, after which no
            // callback arrives.
            taskManager.add(subscription);
        }
    }

    /**
     * If statusCode is missing or not an integer, getInt throws, and the listener gets
     * onStatus(-3).
     */
    void handleResult(ValueListener callback, JSONObject response) {
        try {
            parseStatus(response, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onStatus(-3);
        }
    }

    static void handleError(ValueListener callback, Throwable error) {
        Logger.log("AddStudentsBusiness", error.getMessage());
        callback.onStatus(-3);
    }

    private void parseStatus(JSONObject response, ValueListener<Void> callback)
            throws JSONException {
        int status = response.getInt("statusCode");
        // For example, {"statusCode":200} calls onResult(null) and {"statusCode":403} calls
        // onStatus(403).
        if (status == 200) {
            callback.onResult(null);
        } else {
            callback.onStatus(status);
        }
    }

    interface AddStudentsApi {

        @FormUrlEncoded
        @POST("/voStudent/create")
        Observable<JSONObject> addStudents(@Header("accessToken") String accessToken,
                                           @FieldMap Map<String, String> params);
    }
}
