package com.renvivex.easicare.ui.mediaNotice;

import com.renvivex.easicare.models.UploadImgModel;

import java.util.Map.Entry;
import java.util.Set;

/**
 * Runs subscribeImgs for the captured images. That call blocks while each upload is outstanding,
 * so the thread running it stalls until each upload finishes.
 */
final class UploadImagesAction implements e.a_2.a_3 {
    private final CareAddMediaNoticeActivity activity;
    private final Set<Entry<String, UploadImgModel>> images;
    private UploadImagesAction(
            CareAddMediaNoticeActivity activity,
            Set<Entry<String, UploadImgModel>> images) {
        this.activity = activity;
        this.images = images;
    }

    public static e.a_2.a_3 create(
            CareAddMediaNoticeActivity activity,
            Set<Entry<String, UploadImgModel>> images) {
        return new UploadImagesAction(activity, images);
    }

    @Override
    public void call(Object subscriber) {
        activity.subscribeImgs(images, (e.j) subscriber);
    }
}
