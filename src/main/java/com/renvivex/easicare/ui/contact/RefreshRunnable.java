/*
 * Stateless runnable shared as one instance; each run posts AddRemarkActivity's refresh event on
 * EventBus.
 */
package com.renvivex.easicare.ui.contact;

final class RefreshRunnable implements Runnable {
    private static final RefreshRunnable instance = new RefreshRunnable();

    private RefreshRunnable() {
    }

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public void run() {
        AddRemarkActivity.postRefreshEvent();
    }
}
