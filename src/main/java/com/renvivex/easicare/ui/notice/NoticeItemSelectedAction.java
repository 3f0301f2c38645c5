/*
 * Action that casts each emitted value to ReceivedInfoBO and passes it to
 * CareNoticeListActivity.addItem; the private constructor leaves create as the only way to build
 * one.
 */
package com.renvivex.easicare.ui.notice;

import com.renvivex.easicare.dao.ReceivedInfoBO;

final class NoticeItemSelectedAction implements rx.functions.Action1 {
    private final CareNoticeListActivity activity;

    private NoticeItemSelectedAction(final CareNoticeListActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(final CareNoticeListActivity activity) {
        return new NoticeItemSelectedAction(activity);
    }

    @Override
    public void call(final Object o) {
        activity.addItem((ReceivedInfoBO) o);
    }
}
