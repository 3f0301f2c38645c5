package com.renvivex.easicare.ui.register;

import java.util.Set;

import cn.jpush.android.b.h;

/**
 * Forwards a(code, alias, tags) unchanged to activity.jpush.
 */
final class JPushTagCallback implements h {
    private final RegisterActivity activity;

    private JPushTagCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    public static h create(RegisterActivity activity) {
        return new JPushTagCallback(activity);
    }

    @Override
    public void a(int code, String alias, Set tags) {
        activity.jpush(code, alias, tags);
    }
}
