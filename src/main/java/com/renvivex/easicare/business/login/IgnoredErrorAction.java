/*
 * A stateless onError handler used through one shared instance. It carries no listener and passes
 * the Throwable to LoginService.logLogoutError.
 */
package com.renvivex.easicare.business.login;

import rx.functions.Action1;

final class IgnoredErrorAction implements Action1 {

    private static final IgnoredErrorAction INSTANCE = new IgnoredErrorAction();

    private IgnoredErrorAction() {
        // no-op
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        LoginService.logLogoutError((Throwable) error);
    }
}
