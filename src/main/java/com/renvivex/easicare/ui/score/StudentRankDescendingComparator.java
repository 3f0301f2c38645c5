/*
 * Singleton Comparator that casts both arguments to StudentScoreDisplayBO and leaves the ordering
 * to StudentScoreAdapter.compareRankDescending, so the ranking rule lives in one place.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.models.StudentScoreDisplayBO;

import java.util.Comparator;

/**
 * Shared, stateless instance that orders display items by rank, highest first, through
 * StudentScoreAdapter.compareRankDescending.
 */
final class StudentRankDescendingComparator implements Comparator {

    public static Comparator getInstance() {
        return instance;
    }

    private StudentRankDescendingComparator() {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator: any other element type throws ClassCastException here.
        StudentScoreDisplayBO student1 = (StudentScoreDisplayBO) lhs;
        StudentScoreDisplayBO student2 = (StudentScoreDisplayBO) rhs;
        return StudentScoreAdapter.compareRankDescending(student1, student2);
    }

    /**
     * Created during class initialisation, before getInstance can first run, although it is
     * declared last.
     */
    private static final StudentRankDescendingComparator instance = new StudentRankDescendingComparator();
}
