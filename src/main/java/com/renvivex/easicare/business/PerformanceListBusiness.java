/*
 * Loads the performance types for a class from /performance/type?cid=..., returns them to a
 * ValueListener, and caches them in the PerformanceBO table. The request runs on the io scheduler
 * and is observed on the main thread. Because of that, parsing, the listener call and the database
 * rewrite all happen on the main thread. PerformanceListLoadedAction and
 * PerformanceListFailureAction route the outcome into handleResult or handleError. A status other
 * than 200 goes to onStatus, and parse or transport errors become onStatus(-3).
 */
package com.renvivex.easicare.business;

import com.google.gson.Gson;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.PerformanceBO;
import com.renvivex.easicare.dao.PerformanceBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.HashMap;
import java.util.List;

import lib.common.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.QueryMap;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PerformanceListBusiness {

    private PerformanceListApi api;

    public PerformanceListBusiness() {
        if (api == null) {
            RestAdapter retrofit = OkHttpNetManager.getInstance().getJsonAdapter();
            api = retrofit.create(PerformanceListApi.class);
        }
    }

    public void loadPerformances(String classId,
                                 final ValueListener<List<PerformanceBO>> callback,
                                 CompositeSubscription taskManager) {

        PassUser user = PassSession.getInstance().getLoginUser();
        // With no logged-in user no request is made and the callback is never invoked.
        if (user != null) {
            HashMap<String, String> params = new HashMap<>();
            // Sent as the query parameter cid through @QueryMap.
            params.put("cid", classId);

            String token = user.getTokenId();
            Observable<JSONObject> observable = api.getPerformances(token, params);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PerformanceListLoadedAction.create(this, callback),
                            PerformanceListFailureAction.create(callback));
            // The caller owns taskManager, and unsubscribing it stops delivery to the listener.
            taskManager.add(subscription);
        }
    }

    void handleResult(ValueListener callback, JSONObject response) {
        try {
            parseResult(response, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("LoadPerformanceBusiness", e.getMessage());
            callback.onStatus(-3);
        }
    }

    static void handleError(ValueListener callback, Throwable error) {
        Logger.log("LoadPerformanceBusiness", error.getMessage());
        callback.onStatus(-3);
    }

    private void parseResult(JSONObject response, ValueListener<List<PerformanceBO>> callback)
            throws JSONException {
        int status = response.getInt("statusCode");
        if (status == 200) {
            // data is a JSON string, and Gson parses it into a typed list through
            // PerformanceListType.
            String data = response.getString("data");
            Gson gson = new Gson();
            List<PerformanceBO> list = gson.fromJson(data, new PerformanceListType(this).getType());

            // The listener receives the list before the cache is rewritten. If the listener
            // throws, the table is left as it was.
            callback.onResult(list);

            PerformanceBODao dao = DbManager.getInstance().getDaoSession().getPerformanceBODao();
            // The whole table is cleared, so after loading class B the cache holds only class B's
            // performances, not class A's.
            dao.deleteAll();

            for (PerformanceBO bo : list) {
                // Null list elements are skipped so the DAO is never given a null entity.
                if (bo != null) {
                    dao.insertOrReplace(bo);
                }
            }
        } else {
            callback.onStatus(status);
        }
    }

    interface PerformanceListApi {

        @GET("/performance/type")
        Observable<JSONObject> getPerformances(@Header("accessToken") String accessToken,
                                               @QueryMap HashMap<String, String> filter);
    }
}
