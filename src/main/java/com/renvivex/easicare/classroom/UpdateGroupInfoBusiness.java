/*
 * Posts edited classroom fields and returns the updated group as a GroupBO. updateGroupInfo sends
 * the form map with the logged-in user's token on an IO thread. The reply arrives on the main
 * thread through UpdateGroupInfoSuccess at handleResponse, where parseResult decodes the "data"
 * field with Gson. Transport errors go through UpdateGroupInfoError to onUpdateError and are
 * reported as -3.
 */
package com.renvivex.easicare.classroom;

import lib.common.util.log.Logger;
import com.google.gson.Gson;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.h.json.GsonFactory;
import com.renvivex.easicare.network.OkHttpNetManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

public class UpdateGroupInfoBusiness {
	private UpdateGroupInfoApi api = null;

	public UpdateGroupInfoBusiness() {
		if (api == null) {
			api = OkHttpNetManager.getInstance().getJsonAdapter().create(UpdateGroupInfoApi.class);
		}
	}

	public void updateGroupInfo(String cid, HashMap<String, String> params,
			final ValueListener<GroupBO> callback) {

		Logger.debug("UpdateGroupInfoBusiness", "classId = " + cid);
		Logger.debug("UpdateGroupInfoBusiness", "params = " + params);
		PassSession session = PassSession.getInstance();
		PassUser user = session.getLoginUser();
		// With no logged-in user there is no token, so the listener gets -9 immediately and
		// nothing is sent.
		if (user == null) {
			callback.onStatus(-9);
		} else {
			api.postUpdate(user.getTokenId(), cid, params) .subscribeOn (Schedulers.io ())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(UpdateGroupInfoSuccess.create(this, callback),
							UpdateGroupInfoError.create(callback));
		}
	}

	void handleResponse(ValueListener callback, JSONObject json) {
		// A null reply is reported as -3, like a transport error.
		if (json != null) {
			Logger.debug("UpdateGroupInfoBusiness", "json = " + json.toString());
			// The catch takes any Exception, not only JSONException, so a Gson failure while
			// decoding "data" also ends as -2.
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

	static void onUpdateError(ValueListener callback, Throwable err) {
		callback.onStatus(-3);
	}

	private void parseResult(JSONObject json, ValueListener<GroupBO> callback)
			throws Exception {
		int status = json.getInt("statusCode");
		// A 200 reply yields the decoded group; any other code is passed through, e.g. statusCode
		// 400 becomes onStatus(400).
		if (status == 200) {
			String dataJson = json.getString("data");
			List<String> ignoreList = new ArrayList<String>();
			ignoreList.add("id");
			// A new Gson is built from GsonFactory for each reply, with a list naming "id".
			Gson gson = GsonFactory.createGson(null, ignoreList);
			GroupBO bean = gson.fromJson(dataJson, GroupBO.class);
			// bean is delivered as Gson returned it, so it is null when "data" holds JSON null.
			if (callback != null) {
				callback.onResult(bean);
			}
		} else {
			if (callback != null) {
				callback.onStatus(status);
			}
		}
	}

	interface UpdateGroupInfoApi {
		@FormUrlEncoded
		@POST("/classroom/{cid}")
		Observable<JSONObject> postUpdate(
				@Header("accessToken") String accessToken,
				@Path("cid") String cid,
				@FieldMap Map<String, String> params);
	}
}
