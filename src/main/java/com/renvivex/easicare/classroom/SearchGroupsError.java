/*
 * Error action for the group search: it keeps the listener and forwards each Throwable to
 * SearchGroupsBusiness.onSearchError, which logs the message and reports -3.
 */
package com.renvivex.easicare.classroom;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class SearchGroupsError implements Action1 {
    public static Action1 create(ValueListener callback) {
        return new SearchGroupsError(callback);
    }

    private final ValueListener callback;
    private SearchGroupsError(ValueListener callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object param) {
        SearchGroupsBusiness.onSearchError(callback, (Throwable) param);
    }
}
