/*
 * Error handler for the draft-loading observable; passes the throwable to onLoadFailed, which only
 * dismisses the loading dialog and leaves the editor empty.
 */
package com.renvivex.easicare.ui.mediaNotice;

final class LoadErrorAction implements rx.functions.Action1 {
    private final CareAddMediaNoticeActivity activity;

    private LoadErrorAction(CareAddMediaNoticeActivity a) {
        activity = a;
    }

    public static rx.functions.Action1 create(
            CareAddMediaNoticeActivity activity) {
        return new LoadErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onLoadFailed((Throwable) throwable);
    }
}
