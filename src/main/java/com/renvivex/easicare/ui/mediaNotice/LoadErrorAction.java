package com.renvivex.easicare.ui.mediaNotice;

/**
 * Passes a draft loading error to onLoadFailed, which only closes the progress dialog.
 */
final class LoadErrorAction implements e.c.b_2 {
    private final CareAddMediaNoticeActivity activity;

    private LoadErrorAction(CareAddMediaNoticeActivity a) {
        activity = a;
    }

    public static e.c.b_2 create(
            CareAddMediaNoticeActivity activity) {
        return new LoadErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onLoadFailed((Throwable) throwable);
    }
}
