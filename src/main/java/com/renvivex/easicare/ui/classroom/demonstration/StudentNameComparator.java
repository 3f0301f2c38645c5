/*
 * Orders students only by the first character of their names, as a char difference: "Bea" against
 * "Ann" gives 'B' - 'A' = 1. Names sharing a first letter compare equal and keep their order under
 * Collections.sort. A failure, such as a null or empty name, makes the pair equal.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import com.renvivex.easicare.dao.StudentBO;

import java.util.Comparator;

class StudentNameComparator implements Comparator {
    final ClassStudentFragment fragment;

    StudentNameComparator(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareStudentNames((StudentBO) obj1, (StudentBO) obj2);
    }

    public int compareStudentNames(StudentBO std1, StudentBO std2) {
        int retVal = 0;
        try {
            String name1 = std1.getStudentName();
            String name2 = std2.getStudentName();
            retVal = name1.charAt(0) - name2.charAt(0);
        } catch (Exception ignored) {
        }
        return retVal;
    }
}
