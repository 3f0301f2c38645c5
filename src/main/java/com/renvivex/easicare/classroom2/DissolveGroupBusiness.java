/*
 * Sends the request that dissolves a class and reports the outcome to a ValueListener.
 * dissolveGroup reads the logged-in user from PassSession, posts the uid as a form field with the
 * token in the accessToken header, runs on the io scheduler and delivers on the Android main
 * thread. Responses go through DissolveSuccessAction to onDissolveResponse and handleStatus.
 * Failures go through DissolveErrorAction to onDissolveError. The listener gets onResult(null)
 * when statusCode is 200, and otherwise onStatus with -9, -2, -3 or the server's code.
 */
package com.renvivex.easicare.classroom2;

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
import retrofit.http.Path;

/**
 * 解散班级
 */
public class DissolveGroupBusiness {

    /**
     * Retrofit proxy that the constructor builds from the shared JSON adapter.
     */
    private DissolveService dissolveService;

    public DissolveGroupBusiness() {
        if (dissolveService == null) {
            dissolveService = OkHttpNetManager.getInstance().getJsonAdapter()
                    .create(DissolveService.class);
        }
    }

    /**
     * 解散班级
     * @param cid id
     * @param l   listener
     */
    public void dissolveGroup(String cid, final ValueListener<Void> l) {
        // With no logged-in user the request is never sent, and the listener gets -9
        // synchronously.
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null) {
            l.onStatus(-9);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String uid = user.getUid();
        params.put("uid", uid);
        dissolveService.dissolveGroup(user.getTokenId(), cid, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(DissolveSuccessAction.create(this, l),
                        DissolveErrorAction.create(l));
    }

    void onDissolveResponse(ValueListener l, JSONObject jsonObject) {
        Logger.log("DissolveGroupBusiness", "result == " + jsonObject.toString());
        try {
            handleStatus(jsonObject, l);
        } catch (JSONException ex) {
            ex.printStackTrace();
            l.onStatus(-2);
        }
    }

    /**
     * Every request or conversion failure maps to -3, whatever the Throwable is.
     */
    static void onDissolveError(ValueListener l, Throwable throwable) {
        l.onStatus(-3);
    }

    /**
     * Example: {"statusCode":200} yields onResult(null) and {"statusCode":403} yields
     * onStatus(403). A missing statusCode throws JSONException, which the caller turns into -2.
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

    interface DissolveService {
        /**
         * 解散班级
         */
        @FormUrlEncoded
        @POST("/classroom/{cid}/dissolve")
        Observable<JSONObject> dissolveGroup(@Header("accessToken") String tokenId,
                                           @Path("cid") String cid,
                                           @FieldMap Map<String, String> params);

    }
}
