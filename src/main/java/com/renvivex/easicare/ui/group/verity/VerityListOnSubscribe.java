/*
 * Rx OnSubscribe that reads the stored join requests from the local VerityBO table and emits them
 * as one list. The activity subscribes on an io thread, so the query runs off the main thread.
 */
package com.renvivex.easicare.ui.group.verity;

import com.renvivex.easicare.dao.VerityBO;
import com.renvivex.easicare.dao.VerityBODao;
import com.renvivex.easicare.database.DbManager;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

class VerityListOnSubscribe implements Observable.OnSubscribe {
    final JoinGroupVerityListActivity activity;

    VerityListOnSubscribe(JoinGroupVerityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // Unchecked cast of the raw subscriber to one that accepts a list of VerityBO.
        Subscriber<? super List<VerityBO>> subscriber = (Subscriber<? super List<VerityBO>>) o;
        emitList(subscriber);
    }

    public void emitList(Subscriber<? super List<VerityBO>> subScriber) {
        DbManager dbManager = DbManager.getInstance();
        VerityBODao verityBODao = dbManager.getDaoSession().getVerityBODao();
        // Returns at most 20 rows, latest apply time first; an empty table gives an empty list,
        // which appendItems then ignores.
        List<VerityBO> verityBOList = verityBODao.queryBuilder().orderDesc(VerityBODao.Properties.ApplyTime).limit(20).build().list();
        // Only onNext is called here, so the stream never signals completion.
        subScriber.onNext(verityBOList);
    }
}
