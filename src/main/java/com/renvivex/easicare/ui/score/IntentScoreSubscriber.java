/*
 * OnSubscribe source that emits the TeacherStudentScoreBO stored under the "data" extra of the
 * activity's intent. It calls onNext once when the intent exists, emitting null if the extra is
 * absent. It never calls onCompleted or onError.
 */
package com.renvivex.easicare.ui.score;

import android.content.Intent;

import com.renvivex.easicare.models.TeacherStudentScoreBO;

class IntentScoreSubscriber implements rx.Observable.OnSubscribe {

    final TeacherStudentDetailActivity activity;

    IntentScoreSubscriber(TeacherStudentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        this.emitIntentScore((rx.Subscriber) o);
    }

    public void emitIntentScore(rx.Subscriber<? super TeacherStudentScoreBO> subscriber) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            final TeacherStudentScoreBO intentScore = (TeacherStudentScoreBO) intent.getSerializableExtra("data");
            subscriber.onNext(intentScore);
        }
    }
}
