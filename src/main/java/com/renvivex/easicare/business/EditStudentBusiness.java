/*
 * Updates a student on the server by posting caller-supplied form fields with the logged-in user's
 * token. The result is reported to a listener on the main thread. The flow mirrors
 * DeleteStudentBusiness: replies go through EditStudentSuccessCallback to onEditResponse, and
 * errors go through EditStudentErrorCallback to onEditError. The subscription is added to the
 * caller's CompositeSubscription. No local database write and no event follows a successful edit.
 */
package com.renvivex.easicare.business;

import lib.common.util.log.Logger;

import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditStudentBusiness {

    /**
     * Retrofit interface on the JSON adapter; studentId fills the path, and the map entries become
     * form fields.
     */
    interface StudentEditApi{
        @FormUrlEncoded
        @POST("/voStudent/{studentId}")
        Observable<JSONObject> editStudent(@Header("accessToken") String token, @Path("studentId") String studentId,
                @FieldMap Map<String,String> values);
    }

    private StudentEditApi api;

    /**
     * api is always null in a fresh instance, so each instance creates its own proxy.
     */
    public EditStudentBusiness() {
        if (api == null) {
            api = OkHttpNetManager.getInstance().getJsonAdapter().create(StudentEditApi.class) ;
        }
    }

    /**
     * params is sent as-is, so the caller chooses the field names. With no logged-in user nothing
     * is sent and the listener never hears back.
     */
    public void editStudent(String studentId, Map<String, String> params, ValueListener<Void> listener, CompositeSubscription subscription) {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user!=null) {

            subscription.add(api.editStudent(user.getTokenId(),studentId,params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EditStudentSuccessCallback.create(this, listener),
                            EditStudentErrorCallback.create(listener)));
        }
    }

    /**
     * A reply lacking an integer statusCode throws JSONException, which is printed and turned into
     * -3.
     */
    void onEditResponse(ValueListener<Void> listener, JSONObject object) {
        try {
            processEditResult(object, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onStatus(-3);
        }
    }

    /**
     * Static so that EditStudentErrorCallback needs only the listener; the error message is logged
     * and reported as -3.
     */
    static void onEditError(ValueListener<Void> listener, Throwable throwable) {
        Logger.error("EditStudentBusiness", throwable.getMessage());
        listener.onStatus(-3);
    }

    /**
     * HttpURLConnection.HTTP_OK is 200, which gives onResult(null). Any other code reaches
     * onStatus unchanged, for example 500 as 500.
     */
    private void processEditResult(JSONObject json, ValueListener<Void> listener) throws JSONException {
        int statusCode = json.getInt("statusCode");
        if (statusCode == HttpURLConnection.HTTP_OK) {
            listener.onResult(null);
        } else {
            listener.onStatus(statusCode);
        }
    }
}
