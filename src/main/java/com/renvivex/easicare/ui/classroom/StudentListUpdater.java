/*
 * Installs a loaded student list on GroupMemberEditActivity, adds every loaded student to
 * selectedStudents, shows that selection in the adapter, then sets up search.
 */
package com.renvivex.easicare.ui.classroom;

import java.util.List;

class StudentListUpdater implements Runnable {
    final GroupMemberLoadCallback owner;
    final List students;

    StudentListUpdater(GroupMemberLoadCallback callback, List list) {
        owner = callback;
        students = list;
    }
    public void run() {
        owner.activity.students = students;
        owner.activity.selectedStudents.addAll(owner.activity.students);
        owner.activity.studentAdapter.setStudents(owner.activity.selectedStudents);
        // Search is set up last, so it runs after students has been assigned.
        owner.activity.setupSearch();
    }
}
