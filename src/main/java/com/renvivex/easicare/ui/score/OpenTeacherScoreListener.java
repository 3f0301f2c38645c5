/*
 * Click listener that NoticeListAdapter attaches to rows for the "teacher" role. It holds that
 * row's notice and, on click, asks the adapter to open TeacherScoreActivity with the notice's exam
 * id. A new instance is created on each bind.
 */
package com.renvivex.easicare.ui.score;

import android.view.View;

import com.renvivex.easicare.dao.ScoreNoticeBO;

final class OpenTeacherScoreListener implements View.OnClickListener {

    private final NoticeListAdapter adapter;

    private final ScoreNoticeBO notice;

    private OpenTeacherScoreListener(NoticeListAdapter adapter, ScoreNoticeBO notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    public static View.OnClickListener create(NoticeListAdapter adapter, ScoreNoticeBO notice) {
        return new OpenTeacherScoreListener(adapter, notice);
    }

    @Override
    public void onClick(View v) {
        adapter.openTeacherScore(notice, v);
    }
}
