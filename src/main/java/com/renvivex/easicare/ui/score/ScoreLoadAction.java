/*
 * RxJava action for TeacherStudentDetailActivity: it casts each emitted item to
 * TeacherStudentScoreBO and hands it to prepareScoreDetails. Instances are built only through
 * create.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.models.TeacherStudentScoreBO;

final class ScoreLoadAction implements rx.functions.Action1 {

    private final TeacherStudentDetailActivity activity;

    private ScoreLoadAction(TeacherStudentDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(TeacherStudentDetailActivity activity) {
        return new ScoreLoadAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.prepareScoreDetails((TeacherStudentScoreBO) o);
    }
}
