/*
 * Map step of SettingsActivity's Rx chain: turns the emitted PassSession into its SettingInfo via
 * SettingsActivity.getSettingInfo, and any null result is dropped by the following filter; one
 * shared instance.
 */
package com.renvivex.easicare.ui.me;

import com.renvivex.easicare.PassSession;
import rx.functions.Func1;

final class SettingsUserMapper implements Func1 {
    private static final SettingsUserMapper INSTANCE = new SettingsUserMapper();

    private SettingsUserMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return SettingsActivity.getSettingInfo((PassSession) obj);
    }
}
