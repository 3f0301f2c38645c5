/*
 * Adapts an RxJava Action1 to GroupDetailActivity.onMembersLoaded, passing along the showLoading
 * flag and the name captured at creation.
 */
package com.renvivex.easicare.ui.group.detail;

import java.util.List;

final class ListLoadCallback implements rx.functions.Action1 {
    private final GroupDetailActivity activity;
    private final boolean showLoading;
    private final String name;

    private ListLoadCallback(GroupDetailActivity activity, boolean showLoading, String name) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.name = name;
    }

    public static rx.functions.Action1 create(GroupDetailActivity activity, boolean showLoading, String name) {
        return new ListLoadCallback(activity, showLoading, name);
    }

    @Override
    public void call(Object list) {
        // The emitted value is cast to a raw List, and a null value is passed through as it is.
        activity.onMembersLoaded(showLoading, name, (List) list);
    }
}
