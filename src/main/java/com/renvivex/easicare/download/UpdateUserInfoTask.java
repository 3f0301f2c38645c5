/*
 * Posts form fields to update the logged-in user's account and reports the outcome through an
 * optional callback. run reads the login user from the session. Without one it reports -9;
 * otherwise it calls the account endpoint with the token header and the user id, and subscribes.
 * onUpdateResponse reports success for a 200 status, -3 for any other status and -2 for a JSON
 * error, and onUpdateError reports -3 for a failed request.
 */
package com.renvivex.easicare.download;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import lib.common.util.log.Logger;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

public class UpdateUserInfoTask implements Runnable {

    private UpdateUserInfoApi api;
    private Map<String, String> params;
    /**
     * May be null: every report below checks for null first.
     */
    private UpdateUserInfoCallback callback;

    public UpdateUserInfoTask(Map<String, String> params) {

        // The caller's map is kept by reference and sent as form-encoded fields.
        this.params = params;
        if (api == null) {
            api = OkHttpNetManager.getInstance().getJsonAdapter().create(UpdateUserInfoApi.class);
        }
    }

    @Override
    public void run() {
        PassUser loginUser = PassSession.getInstance().getLoginUser();
        if (loginUser == null) {
            if (callback != null) {
                callback.onFailure(-9);
            }
        } else {
            // Here only the header carries the token; the contacts request also sends it as a
            // query parameter.
            api.updateUserInfo(loginUser.getTokenId(), loginUser.getUid(), params)
                    .subscribe(json -> onUpdateResponse((JSONObject) json), t -> onUpdateError((Throwable) t));
        }
    }

    private void onUpdateResponse(JSONObject json) {
        try {
            // A missing statusCode throws here and is reported as -2.
            int statusCode = json.getInt("statusCode");
            if (200 == statusCode) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFailure(-3);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(-2);
            }
        }
    }

    private void onUpdateError(Throwable t) {
        Logger.error("UpdateUserInfoTask", "updateUserInfo failed:" + t.getMessage());

        if (callback != null) {
            // A request failure shares -3 with a non-200 response, so callers cannot tell the two
            // apart by code.
            callback.onFailure(-3);
        }


    }

    interface UpdateUserInfoApi {
        @FormUrlEncoded
        @POST("/account/{userId}")
        Observable<JSONObject> updateUserInfo(@Header("accessToken") String accessToken,
                                              @Path("userId") String userId,
                                              @FieldMap Map<String, String> params);
    }


    /**
     * Codes reported by this task: -9 for no login user, -3 for a non-200 status or a failed
     * request, and -2 for an unreadable response.
     */
    public interface UpdateUserInfoCallback {
        void onSuccess();

        void onFailure(int errorCode);
    }
}
