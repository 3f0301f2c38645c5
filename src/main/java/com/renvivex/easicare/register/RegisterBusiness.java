/*
 * Wraps the registration account endpoints: subject lookup, dynamic-code request, user creation
 * and account update. Each public method subscribes a Retrofit observable on an io thread and
 * pairs it with small Action classes. These forward the reply or error, plus the caller's
 * listener, to a handler here or inside the action itself. The handlers turn a statusCode of 200
 * into onResult and map other codes, parse failures and transport errors to onStatus values.
 */
package com.renvivex.easicare.register;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.models.SubjectBO;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.common.util.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

public class RegisterBusiness {

	/**
	 * Built on the JSON adapter, so every reply is an org.json object with a top-level statusCode.
	 */
	interface RegisterApi {

		@GET("/classroom/subjects")
		rx.Observable<JSONObject> getSubjects();

		@FormUrlEncoded
		@POST("/account/register")
		rx.Observable<JSONObject> registerUser(@Field("userName") String userName,
			@Field("userPassword") String userPassword, @Field("code") String code);

		/**
		 * isLogin is sent as a form boolean; requestDynamicCode always passes false.
		 */
		@FormUrlEncoded
		@POST("/account/dynamic/code")
		rx.Observable<JSONObject> requestDynamicCode(@Field("userName") String userName,
			@Field("isLogin") boolean value);

		/**
		 * Fields from the map are sent form-encoded to the account path of the given user.
		 */
		@FormUrlEncoded
		@POST("/account/{userId}")
		rx.Observable<JSONObject> updateAccount(@Header("accessToken") String accessToken,
			@Path("userId") String userId, @FieldMap Map<String, String> updateParams);
	}

	private RegisterApi api;

	public RegisterBusiness() {
		api = OkHttpNetManager.getInstance().getJsonAdapter().create(RegisterApi.class);
	}

	/**
	 * Mind the argument order: account becomes the path user id and token the header. The listener
	 * runs on the main thread and receives the full reply on status 200.
	 */
	public void updateAccount(String account, String token, Map<String, String> updateParams,
		final ValueListener callback) {
		rx.Observable<JSONObject> observable = api.updateAccount(token, account, updateParams);
		observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(new UpdateUserSuccessAction(this, callback),
				new UpdateUserErrorAction(this, callback));
	}

	public void requestDynamicCode(String userName, ValueListener callback) {
		api.requestDynamicCode(userName, false)
			.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(JsonResultAction.create(callback), ErrorResultAction.create(callback));
	}

	/**
	 * Success carries no value, so onResult gets null. A non-200 code gives -3, and an unreadable
	 * statusCode gives -2.
	 */
	static void handleRegisterResponse(ValueListener callback, JSONObject json) {
		try {
			Logger.debug("RegisterBusiness", json.toString());
			int statusCode = json.getInt("statusCode");
			if (statusCode == 200) {
				callback.onResult(null);
			} else {
				callback.onStatus(-3);
			}
		} catch (Exception e) {
			Logger.error("RegisterBusiness", "Get identity code error");
			callback.onStatus(-2);
		}
	}

	static void handleRegisterError(ValueListener callback, Throwable e) {
		Logger.error("RegisterBusiness", "Get identity got http error");
		callback.onStatus(-3);
	}

	/**
	 * Unlike the other calls, results are observed on an io thread, so the listener is not called
	 * on the main thread.
	 */
	public void fetchSubjects(ValueListener callback) {
		api.getSubjects()
			.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.schedulers.Schedulers.io())
			.subscribe(SubjectsResultAction.create(callback), SubjectsErrorAction.create(callback));
	}

	/**
	 * Each item of "data" becomes a SubjectBO built from its dictCode and dictName. An empty array
	 * yields an empty list, and one malformed item aborts with -2 and no partial list.
	 */
	static void handleSubjectsResponse(ValueListener callback, JSONObject json) {
		try {
			List<SubjectBO> subjects = new ArrayList<SubjectBO>();
			int statusCode = json.getInt("statusCode");
			if (statusCode == 200) {
				JSONArray subjectArray = json.getJSONArray("data");
				for (int i = 0; i < subjectArray.length(); i++) {
					JSONObject item = subjectArray.getJSONObject(i);
					SubjectBO subject = new SubjectBO();
					subject.setDictCode(item.getString("dictCode"));
					subject.setDictName(item.getString("dictName"));
					subjects.add(subject);
				}
				callback.onResult(subjects);
			} else {
				callback.onStatus(-3);
			}
		} catch (JSONException exp) {
			exp.printStackTrace();
			callback.onStatus(-2);
		}
	}

	/**
	 * Transport errors for this call are reported as -2.
	 */
	static void handleSubjectsError(ValueListener callback, Throwable e) {
		Logger.error("RegisterBusiness", "fetch subject got error");
		callback.onStatus(-2);
	}


	public void registerUser(String userName, String password, String code,
		final ValueListener callback) {
		api.registerUser(userName, password, code)
			.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(CreateUserResultAction.create(callback), CreateUserErrorAction.create(callback));
	}

	/**
	 * 200 and 703 both deliver the whole reply through onResult, and 204 and 400 are both reported
	 * as onStatus(204). Other codes give -3, and parse failures give -2.
	 */
	static void handleCreateUserResponse(ValueListener callback, JSONObject response) {
		try {
			Logger.debug("RegisterBusiness", response.toString());
			int statusCode = response.getInt("statusCode");
			if (200 == statusCode || 703 == statusCode) {
				callback.onResult(response);
			} else if (204 == statusCode || 400 == statusCode) {
				callback.onStatus(204);
			} else {
				callback.onStatus(-3);
			}
		} catch (Exception e) {
			Logger.error("RegisterBusiness", "create user got server error");
			callback.onStatus(-2);
		}
	}

	static void handleCreateUserError(ValueListener callback, Throwable throwable) {
		Logger.error("RegisterBusiness", "create user got http error");
		callback.onStatus(-3);
	}
}
