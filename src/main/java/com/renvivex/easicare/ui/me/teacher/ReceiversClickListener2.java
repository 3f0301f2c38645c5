/*
 * Click listener for a notice's unread badge; on click it calls
 * NoticeListAdapter.openReceiversPage, which opens the receivers screen for that notice's id.
 * bindItem sets it only when the unread count is above zero.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.view.View;

import com.renvivex.easicare.dao.NoticeOrHomeworkBO;

final class ReceiversClickListener2 implements View.OnClickListener
{
    private final NoticeListAdapter adapter;
    private final NoticeOrHomeworkBO     notice;



    private ReceiversClickListener2( final NoticeListAdapter adapter, final NoticeOrHomeworkBO notice) {
        this.adapter = adapter;
        this.notice = notice;
    }



    public static View.OnClickListener create(final NoticeListAdapter adapter, final NoticeOrHomeworkBO notice) {
        return new ReceiversClickListener2(adapter, notice);
    }



    @Override
    public void onClick( View view) {
        adapter.openReceiversPage(notice, view);
    }
}
