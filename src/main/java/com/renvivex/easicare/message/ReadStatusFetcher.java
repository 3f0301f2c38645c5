/*
 * Fetches, for one message, which users have read it and which have not, and hands one combined
 * Friend list to an optional listener. fetchReadStatus starts a ReadStatusTask thread that posts
 * the user id, token and message id to the user_list endpoint. ReadStatusSuccessAction and
 * ReadStatusErrorAction forward the outcome back to the task. Failures are -9 without a logged-in
 * user, -2 when the response cannot be parsed, and -3 for a request error or a non-200 status.
 */
package com.renvivex.easicare.message;

import com.renvivex.crash.CrashLogThread;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.network.OkHttpNetManager;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.helper.FriendUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import rx.Observable;

/**
 * 已读未读列表获取器
 */
public class ReadStatusFetcher {
    
    private ReadStatusApi api;
    /**
     * Optional; the notify methods skip the call when it is null.
     */
    private ReadStatusListener listener;
    
    public interface ReadStatusListener {
        void onLoaded(List<Friend> pNoticeFriendList);

        void onFailure(int errorCode);
    }

    public ReadStatusFetcher() {
        if (api == null) {
            api = OkHttpNetManager.getInstance().getJsonAdapter().create(ReadStatusApi.class);
        }
    }

    public void fetchReadStatus(String messageId) {
        // Each call starts its own thread, and the listener is called from that work.
        new ReadStatusTask(messageId).start();
    }

    public void setListener(ReadStatusListener pListener) {
        listener = pListener;
    }
    
    private void notifyListener(List<Friend> pNoticeFriendList) {
        if (listener != null) {
            listener.onLoaded(pNoticeFriendList);
        }
    }

    private void notifyFailure(int pErrorCode) {
        if (listener != null) {
            listener.onFailure(pErrorCode);
        }
    }

    interface ReadStatusApi {

        @FormUrlEncoded
        @POST("/message/user_list")
        Observable<JSONObject> fetchUserList(@Header("accessToken") String pTokenId,
                                             @FieldMap Map<String,String> pBody);
    }
    
    class ReadStatusTask extends CrashLogThread {
        private String messageId;

        public ReadStatusTask(String messageId) {
            this.messageId = messageId;
        }

        @Override
        public void run() {
            super.run();

            final PassUser user = PassSession.getInstance().getLoginUser();
            if (user == null) {
                notifyFailure(-9);
            } else {
                Map<String,String> pBody = new HashMap<>();
                pBody.put("userId", user.getUid());
                // The token is sent both as the header and as a form field.
                pBody.put("accessToken", user.getTokenId());
                pBody.put("messageId", messageId);
    
                api.fetchUserList(user.getTokenId(), pBody)
                    .subscribe(ReadStatusSuccessAction.create(this), ReadStatusErrorAction.create(this));
            }
        }
        
        /**
         * Takes Object because ReadStatusSuccessAction passes the raw item; the cast assumes a
         * JSONObject.
         */
        final void onResponse(Object pJsonObject) {
            try {
                parseReadStatus((JSONObject)pJsonObject);
            } catch (JSONException ex) {
                ex.printStackTrace();
                notifyFailure(-2);
            }
        }
        
        /**
         * Any request error maps to -3.
         */
        void handleError(Object pThrowable) {
            notifyFailure(-3);
        }

        /**
         * Needs statusCode 200 plus both the unreadUser and readedUser arrays; a missing array
         * throws and becomes -2. Unread users come first. For example, 2 unread and 3 read entries
         * give a 5-item list whose first 2 entries have isUnread true.
         */
        private void parseReadStatus(JSONObject readData) throws JSONException {
            if (200 == readData.getInt("statusCode")) {
                List<Friend> allUserList = new ArrayList<>();
                JSONArray unreadUserJsonArray = readData.getJSONArray("unreadUser");
                int unreadCount = unreadUserJsonArray.length();
                for (int i = 0; i < unreadCount; i++) {
                    JSONObject userJson = unreadUserJsonArray.getJSONObject(i);
                    Friend aFriend = FriendUtils.parseFriend(userJson);
                    // The flag depends only on which array the entry came from, and it is set
                    // after parsing.
                    aFriend.setIsUnread(true);
                    allUserList.add(aFriend);
                }

                JSONArray readUserJsonArray = readData.getJSONArray("readedUser");
                int readCount = readUserJsonArray.length();
                for (int i = 0; i < readCount; i++) {
                    JSONObject userJson = readUserJsonArray.getJSONObject(i);
                    Friend aFriend = FriendUtils.parseFriend(userJson);
                    aFriend.setIsUnread(false);
                    allUserList.add(aFriend);
                }

                notifyListener(allUserList);
            } else {
                notifyFailure(-3);
            }
        }
    }
}
