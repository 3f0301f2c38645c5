/*
 * When run, hands the name captured at creation to the group change listener's finishIfDismissed,
 * so that call is deferred to whatever runs this Runnable.
 */
package com.renvivex.easicare.ui.group.detail;

final class NameUpdateRunnable implements Runnable {
    private final GroupDetailActivity.GroupChangeListener listener;
    private final String name;

    private NameUpdateRunnable(GroupDetailActivity.GroupChangeListener listener, String name) {
        this.listener = listener;
        this.name = name;
    }

    public static Runnable create(GroupDetailActivity.GroupChangeListener listener, String name) {
        return new NameUpdateRunnable(listener, name);
    }

    @Override
    public void run() {
        listener.finishIfDismissed(name);
    }
}
