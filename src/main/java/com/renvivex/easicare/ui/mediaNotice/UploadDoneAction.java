/*
 * Success handler for the upload observable. It keeps the entry set that was uploaded and hands
 * it, with the ignored null item, to onUploadsFinished, which checks each image's upload state
 * before building and sending the message.
 */
package com.renvivex.easicare.ui.mediaNotice;

import com.renvivex.easicare.models.UploadImgModel;

import java.util.Map.Entry;
import java.util.Set;

final class UploadDoneAction implements rx.functions.Action1 {
    private final CareAddMediaNoticeActivity activity;
    private final Set<Entry<String, UploadImgModel>> images;

    private UploadDoneAction(
            CareAddMediaNoticeActivity activity,
            Set<Entry<String, UploadImgModel>> images) {
        this.activity = activity;
        this.images = images;
    }

    public static rx.functions.Action1 create(
            CareAddMediaNoticeActivity activity,
            Set<Entry<String, UploadImgModel>> images) {
        return new UploadDoneAction(activity, images);
    }

    @Override
    public void call(Object noticeModel) {
        activity.onUploadsFinished(images, noticeModel);
    }
}
