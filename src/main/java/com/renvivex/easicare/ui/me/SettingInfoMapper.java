/*
 * Serves as the filter of SettingsActivity's Rx chain: it returns hasSettingInfo's result, so only
 * non-null SettingInfo values pass; getInstance returns one shared instance.
 */
package com.renvivex.easicare.ui.me;

import com.renvivex.easicare.dao.SettingInfo;
import rx.functions.Func1;

final class SettingInfoMapper implements Func1 {
    private static final SettingInfoMapper INSTANCE = new SettingInfoMapper();

    private SettingInfoMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return SettingsActivity.hasSettingInfo((SettingInfo) obj);
    }
}
