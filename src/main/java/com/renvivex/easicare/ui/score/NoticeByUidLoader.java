/*
 * OnSubscribe source that reads one stored score notice by uid from the database session. It emits
 * the notice and then records it through the activity's saveNoticeAsMessage.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.dao.ScoreNoticeBODao;
import com.renvivex.easicare.database.DbManager;

class NoticeByUidLoader implements rx.Observable.OnSubscribe {
    final CareScoreActivity activity;

    final String uid;

    NoticeByUidLoader(CareScoreActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void call(Object o) {
        this.emitNoticeByUid((rx.Subscriber) o);
    }

    public void emitNoticeByUid(rx.Subscriber<? super ScoreNoticeBO> subscriber) {
        final ScoreNoticeBO notice = (ScoreNoticeBO) DbManager.getInstance().getDaoSession().getScoreNoticeBODao()
                .queryBuilder().where(ScoreNoticeBODao.Properties.Uid.eq(uid)).build().unique();
        // When no row matches the uid, the query yields null and nothing is emitted or saved. The
        // subscriber gets no onCompleted either way.
        if (notice != null) {
            subscriber.onNext(notice);
            this.activity.saveNoticeAsMessage(notice);
        }
    }
}
