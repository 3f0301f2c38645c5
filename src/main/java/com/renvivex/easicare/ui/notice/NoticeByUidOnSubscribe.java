/*
 * Observable source that loads one notice by uid from the database session and emits it to the
 * subscriber, emitting null when no row matches. A found notice is then passed to
 * CareNoticeListActivity.saveNoticeInfo, after the subscriber has already received it. The raw
 * call method only casts its argument to a Subscriber and forwards to subscribe, so the query runs
 * on the subscribing thread.
 */
package com.renvivex.easicare.ui.notice;

import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedInfoBODao;
import com.renvivex.easicare.database.DbManager;

class NoticeByUidOnSubscribe implements rx.Observable.OnSubscribe {
    final CareNoticeListActivity activity;
    final String uid;

    NoticeByUidOnSubscribe(final CareNoticeListActivity activity, final String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void call(final Object o) {
        subscribe((rx.Subscriber) o);
    }

    public void subscribe(rx.Subscriber<? super ReceivedInfoBO> subscriber) {
        final DaoSession session = DbManager.getInstance().getDaoSession();
        final ReceivedInfoBODao dao = session.getReceivedInfoBODao();
        final ReceivedInfoBO bo = dao.queryBuilder()
                .where(ReceivedInfoBODao.Properties.Uid.eq(uid))
                .build()
                .unique();
        subscriber.onNext(bo);
        if (bo != null) {
            activity.saveNoticeInfo(bo);
        }
    }
}
