/*
 * Orders students for loadStudents by first character only, e.g. "Cal" against "Ann" gives 'C' -
 * 'A' = 2. Names with the same initial compare equal and keep their order under Collections.sort.
 * Any exception, such as a null or empty name, yields 0.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import com.renvivex.easicare.dao.StudentBO;

import java.util.Comparator;

class StudentNameSortComparator implements Comparator {
    final ClassStudentFragment fragment;

    StudentNameSortComparator(ClassStudentFragment fragment) {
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
