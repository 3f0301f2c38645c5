/*
 * A single shared raw Comparator that orders VerityBO items by passing them to
 * VerityAdapter.compareByApplyTime, so the latest application sorts first.
 */
package com.renvivex.easicare.ui.group.verity;

import com.renvivex.easicare.dao.VerityBO;

import java.util.Comparator;

final class ApplyTimeComparator implements Comparator {
    private static final ApplyTimeComparator INSTANCE = new ApplyTimeComparator();

    private ApplyTimeComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast to VerityBO, so a list holding any other type fails here with
        // ClassCastException.
        return VerityAdapter.compareByApplyTime((VerityBO)lhs, (VerityBO)rhs);
    }
}
