/*
 * Emits the cached score notices for a local load: on subscription it reads at most 20 rows,
 * newest PostedAt first, and passes the list to the subscriber's onNext.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.dao.ScoreNoticeBODao;
import com.renvivex.easicare.database.DbManager;

import java.util.List;

class LocalScoreNoticeQuery implements rx.Observable.OnSubscribe {

	final ScoreNoticeBusiness business;

	LocalScoreNoticeQuery(ScoreNoticeBusiness business) {
		this.business = business;
	}

	@Override
	public void call(Object o) {
		loadFromDb((rx.Subscriber) o);
	}

	/**
	 * Runs on the subscribing thread, which loadLocal places on an io scheduler.
	 */
	public void loadFromDb(rx.Subscriber<? super List<ScoreNoticeBO>> observer) {
		ScoreNoticeBODao scoreNoticeBODao =
			DbManager.getInstance().getDaoSession().getScoreNoticeBODao();
		List<ScoreNoticeBO> result =
			scoreNoticeBODao.queryBuilder()
				.orderDesc(ScoreNoticeBODao.Properties.PostedAt)
				.limit(20)
				.build()
				.list();

		observer.onNext(result);
	}
}
