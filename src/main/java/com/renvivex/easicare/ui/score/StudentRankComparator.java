/*
 * Orders StudentScoreDisplayBO items by rank, smallest first. It casts both arguments and hands
 * them to StudentScoreAdapter.compareRankAscending.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.models.StudentScoreDisplayBO;

import java.util.Comparator;

final class StudentRankComparator implements Comparator {

    public static Comparator getInstance() {
        return instance;
    }

    private StudentRankComparator() {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        StudentScoreDisplayBO student1 = (StudentScoreDisplayBO) lhs;
        StudentScoreDisplayBO student2 = (StudentScoreDisplayBO) rhs;
        return StudentScoreAdapter.compareRankAscending(student1, student2);
    }

    /**
     * Made once when the class loads, and getInstance returns this same object on every call.
     */
    private static final StudentRankComparator instance = new StudentRankComparator();
}
