/*
 * Matches students by pinyin against a keyword using android.widget.Filter. performFiltering runs
 * on a worker thread and collects the matches into a fresh list, and publishResults hands that
 * list to the listener on the UI thread.
 */
package com.renvivex.easicare.ui.group.join;

import android.content.Context;
import android.widget.Filter;

import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.PinyinSearchUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentFilter extends Filter {
    private Context context;
    /**
     * The list to search, held by reference; null entries are skipped.
     */
    private List<StudentBO> students;
    private List<StudentBO> filteredStudents;
    private FilterListener listener;

    public StudentFilter(Context context, List<StudentBO> students) {
        this.context = context;
        this.students = students;
    }

    /**
     * Each run gets a new result list, so the list published by an earlier run stays as it was.
     */
    private void clearFiltered() {
        filteredStudents = new ArrayList<>();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        clearFiltered();

        for (StudentBO student : students) {
            // Keeps the students whose name PinyinSearchUtils.isPinyinMatch accepts for the
            // constraint, in roster order.
            if (student != null && PinyinSearchUtils.isPinyinMatch(student.getStudentName(), constraint)) {
                filteredStudents.add(student);
            }
        }

        FilterResults results = new FilterResults();
        results.values = filteredStudents;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Requires setListener to have been called before results come back.
        listener.onResult((List<StudentBO>) results.values);
    }

    /**
     * Callback that receives the filtered list; SelectChildFilterListener implements it.
     */
    public interface FilterListener {
        void onResult(List<StudentBO> students);
    }
}
