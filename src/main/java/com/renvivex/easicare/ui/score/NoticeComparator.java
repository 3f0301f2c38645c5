/*
 * Stateless singleton comparator used when sorting the notice adapter's items. It delegates to
 * NoticeListAdapter.compareByPostedAt, so items are ordered by postedAt with the newest first.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.dao.ScoreNoticeBO;

import java.util.Comparator;

final class NoticeComparator implements Comparator {

    private static final NoticeComparator INSTANCE = new NoticeComparator();

    private NoticeComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return NoticeListAdapter.compareByPostedAt((ScoreNoticeBO) lhs, (ScoreNoticeBO) rhs);
    }
}
