/*
 * Loads the newest saved notices of the activity's type from the local database and emits them as
 * one list to an RxJava subscriber.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.dao.NoticeOrHomeworkBO;
import com.renvivex.easicare.dao.NoticeOrHomeworkBODao;
import com.renvivex.easicare.database.DbManager;

import java.util.List;

class NoticeQueryOnSubscribe implements rx.Observable.OnSubscribe
{
    final TeacherNoticeOrHomeworkActivity activity;



    NoticeQueryOnSubscribe(final TeacherNoticeOrHomeworkActivity activity) {
        this.activity = activity;
    }



    @Override
    public void call( Object o) {
        this.queryNotices((rx.Subscriber) o);
    }



    public void queryNotices( rx.Subscriber<? super List<NoticeOrHomeworkBO>> subscriber) {
        // Filters by the activity's type, newest PostedAt first, at most 20 rows; an empty match
        // emits an empty list.
        subscriber.onNext(DbManager.getInstance().getDaoSession().getNoticeOrHomeworkBODao().queryBuilder().where(NoticeOrHomeworkBODao.Properties.Type.eq(this.activity.type)).orderDesc(NoticeOrHomeworkBODao.Properties.PostedAt).limit(20).build().list());
    }
}
