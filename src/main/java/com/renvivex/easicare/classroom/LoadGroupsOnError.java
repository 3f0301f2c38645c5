/*
 * RxJava error callback for loading classes, shared as one stateless instance because it needs
 * neither owner nor listener; it forwards the Throwable to LoadGroupsBusiness.handleGroupsError.
 */
package com.renvivex.easicare.classroom;

import rx.functions.Action1;

final class LoadGroupsOnError implements Action1 {

    private static final LoadGroupsOnError instance = new LoadGroupsOnError();

    private LoadGroupsOnError() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object data) {
        Throwable t = (Throwable) data;
        LoadGroupsBusiness.handleGroupsError(t);
    }
}
