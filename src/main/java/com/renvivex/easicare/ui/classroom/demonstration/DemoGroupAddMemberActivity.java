/*
 * Lets the user pick students of the demonstration classroom who are not yet in a team and assign
 * them to a team. The team is either an existing one or a new one created on confirm. The two
 * static starters differ only in extras: startForTeam passes a teamId, while startNewGroup passes
 * a name and IS_NEW. onCreate reads those extras, builds the views, then loads candidates from the
 * local database, and loading is what wires the search list. Taps from either list go to
 * onItemClick, which keeps one shared selection pushed to both adapters; the toolbar confirm
 * writes team and student rows and finishes.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.StudentBODao;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.dao.TeamBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.StudentFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 分组添加成员页
 */
public class DemoGroupAddMemberActivity extends CareTitleBaseActivity implements View.OnClickListener, StudentJoinGroupAdapter.OnStudentClickListener {

    private final String TAG = DemoGroupAddMemberActivity.class.getSimpleName();

    /**
     * Ids ticked in either list; the same set is handed to both adapters so a tick made in the
     * search results also shows in the main list. It is created in loadStudents, so clicks before
     * loading have no set to work on.
     */
    private Set<String> selectedIds;
    private String classId;
    /**
     * True only when started through startNewGroup; it decides whether confirm inserts a new
     * TeamBO before updating students.
     */
    private boolean isNewGroup;

    /**
     * Separate copy of students given to the main adapter, so the adapter does not hold the list
     * the filter searches.
     */
    private List<StudentBO> filteredStudents;
    /**
     * Candidates after dropping grouped students; StudentFilter searches this list and confirm
     * scans it to find the objects for the selected ids.
     */
    private List<StudentBO> students;
    RecyclerView studentRecycler;
    private StudentJoinGroupAdapter studentAdapter;

    private LinearLayout searchClickView;
    private EditText searchEditText;
    private TextView searchCancelView;
    private RecyclerView searchResultRecycler;
    ImageButton searchClearButton;
    /**
     * Created only in setupSearch when there are candidates, so it can stay null; onItemClick
     * checks for that.
     */
    StudentJoinGroupAdapter searchResultAdapter;
    LinearLayout searchResultLayout;
    // 只有在增加已有小组的成员时才使用
    private String teamId;
    // 新建分组时，用户输入的分组名
    private String groupName;

    /**
     * Adds to an existing team; IS_NEW is not put, so onCreate reads it as false and takes teamId
     * from the intent.
     */
    public static void startForTeam(Context context, TeamBO data) {
        Intent intent = new Intent(context, DemoGroupAddMemberActivity.class);
        intent.putExtra("classId", data.getClassId());
        intent.putExtra("teamId", data.getTeamId());
        context.startActivity(intent);
    }

    /**
     * Opens the page for a team that is not saved yet; no teamId is passed, and confirm builds one
     * from the name.
     */
    public static void startNewGroup(Activity activity, String classId, String name) {
        Intent intent = new Intent(activity, DemoGroupAddMemberActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("name", name);
        intent.putExtra("IS_NEW", true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_group_member_edit);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        } else {
            classId = intent.getStringExtra("classId");
            groupName = intent.getStringExtra("name");
            isNewGroup = intent.getBooleanExtra("IS_NEW", false);
            // For a new group teamId stays null here and is only generated in onToolbarRightClick.
            if (!isNewGroup) {
                teamId = intent.getStringExtra("teamId");
            }
        }
        // initViews must run first, because loadStudents hands data to studentAdapter,
        // which initViews creates.
        initViews();
        loadStudents();
    }

    /**
     * Sets up the toolbar with back and confirm, points all three search widgets' clicks to
     * onClick, and creates the main adapter still empty.
     */
    private void initViews() {
        showBackButton();
        setTitle(R.string.student_add);
        setRightText(R.string.confirm);

        studentRecycler = (RecyclerView) findViewById(R.id.search_student_recyclerView);
        studentRecycler.setLayoutManager(new LinearLayoutManager(this));

        searchClickView = (LinearLayout) findViewById(R.id.group_members_search_clickView);
        searchEditText = (EditText) findViewById(R.id.group_members_search_editText);
        searchCancelView = (TextView) findViewById(R.id.group_members_search_cancel_textView);
        searchClearButton = (ImageButton) findViewById(R.id.group_members_search_clear_button);
        searchResultLayout = (LinearLayout) findViewById(R.id.group_members_search_result_layout);
        searchResultRecycler = (RecyclerView) findViewById(R.id.group_members_search_result_recycleView);
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(this));

        searchClickView.setOnClickListener(this);
        searchCancelView.setOnClickListener(this);
        searchClearButton.setOnClickListener(this);

