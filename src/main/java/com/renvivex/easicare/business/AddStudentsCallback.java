/*
 * Handles the server reply to adding students to a team by moving each listed student into that
 * team in the local database. On status 200 it then reports success with a null result, and on any
 * other status it reports -3. TeamBusiness.addStudentsToTeam pairs it with
 * AddStudentsErrorCallback and delivers both on the main thread.
 */
package com.renvivex.easicare.business;

import com.google.gson.JsonObject;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.ClassroomDbHelper;

import rx.functions.Action1;

class AddStudentsCallback implements Action1  {
    final TeamBusiness business ;
    final ValueListener callback;
    final String studentIds ;
    final String teamId ;
    AddStudentsCallback(TeamBusiness business,String studentIds, String teamId, ValueListener callback){
        this.business = business;
        this.callback = callback;
        this.studentIds = studentIds;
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
        // The ids come as the same comma-separated string that was sent to the server. For
        // example, "a,b" gives two lookups, and an id with no local record is skipped without any
        // error.
        String[] array = this.studentIds.split(",");
        for(int i=0;i<array.length;i++){
            StudentBO student = ClassroomDbHelper.getStudentById(array[i]);
            if( student!=null ){
                student.setTeamId(this.teamId);
                ClassroomDbHelper.updateStudent(student);
            }
        }
        callback.onResult(null);
    }
}
