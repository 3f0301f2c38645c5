/*
 * Orders SubjectAnalysesBO items through a single shared instance. It casts both arguments and
 * hands them to SubjectAnalysesAdapter.compareSubjectCodes, which puts the total code first and
 * orders the rest by numeric suffix.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.dao.SubjectAnalysesBO;

import java.util.Comparator;

final class SubjectAnalysesComparator implements Comparator {

    private SubjectAnalysesComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }


    @Override
    public int compare(Object lhs, Object rhs) {
        SubjectAnalysesBO subject1 = (SubjectAnalysesBO) lhs;
        SubjectAnalysesBO subject2 = (SubjectAnalysesBO) rhs;
        return SubjectAnalysesAdapter.compareSubjectCodes(subject1, subject2);
    }

    private static final SubjectAnalysesComparator instance = new SubjectAnalysesComparator();
}
