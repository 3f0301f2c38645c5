package com.renvivex.easicare.ui.notice;

import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedInfoBODao;
import com.renvivex.easicare.database.DbManager;

/**
 * Emits the notice whose uid matches, or null if there is none. Only a found notice is also passed
 * to onNoticeFound.
 */
class NoticeByUidOnSubscribe implements e.a_2.a_3 {
    final CareNoticeListActivity activity;
    final String uid;

    NoticeByUidOnSubscribe(final CareNoticeListActivity activity, final String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void call(final Object o) {
        subscribe((e.j) o);
    }

    public void subscribe(e.j<? super ReceivedInfoBO> subscriber) {
        final DaoSession session = DbManager.getInstance().getDaoSession();
        final ReceivedInfoBODao dao = session.getReceivedInfoBODao();
        final ReceivedInfoBO bo = dao.queryBuilder()
                .where(ReceivedInfoBODao.Properties.Uid.eq(uid))
                .build()
                .unique();
        // The emission happens before the activity callback, and a null result is emitted too.
        subscriber.a(bo);
        if (bo != null) {
            activity.onNoticeFound(bo);
        }
    }
}
