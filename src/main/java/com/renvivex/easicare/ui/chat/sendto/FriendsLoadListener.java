/*
 * Rx action that receives the regrouped list on the main thread and passes it to onFriendsLoaded;
 * the raw Action1 type means the value is cast unchecked to a list of letter groups.
 */
package com.renvivex.easicare.ui.chat.sendto;

import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.ui.chat.conversation.ChatItem;

import java.util.List;

import rx.functions.Action1;

final class FriendsLoadListener implements Action1 {

    private final CareSendToListActivity activity;

    private FriendsLoadListener(CareSendToListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CareSendToListActivity activity) {
        return new FriendsLoadListener(activity);
    }

    @Override
    public void call(Object result) {
        activity.onFriendsLoaded((List<WrapAddress<ChatItem>>) result);
    }
}
