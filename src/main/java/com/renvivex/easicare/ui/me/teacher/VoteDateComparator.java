/*
 * Singleton Comparator that orders VoteBO objects newest first by delegating to
 * VoteHistoryAdapter.compareByPostTime; sortByDate uses it. Any element that is not a VoteBO
 * throws ClassCastException.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.dao.VoteBO;

import java.util.Comparator;

final class VoteDateComparator implements Comparator {
    private static final VoteDateComparator instance = new VoteDateComparator();

    private VoteDateComparator() {
    }
    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return VoteHistoryAdapter.compareByPostTime((VoteBO) obj, (VoteBO) obj2);
    }
}
