/*
 * Stateless RxJava error action shared as a single instance; each value it gets is cast to
 * Throwable and passed to TeacherNoticeOrHomeworkDetailActivity.logParseError.
 */
package com.renvivex.easicare.ui.me.teacher;

final class DetailErrorAction implements rx.functions.Action1
{
    /**
     * Built once in the static initializer; it keeps no state, so all subscribers can share it.
     */
    private static final DetailErrorAction instance;

    static {
        instance = new DetailErrorAction();
    }



    private DetailErrorAction() {
    }



    public static rx.functions.Action1 getInstance() {
        return DetailErrorAction.instance;
    }



    @Override
    public void call( Object o) {
        TeacherNoticeOrHomeworkDetailActivity.logParseError((Throwable) o);
    }
}
