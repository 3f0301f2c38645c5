/*
 * Downloads the logged-in user's contact list and replaces that user's stored friends with it. run
 * reads the session's login user, calls the contacts endpoint through the Retrofit interface
 * below, and subscribes. A parsed response goes to saveFriends, which rewrites the friend table
 * and the session's friend map. Apart from a missing login user, each outcome ends by posting
 * Coded(1) on the default EventBus: success, a non-200 status, a JSON error and a request failure
 * alike.
 */
package com.renvivex.easicare.download;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.FriendDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import lib.common.util.log.Logger;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

public class FriendsLoadTask implements Runnable {

    private FriendApi friendApi;

    public FriendsLoadTask() {
        if (friendApi == null) {
            // Builds the endpoint proxy from the shared JSON Retrofit adapter for each new task
            // instance.
            friendApi = OkHttpNetManager.getInstance().getJsonAdapter().create(FriendApi.class);
        }
    }

    @Override
    public void run() {
        // With no logged-in user, nothing is requested and no event is posted.
        PassUser loginUser = PassSession.getInstance().getLoginUser();
        if (loginUser != null) {
            // The token is sent twice, once as the accessToken header and once as the accessToken
            // query parameter, to match the FriendApi signature.
            friendApi.getContacts(loginUser.getTokenId(), loginUser.getUid(), loginUser.getTokenId())
                    .subscribe(json -> onFriendsResponse(json), t -> onFriendsError(t));
        }
    }

    /**
     * A parse failure prints its trace and still posts Coded(1), so listeners hear that the
     * attempt ended.
     */
    private void onFriendsResponse(JSONObject json) {
        try {
            saveFriends(json);
        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new Coded(1));
        }
    }

    private static void onFriendsError(Throwable t) {
        Logger.error("LoadFriendsTask", "loadFriends failed:" + t.getMessage());
        EventBus.getDefault().post(new Coded(1));
    }

    private void saveFriends(JSONObject json) throws JSONException {
        // getInt throws JSONException if statusCode is missing, and onFriendsResponse catches it.
        // Any value other than 200 skips the database update but still reaches the event post at
        // the end.
        int statusCode = json.getInt("statusCode");
        if (200 == statusCode) {
            JSONArray friendArray = json.getJSONArray("data");

            PassUser loginUser = PassSession.getInstance().getLoginUser();
            // The session is read again because this runs when the response arrives, not in run.
            // Returning here also skips the final Coded event.
            if (null == loginUser) return;

            List<Friend> contracas = new ArrayList<>();
            int length = friendArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject friendJson = friendArray.getJSONObject(i);
                contracas.add(FriendUtils.parseFriend(friendJson));
            }

            for (Friend friend : contracas) {
                // Tags each parsed friend with the current user's uid, so the delete query on the
                // next refresh finds it.
                friend.setFkUserUid(loginUser.getUid());
            }

            FriendDao friendDao = DbManager.getInstance().getDaoSession().getFriendDao();

            // Deleting every row owned by this user before inserting makes the stored list an
            // exact replacement, so an empty data array leaves the user with no friends. The
            // delete and the insert are two separate transactions.
            friendDao.deleteInTx(friendDao.queryBuilder().where(FriendDao.Properties.FkUserUid.eq(loginUser.getUid())).build().list());
            friendDao.insertInTx(contracas);

            // Only friends with a non-null user type go into the session map, keyed by uid. If a
            // uid appears twice, the later entry overwrites the earlier one.
            HashMap<String, Friend> friends = new HashMap<>();
            for (Friend contact : contracas) {
                if (contact.getUserType() != null) {
                    friends.put(contact.getUid(), contact);
                }
            }
            PassSession.getInstance().setFriends(friends);

        }
        EventBus.getDefault().post(new Coded(1));
    }

    /**
     * The Observable emits the whole response body as one JSONObject.
     */
    interface FriendApi {
        @GET("/account/contacts/{userId}")
        Observable<JSONObject> getContacts(@Header("accessToken") String accessToken,
                                           @Path("userId") String userId,
                                           @Query("accessToken") String accessToken2);
    }


}
