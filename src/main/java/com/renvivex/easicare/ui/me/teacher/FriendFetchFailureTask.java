/*
 * Runnable posted by FriendFetchCallback.onFailure that runs showFetchFailureAndFinish on the UI
 * thread.
 */
package com.renvivex.easicare.ui.me.teacher;

final class FriendFetchFailureTask implements Runnable
{
    private final FriendFetchCallback callback;



    private FriendFetchFailureTask(final FriendFetchCallback callback) {
        this.callback = callback;
    }



    public static Runnable create(final FriendFetchCallback callback) {
        return new FriendFetchFailureTask(callback);
    }



    @Override
    public void run() {
        callback.showFetchFailureAndFinish();
    }
}
