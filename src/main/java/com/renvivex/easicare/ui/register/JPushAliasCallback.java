/*
 * Adapts the push library's tag-and-alias result callback to the activity. Instances come only
 * from create, because the constructor is private.
 */
package com.renvivex.easicare.ui.register;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Passes each gotResult callback's code, tags and set unchanged to onAliasSet.
 */
final class JPushAliasCallback implements TagAliasCallback {

    private final RegisterNameActivity activity;

    private JPushAliasCallback(RegisterNameActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the callback typed as the library interface, so callers never name this class.
     */
    public static TagAliasCallback create(RegisterNameActivity activity) {
        return new JPushAliasCallback(activity);
    }

    @Override
    public void gotResult(int code, String tags, Set set) {
        activity.onAliasSet(code, tags, set);
    }
}
