package com.renvivex.easicare.ui.score;

/**
 * Passes the received object to onLoadError. Anything other than a Throwable fails the cast.
 */
final class ErrorLoadAction implements e.c.b_2 {

    private final TeacherStudentDetailActivity activity;

    private ErrorLoadAction(TeacherStudentDetailActivity activity) {
        this.activity = activity;
    }

    public static e.c.b_2 create(TeacherStudentDetailActivity activity) {
        return new ErrorLoadAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoadError((Throwable) o);
    }
}
