/*
 * Moves a loaded score and its list from a background thread to TeacherStudentDetailActivity. run
 * calls onDataLoaded with both values exactly as they were passed to create.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.models.TeacherStudentScoreBO;

import java.util.List;

final class ScoreUpdateTask implements Runnable {

    private final TeacherStudentDetailActivity activity;

    private final TeacherStudentScoreBO score;

    private final List list;

    private ScoreUpdateTask(TeacherStudentDetailActivity activity, TeacherStudentScoreBO score, List list) {
        this.activity = activity;
        this.score = score;
        this.list = list;
    }

    public static Runnable create(TeacherStudentDetailActivity activity, TeacherStudentScoreBO score, List list) {
        return new ScoreUpdateTask(activity, score, list);
    }

    @Override
    public void run() {
        activity.onDataLoaded(score, list);
    }
}
