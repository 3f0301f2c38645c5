package com.renvivex.easicare.ui.mediaNotice;

import com.renvivex.easicare.models.RichEditModel;

import java.util.List;

class DraftLoadOnSubscribe
        implements e.a_2.a_3 {
    final CareAddMediaNoticeActivity activity;
    DraftLoadOnSubscribe(CareAddMediaNoticeActivity a) {
        this.activity = a;
    }

    @Override
    public void call(Object obj) {
        subscribeDraftModels((e.j) obj);
    }

    /**
     * Reads the model list from the path stored as the draft body, and passes it on. The list is
     * null if the file cannot be read.
     */
    public void subscribeDraftModels(
            e.j<? super List<RichEditModel>> subscriber) {
        subscriber.a(activity.readModelsFromFile(activity.draft.getBody()));
        subscriber.a();
    }
}
