/*
 * Stateless singleton comparator used by SubjectSelectAdapter.setSubjects. It casts both items to
 * string pairs and delegates to compareSubjects.
 */
package com.renvivex.easicare.ui.score;

import android.util.Pair;

import java.util.Comparator;

final class SubjectComparator implements Comparator {

    private static final SubjectComparator INSTANCE = new SubjectComparator();

    private SubjectComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return SubjectSelectAdapter.compareSubjects((Pair<String, String>) lhs, (Pair<String, String>) rhs);
    }
}
