/*
 * Observable source for the sequential image upload, run on the io thread chosen by
 * validateAndSend. It holds the entry set captured when sending started and passes it with the
 * subscriber to subscribeImgs, which emits one null item or an error.
 */
package com.renvivex.easicare.ui.mediaNotice;

import com.renvivex.easicare.models.UploadImgModel;

import java.util.Map.Entry;
import java.util.Set;

final class UploadImagesAction implements rx.Observable.OnSubscribe {
    private final CareAddMediaNoticeActivity activity;
    private final Set<Entry<String, UploadImgModel>> images;
    private UploadImagesAction(
            CareAddMediaNoticeActivity activity,
            Set<Entry<String, UploadImgModel>> images) {
        this.activity = activity;
        this.images = images;
    }

    public static rx.Observable.OnSubscribe create(
            CareAddMediaNoticeActivity activity,
            Set<Entry<String, UploadImgModel>> images) {
        return new UploadImagesAction(activity, images);
    }

    @Override
    public void call(Object subscriber) {
        activity.subscribeImgs(images, (rx.Subscriber) subscriber);
    }
}
