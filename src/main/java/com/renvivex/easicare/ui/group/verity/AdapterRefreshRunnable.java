/*
 * Wraps a VerityAdapter so that its refreshItems call, which redraws every row, can be posted to
 * the UI thread through runOnUiThread.
 */
package com.renvivex.easicare.ui.group.verity;

final class AdapterRefreshRunnable implements Runnable {
    private final VerityAdapter adapter;

    private AdapterRefreshRunnable(VerityAdapter adapter) {
        this.adapter = adapter;
    }

    public static Runnable create(VerityAdapter adapter) {
        return new AdapterRefreshRunnable(adapter);
    }

    @Override
    public void run() {
        adapter.refreshItems();
    }
}
