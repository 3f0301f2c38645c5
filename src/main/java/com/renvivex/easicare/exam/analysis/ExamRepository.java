/*
 * Fetches an exam's range data for the logged-in user over HTTP, parses it into an ExamBO, and
 * keeps copies in the session and in a local file. loadExam subscribes on the io scheduler and
 * delivers on the Android main thread through ExamDataAction and ExamLoadErrorAction, which call
 * back into handleExamResponse or onExamError. A successful parse reports the exam to the
 * listener, caches it in PassSession, and starts an ExamCacheWriter thread. readCachedExam later
 * deserializes that same cache-path-plus-id file.
 */
package com.renvivex.easicare.exam.analysis;

import com.google.gson.Gson;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.ExamBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.h.json.GsonFactory;
import com.renvivex.easicare.helper.StorageManager;
import com.renvivex.easicare.network.OkHttpNetManager;
import com.renvivex.common.util.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ExamRepository {

    private ExamService examService;

    public ExamRepository() {
        if (null == examService) {
            examService = OkHttpNetManager.getInstance().getJsonAdapter().create(ExamService.class);
        }
    }

    /**
     * With no logged-in user the method returns without calling the listener. Otherwise the
     * subscription joins batch, so the caller can cancel it together with the others.
     */
    public void loadExam(String examId, ValueListener<ExamBO> callback, CompositeSubscription batch) {
        final PassUser user = PassSession.getInstance().getLoginUser();
        if (null == user) {
            return;
        }

        final Subscription s = examService.getExamRange(user.getTokenId(), examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExamDataAction.create(this, callback), ExamLoadErrorAction.create(callback));
        batch.add(s);
    }

    /**
     * Only a statusCode of 200 goes on to parsing, and any other code is passed to the listener
     * unchanged. A missing or non-integer statusCode reports -3.
     */
    void handleExamResponse(ValueListener callback, JSONObject json) {
        try {
            final int statusCode = json.getInt("statusCode");
            if (statusCode == 200) {
                parseExam(json, callback);
            } else {
                callback.onStatus(statusCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onStatus(-3);
        }
    }

    /**
     * The throwable is not inspected, so every transport or stream error becomes status -3.
     */
    static void onExamError(ValueListener callback, Throwable e) {
        callback.onStatus(-3);
    }

    private void parseExam(final JSONObject json, ValueListener<ExamBO> callback) {
        // This map and a null second argument go to GsonFactory. subjectScoreBOList and
        // subjectRankBOList both pair with "subjects".
        final HashMap<String, String> values = new HashMap<String, String>();
        values.put("studentScoreBOList", "students");
        values.put("subjectScoreBOList", "subjects");
        values.put("curveBOList", "curve");
        values.put("subjectRankBOList", "subjects");

        final Gson gson = GsonFactory.createGson(values, null);
        final ExamBO exam = gson.fromJson(json.toString(), ExamBO.class);
        // The listener gets the exam before either cache write. The file write runs on its own
        // thread and may finish after this method returns.
        if (null != exam) {
            callback.onResult(exam);
            PassSession.getInstance().cacheExam(exam);
            cacheExam(exam);
        } else {
            callback.onStatus(-3);
        }
    }

    private void cacheExam(ExamBO exam) {
        new ExamCacheWriter(this, exam).start();
    }

    // Reads an exam previously serialized to the local cache directory.
    public ExamBO readCachedExam(String examId) {
        // Returns null for a blank id. It also returns null when the file is missing or
        // unreadable, because every exception is printed and swallowed.
        if (StringUtils.isBlank(examId)) {
            return null;
        }
        String filePath = StorageManager.getInstance().getCachePath() + examId;
        ObjectInputStream ois = null;
        ExamBO exam = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(filePath));
            exam = (ExamBO) ois.readObject();
            ois.close();
        } catch (final Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (final IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return exam;
    }

    interface ExamService {
        @GET("/exam/{examId}/range")
        Observable<JSONObject> getExamRange(@Header("accessToken") String accessToken, @Path("examId") String examId);
    }
}
