/*
 * Builds a TeamBO from a successful create-team reply, using data.classId as the class id and
 * data.resourceid as the team id, and passes it to the listener; a non-200 status gives -3.
 * TeamBusiness.createTeam observes on Schedulers.io(), so the listener is called off the main
 * thread. The new team is not stored locally here.
 */
package com.renvivex.easicare.business;

import com.google.gson.JsonObject;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.TeamBO;

import rx.functions.Action1;

class CreateTeamCallback implements Action1  {
    final TeamBusiness business ;
    final ValueListener callback;
    CreateTeamCallback(TeamBusiness business, ValueListener callback){
        this.business = business;
        this.callback = callback;
    }
    @Override
    public void call(Object o) {
        handleResponse((JsonObject) o);
    }
    public void handleResponse(JsonObject root){
        if(200!=root.get("statusCode").getAsInt()){
            this.callback.onStatus(-3);
            return;
        }
        JsonObject classroomData = root.getAsJsonObject("data");
        TeamBO team = new TeamBO();
        team.setClassId(classroomData.get("classId").getAsString());
        team.setTeamId(classroomData.get("resourceid").getAsString());

        if( team!=null ){
            callback.onResult(team);
            return;
        }
        callback.onStatus(-3);
    }
}
