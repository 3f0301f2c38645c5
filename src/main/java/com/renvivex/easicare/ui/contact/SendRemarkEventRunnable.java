package com.renvivex.easicare.ui.contact;

/**
 * Carries the saved remark to the activity after the delay. It keeps the activity reachable until
 * it runs, even after finish().
 */
final class SendRemarkEventRunnable implements Runnable {
    private final AddRemarkActivity activity;
    private final String remark;

    private SendRemarkEventRunnable(final AddRemarkActivity activity, final String remark) {
        this.activity = activity;
        this.remark = remark;
    }

    public static Runnable create(final AddRemarkActivity activity, final String remark) {
        return new SendRemarkEventRunnable(activity, remark);
    }

    @Override
    public void run() {
        activity.postRemarkEvent(remark);
    }
}
