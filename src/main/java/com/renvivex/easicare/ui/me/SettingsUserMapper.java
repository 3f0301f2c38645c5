package com.renvivex.easicare.ui.me;

import com.renvivex.easicare.PassSession;
import e.c.c_2;

final class SettingsUserMapper implements c_2 {
    private static final SettingsUserMapper INSTANCE = new SettingsUserMapper();

    private SettingsUserMapper() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Maps the session to its SettingInfo in the onStart chain. The result can be null.
     */
    @Override
    public Object a(Object obj) {
        return SettingsActivity.getSettingInfo((PassSession) obj);
    }
}
