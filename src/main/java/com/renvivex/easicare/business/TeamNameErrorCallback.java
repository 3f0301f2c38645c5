/*
 * Reports -3 on the main thread when the update-team Observable signals an error, the same code
 * TeamNameCallback uses for a non-200 reply.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

class TeamNameErrorCallback implements Action1 {
    final TeamBusiness business ;
    final ValueListener callback;
    TeamNameErrorCallback(TeamBusiness business, ValueListener callback){
        this.business = business;
        this.callback = callback;
    }
    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }
    public void handleError(Throwable throwable){
        this.callback.onStatus(-3);
    }
}
