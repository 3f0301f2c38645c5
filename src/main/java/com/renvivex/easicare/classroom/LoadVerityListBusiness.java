/*
 * Pages through the join applications waiting on the logged-in user's classes, 20 at a time. Each
 * received page is stored in the local VerityBO table, then passed to a VerityListCallback.
 * loadFirstPage and loadNextPage both go through loadPage, which captures the requested page index
 * in LoadVerityOnNext. Responses come back on the main thread to handlePageResponse, and
 * pageNumber is updated only after a page parses successfully. setCallback must be called before
 * any response arrives, because the handlers use callback without a null check.
 */
package com.renvivex.easicare.classroom;

import com.google.gson.Gson;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.VerityBO;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import lib.common.util.log.Logger;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadVerityListBusiness {

    private VerityListApi api;
    /**
     * Receives every outcome; error codes are -2 for JSON errors and -3 for everything else,
     * including non-200 statuses.
     */
    private VerityListCallback callback;
    /**
     * Last page index that loaded successfully; loadNextPage requests the page after it.
     */
    private int pageNumber = 1;// 验证列表当前的页码

    public LoadVerityListBusiness() {
        if (api == null) {
            OkHttpNetManager manager = OkHttpNetManager.getInstance();
            api = manager.getJsonAdapter().create(VerityListApi.class);
        }
    }

    public void setCallback(VerityListCallback callback) {
        this.callback = callback;
    }

    public void loadFirstPage() {
        loadPage(1);
    }

    /**
     * Example: after page 1 loads, this requests page 2; if page 2 fails, pageNumber stays 1 and a
     * retry requests page 2 again. Two calls before a response both request the same page.
     */
    public void loadNextPage() {
        loadPage(pageNumber + 1);
    }

    /**
     * Without a logged-in user nothing is sent and the callback is not called.
     */
    private void loadPage(int pageIndex) {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (null == user) {
            return;
        }
        String token = user.getTokenId();
        String userId = user.getUid();
        HashMap<String, String> params = buildPageParams(pageIndex);
        Observable<JSONObject> observable = api.fetchVerityList(token, userId, params);
        // Callbacks and the database write in parsePage run on the main thread because of
        // observeOn.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadVerityOnNext.of(this, pageIndex), LoadVerityOnError.of(this));
    }

    final void handlePageResponse(int pageIndex, JSONObject result) {
        try {
            Logger.log("LoadVerityListBusiness", result.toString());
            parsePage(result, callback, pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("LoadVerityListBusiness", e.getMessage());
            callback.onError(-2);
        }
    }

    void handlePageError(Throwable e) {
        Logger.log("LoadVerityListBusiness", e.getMessage());
        callback.onError(-3);
    }

    /**
     * Example: pageIndex 3 yields page=3 and pageSize=20, sent as query parameters.
     */
    private HashMap<String, String> buildPageParams(int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(20));
        Logger.log("LoadVerityListBusiness", "params=" + params);
        return params;
    }

    /**
     * 解析一页验证列表；第一页之后的页还会告知是否还有更多数据
     *
     * @param data      response json
     * @param callback  VerityListCallback
     * @param pageIndex requested page
     * @throws JSONException exception
     */
    private void parsePage(JSONObject data, VerityListCallback callback, int pageIndex) throws JSONException {
        int status = data.getInt("statusCode");
        if (HttpsURLConnection.HTTP_OK == status) {
            // optBoolean gives false when ended is absent, so a missing flag reads as more pages
            // available.
            boolean isEnded = data.optBoolean("ended");
            String json = data.getString("data");
            Gson gson = new Gson();
            List<VerityBO> verities = gson.fromJson(json, new VerityListTypeToken(this).getType());
            if (verities != null) {
                // Rows are inserted or replaced by key, so reloading page 1 updates existing
                // applications instead of duplicating them.
                saveVerities(verities);
                // Page indexes from loadPage are 1 or higher, so only these two branches are
                // reached in practice.
                if (pageIndex > 1) {
                    pageNumber = pageIndex;
                    // isMore is the inverse of ended, so ended true means no further pages.
                    callback.onLoadedPage(verities, isEnded ? false : true);
                } else if (pageIndex == 1) {
                    pageNumber = 1;
                    // The first page resets pageNumber, which restarts paging after any earlier
                    // loads.
                    callback.onLoaded(verities);
                }
            } else {
                callback.onError(-3);
            }
        } else {
            // The server's status code is dropped; any non-200 reply reaches the callback as -3.
            callback.onError(-3);
        }
    }

    private void saveVerities(List<VerityBO> verities) {
        DbManager manager = DbManager.getInstance();
        manager.getDaoSession().getVerityBODao().insertOrReplaceInTx(verities);
    }

    /**
     * Uses the user's uid as masterId, so the list covers applications to classes this user owns.
     */
    interface VerityListApi {

        @GET("/classroom/{masterId}/applicants")
        Observable<JSONObject> fetchVerityList(@Header("accessToken") String token, @Path("masterId") String masterId, @QueryMap HashMap<String, String> params);
    }

    /**
     * onLoaded is called only for page 1, onLoadedPage for later pages.
     */
    public interface VerityListCallback {

        void onError(int code);

        void onLoaded(List<VerityBO> data);

        void onLoadedPage(List<VerityBO> data, boolean isMore);
    }
}
