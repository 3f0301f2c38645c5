/*
 * Observable source that reads the serialized editor models from the file whose path the draft
 * body holds, emits that list, null if unreadable, then completes.
 */
package com.renvivex.easicare.ui.mediaNotice;

import com.renvivex.easicare.models.RichEditModel;

import java.util.List;

class DraftLoadOnSubscribe
        implements rx.Observable.OnSubscribe {
    final CareAddMediaNoticeActivity activity;
    DraftLoadOnSubscribe(CareAddMediaNoticeActivity a) {
        this.activity = a;
    }

    @Override
    public void call(Object obj) {
        subscribeDraftModels((rx.Subscriber) obj);
    }

    public void subscribeDraftModels(
            rx.Subscriber<? super List<RichEditModel>> subscriber) {
        subscriber.onNext(activity.readModelsFromFile(activity.draft.getBody()));
        subscriber.onCompleted();
    }
}
