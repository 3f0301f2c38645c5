/*
 * Singleton raw Comparator that casts both arguments to ReceivedVoteItemBO and defers to
 * CareReceivedVoteDetailActivity.compareByIdx. Any other argument type throws ClassCastException.
 */
package com.renvivex.easicare.ui.vote;

import com.renvivex.easicare.dao.ReceivedVoteItemBO;

import java.util.Comparator;

final class ReceivedVoteItemComparator implements Comparator {
    private static final ReceivedVoteItemComparator INSTANCE = new ReceivedVoteItemComparator();

    private ReceivedVoteItemComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return CareReceivedVoteDetailActivity.compareByIdx((ReceivedVoteItemBO)lhs, (ReceivedVoteItemBO)rhs);
    }
}
