/*
 * Posts a form map to a classroom's exit endpoint and reports the result to a ValueListener.
 * removeMembers sends the logged-in user's token on an IO thread. The reply returns on the Android
 * main thread through RemoveGroupMembersSuccess to handleResponse, and transport errors go through
 * RemoveGroupMembersError to onRemoveError as -3. The listener is typed for CreateGroupBO, but
 * parseResult only ever delivers null on success.
 */
package com.renvivex.easicare.classroom;

import lib.common.util.log.Logger;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.models.CreateGroupBO;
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

public class RemoveGroupMembersBusiness {
	private RemoveGroupMembersApi api = null;

	public RemoveGroupMembersBusiness() {
		if (api == null) {
			api = OkHttpNetManager.getInstance().getJsonAdapter().create(RemoveGroupMembersApi.class);
		}
	}

	public void removeMembers(String cid, HashMap<String, String> params,
			final ValueListener<CreateGroupBO> callback) {

		Logger.debug("RemoveGroupMembersBusiness", "classId = " + cid);
		Logger.debug("RemoveGroupMembersBusiness", "params = " + params);
		PassSession session = PassSession.getInstance();
		PassUser user = session.getLoginUser();
		// Without a logged-in user there is no token, so nothing is sent and the listener gets -9
		// immediately.
		if (user == null) {
			callback.onStatus(-9);
		} else {
			api.postRemove(user.getTokenId(), cid, params) .subscribeOn (Schedulers.io ())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(RemoveGroupMembersSuccess.create(this, callback),
							RemoveGroupMembersError.create(callback));
		}
	}

	void handleResponse(ValueListener callback, JSONObject json) {
		// A null reply is reported as -3, the same code as a transport error; a reply without an
		// int statusCode throws JSONException and is reported as -2.
		if (json != null) {
			Logger.debug("RemoveGroupMembersBusiness", "json = " + json.toString());
			try {
				parseResult(json, callback);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onStatus(-2);
			}
		} else {
			callback.onStatus(-3);
		}
	}

	static void onRemoveError(ValueListener callback, Throwable err) {
		callback.onStatus(-3);
	}

	private void parseResult(JSONObject json, ValueListener<CreateGroupBO> callback)
			throws JSONException {
		int status = json.getInt("statusCode");
		// 200 means success with no payload; any other code is passed through, e.g. statusCode 500
		// becomes onStatus(500).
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

	interface RemoveGroupMembersApi {
		@FormUrlEncoded
		@POST("/classroom/{cid}/exit")
		Observable<JSONObject> postRemove(
				@Header("accessToken") String accessToken,
				@Path("cid") String cid,
				@FieldMap Map<String, String> params);
	}
}
