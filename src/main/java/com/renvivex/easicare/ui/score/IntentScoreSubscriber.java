package com.renvivex.easicare.ui.score;

import android.content.Intent;

import com.renvivex.easicare.models.TeacherStudentScoreBO;

class IntentScoreSubscriber implements e.a_2.a_3 {

    final TeacherStudentDetailActivity activity;

    IntentScoreSubscriber(TeacherStudentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        this.emitIntentScore((e.j) o);
    }

    /**
     * Reads the score stored under the "data" extra. If the extra is absent, the subscriber is
     * called with null. With no intent, the subscriber is not called at all.
     */
    public void emitIntentScore(e.j<? super TeacherStudentScoreBO> subscriber) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            final TeacherStudentScoreBO intentScore = (TeacherStudentScoreBO) intent.getSerializableExtra("data");
            subscriber.a(intentScore);
        }
    }
}
