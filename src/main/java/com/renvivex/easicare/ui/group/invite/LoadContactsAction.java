/*
 * Rx Action1 that receives the loaded contact list and passes it to the activity's
 * onContactsLoaded; the cast to List fails if anything else is emitted.
 */
package com.renvivex.easicare.ui.group.invite;

import java.util.List;

import rx.functions.Action1;

final class LoadContactsAction implements Action1 {

    private final FreeSmsContactsListActivity activity;

    private LoadContactsAction(FreeSmsContactsListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(FreeSmsContactsListActivity activity) {
        return new LoadContactsAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onContactsLoaded((List) o);
    }
}
