/*
 * Deletes a student on the server by posting the class id as form field cid, with the logged-in
 * user's token in the accessToken header. The outcome goes to a listener on the main thread. The
 * subscription is added to the caller's CompositeSubscription, so the caller controls its
 * lifetime. Replies flow through DeleteStudentSuccessCallback into onDeleteResponse, and errors
 * flow through DeleteStudentErrorCallback into onDeleteError. A successful delete also posts a
 * Coded(206) event on the default EventBus.
 */
package com.renvivex.easicare.business;

import lib.common.util.log.Logger;

import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.network.OkHttpNetManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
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

public class DeleteStudentBusiness {

    /**
     * Retrofit interface built on the JSON adapter, so replies arrive as org.json JSONObject;
     * studentId fills the path segment.
     */
    interface StudentDeleteApi{
        @FormUrlEncoded
        @POST("/voStudent/delete/{studentId}")
        Observable<JSONObject> deleteStudent(@Header("accessToken") String token, @Path("studentId") String studentId,
                @FieldMap Map<String,String> values);
    }

    private StudentDeleteApi api;

    /**
     * A new instance always starts with api null, so each instance creates its own proxy.
     */
    public DeleteStudentBusiness() {
        if (api == null) {
            api = OkHttpNetManager.getInstance().getJsonAdapter().create(StudentDeleteApi.class) ;
        }
    }

    public void deleteStudent(String studentId, String classId, ValueListener<Void> listener, CompositeSubscription subscription){
        PassUser user = PassSession.getInstance().getLoginUser();
        // With no logged-in user nothing is sent and the listener is never called, so a caller
        // waiting for a result gets none.
        if (user!=null) {
            Map<String, String> params = new HashMap<>();
            params.put("cid",classId);

            subscription.add(api.deleteStudent(user.getTokenId() ,studentId,params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DeleteStudentSuccessCallback.create(this,listener), DeleteStudentErrorCallback.create(listener)));
        }
    }

    /**
     * A reply without an integer statusCode makes processDeleteResult throw JSONException, which
     * is printed and reported as -3.
     */
    void onDeleteResponse(ValueListener<Void> listener,JSONObject object){
        try {
            processDeleteResult(object, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onStatus(-3);
        }
    }

    /**
     * Static so that DeleteStudentErrorCallback can call it without holding the business instance;
     * any error is logged and mapped to -3.
     */
    static void onDeleteError(ValueListener<Void> listener,Throwable throwable){
        Logger.error("DeleteStudentBusiness",throwable.getMessage());
        listener.onStatus(-3);
    }

    /**
     * Status 200 gives onResult(null), and any other code is passed through unchanged. For
     * example, a 403 reaches onStatus as 403, whereas the team callbacks turn every non-200 into
     * -3.
     */
    private void processDeleteResult(JSONObject json, ValueListener<Void> listener) throws JSONException {
        int statusCode = json.getInt("statusCode");
        if (statusCode == 200) {
            // announce the deletion on the event bus
            EventBus.getDefault().post(new Coded(206));
            listener.onResult(null);
        } else {
            listener.onStatus(statusCode);
        }
    }
}
