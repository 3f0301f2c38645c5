/*
 * Runs on the UI thread after a successful team load and refreshes ClassGroupFragment from the
 * local database. It reads the classroom, teams and students for the fragment's classId, then
 * calls refreshViews.
 */
package com.renvivex.easicare.ui.classroom.teams;

import com.renvivex.easicare.helper.ClassroomDbHelper;

class ReloadRunnable implements Runnable {
    final ClassGroupLoadCallback callback;

    ReloadRunnable(ClassGroupLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.classInfo = ClassroomDbHelper.getClassroomById(callback.fragment.classId);
        callback.fragment.teams = ClassroomDbHelper.getTeamsByClass(callback.fragment.classId);
        callback.fragment.students = ClassroomDbHelper.getStudentsByClass(callback.fragment.classId);
        // refreshViews pushes teams and students into the adapter, but only if teams is non-null.
        callback.fragment.refreshViews();
    }
}
