/*
 * Sends Boolean verification flags for a classroom and reports success or a status code to a
 * ValueListener<Void>. updateVerifySetting posts the map with the logged-in user's token on an IO
 * thread. The reply returns on the main thread through VerifySettingSuccess to handleResponse, and
 * transport errors go through VerifySettingError to onVerifyError as -3.
 */
package com.renvivex.easicare.classroom;

import lib.common.util.log.Logger;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.network.OkHttpNetManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

public class VerifySettingBusiness {
	private VerifySettingApi api = null;

	public VerifySettingBusiness() {
		if (api == null) {
			api = OkHttpNetManager.getInstance().getJsonAdapter().create(VerifySettingApi.class);
		}
	}

	/**
	 * Each Boolean in the map becomes a form field holding its string form, such as "true".
	 */
	public void updateVerifySetting(String cid, HashMap<String, Boolean> map,
			final ValueListener<Void> callback) {

		Logger.debug("VeritySettingBusiness", "classId = " + cid);
		Logger.debug("VeritySettingBusiness", "params = " + map);
		PassSession session = PassSession.getInstance();
		PassUser user = session.getLoginUser();
		// With no logged-in user there is no token, so nothing is sent and the listener gets -9 at
		// once.
		if (user == null) {
			callback.onStatus(-9);
		} else {
			api.postVerifySetting(user.getTokenId(), cid, map) .subscribeOn (Schedulers.io ())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(VerifySettingSuccess.create(this, callback),
							VerifySettingError.create(callback));
		}
	}

	void handleResponse(ValueListener callback, JSONObject json) {
		// A null reply is reported as -3; any exception thrown while reading it, such as a missing
		// statusCode, is reported as -2.
		if (json != null) {
			Logger.debug("VeritySettingBusiness", "json = " + json.toString());
			try {
				parseResult(json, callback);
			} catch (Exception e) {
				e.printStackTrace();
				callback.onStatus(-2);
			}
		} else {
			callback.onStatus(-3);
		}
	}

	static void onVerifyError(ValueListener callback, Throwable err) {
		callback.onStatus(-3);
	}

	private void parseResult(JSONObject json, ValueListener<Void> callback)
			throws Exception {
		int status = json.getInt("statusCode");
		// 200 is delivered as onResult(null); any other code is forwarded unchanged, e.g.
		// statusCode 401 becomes onStatus(401).
		if (status == 200) {
			if (callback != null) {
				callback.onResult(null);
			}
		} else {
			if (callback != null) {
				callback.onStatus(status);
			}
		}
	}

	interface VerifySettingApi {
		@FormUrlEncoded
		@POST("/classroom/{cid}/verify")
		Observable<JSONObject> postVerifySetting(
				@Header("accessToken") String accessToken,
				@Path("cid") String cid,
				@FieldMap Map<String, Boolean> params);
	}
}
