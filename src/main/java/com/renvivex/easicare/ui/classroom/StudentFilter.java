/*
 * Narrows a list of students by a search text through Android's Filter: performFiltering runs on a
 * worker thread and keeps each non-null student whose name PinyinSearchUtils matches, and
 * publishResults hands that list to the FilterCallback on the UI thread. The student list is held
 * by reference, so changes made to it by its owner show in the next run.
 */
package com.renvivex.easicare.ui.classroom;

import android.content.Context;
import android.widget.Filter;

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.PinyinSearchUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentFilter extends Filter {

    public interface FilterCallback {

        void onFiltered(List<StudentBO> results);

    }

    private List<StudentBO> students;
    private FilterCallback callback;
    /**
     * A fresh result list is made at the start of each run, so a published list is never changed
     * afterwards; GroupMemberEditActivity copies it with addAll.
     */
    private List<StudentBO> filtered;
    private Context context;

    public StudentFilter(Context context, List<StudentBO> originalStudents) {
        this.context = context;
        this.students = originalStudents;
    }

    private void resetFiltered() {
        filtered = new ArrayList<StudentBO>();
    }

    public void setCallback(FilterCallback cb) {
        this.callback = cb;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        resetFiltered();
        for (StudentBO stu : students) {
            if (stu != null && PinyinSearchUtils.isPinyinMatch(stu.getStudentName(), constraint)) {
                filtered.add(stu);
            }
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        callback.onFiltered((List<StudentBO>) results.values);
    }
}
