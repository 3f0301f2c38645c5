/*
 * Searches classrooms by a query string and delivers the matches as a List<GroupBO>. searchGroups
 * issues a GET with the user's token on an IO thread. The reply reaches handleResponse on the main
 * thread through SearchGroupsSuccess, and parseResult decodes its "data" field with Gson and
 * GroupListTypeToken. Transport errors go through SearchGroupsError to onSearchError, which logs
 * the error and reports -3.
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public class SearchGroupsBusiness {
	private SearchGroupsApi api = null;

	public SearchGroupsBusiness() {
		if (api == null) {
			api = OkHttpNetManager.getInstance().getJsonAdapter().create(SearchGroupsApi.class);
		}
	}

	public void searchGroups(String tag ,final ValueListener<List<GroupBO>> callback) {
		PassSession passSession = PassSession.getInstance();
		PassUser user = passSession.getLoginUser();
		// When no user is logged in, the method returns without sending anything, and the callback
		// is not called at all.
		if (user != null) {
			String token = user.getTokenId();
			// The tag argument is sent as the "number" query parameter.
			api.fetchSearchResults(token,tag).subscribeOn (Schedulers.io ())
			   .observeOn(AndroidSchedulers.mainThread())
			   .subscribe(SearchGroupsSuccess.create(this, callback),
					   SearchGroupsError.create(callback));
		}
	}

	void handleResponse(ValueListener callback, JSONObject json) {
		try {
			Logger.debug("SearchGroupsBusiness", json.toString());
			parseResult(json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.debug("SearchGroupsBusiness", e.getMessage());
			callback.onStatus(-2);
		}
	}

	static void onSearchError(ValueListener callback, Throwable err) {
		Logger.debug("SearchGroupsBusiness", err.getMessage());
		callback.onStatus(-3);
	}

	private void parseResult(JSONObject rootObj,
			ValueListener<List<GroupBO>> callback) throws JSONException {
		int status = rootObj.getInt("statusCode");
		// Any status other than 200 is reported as -3 rather than forwarded, e.g. statusCode 404
		// reaches the listener as onStatus(-3).
		if (status == 200) {
			// On Android, getString coerces a JSON array value to its JSON text, which Gson then
			// parses back into the list.
			String groups = rootObj.getString("data");
			List<String> extraIgnores = new ArrayList<String>();
			extraIgnores.add("id");
			// A new Gson is built from GsonFactory for each reply, with a list naming "id" as its
			// second argument.
			Gson gson = GsonFactory.createGson(null, extraIgnores);
			List<GroupBO> list = gson.fromJson(groups,
					new GroupListTypeToken(this).getType());
			// If Gson yields null, for example when "data" is JSON null, the listener gets -3
			// instead of an empty list.
			if (list != null) {
				callback.onResult(list);
			} else {
				callback.onStatus(-3);
			}
		} else {
			callback.onStatus(-3);
		}
	}

	interface SearchGroupsApi {
		@GET("/classroom/search")
		Observable<JSONObject> fetchSearchResults(
				@Header("accessToken") String accessToken,
				@Query("number") String number);
	}
}
