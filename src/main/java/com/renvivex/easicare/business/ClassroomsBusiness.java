/*
 * Fetches the user's classrooms from /performance/class/{uid} and stores them in the session and
 * the local database. Results are announced as an EventBus EventContract(205), not through a
 * listener. The request is subscribed on the io scheduler without observeOn, so handleResponse,
 * the database writes and the event posting all run on a background thread. ClassroomsLoadedAction
 * and ClassroomsFailureAction route the outcome into handleResponse or handleError. The created
 * classrooms and the joined classrooms are merged into one list, and that list replaces the
 * ClassroomBO table.
 */
package com.renvivex.easicare.business;

import com.google.gson.Gson;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.ClassroomBODao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.EventContract;
import com.renvivex.easicare.network.OkHttpNetManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import rx.schedulers.Schedulers;
import rx.Observable;

public class ClassroomsBusiness {

    private ClassroomsApi api;

    public ClassroomsBusiness() {
        if (api == null) {
            RestAdapter retrofit = OkHttpNetManager.getInstance().getJsonAdapter();
            api = retrofit.create(ClassroomsApi.class);
        }
    }

    public void loadClassrooms() {
        PassUser user = PassSession.getInstance().getLoginUser();
        // With no logged-in user nothing is sent and no 205 event is posted. The Subscription is
        // not kept, so this load cannot be cancelled.
        if (user != null) {
            api.getClassrooms(user.getTokenId(), user.getUid())
                    .subscribeOn(Schedulers.io())
                    .subscribe(ClassroomsLoadedAction.create(this), ClassroomsFailureAction.getInstance());
        }
    }

    /**
     * saveClassrooms throws JSONException only from the reads that come before its own post, so
     * each response posts exactly one 205 event.
     */
    void handleResponse(JSONObject response) {
        try {
            Logger.log("LoadClassroomsBusiness", response.toString());
            saveClassrooms(response);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("LoadClassroomsBusiness", e.getMessage());
            EventContract event = new EventContract(205);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Network errors post the same 205 event as success, so listeners cannot tell from this event
     * alone whether the load failed.
     */
    static void handleError(Throwable error) {
        Logger.log("LoadClassroomsBusiness", error.getMessage());
        EventContract event = new EventContract(205);
        EventBus.getDefault().post(event);
    }

    private void saveClassrooms(JSONObject response) throws JSONException {
        int statusCode = response.getInt("statusCode");
        if (statusCode == 200) {
            // data arrives as a string holding JSON, so it is re-parsed into its own JSONObject
            // before the two arrays are read.
            String data = response.getString("data");

            JSONObject dataObject = new JSONObject(data);
            String createdClassrooms = dataObject.getString("createClasses");
            String joinedClassrooms = dataObject.getString("joinClasses");

            List<ClassroomBO> classroomList = new ArrayList<>();

            Gson gson = new Gson();
            List<ClassroomBO> createdList = gson.fromJson(createdClassrooms, new CreatedClassroomListType(this).getType());
            // Created classrooms come first in the combined list, and joined classrooms follow.
            // For example, 2 created and 3 joined give 5 entries in that order.
            classroomList.addAll(createdList);

            List<ClassroomBO> joinedList = gson.fromJson(joinedClassrooms, new JoinedClassroomListType(this).getType());
            classroomList.addAll(joinedList);

            // The session receives the list before the database is rewritten, so the in-memory
            // copy is updated even if a database write fails.
            PassSession.getInstance().setClassroomBOs(classroomList);

            ClassroomBODao dao = DbManager.getInstance()
                    .getDaoSession().getClassroomBODao();
            // Clearing the table first means classrooms absent from this response do not survive
            // from earlier loads.
            dao.deleteAll();

            for (ClassroomBO bo : classroomList) {
                // Null entries in the parsed arrays are skipped rather than passed to the DAO.
                if (bo != null) {
                    dao.insertOrReplace(bo);
                }
            }
        }

        // Posted whatever the status code, so listeners know loading has finished
        EventContract event = new EventContract(205);
        EventBus.getDefault().post(event);
    }

    interface ClassroomsApi {

        @GET("/performance/class/{uid}")
        Observable<JSONObject> getClassrooms(@Header("accessToken") String accessToken,
                                             @Path("uid") String uid);
    }
}
