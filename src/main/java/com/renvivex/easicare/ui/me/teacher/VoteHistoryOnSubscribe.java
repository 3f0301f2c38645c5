/*
 * Observable source that reads the stored vote history. On subscription it queries the vote table
 * for type 7, newest first, limited to 20 rows, and emits that list once.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.dao.VoteBO;
import com.renvivex.easicare.dao.VoteBODao;
import com.renvivex.easicare.database.DbManager;

import de.greenrobot.dao.query.Query;

import java.util.List;
import lib.common.util.log.Logger;

class VoteHistoryOnSubscribe implements rx.Observable.OnSubscribe {
    final TeacherVoteHistoryActivity activity;

    VoteHistoryOnSubscribe(TeacherVoteHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
        queryVotes((rx.Subscriber) obj);
    }

    public void queryVotes(rx.Subscriber<? super List<VoteBO>> subscriber) {
        // query.list() runs twice, once for the debug size and once for the emitted list. onNext
        // is followed by no onCompleted.
        Query<VoteBO> query = DbManager.getInstance().getDaoSession().getVoteBODao().queryBuilder().where(VoteBODao.Properties.Type.eq(7))
                .orderDesc(VoteBODao.Properties.PostAt).limit(20).build();
        Logger.debug("TeacherVoteHistoryActivity", "size == " + query.list().size());
        subscriber.onNext(query.list());
    }
}