        studentAdapter = new StudentJoinGroupAdapter(this);
        studentAdapter.setListener(this);
        studentRecycler.setAdapter(studentAdapter);
    }

    /**
     * With no candidates this returns before creating searchResultAdapter and the filter, so
     * search stays inactive. If the field already holds text, that text is filtered at once so
     * results match what is shown.
     */
    private void setupSearch() {
        if (students == null || students.isEmpty()) {
            return;
        }
        searchResultAdapter = new StudentJoinGroupAdapter(this);
        searchResultAdapter.setListener(this);
        searchResultRecycler.setAdapter(searchResultAdapter);

        StudentFilter filter = new StudentFilter(this, students);
        GroupAddMemberTextWatcher watcher = new GroupAddMemberTextWatcher(this, filter);
        searchEditText.addTextChangedListener(watcher);
        String keyword = searchEditText.getText().toString().trim();
        if (keyword.length() > 0) {
            searchClearButton.setVisibility(View.VISIBLE);
            filter.filter(keyword);
        }
        // Filter results come back to this activity through the callback built here.
        filter.setCallback(GroupAddMemberSelectListener.create(this));
    }

    void showSearchResults(List<StudentBO> changes) {
        // A null result is ignored and leaves whichever list is currently visible.
        if (changes == null) {
            return;
        }
        // Showing results means hiding the main list and showing the result layout in its place.
        studentRecycler.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
        searchResultAdapter.setStudents(changes);
    }

    /**
     * 加载可添加的学生列表
     */
    private void loadStudents() {
        // Fresh collections on each load, so no earlier selection carries over.
        selectedIds = new HashSet<>();
        filteredStudents = new ArrayList<>();
        students = new ArrayList<>();
        DaoSession dao = DbManager.getInstance().getDaoSession();
        // 演示班课情况下，只能添加未在分组的同学
        students = dao.getStudentBODao().queryBuilder()
                .where(StudentBODao.Properties.ClassId.eq("DemonstrationClassroom")).list();
        // Drops every student whose teamId is not blank: a student with null or "" stays, one with
        // "T1" is removed.
        Iterator<StudentBO> iterator = students.iterator();
        while (iterator.hasNext()) {
            StudentBO data = iterator.next();
            if (!StringUtils.isBlank(data.getTeamId())) {
                iterator.remove();
            }
        }
        filteredStudents.addAll(students);
        studentAdapter.setStudents(filteredStudents);
        // Must follow filling students, because setupSearch returns early on an empty list and
        // builds the filter over it.
        setupSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_members_search_clear_button:
                // Emptying the field is the clear button's only action; any reaction to the change
                // comes from the text watcher.
                searchEditText.setText("");
                break;
            case R.id.group_members_search_clickView:
                // Swaps the placeholder row for the edit field and cancel label, then opens the
                // keyboard on the field.
                searchCancelView.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                searchClickView.setVisibility(View.GONE);
                showKeyboard(searchEditText);
                break;
            case R.id.group_members_search_cancel_textView:
                // 搜索取消键消失  恢复成原状
                searchCancelView.setVisibility(View.GONE);
                searchEditText.setVisibility(View.GONE);
                searchClickView.setVisibility(View.VISIBLE);
                // Cancel also empties the keyword, so reopening search starts blank.
                searchEditText.setText("");
                hideKeyboard();
                break;
            default:
                break;
        }
    }


    /**
     * 学生列表项点击
     */
    @Override
    public void onItemClick(String studentId) {
        // A second tap on the same id deselects it: tapping A, B, then A leaves {B}.
        if (selectedIds.contains(studentId)) {
            selectedIds.remove(studentId);
        } else {
            selectedIds.add(studentId);
        }
        if (studentAdapter != null) {
            studentAdapter.setSelectedIds(selectedIds);
        }
        if (searchResultAdapter != null) {
            searchResultAdapter.setSelectedIds(selectedIds);
        }
        // The title carries the count: 0 gives the plain title, 3 gives the title followed by
        // "(3)".
        int select = selectedIds.size();
        if (select == 0) {
            setTitle(R.string.student_add);
        } else {
            // 更新当前选择的人数
            setToolbarTitle(getString(R.string.student_add) + "(" + select + ")");
        }
    }

    /**
     * 完成添加成员操作，新建分组时先创建分组
     */
    @Override
    protected synchronized void onToolbarRightClick() {
        // 添加成员
        if (selectedIds.size() == 0) {
            ToastUtils.showToast(this, R.string.teacher_group_add_member_no_select);
            return ;
        }
        // Reached only with at least one selected id; an empty selection shows a toast and writes
        // nothing.
        DaoSession daos = DbManager.getInstance().getDaoSession();
        StudentBODao studentBODao = daos.getStudentBODao();
        if (isNewGroup) {
            // 新增分组
            long time = System.currentTimeMillis();
            // Id is the literal prefix, the String hashCode of the name and the current millis:
            // name "A" (hash 65) at time 1000 gives "DemonstrationClassroom651000".
            teamId = "DemonstrationClassroom" + groupName.hashCode() + time;
            TeamBODao teamBODao = daos.getTeamBODao();
            TeamBO team = new TeamBO();
            // The new team belongs to the demonstration class and starts with praise and criticism
            // at zero; insertOrReplace overwrites a row with the same key.
            team.setClassId("DemonstrationClassroom");
            team.setPraise(0);
            team.setCriticism(0);
            team.setTeamName(groupName);
            team.setTeamId(teamId);
            teamBODao.insertOrReplace(team);
        }
        // Each selected id is matched against candidates by studentId; blank ids are skipped and
        // ids not found change nothing.
        for (String studentId : selectedIds) {
            if (StringUtils.isBlank(studentId)) {
                continue;
            }
            for (StudentBO student : students) {
                if (student != null) {
                    // 更新学生的记录
                    if (studentId.equals(student.getStudentId())) {
                        // For a new group this is the id generated above; for an existing one it
                        // is the id from the intent.
                        student.setTeamId(teamId);
                        studentBODao.insertOrReplace(student);
                    }
                }
            }
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

}
