/*
 * Hands the JPush alias result to LoginActivity.onAliasSet, passing the code, message and aliases
 * through unchanged. It holds the activity, so it must not outlive it.
 */
package com.renvivex.easicare.ui.auth;

import java.util.Set;

final class PushAliasCallback implements cn.jpush.android.api.TagAliasCallback {
    private final LoginActivity activity;

    private PushAliasCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    public static cn.jpush.android.api.TagAliasCallback create(final LoginActivity activity) {
        return new PushAliasCallback(activity);
    }

    @Override
    public void gotResult(final int code, final String message, final Set aliases) {
        activity.onAliasSet(code, message, aliases);
    }
}
