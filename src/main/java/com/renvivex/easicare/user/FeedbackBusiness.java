/*
 * Submits a feedback form for the logged-in user and reports the outcome to a ValueListener.
 * submitFeedback logs the parameters, requires a session user, and sends the caller's map with the
 * token in the accessToken header. It subscribes on the io scheduler and delivers on the main
 * thread. FeedbackSuccessAction passes the body to onFeedbackResponse and handleStatus, and
 * FeedbackErrorAction passes failures to onFeedbackError.
 */
package com.renvivex.easicare.user;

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
 * 意见反馈
 */
public class FeedbackBusiness {

    private FeedbackService feedbackService;

    public FeedbackBusiness(){
        if (feedbackService == null) {
            feedbackService = OkHttpNetManager.getInstance().getJsonAdapter()
                    .create(FeedbackService.class);
        }
    }

    /**
     * 反馈
     * @param p 参数
     * @param l listener
     */
    public void submitFeedback(HashMap<String, String> p, final ValueListener<Void> l) {

        // p must be non-null, because toString is called before any other check, including the
        // login check.
        Logger.log("FeedbackBusiness", "params ----- " + p.toString());
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user == null) {
            // -9 is reported synchronously when no user is logged in, before any request is made.
            l.onStatus(-9);
            return;
        }
        feedbackService.submitFeedback(user.getTokenId(), p)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FeedbackSuccessAction.create(this, l),
                        FeedbackErrorAction.create(l));
    }

    void onFeedbackResponse(ValueListener l, JSONObject jsonObject) {
        Logger.log("FeedbackBusiness", "result == " + jsonObject.toString());
        try {
            handleStatus(jsonObject, l);
        } catch (JSONException ex) {
            ex.printStackTrace();
            // -2 marks a body whose statusCode is missing or not an int.
            l.onStatus(-2);
        }
    }

    static void onFeedbackError(ValueListener l, Throwable throwable) {
        // All request failures collapse to -3; the Throwable is not inspected.
        l.onStatus(-3);
    }

    private void handleStatus(JSONObject jsonObject, ValueListener<Void> l) throws JSONException {
        // Example: statusCode 200 calls onResult(null), while 400 calls onStatus(400).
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

    interface FeedbackService {
        /**
         * 提交意见反馈
         */
        @FormUrlEncoded
        @POST("/manage/feedback")
        Observable<JSONObject> submitFeedback(@Header("accessToken") String tokenId,
                                            @FieldMap Map<String, String> params);
    }
}
