/*
 * Sends and checks one-time codes through two form POST endpoints, each run on the Rx io scheduler
 * and observed on the Android main thread. The On action classes feed each reply or error into the
 * static handlers here. Success is reported as onResult(null). Failures are reported as a status:
 * -2 when the reply can't be read, -3 for HTTP errors or unexpected codes, and 703 or 204 passed
 * through from verification.
 */
package com.renvivex.easicare.business.login;

import java.util.Map;

import org.json.JSONObject;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.network.OkHttpNetManager;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import lib.common.util.log.Logger;

public class RegisterService {

  private RegisterApi api;

  public RegisterService() {
    api = OkHttpNetManager.getInstance().getJsonAdapter().create(RegisterApi.class);
  }

  public void sendCode(String userName, ValueListener listener) {
    // isLogin is always sent as false from this method.
    api.sendCode(userName, false)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(OnRegisterSuccess.create(listener), OnRegisterError.create(listener));
  }

  /**
   * Any exception while reading the reply maps to -2, not only JSONException. A listener that
   * throws inside onResult also lands in this catch and then receives onStatus(-2).
   */
  static void handleCodeResponse(ValueListener callback, JSONObject response) {
    try {
      Logger.debug("RegisterBusiness", response.toString());
      int status = response.getInt("statusCode");
      if (status == 200) {
        callback.onResult(null);
      } else {
        callback.onStatus(-3);
      }
    } catch (Exception e) {
      Logger.error("RegisterBusiness", "Get identity code error");
      callback.onStatus(-2);
    }
  }

  static void handleCodeError(ValueListener callback, Throwable throwable) {
    Logger.error("RegisterBusiness", "Get identity got http error");
    callback.onStatus(-3);
  }

  /**
   * params become the form fields unchanged, so the caller decides their names and values.
   */
  public void verifyCode(String accessToken, Map<String, String> params, ValueListener listener) {
    api.verifyCode(accessToken, params)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(OnVerifySuccess.create(listener), OnVerifyError.create(listener));
  }

  /**
   * Same shape as handleCodeResponse, with two extra codes handed back to the caller as they are.
   */
  static void handleVerifyResponse(ValueListener callback, JSONObject response) {
    try {
      Logger.debug("RegisterBusiness", response.toString());
      int status = response.getInt("statusCode");
      if (status == 200) {
        callback.onResult(null);
      } else if (status == 703 || status == 204) {
        // these server codes (already bound, wrong code) are passed through to the caller
        callback.onStatus(status);
      } else {
        callback.onStatus(-3);
      }
    } catch (Exception e) {
      Logger.error("RegisterBusiness", "Verify identity code error");
      callback.onStatus(-2);
    }
  }

  static void handleVerifyError(ValueListener callback, Throwable throwable) {
    Logger.error("RegisterBusiness", "Verify identity got http error");
    callback.onStatus(-3);
  }

  interface RegisterApi {

    @FormUrlEncoded @POST("/account/dynamic/code")
    rx.Observable<JSONObject> sendCode(@Field("userName") String mobile, @Field("isLogin") boolean isLogin);

    @FormUrlEncoded @POST("/account/dynamic/verify")
    rx.Observable<JSONObject> verifyCode(@Header("accessToken") String token, @FieldMap Map<String, String> params);

  }
}
