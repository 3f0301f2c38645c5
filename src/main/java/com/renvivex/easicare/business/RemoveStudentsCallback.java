/*
 * Handles the reply to removing students from a team. On status 200 it sets the team id of each
 * listed local student to an empty string, saves it, and reports onResult(null); any other status
 * gives -3. TeamBusiness.removeStudentsFromTeam pairs it with RemoveStudentsErrorCallback on the
 * main thread.
 */
package com.renvivex.easicare.business;

import com.google.gson.JsonObject;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.ClassroomDbHelper;

import rx.functions.Action1;

class RemoveStudentsCallback implements Action1  {
    final TeamBusiness business ;
    final ValueListener callback;
    final String studentIds ;
    RemoveStudentsCallback(TeamBusiness business,String studentIds, ValueListener callback){
        this.business = business;
        this.callback = callback;
        this.studentIds = studentIds;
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
        // The ids come as the same comma-separated string that was sent; for example, "a,b" gives
        // two lookups, and ids with no local record are skipped.
        String[] array = this.studentIds.split(",");
        for(int i=0;i<array.length;i++){
            StudentBO student = ClassroomDbHelper.getStudentById(array[i]);
            if( student!=null ){
                // An empty string, not null, is stored as the team id of a removed student.
                student.setTeamId("");
                ClassroomDbHelper.updateStudent(student);
            }
        }
        callback.onResult(null);
    }
}
