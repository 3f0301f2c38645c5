/*
 * Click listener bound to the notice shown on the detail screen; on click it calls
 * onStatisticsClick on the activity with the notice and the clicked view.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.view.View;

import com.renvivex.easicare.dao.NoticeOrHomeworkBO;

final class NoticeDetailClickListener implements View.OnClickListener
{
    private final TeacherNoticeOrHomeworkDetailActivity activity;
    private final NoticeOrHomeworkBO                    notice;



    private NoticeDetailClickListener(
             final TeacherNoticeOrHomeworkDetailActivity activity,
             final NoticeOrHomeworkBO notice) {

        this.activity = activity;
        this.notice = notice;
    }



    public static View.OnClickListener create( final TeacherNoticeOrHomeworkDetailActivity activity, final NoticeOrHomeworkBO notice) {
        return new NoticeDetailClickListener(activity, notice);
    }



    @Override
    public void onClick( View view) {
        // The notice is the one fixed at creation, not read again from the activity, so it stays
        // the same after the activity changes what it shows.
        activity.onStatisticsClick(notice, view);
    }
}
