/*
 * RxJava success handler for the receiver load. It casts the emitted Object, unchecked, to a list
 * of WrapAddress<Friend> and passes it to ReceiverListActivity.onReceiversLoaded, on the main
 * thread where the activity observes.
 */
package com.renvivex.easicare.ui;

import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.models.WrapAddress;

import java.util.List;

import rx.functions.Action1;

final class ReceiverListCallback implements Action1 {
    private final ReceiverListActivity activity;

    private ReceiverListCallback(ReceiverListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ReceiverListActivity activity) {
        return new ReceiverListCallback(activity);
    }

    @Override
    public void call(Object addressList) {
        activity.onReceiversLoaded((List<WrapAddress<Friend>>) addressList);
    }
}
