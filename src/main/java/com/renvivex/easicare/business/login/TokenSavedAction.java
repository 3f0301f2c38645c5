/*
 * A stateless onNext handler shared through one instance. It casts each emitted item to String and
 * passes it to LoginService.logInfo.
 */
package com.renvivex.easicare.business.login;

import rx.functions.Action1;

final class TokenSavedAction implements Action1 {

    private static final TokenSavedAction INSTANCE = new TokenSavedAction();

    private TokenSavedAction() {
        // no-op
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object response) {
        // The source must emit Strings, or this cast throws ClassCastException.
        LoginService.logInfo((String) response);
    }
}
