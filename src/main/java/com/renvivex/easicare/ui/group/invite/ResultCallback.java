/*
 * Serves as an Observable's OnSubscribe: on each subscription it hands the Subscriber to the
 * activity's loadContactsInBackground, so that method decides what the subscriber receives.
 */
package com.renvivex.easicare.ui.group.invite;

import rx.Observable;
import rx.Subscriber;

final class ResultCallback implements Observable.OnSubscribe {

    private final FreeSmsContactsListActivity activity;
    
    private ResultCallback(FreeSmsContactsListActivity activity) {
        this.activity = activity;
    }
    
    public static Observable.OnSubscribe create(FreeSmsContactsListActivity activity) {
        return new ResultCallback(activity);
    }
    
    @Override
    public void call(Object o) {
        activity.loadContactsInBackground((Subscriber) o);
    }
}
