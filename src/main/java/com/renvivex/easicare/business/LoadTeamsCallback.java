/*
 * Syncs a class's teams from the server into the local database. On status 200 it stores the class
 * praise and criticism, deletes the class's stored teams, saves each team from the reply with the
 * class id, and then updates or inserts each of that team's students with the class and team ids.
 * When all is done it reports onResult(null); a non-200 status gives -3. TeamBusiness.loadTeams
 * observes on Schedulers.io(), so these database writes and the listener call run off the main
 * thread.
 */
package com.renvivex.easicare.business;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.h.json.GsonFactory;

import rx.functions.Action1;

class LoadTeamsCallback implements Action1  {
    final TeamBusiness business ;
    final ValueListener callback;
    final String classId;
    LoadTeamsCallback(TeamBusiness business, ValueListener callback,String cid){
        this.business = business;
        this.callback = callback;
        this.classId = cid;
    }
    @Override
    public void call(Object object) {
        JsonObject data = (JsonObject) object;
        handleResponse( data);
    }
    public void handleResponse(JsonObject root){
        if(200!=root.get("statusCode").getAsInt()){
            this.callback.onStatus(-3);
            return;
        }
        Gson gson = GsonFactory.createGson();
        JsonObject classroomData = root.getAsJsonObject("data");
        // The scores are written without checking that the class is stored, unlike
        // LoadClassStudentsBusiness, which checks first.
        int acore = classroomData.get("praise").getAsInt();
        int uScore = classroomData.get("criticism").getAsInt();
        ClassroomDbHelper.updateClassroomScore(classId,acore,uScore);
        JsonArray teams = classroomData.getAsJsonArray("teams");
        // Only teams are cleared, not students. A team dropped on the server vanishes locally, but
        // a student absent from every team in the reply keeps its old team id.
        ClassroomDbHelper.deleteTeamsOfClass(classId);
        for( JsonElement el : teams){
            TeamBO team = gson.fromJson(el,TeamBO.class);
            // The class id is set from the request rather than the reply, so every saved team
            // belongs to the class that was asked for.
            team.setClassId(this.classId);
            ClassroomDbHelper.saveTeam(team);
            // Each team object is expected to hold a students array; team.getTeamId() comes from
            // the Gson-parsed team, so students link to the id the server sent.
            for( JsonElement stel : el.getAsJsonObject().getAsJsonArray("students")){
                StudentBO student = gson.fromJson(stel,StudentBO.class);
                student.setClassId(classId);
                student.setTeamId(team.getTeamId());
                // Upsert by student id: a student already stored, for example by the
                // class-students load, is updated with its new team rather than saved a second
                // time.
                if(ClassroomDbHelper.studentExists(student.getStudentId())){
                    ClassroomDbHelper.updateStudent(student);
                }else{
                    ClassroomDbHelper.saveStudent(student);
                }
            }
        }
        callback.onResult(null);
    }
}
