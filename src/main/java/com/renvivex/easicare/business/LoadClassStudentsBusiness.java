/*
 * Fetches a class's students from the server and replaces that class's students in the local
 * database with them. When the class is stored locally, it also refreshes the stored praise and
 * criticism scores, then hands the parsed list to the listener on the main thread. The API uses
 * the Gson adapter, so replies are Gson JsonObject trees. handleStudentsResponse and onLoadError
 * are the package-level entry points for the reply and the error. They are reached through the
 * actions passed to subscribe.
 */
package com.renvivex.easicare.business;

import lib.common.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.List;

import org.json.JSONException;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoadClassStudentsBusiness {

    /**
     * classId fills the path; the token goes in the accessToken header.
     */
    interface ClassStudentsApi{
        @GET("/classroom/{classId}/students")
        Observable<JsonObject> fetchStudents(@Header("accessToken") String accessToken, @Path("classId") String classId);
    }

    private ClassStudentsApi api;

    /**
     * api is always null for a new instance, so each instance builds its own proxy.
     */
    public LoadClassStudentsBusiness() {
        if (api == null) {
            api = OkHttpNetManager.getInstance().getGsonAdapter().create(ClassStudentsApi.class) ;
        }
    }

    /**
     * With no logged-in user no request is made and the listener is never called.
     */
    public void loadClassStudents(String classId, ValueListener<List<StudentBO>> listener, CompositeSubscription subscription){
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user!=null) {
            subscription.add(api.fetchStudents(user.getTokenId(), classId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(StudentsLoadedAction.create(this, classId, listener),
                            StudentsLoadFailureAction.create(listener)));
        }
    }

    /**
     * A JSONException from processing is printed and reported as -3.
     */
    void handleStudentsResponse(String classId, ValueListener<List<StudentBO>> listener, JsonObject root) {
        try {
            processStudents(root, classId, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onStatus(-3);
        }
    }

    /**
     * Static so the failure action needs only the listener; it logs the message and reports -3.
     */
    static void onLoadError(ValueListener<List<StudentBO>> listener, Throwable throwable) {
        Logger.error("LoadClassStudentsBusiness", throwable.getMessage());
        listener.onStatus(-3);
    }

    /**
     * Only status 200 is processed; any other code is reported as -3, not passed through as the
     * student edit and delete classes do. On success the reply's data object supplies both the
     * students array and the class scores.
     */
    private void processStudents(JsonObject root, String classId, ValueListener<List<StudentBO>> listener) throws JSONException{
        int statusCode = root.get("statusCode").getAsInt();
        if (statusCode==200){
            JsonObject dataJson = root.getAsJsonObject("data");
            Gson gson = new Gson();
            // Gson needs the full List<StudentBO> type to build StudentBO elements, which a plain
            // List.class could not give.
            List<StudentBO> students = gson.fromJson(dataJson.get("students"), new StudentListType(this).getType());
            //存储所有班级学生
            ClassroomDbHelper.deleteStudentsByClass(classId);
            for (StudentBO student : students){
                if (student!=null) {
                    student.setClassId(classId);
                    ClassroomDbHelper.saveStudent(student);
                }
            }
            //刷新班级评分
            if (ClassroomDbHelper.getClassroomById(classId)!=null) {
                int praise = dataJson.get("praise").getAsInt();
                int criticism = dataJson.get("criticism").getAsInt();
                ClassroomDbHelper.updateClassroomScore(classId, praise, criticism);
            }
            // The listener gets the list as parsed, including any null entries that were skipped
            // when saving.
            listener.onResult(students);
        }else {
            listener.onStatus(-3);
        }
    }
}
