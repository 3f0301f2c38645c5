package com.renvivex.easicare.ui.me;

import com.renvivex.easicare.dao.SettingInfo;
import e.c.c_2;

final class SettingInfoMapper implements c_2 {
    private static final SettingInfoMapper INSTANCE = new SettingInfoMapper();

    private SettingInfoMapper() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object obj) {
        return SettingsActivity.hasSettingInfo((SettingInfo) obj);
    }
}
