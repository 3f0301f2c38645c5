/*
 * Dialog fragment that shows a classroom's name, its praise and criticism totals, and its students
 * in a four-column grid. setupData first shows students from the local database, then asks the
 * server for them. Both paths go through showStudents, which refills the students list that
 * StudentListAdapter displays. EventBus events keep the screen current: 206 reloads from the
 * server, 212 reloads local students after a score and may play a feedback animation, 220 rereads
 * the class totals, and indexed events remove or update single students. Tapping the totals area
 * opens the praise and criticism dialog for the whole classroom.
 */
package com.renvivex.easicare.ui.classroom.teams;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.IndexedStudent;
import com.renvivex.easicare.event.IndexedText;
import com.renvivex.easicare.event.performance.ClassPerformanceEvent;
import com.renvivex.easicare.event.performance.StudentPerformanceEvent;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.business.LoadClassStudentsBusiness;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.ClassGroupActivity;
import com.renvivex.easicare.ui.classroom.performance.PerformanceUpdater;
import com.renvivex.easicare.ui.classroom.performance.PraiseCriticismDialog;
import com.renvivex.easicare.widget.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.common.util.log.Logger;
import de.greenrobot.event.EventBus;

public class ClassStudentFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Both ids go into the Bundle under ARG_CLASS_ID and ARG_MASTER_ID, and onCreate(Bundle) reads
     * them back under the same keys.
     */
    public static ClassStudentFragment newInstance(String masterId, String classId) {
        ClassStudentFragment fragment = new ClassStudentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLASS_ID, classId);
        args.putString(ARG_MASTER_ID, masterId);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_CLASS_ID = "classId";
    private static final String ARG_MASTER_ID = "masterId";

    private RelativeLayout totalView;
    private TextView classNameView;
    private TextView praiseView;
    private TextView criticismView;

    private RecyclerView studentRecyclerView;
    private StudentListAdapter studentAdapter;
    /**
     * The same list instance is handed to StudentListAdapter, so showStudents and the event
     * handlers change it in place and then notify the adapter. It stays null when setupData finds
     * no user or classroom.
     */
    private List<StudentBO> students;
    private LoadClassStudentsBusiness studentService;

    private String classId;
    private String masterId;
    private ClassroomBO classroom;
    /**
     * True only when the logged-in user's uid equals masterId. It is passed to the adapter and to
     * the praise and criticism dialog.
     */
    private boolean isMaster;

    private RelativeLayout performanceIconLayout;
    private ImageView performanceIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the matching EventBus call in onDestroy(), on the same EventBus
        // instance.
        EventBus.getDefault().register(this);
        // Without arguments, both ids stay null.
        if (getArguments() != null) {
            classId = getArguments().getString(ARG_CLASS_ID);
            masterId = getArguments().getString(ARG_MASTER_ID);
        }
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

    private void initViews(View view) {
        totalView = (RelativeLayout) view.findViewById(R.id.praise_class_total_view);
        classNameView = (TextView) view.findViewById(R.id.classroom_name_textView);
        praiseView = (TextView) view.findViewById(R.id.classroom_praise_textView);
        criticismView = (TextView) view.findViewById(R.id.classroom_criticism_textView);
        studentRecyclerView = (RecyclerView) view.findViewById(R.id.class_student_recyclerView);
        studentRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));

        performanceIconLayout = (RelativeLayout) view.findViewById(R.id.item_class_performance_icon_layout);
        performanceIcon = (ImageView) view.findViewById(R.id.item_class_performance_icon);

        totalView.setOnClickListener(this);
        // Runs after every view has been found, because it fills the list and the score views
        // straight away.
        setupData();
    }

    private void setupData() {
        PassUser user = PassSession.getInstance().getLoginUser();
        classroom = ClassroomDbHelper.getClassroomById(classId);

        // Without a logged-in user or a local classroom row, no adapter is set and nothing is
        // fetched. students also stays null, so later refills through showStudents do nothing.
        if (user != null && classroom != null) {
            // A null masterId never equals the uid, so the result is false.
            if (user.getUid().equals(masterId)) {
                isMaster = true;
            } else {
                isMaster = false;
            }
            students = new ArrayList<>();
            studentAdapter = new StudentListAdapter(
                    this.activity, classId, isMaster, students);

            studentRecyclerView.setAdapter(studentAdapter);

            // load local students before fetching them from the server
            loadLocalStudents();
            studentService = new LoadClassStudentsBusiness();
            fetchStudentsFromServer();
            updateScoreViews();
        }
    }

    /**
     * Null totals count as 0. Example: totals of 5 and 2 show "5" on blue and "-2". Totals of 0
     * and 0 show "0" on gray and hide the criticism view.
     */
    private void updateScoreViews() {
        classNameView.setText(classroom.getClassNickName());

        int myTotalPraise = 0;
        if (classroom.getTotalPraise() != null) {
            myTotalPraise = classroom.getTotalPraise();
        }

        if (myTotalPraise > 0) {
            praiseView.setBackgroundResource(R.drawable.ic_score_bg_blue);
        } else {
            praiseView.setBackgroundResource(R.drawable.ic_score_bg_gray);
        }
        praiseView.setText(String.valueOf(myTotalPraise));

        int myTotalCriticism = 0;
        if (classroom.getTotalCriticism() != null) {
            myTotalCriticism = classroom.getTotalCriticism();
        }
        if (myTotalCriticism == 0) {
            criticismView.setVisibility(View.GONE);
        } else {
            criticismView.setVisibility(View.VISIBLE);
            criticismView.setText("-" + myTotalCriticism);
        }
    }

    private void loadLocalStudents() {
        List<StudentBO> localStudents = ClassroomDbHelper
                .getStudentsByClass(classId);
        if (localStudents != null && !localStudents.isEmpty()) {
            showStudents(localStudents, null, 0);
        }
    }

    /**
     * Rereads every local student and passes studentName and editMode on to the adapter. If the
     * class has no local students, nothing changes and the previous list stays.
     */
    private void filterStudents(String studentName, int editMode) {
        List<StudentBO> localStudents = ClassroomDbHelper
                .getStudentsByClass(classId);
        if (localStudents != null && !localStudents.isEmpty()) {
            showStudents(localStudents, studentName, editMode);
        }
    }

    private void fetchStudentsFromServer() {
        Logger.debug("ClassStudentFragment", "getStudentsFromServer...");
        if (studentService == null) {
            studentService = new LoadClassStudentsBusiness();
        }
        studentService.loadClassStudents(classId, new ClassStudentCallback(this), helper);
    }

    /**
     * Does nothing until setupData has created both the list and the adapter, and also does
     * nothing for a null studentList. An empty list clears the grid and asks the host activity to
     * show its empty state.
     */
    void showStudents(List<StudentBO> studentList, String studentName, int editMode) {
        if (studentList != null && students != null && studentAdapter != null) {
            students.clear();
            students.addAll(studentList);
            // A non-blank name goes to highlightStudent; only the blank branch clears the
            // selection and calls notifyDataSetChanged().
            if (!StringUtils.isBlank(studentName)) {
                studentAdapter.highlightStudent(studentName, editMode);
            } else {
                studentAdapter.clearSelection();
                studentAdapter.notifyDataSetChanged();
            }
            // The cast assumes a ClassGroupActivity host. Any exception, including a
            // ClassCastException from another host, is swallowed, and the list update already made
            // stands.
            try {
                if (studentList.isEmpty()) {
                    ((ClassGroupActivity) activity).setEmptyVisible(true);
                } else {
                    ((ClassGroupActivity) activity).setEmptyVisible(false);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * EventBus delivers Coded events, including its subclasses, here on the main thread between
     * register in onCreate and unregister in onDestroy.
     */
    public void onEventMainThread(Coded event) {
        switch (event.code) {
            case 206:
                fetchStudentsFromServer();
                break;
            // A StudentPerformanceEvent passes its targetId as the name to highlight and its type
            // as editMode. Every other 212 event reloads local students with no highlight. That
            // includes ClassPerformanceEvent and TeamPerformanceEvent.
            case 212:
                if (event instanceof StudentPerformanceEvent) {
                    StudentPerformanceEvent ie = (StudentPerformanceEvent) event;
                    filterStudents(ie.targetId, ie.type);
                } else {
                    loadLocalStudents();
                }
                if (event instanceof ClassPerformanceEvent) {
                    ClassPerformanceEvent ie = (ClassPerformanceEvent) event;
                    // The animation plays only for an event whose targetId matches the classroom
                    // shown here. Its type carries the scoreType that PerformanceAdapter set.
                    if (classroom != null && classroom.getClassId().equals(ie.targetId)) {
                        // 播放加减分动画
                        updatePerformanceIcon(ie.type);
                    }
                }
                break;
            case 220:
                // Rereads the classroom row so that totals changed elsewhere appear. If the row is
                // no longer found, the old values stay on screen.
                classroom = ClassroomDbHelper.getClassroomById(classId);
                if (classroom != null) {
                    updateScoreViews();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The event's type is handed to PerformanceUpdater unchanged.
     */
    private void updatePerformanceIcon(int performance) {
        PerformanceUpdater.playFeedbackAnimation(performanceIconLayout, performanceIcon, performance);
    }

    public void onEventMainThread(IndexedText event) {
        switch (event.index) {
            // Index 208 carries a student id in text. Each matching student is removed through the
            // iterator, because removing inside a for-each would throw
            // ConcurrentModificationException. Any exception is only logged.
            case 208:
                String studentId = event.text;
                if (!StringUtils.isBlank(studentId)) {
                    try {
                        for (Iterator<StudentBO> iterator = students.iterator(); iterator.hasNext(); ) {
                            StudentBO currentStudent = iterator.next();
                            if (studentId.equals(currentStudent.getStudentId())) {
                                iterator.remove();
                            }
                        }
                        studentAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Logger.debug("ClassStudentFragment", e.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(IndexedStudent event) {
        switch (event.index) {
            // Index 211 carries an edited student. Only the avatar and name are copied onto
            // entries with the same id, so the other fields keep their loaded values. A null
            // student or a blank id is ignored.
            case 211:
                StudentBO editStudent = event.student;
                if (editStudent == null) {
                    // ignore
                    return;
                }
                String studentId = editStudent.getStudentId();
                if (!StringUtils.isBlank(studentId)) {
                    try {
                        for (StudentBO currentStudent : students) {
                            if (studentId.equals(currentStudent.getStudentId())) {
                                currentStudent.setStudentAvatar(editStudent.getStudentAvatar());
                                currentStudent.setStudentName(editStudent.getStudentName());
                            }
                        }
                        studentAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Logger.debug("ClassStudentFragment", e.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the totals area is given this listener. It opens PraiseCriticismDialog with scope
     * "classroom", the string PerformanceAdapter matches for whole-class scores. The cast requires
     * the host to be a FragmentActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise_class_total_view:
                PraiseCriticismDialog.create(activity, ((FragmentActivity) activity).getSupportFragmentManager())
                        .setPerformanceType("classroom")
                        .setClassroom(classroom)
                        .setClassId(classId)
                        .setMaster(isMaster)
                        .show();
                break;
            default:
                break;
        }
    }
}
