/*
 * Pages through a user's exam score notices from the server, caches them in the local table and
 * serves that table back on request. refresh and loadPage each start a ScoreNoticeLoader that
 * issues the paged request. Its reply returns through ScoreNoticeJsonAction to handleResponse,
 * which parses it, records the last non-empty page in currentPage, saves it and answers the
 * listener; failures go through ScoreNoticeHttpErrorAction. loadLocal reads the cache via
 * LocalScoreNoticeQuery, and fetchScoreDetail fetches one exam's detail through static handlers.
 */
package com.renvivex.easicare.exam.analysis;

import com.google.gson.JsonObject;
import com.renvivex.crash.CrashLogThread;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ResultListener;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.dao.ScoreNoticeBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.models.score.StudentScoreDetailBO;
import com.renvivex.easicare.network.OkHttpNetManager;
import com.renvivex.easicare.h.json.GsonFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.util.log.Logger;

import org.json.JSONException;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public class ScoreNoticeBusiness {

	private static final String TAG = ScoreNoticeBusiness.class.getSimpleName();

	/**
	 * Fixed per instance: "parent" supplies a uid-to-sendListId property map to GsonFactory,
	 * "teacher" copies examId into uid, and any other value gets neither step.
	 */
	private final String userType;

	/**
	 * Last page that returned rows; it starts at 0, so the first loadNextPage asks for page 1.
	 */
	private int currentPage = 0;

	/**
	 * Carries one page request; if no user is logged in, the callback is told -9 and nothing is
	 * sent.
	 */
	class ScoreNoticeLoader extends CrashLogThread {

		private ResultListener<List<ScoreNoticeBO>> callback;

		private int page;

		private int mode;

		private rx.subscriptions.CompositeSubscription subscriptionHolder;

		public ScoreNoticeLoader(int mode, int page,
			ResultListener<List<ScoreNoticeBO>> callback, rx.subscriptions.CompositeSubscription subscriptionHolder) {
			this.callback = callback;
			this.mode = mode;
			this.page = page;
			this.subscriptionHolder = subscriptionHolder;
		}

		@Override
		public void run() {
			super.run();
			PassUser user = PassSession.getInstance().getLoginUser();
			if (user == null) {
				if (callback != null) {
					callback.onStatus(-9);
				}
				return;
			}
			// Page size is fixed at 20, the same as the row cap of the local query.
			Map<String, String> params = new HashMap<>();
			params.put("page", page + "");
			params.put("pageSize", Integer.toString(20));
			Logger.debug(TAG, "params=" + params);
			rx.Observable<JsonObject> observable =
				scoreApi.getExamScores(user.getUid(), user.getTokenId(), params);
			subscriptionHolder.add(observable.subscribe(ScoreNoticeJsonAction.create(this),
				ScoreNoticeHttpErrorAction.create(this)));
		}

		final void handleResponse(JsonObject json) {
			try {
				if (200 != json.get("statusCode").getAsInt()) {
					callback.onStatus(-3);
					return;
				}
				List<ScoreNoticeBO> scoreNoticeBOList = parseList(json);
				// Empty pages leave currentPage unchanged: with currentPage at 1, an empty page 2
				// keeps it at 1, so the next loadNextPage asks for page 2 again.
				if (scoreNoticeBOList != null && scoreNoticeBOList.size() > 0) {
					currentPage = page;
				}
				saveToDb(scoreNoticeBOList);
				// Rows are saved before the listener is called; the second argument is true when
				// the reply's ended flag is false.
				callback.onResult(scoreNoticeBOList, !json.get("ended").getAsBoolean());
			} catch (JSONException exp) {
				exp.printStackTrace();
				if (callback != null) {
					callback.onStatus(-2);
				}
			}
		}

		/**
		 * Converts the "data" array with a Gson built by GsonFactory, which for parent users also
		 * receives the uid-to-sendListId map.
		 */
		private List<ScoreNoticeBO> parseList(JsonObject json) throws JSONException {
			PassUser owner = PassSession.getInstance().getLoginUser();
			ScoreNoticeBODao scoreNoticeBODao =
				DbManager.getInstance().getDaoSession().getScoreNoticeBODao();
			Map<String, String> propertyMap = new HashMap<>();
			if ("parent".equals(userType)) {
				propertyMap.put("uid", "sendListId");
			}
			com.google.gson.Gson gson = GsonFactory.createGson(propertyMap, null);
			List<ScoreNoticeBO> scoreNoticeBOList =
				gson.fromJson(json.get("data"), (new ScoreNoticeTypeToken(this)).getType());

			// 对于老师端，没有uid字段，所以使用老师的uid=examId来作为其主键
			if ("teacher".equals(userType)) {
				for (ScoreNoticeBO sb : scoreNoticeBOList) {
					sb.setUid(sb.getExamId());
				}
			}

			return scoreNoticeBOList;
		}

		/**
		 * Writes the whole page in one transaction, replacing rows whose keys already exist.
		 */
		private void saveToDb(List<ScoreNoticeBO> scoreNoticeBOList) {
			ScoreNoticeBODao scoreNoticeBODao =
				DbManager.getInstance().getDaoSession().getScoreNoticeBODao();
			scoreNoticeBODao.insertOrReplaceInTx(scoreNoticeBOList);
		}

		/**
		 * Every transport failure is reported as -3; the throwable itself is not inspected.
		 */
		void formatThrowable(Throwable throwable) {
			Logger.error(TAG, "fetchDataFromServer failed");
			if (callback != null) {
				callback.onStatus(-3);
			}
		}
	}

	/**
	 * Used through the Gson adapter, so replies are Gson JsonObject trees; the list call takes
	 * page and pageSize as query parameters.
	 */
	interface ScoreApi {

		@GET("/exam/{userId}")
		rx.Observable<JsonObject> getExamScores(@Path("userId") String uid,
			@Header("accessToken") String tokenId, @QueryMap Map<String, String> params);

		// score detail
		@GET("/exam/{eid}/detail")
		rx.Observable<JsonObject> getExamDetail(@Header("accessToken") String accessToken,
			@Path("eid") String examId, @Query("studentId") String studentId,
			@Query("sendListId") String sndListId);
	}

	private ScoreApi scoreApi;

	public ScoreNoticeBusiness(String userType) {
		this.userType = userType;
		if (scoreApi == null) {
			OkHttpNetManager httpNetManager = OkHttpNetManager.getInstance();
			scoreApi = httpNetManager.getGsonAdapter().create(ScoreApi.class);
		}
	}

	/**
	 * Requests the page after currentPage, for example page 3 once pages 1 and 2 have returned
	 * rows.
	 */
	public void loadNextPage(ResultListener<List<ScoreNoticeBO>> callback,
		rx.subscriptions.CompositeSubscription subscriptionHolder) {
		loadPage(currentPage + 1, callback, subscriptionHolder);
	}

	/**
	 * Loads page 1; a non-empty result resets currentPage to 1.
	 */
	public void refresh(ResultListener<List<ScoreNoticeBO>> callback,
		rx.subscriptions.CompositeSubscription subscriptionHolder) {
		new ScoreNoticeLoader(1, 1, callback, subscriptionHolder).start();
	}

	/**
	 * Subscribes and observes on io schedulers, so the listener runs off the main thread and
	 * always gets true as its second argument.
	 */
	public void loadLocal(ResultListener<List<ScoreNoticeBO>> callback,
		rx.subscriptions.CompositeSubscription subscriptionHolder) {
		rx.Observable<List<ScoreNoticeBO>> observable =
			rx.Observable.create(new LocalScoreNoticeQuery(this));
		subscriptionHolder.add(observable.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.schedulers.Schedulers.io())
			.subscribe(new ScoreNoticeSuccessAction(this, callback),
				new ScoreNoticeErrorAction(this, callback)));
	}

	public void loadPage(int page, ResultListener<List<ScoreNoticeBO>> callback,
		rx.subscriptions.CompositeSubscription subscriptionHolder) {
		new ScoreNoticeLoader(2, page, callback, subscriptionHolder).start();
	}

	/**
	 * The token comes straight from PassSession, so no -9 logged-in check happens here.
	 */
	public void fetchScoreDetail(String examId, String userId, String sendListId,
		ValueListener<StudentScoreDetailBO> callback, rx.subscriptions.CompositeSubscription subscriptionHolder) {

		Logger.debug(TAG, "examId=" + examId);
		rx.Observable<JsonObject> observable =
			scoreApi.getExamDetail(PassSession.getInstance().getTokenId(), examId, userId,
				sendListId);
		subscriptionHolder.add(observable.subscribe(ScoreDetailSuccessAction.create(callback),
			ScoreDetailErrorAction.create(callback)));
	}

	/**
	 * The entire reply, not a nested member, is mapped onto StudentScoreDetailBO. A non-200 status
	 * gives -3, and any exception gives -2, including a missing statusCode that makes json.get
	 * return null.
	 */
	static void handleDetailResponse(ValueListener callback, JsonObject json) {
		try {
			if (200 == json.get("statusCode").getAsInt()) {
				com.google.gson.Gson gson = GsonFactory.createGson();
				StudentScoreDetailBO scoreDetailBO =
					gson.fromJson(json, StudentScoreDetailBO.class);
				callback.onResult(scoreDetailBO);
			} else {
				callback.onStatus(-3);
			}
		} catch (Exception ex) {
			callback.onStatus(-2);
		}
	}

	static void handleDetailError(ValueListener callback, Throwable e) {
		Logger.error(TAG, "fetchScoreDetail failed");
		callback.onStatus(-3);
	}
}
