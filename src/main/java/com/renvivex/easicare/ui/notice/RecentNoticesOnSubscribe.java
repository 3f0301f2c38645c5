package com.renvivex.easicare.ui.notice;

import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedInfoBODao;
import com.renvivex.easicare.database.DbManager;

import java.util.List;

/**
 * Emits the 20 most recent received notices, newest first by PostAt, as a single list.
 */
class RecentNoticesOnSubscribe implements e.a_2.a_3 {
    final CareNoticeListActivity activity;

    RecentNoticesOnSubscribe(final CareNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(final Object o) {
        subscribe((e.j) o);
    }

    public void subscribe(e.j<? super List<ReceivedInfoBO>> subscriber) {
        final DaoSession session = DbManager.getInstance().getDaoSession();
        final ReceivedInfoBODao dao = session.getReceivedInfoBODao();
        subscriber.a(dao.queryBuilder()
                .orderDesc(ReceivedInfoBODao.Properties.PostAt)
                .limit(20)
                .build()
                .list());
    }
}
