/*
 * Singleton Comparator for VoteItem objects that delegates entirely to
 * CareVoteDetailActivity.compareByIndex, so the order is whatever that method defines. Elements
 * that are not VoteItem throw ClassCastException.
 */
package com.renvivex.easicare.ui.me.teacher;

import com.renvivex.easicare.dao.VoteItem;

import java.util.Comparator;

final class VoteItemDateComparator implements Comparator {
    private static final VoteItemDateComparator instance = new VoteItemDateComparator();

    private VoteItemDateComparator() {
    }
    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return CareVoteDetailActivity.compareByIndex((VoteItem) obj, (VoteItem) obj2);
    }
}
