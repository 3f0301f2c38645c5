/*
 * Adapts the push library's tag and alias callback to RegisterActivity, so the activity receives
 * the outcome of setting its alias without implementing TagAliasCallback itself; built only
 * through create.
 */
package com.renvivex.easicare.ui.register;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * Forwards gotResult(code, alias, tags) unchanged to activity.onAliasSet.
 */
final class JPushTagCallback implements TagAliasCallback {
    private final RegisterActivity activity;

    private JPushTagCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    public static TagAliasCallback create(RegisterActivity activity) {
        return new JPushTagCallback(activity);
    }

    @Override
    public void gotResult(int code, String alias, Set tags) {
        activity.onAliasSet(code, alias, tags);
    }
}
