/*
 * Shows the demonstration classroom: a four-column grid of the students stored under a fixed class
 * id, and a header with the class name and its praise and criticism totals. The classroom arrives
 * as a serialized argument from newInstance and is read in onCreate, where the fragment also
 * subscribes to the default EventBus until onDestroy. onViewCreated binds the views and fills the
 * students list that the adapter displays. Later bus events reload, filter, prune or edit that
 * same list, and recompute the class totals from the database before the header is redrawn.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.StudentBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.IndexedStudent;
import com.renvivex.easicare.event.IndexedText;
import com.renvivex.easicare.event.score.ClassroomScoreEvent;
import com.renvivex.easicare.event.score.StudentScoreEvent;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.performance.PerformanceUpdater;
import com.renvivex.easicare.widget.BaseDialogFragment;
import lib.common.util.log.Logger;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ClassStudentFragment extends BaseDialogFragment {
    /**
     * Read from the arguments. recalculateScores overwrites its praise and criticism,
     * refreshScoreViews reads them, and ClassroomClickListener hands it to the dialog.
     */
    ClassroomBO classroom;
    /**
     * Selects which students ClassroomDbHelper loads, and is compared with the target id of
     * classroom score events.
     */
    String classId;
    private RecyclerView studentRecyclerView;
    private ClassStudentAdapter adapter;
    private TextView classNameView;
    private TextView praiseTextView;
    private TextView criticismTextView;
    private RelativeLayout praiseTotalView;
    private RelativeLayout performanceIconLayout;
    private ImageView performanceIcon;
    /**
     * The list handed to ClassStudentAdapter. After that it is only changed in place (cleared,
     * refilled or pruned), each time followed by an adapter refresh.
     */
    private List<StudentBO> students;

    /**
     * Stores the classroom under the key "classroom", which onCreate reads back.
     */
    public static ClassStudentFragment newInstance(final ClassroomBO classroom) {
        ClassStudentFragment fragment = new ClassStudentFragment();
        Bundle data = new Bundle();
        data.putSerializable("classroom", classroom);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the onEventMainThread handlers below. The unregister in onDestroy stops
        // delivery to a destroyed fragment.
        EventBus.getDefault().register(this);
        // The same literal that recalculateScores queries, so loading and score totals cover the
        // same students.
        classId = "DemonstrationClassroom";
        classroom = (ClassroomBO) getArguments().getSerializable("classroom");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_student, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(final View view) {
        studentRecyclerView = (RecyclerView) view.findViewById(R.id.class_student_recyclerView);
        studentRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));

        praiseTotalView = (RelativeLayout) view.findViewById(R.id.praise_class_total_view);
        classNameView = (TextView) view.findViewById(R.id.classroom_name_textView);
        praiseTextView = (TextView) view.findViewById(R.id.classroom_praise_textView);
        criticismTextView = (TextView) view.findViewById(R.id.classroom_criticism_textView);
        performanceIconLayout = (RelativeLayout) view.findViewById(R.id.item_class_performance_icon_layout);
        performanceIcon = (ImageView) view.findViewById(R.id.item_class_performance_icon);
        praiseTotalView.setOnClickListener(new ClassroomClickListener(this));
        setupAdapter();
    }

    private void setupAdapter() {
        students = new ArrayList<>();
        adapter = new ClassStudentAdapter(activity, classId, students);
        studentRecyclerView.setAdapter(adapter);
        // Students load before the header is drawn. At first the header shows the classroom values
        // as passed in; they are recomputed from the students only when a score event arrives.
        loadStudents();
        refreshScoreViews();
    }

    /**
     * Does nothing without a classroom. Praise gets a blue badge when above 0 and a gray one
     * otherwise. Criticism is hidden at exactly 0 and otherwise shown with a minus sign, so 3
     * appears as "-3".
     */
    private void refreshScoreViews(){
        if (classroom != null) {
            classNameView.setText(classroom.getClassNickName());
            int praise = classroom.getPraise();
            if (praise > 0) {
                praiseTextView.setBackgroundResource(R.drawable.ic_score_bg_blue);
            } else {
                praiseTextView.setBackgroundResource(R.drawable.ic_score_bg_gray);
            }
            praiseTextView.setText(String.valueOf(praise));

            int criticism = classroom.getCriticism();
            if (criticism == 0) {
                criticismTextView.setVisibility(View.GONE);
            } else {
                criticismTextView.setVisibility(View.VISIBLE);
                criticismTextView.setText("-" + criticism);
            }
        }
    }

    // Sums the scores of the demo students into the classroom totals; on a failure the sums so far are kept.
    private void recalculateScores() {
        if (classroom != null) {
            int totalPraise = 0;
            int totalCriticism = 0;
            DaoSession session = DbManager.getInstance().getDaoSession();
            try {
                List<StudentBO> students = session.getStudentBODao().queryBuilder().where(
                        StudentBODao.Properties.ClassId.eq("DemonstrationClassroom")).list();
                for (StudentBO student : students) {
                    totalPraise += student.getPraise();
                    totalCriticism += student.getCriticism();
                }
            } catch (Exception ignored) {
            }
            // Example: two students with praise 2 and 5 and criticism 1 and 0 give a praise total
            // of 7 and a criticism total of 1.
            classroom.setPraise(totalPraise);
            classroom.setCriticism(totalCriticism);
            refreshScoreViews();
        }
    }

    /**
     * Reloads and sorts the class's students, then rebuilds the list with studentId highlighted at
     * offset. An empty list switches the host into its empty state instead. Any exception,
     * including a host that is not a DemoClassGroupActivity, is caught and dropped.
     */
    private void filterStudents(final String studentId, final int offset) {
        List<StudentBO> studentBOs = ClassroomDbHelper.getStudentsByClass(classId);
        Collections.sort(studentBOs, new StudentNameComparator(this));
        try {
            if (studentBOs == null || studentBOs.isEmpty()) {
                ((DemoClassGroupActivity) activity).showEmptyState(true);
            } else {
                updateStudents(studentBOs, studentId, offset);
                ((DemoClassGroupActivity) activity).showEmptyState(false);
            }
        } catch (Exception ignored) {
            return;
        }
    }

    /**
     * Works like filterStudents but passes no id, so updateStudents clears any highlight and
     * redraws the whole grid.
     */
    private void loadStudents() {
        List<StudentBO> studentBOs = ClassroomDbHelper.getStudentsByClass(classId);
        Collections.sort(studentBOs, new StudentNameSortComparator(this));
        try {
            if (studentBOs == null || studentBOs.isEmpty()) {
                ((DemoClassGroupActivity) activity).showEmptyState(true);
            } else {
                updateStudents(studentBOs, null, 0);
                ((DemoClassGroupActivity) activity).showEmptyState(false);
            }
        } catch (Exception ignored) {
            return;
        }
    }

    /**
     * A blank studentId clears the highlight and notifies a full refresh. Otherwise
     * highlightStudent receives the id and offset, and this method issues no notify of its own.
     */
    private void updateStudents(final List<StudentBO> studentBOs, final String studentId, final int offset) {
        students.clear();
        students.addAll(studentBOs);
        if (StringUtils.isBlank(studentId)) {
            adapter.clearHighlight();
            adapter.notifyDataSetChanged();
        } else {
            adapter.highlightStudent(studentId, offset);
        }
    }

    /**
     * Code 206 reloads the list. Code 212 refreshes the list (filtered and highlighted for a
     * StudentScoreEvent, plain otherwise), may animate the class icon, then recomputes the totals.
     * All other codes are ignored.
     */
    public void onEventMainThread(Coded event) {
        switch (event.code) {
            case 206:
                loadStudents();
                break;
            case 212:
                if (event instanceof StudentScoreEvent) {
                    final StudentScoreEvent studentEvent = (StudentScoreEvent) event;
                    // The score type doubles as the highlight offset.
                    filterStudents(studentEvent.targetId, studentEvent.scoreType);
                } else {
                    loadStudents();
                }
                // The class icon animates only for a ClassroomScoreEvent aimed at this demonstration
                // class id.
                if (event instanceof ClassroomScoreEvent) {
                    final ClassroomScoreEvent classEvent = (ClassroomScoreEvent) event;
                    if (classId.equals(classEvent.targetId)) {
                        showPerformanceIcon(classEvent.scoreType);
                    }
                }
                // Runs for every code 212 event, student or classroom, so the header follows the
                // stored student scores.
                recalculateScores();
                break;
            default:
                break;
        }
    }

    private void showPerformanceIcon(int level) {
        PerformanceUpdater.playFeedbackAnimation(performanceIconLayout, performanceIcon, level);
    }

    /**
     * Code 208 removes every entry whose student id equals the event text; a blank id does
     * nothing. The iterator's remove allows deletion during the walk. The database is not reread,
     * and failures are logged.
     */
    public void onEventMainThread(IndexedText event) {
        switch (event.index) {
            case 208:
                final String id = event.text;
                if (!StringUtils.isBlank(id)) {
                    try {
                        Iterator<StudentBO> iterator = students.iterator();
                        while (iterator.hasNext()) {
                            final StudentBO studentBO = iterator.next();
                            if (id.equals(studentBO.getStudentId())) {
                                iterator.remove();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Logger.log("ClassStudentFragment", e.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Code 211 copies the avatar and name of the event's student onto each matching entry and
     * redraws. A null student or blank id is skipped, and the list is not re-sorted after a
     * rename.
     */
    public void onEventMainThread(IndexedStudent event) {
        switch (event.index) {
            case 211:
                final StudentBO student = event.student;
                if (student == null) {
                    break;
                }
                final String id = student.getStudentId();
                if (!StringUtils.isBlank(id)) {
                    try {
                        for (StudentBO studentBO : students) {
                            if (id.equals(studentBO.getStudentId())) {
                                studentBO.setStudentAvatar(student.getStudentAvatar());
                                studentBO.setStudentName(student.getStudentName());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Logger.log("ClassStudentFragment", e.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

}
