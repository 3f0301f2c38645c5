/*
 * Observable source that reads the 20 newest notices, ordered by PostAt descending, and emits them
 * to the subscriber as a single list. The raw call method casts its argument to a Subscriber and
 * forwards to subscribe, so the query runs on whatever thread subscribes. The activity passed in
 * is stored but not read by the query.
 */
package com.renvivex.easicare.ui.notice;

import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedInfoBODao;
import com.renvivex.easicare.database.DbManager;

import java.util.List;

class RecentNoticesOnSubscribe implements rx.Observable.OnSubscribe {
    final CareNoticeListActivity activity;

    RecentNoticesOnSubscribe(final CareNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(final Object o) {
        subscribe((rx.Subscriber) o);
    }

    public void subscribe(rx.Subscriber<? super List<ReceivedInfoBO>> subscriber) {
        final DaoSession session = DbManager.getInstance().getDaoSession();
        final ReceivedInfoBODao dao = session.getReceivedInfoBODao();
        subscriber.onNext(dao.queryBuilder()
                .orderDesc(ReceivedInfoBODao.Properties.PostAt)
                .limit(20)
                .build()
                .list());
    }
}
