/*
 * Sends a request to join a classroom and reports the outcome to a ValueListener. applyForJoin
 * posts the form map with the logged-in user's token on an RxJava IO thread. The JSON reply comes
 * back on the Android main thread through ApplyForJoinGroupSuccess to handleResponse, and any
 * transport error goes through ApplyForJoinGroupError to onApplyError, which reports -3.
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

public class ApplyForJoinGroupBusiness {
	/**
	 * Retrofit proxy built in the constructor and reused by every applyForJoin call on this
	 * instance.
	 */
	private ApplyForJoinGroupApi api = null;

	public ApplyForJoinGroupBusiness() {
		if (api == null) {
			api = OkHttpNetManager.getInstance().getJsonAdapter().create(ApplyForJoinGroupApi.class);
		}
	}

	public void applyForJoin(String cid, HashMap<String, String> map,
			final ValueListener<Void> callback) {

		Logger.debug("ApplyForJoinGroupBusiness", "params ----- " + map.toString());
		PassSession session = PassSession.getInstance();
		PassUser user = session.getLoginUser();
		// With no logged-in user there is no token to send, so no request is made and the callback
		// gets -9 at once, on the caller's thread.
		if (user == null) {
			callback.onStatus(-9);
		} else {
			api.postApply(user.getTokenId(), cid, map).subscribeOn (Schedulers.io ())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(ApplyForJoinGroupSuccess.create(this, callback),
							ApplyForJoinGroupError.create(callback));
		}
	}

	/**
	 * Called on the main thread by ApplyForJoinGroupSuccess; a reply without an int statusCode
	 * throws JSONException, which is reported as -2.
	 */
	void handleResponse(ValueListener callback, JSONObject json) {
		Logger.debug("ApplyForJoinGroupBusiness", "result == " + json.toString());
		try {
			parseResult(json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onStatus(-2);
		}
	}

	static void onApplyError(ValueListener callback, Throwable err) {
		callback.onStatus(-3);
	}

	private void parseResult(JSONObject json, ValueListener<Void> callback)
			throws JSONException {
		int status = json.getInt("statusCode");
		// Only 200 counts as success and is delivered as onResult(null), since the request yields
		// no value; any other code is forwarded unchanged, e.g. statusCode 403 becomes
		// onStatus(403).
		if (200 == status) {
			if (callback != null) {
				callback.onResult(null);
			}
		} else {
			if (callback != null) {
				callback.onStatus(status);
			}
		}
	}

	interface ApplyForJoinGroupApi {
		@FormUrlEncoded
		@POST("/classroom/{cid}/apply")
		Observable<JSONObject> postApply(
				@Header("accessToken") String accessToken,
				@Path("cid") String cid,
				@FieldMap Map<String, String> params);
	}
}
