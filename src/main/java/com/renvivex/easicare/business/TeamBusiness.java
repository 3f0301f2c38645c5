/*
 * Sends team requests through a Retrofit API built on the Gson adapter. The operations load a
 * class's teams and its students outside any team, create, update and delete teams, and add or
 * remove students. Each public method reads the token from PassSession, runs the call on
 * Schedulers.io(), and adds the subscription to the caller's CompositeSubscription. It subscribes
 * a callback pair that holds this instance and the listener. loadTeams and createTeam deliver on
 * an io thread and the other methods on the main thread. Every error or non-200 reply reaches the
 * listener as -3, and createTeam also uses -10. There is no check for a logged-in user, unlike the
 * student business classes.
 */
package com.renvivex.easicare.business;

import com.google.gson.JsonObject;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TeamBusiness {

    /**
     * api is always null in a fresh instance, so each TeamBusiness builds its own proxy.
     */
    private TeamApi api ;
    public TeamBusiness(){
        if(api==null){
            api = OkHttpNetManager.getInstance().getGsonAdapter().create(TeamApi.class);
        }
    }
    /**
     * Path parameters fill ids into the URL; form-encoded methods send the remaining values as
     * form fields.
     */
    interface TeamApi{
        @GET("/performance/teams/{cid}")
        Observable<JsonObject> getTeams(@Header("accessToken")String accessToken,  @Path("cid") String cid);
        @GET("/performance/team/unjoin/{cid}")
        Observable<JsonObject> getUnjoinedStudents(@Header("accessToken")String accessToken,  @Path("cid") String cid);
        @FormUrlEncoded
        @POST("/performance/team")
        Observable<JsonObject> createTeam(@Header("accessToken")String accessToken,@FieldMap Map params);
        @FormUrlEncoded
        @POST("/performance/team/{teamId}/remove")
        Observable<JsonObject> removeStudents(@Header("accessToken")String accessToken, @Path("teamId") String teamId, @Field("cid") String cid, @Field("students")String studentIds);
        @FormUrlEncoded
        @POST("/performance/team/{teamId}/add")
        Observable<JsonObject> addStudents(@Header("accessToken")String accessToken,  @Path("teamId") String teamId, @Field("cid") String cid,@Field("students")String studentIds);
        /**
         * Has no form fields, so it is not form-encoded like the other POST calls; it sends an
         * empty body, since OkHttp refuses a POST without one.
         */
        @POST("/performance/team/{teamId}/delete")
        Observable<JsonObject> deleteTeam(@Header("accessToken")String accessToken,  @Path("teamId") String teamId, @Body TypedInput empty);
        @FormUrlEncoded
        @POST("/performance/team/{teamId}")
        Observable<JsonObject> updateTeam(@Header("accessToken")String accessToken,  @Path("teamId") String teamId,@FieldMap Map formFields);
    }
    /**
     * Observing on the io thread keeps LoadTeamsCallback's database writes off the main thread. As
     * a result the listener is also called on an io thread, and any UI work it does must be moved
     * to the main thread.
     */
    public void loadTeams(String cid, ValueListener listener, CompositeSubscription subscription){
        subscription.add(api.getTeams(PassSession.getInstance().getTokenId(),cid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new LoadTeamsCallback(this, listener,  cid), new LoadTeamsErrorCallback(this,listener)));
    }
    /**
     * Unjoined students are passed to the listener on the main thread and are not stored locally.
     */
    public void loadUnjoinedStudents(String cid, ValueListener<List<StudentBO>> listener, CompositeSubscription subscription){
        subscription.add(api.getUnjoinedStudents(PassSession.getInstance().getTokenId(),cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadStudentsCallback(this, listener), new LoadStudentsErrorCallback(this,listener)));
    }
    /**
     * Checks the length before anything is sent. Fewer than four entries gives onStatus(-10) with
     * no request, and entries past the fourth are ignored. For example, {"c1","u1","Team A","ids"}
     * posts cid=c1, uid=u1, name=Team A and students=ids.
     */
    public void createTeam(String[] params, ValueListener<TeamBO> listener, CompositeSubscription subscription){
        // params: class id, user id, team name, student ids
        if(params.length<4){
            listener.onStatus(-10);
            return;
        }
        String tokenId = PassSession.getInstance().getTokenId();
        Map<String,String> map = new HashMap<>();
        map.put("cid",params[0]);
        map.put("uid",params[1]);
        map.put("name",params[2]);
        map.put("students",params[3]);
        // Observes on an io thread, so CreateTeamCallback calls the listener off the main thread,
        // unlike the add, remove, delete and update calls.
        subscription.add(api.createTeam(tokenId ,map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CreateTeamCallback(this, listener), new CreateTeamErrorCallback(this,listener)));
    }
    /**
     * studentIds is both sent and kept by AddStudentsCallback to update the same students locally
     * after a 200, so it must use commas, which that callback splits on.
     */
    public void addStudentsToTeam(String classId,String teamId,String studentIds, ValueListener listener,CompositeSubscription subscription){
        String tokenId = PassSession.getInstance().getTokenId();
        subscription.add(api.addStudents(tokenId,teamId,classId,studentIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddStudentsCallback(this,studentIds,teamId,listener), new AddStudentsErrorCallback(this,listener)));
    }
    /**
     * The same studentIds string goes to RemoveStudentsCallback, which clears the team id of each
     * comma-separated id after a 200.
     */
    public void removeStudentsFromTeam(String classId,String teamId,String studentIds, ValueListener listener,CompositeSubscription subscription){
        String tokenId = PassSession.getInstance().getTokenId();
        subscription.add(api.removeStudents(tokenId,teamId,classId,studentIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoveStudentsCallback(this,studentIds,listener), new RemoveStudentsErrorCallback(this,listener)));
    }
    public void deleteTeam(String teamId, ValueListener listener,CompositeSubscription subscription){
        subscription.add(api.deleteTeam(PassSession.getInstance().getTokenId(),teamId, new TypedByteArray("text/plain", new byte[0]))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteTeamCallback(this,listener), new DeleteTeamErrorCallback(this,listener)));
    }
    /**
     * params is posted as form fields. A 200 reply makes TeamNameCallback rename the stored team
     * whose id is teamId.
     */
    public void updateTeam(String teamId, ValueListener<TeamBO> listener,Map<String,String> params,CompositeSubscription subscription){
        subscription.add(api.updateTeam(PassSession.getInstance().getTokenId(), teamId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamNameCallback(this, teamId,listener), new TeamNameErrorCallback(this,listener)));
    }
}
