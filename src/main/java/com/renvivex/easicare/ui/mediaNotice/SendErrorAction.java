/*
 * Error handler for the upload observable; onSendError hides progress, clears the sending flag and
 * shows the type's failure toast.
 */
package com.renvivex.easicare.ui.mediaNotice;

final class SendErrorAction implements rx.functions.Action1 {
    private final CareAddMediaNoticeActivity activity;
    private SendErrorAction(CareAddMediaNoticeActivity a) {
        activity = a;
    }

    public static rx.functions.Action1 create(
            CareAddMediaNoticeActivity activity) {
        return new SendErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onSendError((Throwable) throwable);
    }
}
