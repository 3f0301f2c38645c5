/*
 * Reports the delete-team reply: status 200 gives onResult(null), and anything else gives
 * onStatus(-3). No local team or student record is changed here, so stored data keeps the deleted
 * team until it is reloaded, for example through loadTeams.
 */
package com.renvivex.easicare.business;

import com.google.gson.JsonObject;
import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

class DeleteTeamCallback implements Action1  {
    final TeamBusiness business ;
    final ValueListener callback;
    DeleteTeamCallback(TeamBusiness business, ValueListener callback){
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
        callback.onResult(null);
    }
}
