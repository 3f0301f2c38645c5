/*
 * Sets a remark on another account and returns the remark the server stored. updateRemark posts
 * the map with the logged-in user's token on an IO thread. The reply returns on the main thread
 * through UpdateFriendRemarkSuccess to handleResponse and parseRemark, and transport errors go
 * through UpdateFriendRemarkError to onUpdateError as -3.
 */
package com.renvivex.easicare.friend;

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

public class UpdateFriendRemarkBusiness {
	private UpdateFriendRemarkApi api = null;

	public UpdateFriendRemarkBusiness() {
		if (api == null) {
			api = OkHttpNetManager.getInstance().getJsonAdapter().create(UpdateFriendRemarkApi.class);
		}
	}

	public void updateRemark(String uid, HashMap<String, String> map,
			final ValueListener<String> callback) {

		Logger.debug("UpdateFriendRemarkBusiness", "uid = " + uid);
		Logger.debug("UpdateFriendRemarkBusiness", "params = " + map);
		PassSession session = PassSession.getInstance();
		PassUser user = session.getLoginUser();
		// With no logged-in user there is no token, so the listener gets -9 at once and no request
		// is sent.
		if (user == null) {
			callback.onStatus(-9);
		} else {
			api.postRemark(user.getTokenId(), uid, map) .subscribeOn (Schedulers.io ())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(UpdateFriendRemarkSuccess.create(this , callback),
							UpdateFriendRemarkError.create(callback));
		}
	}

	void handleResponse(ValueListener callback, JSONObject json) {
		// A null reply is reported as -3; a reply missing statusCode, "data" or "remark" throws
		// and is reported as -2.
		if (json != null) {
			Logger.debug("UpdateFriendRemarkBusiness", "json = " + json.toString());
			try {
				parseRemark(json, callback);
			} catch (Exception e) {
				e.printStackTrace();
				callback.onStatus(-2);
			}
		} else {
			callback.onStatus(-3);
		}
	}

	static void onUpdateError(ValueListener callback, Throwable err) {
		callback.onStatus(-3);
	}

	private void parseRemark(JSONObject json, ValueListener<String> callback)
			throws Exception {
		int status = json.getInt("statusCode");
		// On 200 the listener receives data.remark, e.g.
		// {"statusCode":200,"data":{"remark":"Coach"}} yields onResult("Coach"); any other code is
		// forwarded unchanged.
		if (status == 200) {
			JSONObject jsonObj = json.getJSONObject("data");
			if (callback != null) {
				callback.onResult(jsonObj.getString("remark"));
			}
		} else {
			if (callback != null) {
				callback.onStatus(status);
			}
		}
	}

	/**
	 * The uid given to updateRemark fills the {uid} path segment.
	 */
	interface UpdateFriendRemarkApi {
		@FormUrlEncoded
		@POST("/account/{uid}/remark")
		Observable<JSONObject> postRemark(
				@Header("accessToken") String accessToken,
				@Path("uid") String cid,
				@FieldMap Map<String, String> params);
	}
}
