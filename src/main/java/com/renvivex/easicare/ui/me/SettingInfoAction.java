/*
 * Last step of SettingsActivity's Rx chain: casts each emitted object to SettingInfo and hands it
 * to setSettingInfo, on the main thread where the chain delivers.
 */
package com.renvivex.easicare.ui.me;

import com.renvivex.easicare.dao.SettingInfo;
import rx.functions.Action1;

final class SettingInfoAction implements Action1 {
    private final SettingsActivity activity;

    private SettingInfoAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SettingsActivity activity) {
        return new SettingInfoAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.setSettingInfo((SettingInfo) object);
    }
}
