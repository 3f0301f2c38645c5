/*
 * Click listener bound to one notice from a list row; on click it calls
 * NoticeListAdapter.openDetailPage, which starts the detail screen for that notice. bindItem makes
 * a new one on every bind, so a recycled row opens the notice it now shows.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.view.View;

import com.renvivex.easicare.dao.NoticeOrHomeworkBO;

final class DetailClickListener implements View.OnClickListener
{
    private final NoticeListAdapter adapter;
    private final NoticeOrHomeworkBO     notice;



    private DetailClickListener(final NoticeListAdapter adapter,  final NoticeOrHomeworkBO notice) {
        this.adapter = adapter;
        this.notice = notice;
    }



    public static View.OnClickListener create(final NoticeListAdapter adapter, final NoticeOrHomeworkBO notice) {
        return new DetailClickListener(adapter, notice);
    }



    @Override
    public void onClick( View view) {
        adapter.openDetailPage(notice, view);
    }
}
