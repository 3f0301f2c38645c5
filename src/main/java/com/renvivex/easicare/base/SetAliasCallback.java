/*
 * Adapts the JPush alias callback to LoginBaseActivity.onSetAliasResult, passing the code, message
 * and tag set through unchanged. The private constructor leaves create as the only way to build
 * one.
 */
package com.renvivex.easicare.base;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class SetAliasCallback implements TagAliasCallback {
    private final LoginBaseActivity loginActivity;

    private SetAliasCallback(LoginBaseActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public static TagAliasCallback create(LoginBaseActivity loginActivity) {
        return new SetAliasCallback(loginActivity);
    }

    @Override
    public void gotResult(int i, String s, Set<String> set) {
        loginActivity.onSetAliasResult(i,s,set);
    }
}
