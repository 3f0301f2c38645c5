/*
 * Runnable that calls showReceivers on NoticeOrVoteReceiversActivity, for posting so the receivers
 * are shown later.
 */
package com.renvivex.easicare.ui.me.teacher;

final class ReceiversActivityTask implements Runnable
{
    private final NoticeOrVoteReceiversActivity activity;



    private ReceiversActivityTask( NoticeOrVoteReceiversActivity activity) {
        this.activity = activity;
    }



    public static Runnable create( NoticeOrVoteReceiversActivity activity) {
        return new ReceiversActivityTask(activity);
    }



    @Override
    public void run() {
        activity.showReceivers();
    }
}
