/*
 * Paired with LoadStudentsErrorCallback by TeamBusiness.loadUnjoinedStudents. It checks statusCode
 * before any parsing, so a non-200 reply gives -3 and never reaches Gson. Here data is itself the
 * array, unlike the class-students reply, whose list sits under data.students.
 */
package com.renvivex.easicare.business;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.h.json.GsonFactory;

import rx.functions.Action1;

/**
 * Parses data as a list of unjoined students and passes it on without storing it; runs on the main
 * thread.
 */
class LoadStudentsCallback implements Action1  {
    final TeamBusiness business ;
    final ValueListener callback;
    LoadStudentsCallback(TeamBusiness business, ValueListener callback){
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
        Gson gson = GsonFactory.createGson();
        // StudentListType2 carries the generic List<StudentBO> type through getType(), which
        // erasure would otherwise hide from Gson.
        TypeToken typeToken = new StudentListType2(this);
        List<StudentBO> students = gson.fromJson(root.get("data"), typeToken.getType() );
        callback.onResult(students);
    }
}
