/*
 * Applies an update-team reply to the stored team. On status 200 it loads the team by id, sets its
 * name from data.name, saves it and passes it to the listener. A non-200 status gives -3. So does
 * a team missing from the local database, which happens after the server has already accepted the
 * update. Only the name is copied locally, whatever fields were sent.
 */
package com.renvivex.easicare.business;

import com.google.gson.JsonObject;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.helper.ClassroomDbHelper;

import rx.functions.Action1;

class TeamNameCallback implements Action1  {
    final TeamBusiness business ;
    final ValueListener callback;
    final String teamId;
    TeamNameCallback(TeamBusiness business,String teamId ,ValueListener callback){
        this.business = business;
        this.callback = callback;
        this.teamId = teamId;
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
        TeamBO team = ClassroomDbHelper.getTeamById(teamId);
        // A null here means the team was never stored or was removed by a later loadTeams; the
        // listener then gets -3 even though the server call succeeded.
        if( team!=null ){
            team.setTeamName(classroomData.get("name").getAsString());
            ClassroomDbHelper.saveTeam(team);
            callback.onResult(team);
            return;
        }
        callback.onStatus(-3);
    }
}
