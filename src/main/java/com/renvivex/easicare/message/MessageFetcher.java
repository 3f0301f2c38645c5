/*
 * Fetches one score notice or one pushed message from the server on a background CrashLogThread,
 * stores it through ReceivedMessageBusiness and reports the result to a listener. fetchScore
 * starts a ScoreFetchTask, which first looks the score up in the local database and only calls the
 * exam send-list endpoint when nothing is stored there. fetchPush starts a PushFetchTask, which
 * calls the message endpoint. Each task subscribes with small Action1 classes that forward the
 * response or the error back into the task. Push results go to the listener set by
 * setPushListener, so it has to be set before fetchPush is called. Failure codes are -9 for no
 * logged-in user, -2 for a response that fails to parse or save, and -3 for a request error, a
 * non-200 status or an unsupported role.
 */
package com.renvivex.easicare.message;

import lib.common.util.log.Logger;

import com.renvivex.crash.CrashLogThread;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.dao.ScoreNoticeBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.network.OkHttpNetManager;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.h.json.GsonFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 单条通知/作业获取器
 */
public class MessageFetcher {
    private PushApi pushApi;
    /**
     * Retrofit proxy built in the constructor from the shared JSON adapter; both task types send
     * their requests through it.
     */
    private FetchApi fetchApi;

    /**
     * Shared by every PushFetchTask started from this instance; setPushListener replaces it for
     * tasks that have not reported yet.
     */
    private PushListener pushListener;
    /**
     * Persists fetched scores and messages before any listener is told about them.
     */
    private ReceivedMessageBusiness noticeParser;

    /**
     * 成绩获取事件
     */
    public interface ScoreListener {
        /**
         * Called with the score after it has been saved locally.
         */
        void onScoreLoaded(ScoreNoticeBO scoreNotice);

        void onFailure(int errorCode);
    }

    /**
     * 推送获取事件
     */
    public interface PushListener {
        /**
         * pushMsg is the saved ReceivedInfoBO and pushType is the server's type value, one of 0,
         * 1, 2, 7, 9 or 11.
         */
        void onPushReceived(Object pushMsg, int pushType);

        void onFailure(int errorCode);
    }

    public MessageFetcher() {
        if (pushApi == null) {
            fetchApi = OkHttpNetManager.getInstance().getJsonAdapter().create(FetchApi.class);
        }
        if (noticeParser == null) {
            noticeParser = new ReceivedMessageBusiness();
        }
    }

    /**
     * 获取成绩详情
     *
     * @param sendListId   成绩uid
     * @param scoreListner 成绩获取监听
     */
    public void fetchScore(String sendListId, ScoreListener scoreListner) {
        // Returns at once; the lookup and the request run on a new thread, and the listener is
        // called from that work rather than from this call.
        new ScoreFetchTask(sendListId, scoreListner).start();
    }

    /**
     * 获取推送消息详情
     *
     * @param messageId 消息id
     */
    public void fetchPush(String messageId) {
        // Each call starts its own thread, and results go to whatever pushListener holds when the
        // task reports.
        new PushFetchTask(messageId).start();
    }

    /**
     * 设置推送消息的监听器
     */
    public void setPushListener(PushListener listener) {
        pushListener = listener;
    }

    /**
     * Background task for one score: local lookup, then server fetch, then parse, save and notify.
     */
    class ScoreFetchTask extends CrashLogThread {
        private String uid;
        private ScoreListener listener;

        public ScoreFetchTask(String uid, ScoreListener listener) {
            this.uid = uid;
            this.listener = listener;
        }

        @Override
        public void run() {
            super.run();

            // A stored row means this score is already present; in that case the task only logs
            // and neither listener method is called.
            ScoreNoticeBO localNotice = findLocalScore();

            if (localNotice != null) {
                Logger.debug("FetchSingleNoticeService", "Score already in local DB:" + uid);
            } else {
                Logger.debug("FetchSingleNoticeService", "try to fetch Score from server:" + uid);

                final PassUser user = PassSession.getInstance().getLoginUser();
                // Without a session user there is no token to send, so the task fails with -9 and
                // makes no request.
                if (user == null) {
                    listener.onFailure(-9);
                } else {
                    // The user is captured in the success action so that the parse step uses the
                    // role of the user who made the request.
                    fetchApi.fetchSendList(user.getTokenId(), uid, user.getUid()).subscribe(
                            ScoreFetchSuccessAction.create(this, user),
                            ScoreFetchErrorAction.create(this));
                }

            }
        }

        /**
         * JSON shape errors, such as a missing statusCode or data field, are reported as -2.
         */
        void handleResponse(PassUser user, JSONObject responseJson) {
            try {
                parseScore(responseJson, user.getRole());
            } catch (JSONException ex) {
                ex.printStackTrace();
                Logger.error("FetchSingleNoticeService", ex.getMessage());
                listener.onFailure(-2);
            }
        }

        /**
         * Called by ScoreFetchErrorAction for any request error; the Throwable itself is not
         * logged.
         */
        final void formatThrowable(Throwable error) {
            Logger.error("FetchSingleNoticeService", "fetch homework failed: " + uid);
            listener.onFailure(-3);
        }

        /**
         * Matches the Uid column against the send-list id given to fetchScore; with greenDAO,
         * unique() returns null when no row matches.
         */
        private ScoreNoticeBO findLocalScore() {
            return DbManager.getInstance().getDaoSession().getScoreNoticeBODao().queryBuilder()
                    .where(ScoreNoticeBODao.Properties.Uid.eq(uid)).build().unique();
        }

