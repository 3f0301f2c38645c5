/*
 * Posts scores for a student, a team or a whole class to
 * /performance/score/{student|team|class}/{id} and reports the outcome through a ValueListener.
 * All three flows work the same way. A missing login user fails at once with onStatus(-3).
 * Otherwise buildParams makes the form body, the token goes in the accessToken header, the call
 * runs on the io scheduler, and the result is observed on the main thread. Each flow's success and
 * failure actions call back into its handle method, and all the handle methods share parseStatus.
 * The status rules: 200 gives onResult(null), other codes go to onStatus, and JSON or transport
 * errors give onStatus(-3).
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.HashMap;

import lib.common.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PerformanceBusiness {

    private PerformanceScoreApi api;

    public PerformanceBusiness() {
        if (api == null) {
            RestAdapter retrofit = OkHttpNetManager.getInstance().getJsonAdapter();
            api = retrofit.create(PerformanceScoreApi.class);
        }
    }

    /**
     * Example: performanceId "p1" and uid "u9" give the form body {performanceId=p1, uid=u9}. If
     * the session has no user, only performanceId is sent.
     */
    private HashMap<String, String> buildParams(String performanceId) {
        PassUser user = PassSession.getInstance().getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("performanceId", performanceId);
        if (user != null) {
            params.put("uid", user.getUid());
        }
        return params;
    }

    public void addStudentScore(String studentId, String performanceId,
                                final ValueListener<Void> callback,
                                CompositeSubscription taskManager) {

        PassUser user = PassSession.getInstance().getLoginUser();
        // Unlike AddStudentsBusiness, a missing user is reported to the listener right away, so
        // the caller always gets an answer.
        if (user == null) {
            callback.onStatus(-3);
        } else {
            HashMap<String, String> params = buildParams(performanceId);

            String tokenId = user.getTokenId();
            // studentId fills the {studentId} path segment. performanceId and uid travel in the
            // form body.
            Observable<JSONObject> observable = api.scoreStudent(tokenId, studentId, params);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(StudentScoreSuccessAction.create(this, callback),
                            StudentScoreFailureAction.create(callback));
            // Adding the subscription to taskManager lets the caller cancel the request, after
            // which neither success nor failure reaches the listener.
            taskManager.add(subscription);
        }
    }

    /**
     * Runs on the main thread because of observeOn. A missing or non-integer statusCode is logged
     * and reported as onStatus(-3).
     */
    final void handleStudentScoreResult(ValueListener callback, JSONObject response) {
        try {
            parseStatus(response, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("PerformanceBusiness", e.getMessage());
            callback.onStatus(-3);
        }
    }

    /**
     * All transport failures collapse into onStatus(-3), so the listener cannot tell a timeout
     * from an HTTP error.
     */
    static void handleStudentScoreError(ValueListener callback, Throwable error) {
        Logger.log("PerformanceBusiness", error.getMessage());
        callback.onStatus(-3);
    }

    /**
     * This is the same flow as addStudentScore except that teamId fills the {teamId} path segment
     * and the Team actions route the result.
     */
    public void addTeamScore(String teamId, String performanceId,
                             final ValueListener<Void> callback,
                             CompositeSubscription taskManager) {

        PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null) {
            callback.onStatus(-3);
        } else {
            HashMap<String, String> params = buildParams(performanceId);

            String tokenId = user.getTokenId();
            Observable<JSONObject> observable = api.scoreTeam(tokenId, teamId, params);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TeamScoreSuccessAction.create(this, callback),
                            TeamScoreFailureAction.create(callback));
            taskManager.add(subscription);
        }
    }

    /**
     * This is the same as handleStudentScoreResult: JSON errors are logged and reported as
     * onStatus(-3).
     */
    final void handleTeamScoreResult(ValueListener callback, JSONObject response) {
        try {
            parseStatus(response, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("PerformanceBusiness", e.getMessage());
            callback.onStatus(-3);
        }
    }

    static void handleTeamScoreError(ValueListener callback, Throwable error) {
        Logger.log("PerformanceBusiness", error.getMessage());
        callback.onStatus(-3);
    }

    /**
     * This is the same flow again, with classId in the {classId} path segment and the ClassScore
     * actions as handlers.
     */
    public void addClassScore(String classId, String performanceId,
                              final ValueListener<Void> callback,
                              CompositeSubscription taskManager) {

        PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null) {
            callback.onStatus(-3);
        } else {
            HashMap<String, String> params = buildParams(performanceId);

            String tokenId = user.getTokenId();
            Observable<JSONObject> observable = api.scoreClass(tokenId, classId, params);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ClassScoreSuccessAction.create(this, callback),
                            ClassScoreFailureAction.create(callback));
            taskManager.add(subscription);
        }
    }

    void handleClassScoreResult(ValueListener callback, JSONObject response) {
        try {
            parseStatus(response, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("PerformanceBusiness", e.getMessage());
            callback.onStatus(-3);
        }
    }

    static void handleClassScoreError(ValueListener callback, Throwable error) {
        Logger.log("PerformanceBusiness", error.getMessage());
        callback.onStatus(-3);
    }

    private void parseStatus(JSONObject response, ValueListener<Void> callback)
            throws JSONException {
        // Example: statusCode 200 calls onResult(null), and statusCode 500 calls onStatus(500).
        int status = response.getInt("statusCode");
        if (status == 200) {
            callback.onResult(null);
        } else {
            callback.onStatus(status);
        }
    }

    interface PerformanceScoreApi {

        @FormUrlEncoded
        @POST("/performance/score/student/{studentId}")
        Observable<JSONObject> scoreStudent(@Header("accessToken") String accessToken,
                                            @Path("studentId") String studentId,
                                            @FieldMap HashMap<String, String> params);

        @FormUrlEncoded
        @POST("/performance/score/team/{teamId}")
        Observable<JSONObject> scoreTeam(@Header("accessToken") String accessToken,
                                         @Path("teamId") String teamId,
                                         @FieldMap HashMap<String, String> params);

        @FormUrlEncoded
        @POST("/performance/score/class/{classId}")
        Observable<JSONObject> scoreClass(@Header("accessToken") String accessToken,
                                          @Path("classId") String classId,
                                          @FieldMap HashMap<String, String> params);
    }
}
