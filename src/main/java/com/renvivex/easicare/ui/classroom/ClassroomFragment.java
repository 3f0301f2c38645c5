/*
 * Keeps the classroom list in step with the local database: onViewCreated fills the adapter from
 * stored rows, each onResume starts a server load, and event 205 rebuilds the list from the
 * database again. EventBus registration spans onCreate to onDestroy, so events can arrive while no
 * view or adapter exists. The demonstration classroom is rebuilt from its students' counters on
 * every refresh and always appended after the stored rows.
 */
package com.renvivex.easicare.ui.classroom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivex.easicare.business.ClassroomsBusiness;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.BaseDialogFragment;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The teacher's classrooms (main screen tab): the stored rows at once, the server's list on every
 * resume (ClassroomsBusiness posts 205 when it is saved), and the demonstration classroom last.
 */
public class ClassroomFragment extends BaseDialogFragment {

    private ClassroomAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classroom, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.classroom_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ListDividerDecoration(activity));
        adapter = new ClassroomAdapter(activity);
        recyclerView.setAdapter(adapter);
        showClassrooms();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches; the list on screen only changes when the 205 event follows.
        new ClassroomsBusiness().loadClassrooms();
    }

    public void onEventMainThread(Coded event) {
        // Events can arrive after onCreate but before onViewCreated has made the adapter, so they
        // are ignored until then; only code 205 refreshes.
        if (event.code == 205 && adapter != null) {
            showClassrooms();
        }
    }

    private void showClassrooms() {
        // Copied into a new list, so the demo entry is appended to this copy and not to the list
        // the DAO returned.
        List<ClassroomBO> classrooms = new ArrayList<>(
                DbManager.getInstance().getDaoSession().getClassroomBODao().loadAll());
        classrooms.add(createDemoClassroom());
        adapter.setClassrooms(classrooms);
    }

    /**
     * The try-it-out classroom kept only in the local database: its counters are the sums over
     * its students.
     */
    private ClassroomBO createDemoClassroom() {
        List<StudentBO> students = ClassroomDbHelper.getStudentsByClass("DemonstrationClassroom");
        int praise = 0;
        int criticism = 0;
        for (StudentBO student : students) {
            // Null counters count as 0, e.g. praises 3, null and 2 give 5.
            praise += student.getPraise() == null ? 0 : student.getPraise();
            criticism += student.getCriticism() == null ? 0 : student.getCriticism();
        }
        ClassroomBO classroom = new ClassroomBO();
        classroom.setClassId("DemonstrationClassroom");
        classroom.setClassNickName(getString(R.string.teacher_classroom_demo_name));
        classroom.setStudentsNum(students.size());
        classroom.setPraise(praise);
        classroom.setCriticism(criticism);
        // The totals are set to the same sums, since the demo classroom has nothing but its
        // students' counters.
        classroom.setTotalPraise(praise);
        classroom.setTotalCriticism(criticism);
        return classroom;
    }
}
