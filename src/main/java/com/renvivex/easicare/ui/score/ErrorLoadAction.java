/*
 * RxJava error action for TeacherStudentDetailActivity: it casts the argument to Throwable and
 * passes it to onLoadError. Instances are built only through create.
 */
package com.renvivex.easicare.ui.score;

final class ErrorLoadAction implements rx.functions.Action1 {

    private final TeacherStudentDetailActivity activity;

    private ErrorLoadAction(TeacherStudentDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(TeacherStudentDetailActivity activity) {
        return new ErrorLoadAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoadError((Throwable) o);
    }
}
