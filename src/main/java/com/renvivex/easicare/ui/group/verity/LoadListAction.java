/*
 * Raw RxJava Action1 that receives the list emitted by VerityListOnSubscribe on the main thread
 * and passes it to the activity's updateList.
 */
package com.renvivex.easicare.ui.group.verity;

import com.renvivex.easicare.dao.VerityBO;

import java.util.List;

import rx.functions.Action1;

final class LoadListAction implements Action1 {
    private final JoinGroupVerityListActivity activity;

    private LoadListAction(JoinGroupVerityListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(JoinGroupVerityListActivity activity) {
        return new LoadListAction(activity);
    }

    @Override
    public void call(Object o) {
        // Unchecked cast; the emitted object is expected to be a List of VerityBO.
        activity.updateList((List<VerityBO>) o);
    }
}
