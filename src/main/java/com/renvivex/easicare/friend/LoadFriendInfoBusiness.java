/*
 * Fetches a friend's profile and copies its nickname and subject name into the locally stored
 * Friend record. loadFriendInfoByUid subscribes on an IO thread with no observeOn, so
 * onLoadSuccess, the database write and the EventBus post all run on that background thread. No
 * listener is passed in: callers learn of an update only through a Coded event with code 219, and
 * failures are only logged.
 */
package com.renvivex.easicare.friend;

import lib.common.util.log.Logger;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.FriendDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.network.OkHttpNetManager;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.schedulers.Schedulers;

import org.json.JSONObject;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;

public class LoadFriendInfoBusiness {
	private LoadFriendInfoApi api = null;

	public LoadFriendInfoBusiness() {
		if (api == null) {
			api = OkHttpNetManager.getInstance().getJsonAdapter().create(LoadFriendInfoApi.class);
		}
	}

	public void loadFriendInfoByUid(final String uid) {
		PassUser loginUser = PassSession.getInstance().getLoginUser();
		// With no logged-in user, nothing is sent and nothing is reported.
		if (loginUser != null) {
			api.fetchFriendInfo(loginUser.getTokenId(), uid)
			    .subscribeOn (Schedulers.io ())
				.subscribe(LoadFriendInfoSuccess.create(this, uid),
						LoadFriendInfoError.getInstance());
		}
	}

	final void onLoadSuccess(String uid, JSONObject json) {
		if (json != null) {
			Logger.debug("LoadFriendInfoBusiness", "json = " + json.toString());
			// Any exception, such as a missing "data" or "nickName", stops the update and is only
			// printed, leaving the stored friend unchanged.
			try {
				handleResponse(uid, json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static void onLoadError(Throwable throwable) {
		Logger.error("LoadFriendInfoBusiness", "loadFriendInfoByUid error");
	}

	private void handleResponse(String uid, JSONObject json) throws Exception {
		int statusCode = json.getInt("statusCode");
		// Replies with any status other than 200 are dropped silently.
		if (statusCode == 200) {
			JSONObject infoResult = json.getJSONObject("data");
			saveFriendInfo(uid, infoResult);
		}
	}

	private void saveFriendInfo(String uid, JSONObject json) throws Exception {
		FriendDao friendDao = DbManager.getInstance().getDaoSession().getFriendDao();
		Friend friend = friendDao.queryBuilder()
				.where(FriendDao.Properties.Uid.eq(uid)).unique();
		// Only a friend already stored under this uid is updated; for an unknown uid nothing is
		// inserted and no event is posted.
		if (friend != null) {
			String nickName = json.getString("nickName");
			// A blank nickname leaves the stored one in place.
			if (!StringUtils.isBlank(nickName)) {
				friend.setNickName(nickName);
			}

			// subjectName is optional: if it is missing, the inner catch lets the save go on,
			// whereas a missing nickName aborts it.
			try {
				String subjects = json.getString("subjectName");
				if (!StringUtils.isBlank(subjects)) {
					friend.setSubjects(subjects);
				}
			} catch (Exception e) {
				// ignored.
			}
			friendDao.insertOrReplace(friend);
			// The event is posted only after insertOrReplace has written the record.
			EventBus.getDefault().post(new Coded(219));
		}
	}

	interface LoadFriendInfoApi {
		@GET("/account/infos/{uid}")
		Observable<JSONObject> fetchFriendInfo(
				@Header("accessToken") String accessToken,
				@Path("uid") String uid);

	}
}