        /**
         * Only statusCode 200 with a data object is accepted. For parents, data is mapped with a
         * map pairing uid with sendListId passed to GsonFactory. For teachers, data is mapped
         * plainly and the uid is then set from examId. Any other role, or any other statusCode,
         * gives -3. Because the compare ignores case, the role "Teacher" takes the teacher branch.
         */
        private void parseScore(JSONObject response, String role) throws JSONException {
            int statusCode = response.getInt("statusCode");
            if (200 == statusCode) {
                ScoreNoticeBO score;
                JSONObject data = response.getJSONObject("data");
                if ("parent".equalsIgnoreCase(role)) {
                    Map<String, String> pMaps = new HashMap<>();
                    pMaps.put("uid", "sendListId");
                    score = GsonFactory.createGson(pMaps, null).fromJson(data.toString(),
                            ScoreNoticeBO.class);
                } else if ("teacher".equalsIgnoreCase(role)) {
                    score =
                            GsonFactory.createGson().fromJson(data.toString(), ScoreNoticeBO.class);
                    score.setUid(score.getExamId());
                } else {    // 非老师和家长用户不能获取成绩
                    listener.onFailure(-3);
                    return;
                }
                // Nothing is saved or reported as loaded unless the mapping produced an object.
                if (score == null) {
                    listener.onFailure(-3);
                } else {
                    // Saving comes before the callback, so the listener receives a score that is
                    // already stored.
                    noticeParser.saveScoreNotice(score);
                    listener.onScoreLoaded(score);
                }
            } else {
                listener.onFailure(-3);
            }
        }
    }

    /**
     * Background task for one pushed message; it reports to the outer pushListener.
     */
    class PushFetchTask extends CrashLogThread {
        private String messageId;

        public PushFetchTask(String messageId) {
            this.messageId = messageId;
        }

        @Override
        public void run() {
            // Fails with -9 when no user is logged in.
            final PassUser user = PassSession.getInstance().getLoginUser();
            if (user == null) {
                pushListener.onFailure(-9);
            } else {
                String userId = user.getUid();
                String tokenId = user.getTokenId();
                // The token is sent both in the accessToken header and as an accessToken query
                // parameter.
                fetchApi.fetchNotice(tokenId, messageId, userId, tokenId)
                        .subscribe(PushSuccessAction.create(this),
                                PushErrorAction.create(this));
            }
        }

        /**
         * Catches Exception rather than only JSONException, so the exceptions processPush throws
         * when a save returns null also end as -2.
         */
        final void onResponse(JSONObject responseJson) {
            try {
                processPush(responseJson);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.error("FetchSingleNoticeService", ex.getMessage());
                pushListener.onFailure(-2);
            }
        }

        /**
         * Maps any request error reported by PushErrorAction to -3.
         */
        void formatThrowable(Throwable ex) {
            Logger.error("FetchSingleNoticeService", "fetchPushMessage failed: " + messageId);
            pushListener.onFailure(-3);
        }

        /**
         * Dispatches on data.type. Types 0, 1, 2 and 9 are saved with their publisher, 7 is saved
         * as a vote and 11 as a system notice; any other type is neither saved nor reported. For
         * example, type 7 with saveVote returning null throws, and onResponse turns that into -2.
         */
        private void processPush(JSONObject responseJson) throws Exception {
            int statusCode = responseJson.getInt("statusCode");
            if (200 != statusCode) {
                pushListener.onFailure(-3);
            } else {
                JSONObject pushJson = responseJson.getJSONObject("data");

                int messageType = pushJson.getInt("type");
                String myUid = PassSession.getInstance().getUid();

                // A blank session uid ends processing without saving anything or calling the
                // listener.
                if (StringUtils.isBlank(myUid)) {
                    return;
                }

                switch (messageType) {
                    case 0:
                    case 1:
                    case 2:
                    case 9:
                        ReceivedInfoBO receivedMessage =
                                noticeParser.saveNoticeWithPublisher(pushJson);
                        if (receivedMessage != null) {
                            pushListener.onPushReceived(receivedMessage, messageType);
                        } else {
                            throw new Exception("Process push notice/homework got error:"
                                    + pushJson.toString());

                        }
                        break;
                    case 7:
                        final ReceivedInfoBO receivedInfoBO = noticeParser.saveVote(pushJson);
                        if (receivedInfoBO != null) {
                            pushListener.onPushReceived(receivedInfoBO, messageType);
                        } else {
                            throw new Exception("Process push vote got error:"
                                    + pushJson.toString());
                        }
                        break;
                    case 11:
                        ReceivedInfoBO systemMessage =
                                noticeParser.saveNotice(pushJson);
                        if (systemMessage != null) {
                            pushListener.onPushReceived(systemMessage, messageType);
                        } else {
                            throw new Exception("Process push system notice got error:"
                                    + pushJson.toString());

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public interface PushApi {
    }

    /**
     * Retrofit endpoints whose JSONObject bodies are read for a statusCode and a data object.
     */
    interface FetchApi {
        @GET("/exam/sendList/{sendListId}")
        Observable<JSONObject> fetchSendList(@Header("accessToken") String tokenId,
                                             @Path("sendListId") String sendListId,
                                             @Query("userId") String userId);

        @GET("/message/{noticeId}")
        Observable<JSONObject> fetchNotice(@Header("accessToken") String tokenId,
                                           @Path("noticeId") String noticeId,
                                           @Query("userId") String userId,
                                           @Query("accessToken") String accessToken);

    }
}
