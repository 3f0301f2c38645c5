/*
 * RxJava action that holds the detail activity and passes each emitted value, cast to
 * NoticeOrHomeworkBO, to parseHtml. Any other value type throws ClassCastException.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.dao.NoticeOrHomeworkBO;

final class DetailLoadAction implements rx.functions.Action1
{
    private final TeacherNoticeOrHomeworkDetailActivity activity;



    private DetailLoadAction(final TeacherNoticeOrHomeworkDetailActivity activity) {
        this.activity = activity;
    }



    public static rx.functions.Action1 create(final TeacherNoticeOrHomeworkDetailActivity activity) {
        return new DetailLoadAction(activity);
    }



    @Override
    public void call( Object o) {
        // The activity is held for as long as this action is referenced.
        activity.parseHtml((NoticeOrHomeworkBO) o);
    }
}
