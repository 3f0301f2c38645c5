/*
 * RxJava action that passes each emitted value, cast to List, to
 * TeacherNoticeOrHomeworkActivity.showItems, which puts it on screen.
 */
package com.renvivex.easicare.ui.me.teacher;

import java.util.List;

final class ListLoadAction implements rx.functions.Action1
{
    private final TeacherNoticeOrHomeworkActivity activity;



    private ListLoadAction(final TeacherNoticeOrHomeworkActivity activity) {
        this.activity = activity;
    }



    public static rx.functions.Action1 create(final TeacherNoticeOrHomeworkActivity activity) {
        return new ListLoadAction(activity);
    }



    @Override
    public void call( Object o) {
        activity.showItems((List) o);
    }
}
