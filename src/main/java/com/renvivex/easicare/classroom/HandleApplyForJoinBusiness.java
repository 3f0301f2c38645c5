/*
 * Reads a single application to join a class and approves it, against one applicant path keyed by
 * the verify id. fetchApplicant and approveApplicant each subscribe on the IO scheduler. The
 * OnNext and OnError helper classes route the results to the handle methods here, which convert a
 * 200 statusCode into onResult and anything else into onStatus. Only the approve call switches to
 * the main thread; fetch callbacks stay on the IO thread. Neither request is sent without a
 * logged-in user, and in that case the listener is never called.
 */
package com.renvivex.easicare.classroom;

import com.google.gson.Gson;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.VerityBO;
import com.renvivex.easicare.network.OkHttpNetManager;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

import lib.common.util.log.Logger;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HandleApplyForJoinBusiness {

    /**
     * Retrofit proxy for both applicant calls, created in the constructor.
     */
    private HandleApplyApi api;

    public HandleApplyForJoinBusiness() {
        if (api == null) {
            OkHttpNetManager manager = OkHttpNetManager.getInstance();
            api = manager.getJsonAdapter().create(HandleApplyApi.class);
        }
    }

    /**
     * Unlike the other classroom requests there is no -9 report: with no user the call just
     * returns.
     */
    public void fetchApplicant(String verifyId, final ValueListener<VerityBO> listener) {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (null == user) {
            return;
        }
        String token = user.getTokenId();
        Observable<JSONObject> observable = api.fetchApplicant(token, verifyId);
        // No observeOn here, so handleFetchResponse and the listener run on an IO scheduler
        // thread; UI work in the listener must post to the main thread itself.
        observable.subscribeOn(Schedulers.io()).subscribe(HandleApplyOnNext.of(this, listener), HandleApplyOnError.of(listener));
    }

    /**
     * Instance method so HandleApplyOnNext can reach it through its owner; a JSON error is
     * reported as -3, the same code used for transport failures.
     */
    void handleFetchResponse(ValueListener listener, JSONObject result) {
        try {
            Logger.log("HandleApplyForJoinBusiness", result.toString());
            parseFetchResponse(result, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("HandleApplyForJoinBusiness", e.getMessage());
            listener.onStatus(-3);
        }
    }

    /**
     * Any Throwable from the fetch observable becomes status -3 after logging its message.
     */
    static void handleFetchError(ValueListener listener, Throwable e) {
        Logger.log("HandleApplyForJoinBusiness", e.getMessage());
        listener.onStatus(-3);
    }

    /**
     * Both calls use the same path. GET reads the application and POST approves it; the POST
     * carries an empty body, since OkHttp refuses a POST without one.
     */
    interface HandleApplyApi {

        @GET("/classroom/applicant/{id}")
        Observable<JSONObject> fetchApplicant(@Header("accessToken") String token, @Path("id") String verifyId);

        @POST("/classroom/applicant/{id}")
        Observable<JSONObject> approveApplicant(@Header("accessToken") String token, @Path("id") String verifyId,
                                                @Body TypedInput empty);
    }

    /**
     * Example: statusCode 200 with a data object yields onResult(VerityBO); statusCode 404 yields
     * onStatus(404); unlike the other parsers, the listener is not null-checked here.
     */
    private void parseFetchResponse(JSONObject result, ValueListener<VerityBO> listener) throws JSONException {
        int status = result.getInt("statusCode");
        if (HttpsURLConnection.HTTP_OK == status) {
            String bo = result.getString("data");
            VerityBO verifyBO = new Gson().fromJson(bo, VerityBO.class);
            // Gson can return null instead of an object, and that case is reported as -3 rather
            // than passed on.
            if (verifyBO != null) {
                listener.onResult(verifyBO);
            } else {
                listener.onStatus(-3);
            }
        } else {
            listener.onStatus(status);
        }
    }

    /**
     * On success the listener gets onResult(null), on the main thread. With no logged-in user it
     * returns without calling the listener.
     */
    public void approveApplicant(String verifyId, final ValueListener<Void> listener) {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (null == user) {
            return;
        }
        String token = user.getTokenId();
        Observable<JSONObject> observable = api.approveApplicant(token, verifyId, new TypedByteArray("text/plain", new byte[0]));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApproveApplyOnNext.of(listener), ApproveApplyOnError.of(listener));
    }

    /**
     * Static because ApproveApplyOnNext keeps no business reference; only the statusCode is read,
     * and the data member is ignored.
     */
    static void handleApproveResponse(ValueListener listener, JSONObject data) {
        try {
            int status = data.getInt("statusCode");
            if (status == HttpsURLConnection.HTTP_OK) {
                listener.onResult(null);
            } else {
                listener.onStatus(status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("HandleApplyForJoinBusiness", e.getMessage());
            listener.onStatus(-3);
        }
    }

    static void handleApproveError(ValueListener listener, Throwable e) {
        Logger.log("HandleApplyForJoinBusiness", e.getMessage());
        listener.onStatus(-3);
    }

}
