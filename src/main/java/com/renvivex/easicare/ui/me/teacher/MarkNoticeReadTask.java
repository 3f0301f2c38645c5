/*
 * Runnable that holds a notice and the detail activity and, when run, calls showText with that
 * notice; it is meant to be posted so the call runs later, on whichever thread it is posted to.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.dao.NoticeOrHomeworkBO;

final class MarkNoticeReadTask implements Runnable
{
    private final TeacherNoticeOrHomeworkDetailActivity activity;
    private final NoticeOrHomeworkBO                    notice;



    private MarkNoticeReadTask(final TeacherNoticeOrHomeworkDetailActivity activity, final NoticeOrHomeworkBO notice) {
        this.activity = activity;
        this.notice = notice;
    }



    public static Runnable create(final TeacherNoticeOrHomeworkDetailActivity activity, final NoticeOrHomeworkBO notice) {
        return new MarkNoticeReadTask(activity, notice);
    }



    @Override
    public void run() {
        activity.showText(notice);
    }
}
