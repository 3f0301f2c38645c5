/*
 * Downloads the classes the logged-in user created and joined, replaces the local GroupBO table
 * with them, and stores the same list in PassSession. loadGroups subscribes on the IO scheduler
 * with no main-thread switch, so parsing and database writes happen on an IO thread. Outcomes are
 * not returned to a caller. Instead a Coded(3) event is posted on the default EventBus after a
 * success, a non-200 status, a JSON error or a transport failure, and subscribers reread the
 * session or database.
 */
package com.renvivex.easicare.classroom;

import com.google.gson.Gson;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.dao.GroupBODao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.h.json.GsonFactory;
import com.renvivex.easicare.network.OkHttpNetManager;
import com.renvivex.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;

import de.greenrobot.event.EventBus;
import lib.common.util.log.Logger;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 加载班级数据的业务逻辑
 */
public class LoadGroupsBusiness {

    /**
     * Retrofit proxy for the per-user class list endpoint.
     */
    private LoadGroupsApi api;

    public LoadGroupsBusiness() {
        if (api == null) {
            OkHttpNetManager manager = OkHttpNetManager.getInstance();
            api = manager.getJsonAdapter().create(LoadGroupsApi.class);
        }
    }

    /**
     * Returns silently with no user; nothing is posted on the EventBus in that case.
     */
    public void loadGroups() {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (null == user) {
            return;
        }
        String token = user.getTokenId();
        String uid = user.getUid();
        Observable<JSONObject> observable = api.fetchGroups(token, uid);
        observable.subscribeOn(Schedulers.io()).subscribe(LoadGroupsOnNext.of(this), LoadGroupsOnError.getInstance());
    }

    /**
     * If parseGroups throws, its own event post is skipped, so the catch posts Coded(3) to keep
     * listeners from waiting.
     */
    void handleGroupsResponse(JSONObject result) {
        try {
            Logger.log("LoadGroupsBusiness", result.toString());
            parseGroups(result);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("LoadGroupsBusiness", e.getMessage());
            EventBus.getDefault().post(new Coded(3));
        }
    }

    static void handleGroupsError(Throwable e) {
        Logger.log("LoadGroupsBusiness", e.getMessage());
        EventBus.getDefault().post(new Coded(3));
    }

    /**
     * Example: createClasses with 2 items and joinClasses with 3 produce a 5-item list, created
     * classes first, which both the table and the session receive.
     */
    private void parseGroups(JSONObject result) throws JSONException {
        int status = result.getInt("statusCode");
        if (HttpsURLConnection.HTTP_OK == status) {
            String json = result.getString("data");
            // The data member is read as text and reparsed so its two arrays can be pulled out as
            // JSON strings for Gson.
            JSONObject data = new JSONObject(json);
            String createData = data.getString("createClasses");
            String joinedData = data.getString("joinClasses");
            List<GroupBO> groups = new ArrayList<>();
            List<String> ignoreFields = new ArrayList<>();
            // The server's id is excluded from deserialisation, so stored groups keep the default
            // id value.
            ignoreFields.add("id");
            Gson gson = GsonFactory.createGson(null, ignoreFields);
            List<GroupBO> createdLists = gson.fromJson(createData, new CreatedGroupsTypeToken(this).getType());
            groups.addAll(createdLists);
            List<GroupBO> joinedLists = gson.fromJson(joinedData, new JoinedGroupsTypeToken(this).getType());
            groups.addAll(joinedLists);

            GroupBODao groupDao = DbManager.getInstance().getDaoSession().getGroupBODao();
            // The table is cleared before inserting, so afterwards it holds exactly this
            // response's classes; on a non-200 status this branch is skipped and the old rows
            // stay.
            groupDao.deleteAll();

            // fall back to the group name when the nickname is empty
            for (GroupBO group : groups) {
                if (StringUtils.isBlank(group.getNickname())) {
                    group.setNickname(group.getName());
                }
            }
            groupDao.insertInTx(groups);

            PassSession.getInstance().setGroupBOs(groups);
        }
        // Posted for both 200 and non-200 statuses, so the event alone does not say whether fresh
        // data arrived.
        EventBus.getDefault().post(new Coded(3));
    }

    interface LoadGroupsApi {

        @GET("/classroom/{uid}")
        Observable<JSONObject> fetchGroups(@Header("accessToken") String token, @Path("uid") String userId);
    }
}
