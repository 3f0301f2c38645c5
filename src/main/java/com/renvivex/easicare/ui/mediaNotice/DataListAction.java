/*
 * Forwards the model list emitted by the draft-loading observable to onImagesLoaded, casting the
 * untyped item to a List.
 */
package com.renvivex.easicare.ui.mediaNotice;

import java.util.List;

final class DataListAction implements rx.functions.Action1 {
    private final CareAddMediaNoticeActivity activity;

    private DataListAction(CareAddMediaNoticeActivity a) {
        activity = a;
    }

    public static rx.functions.Action1 create(
            CareAddMediaNoticeActivity activity) {
        return new DataListAction(activity);
    }

    @Override
    public void call(Object list) {
        activity.onImagesLoaded((List) list);
    }
}
