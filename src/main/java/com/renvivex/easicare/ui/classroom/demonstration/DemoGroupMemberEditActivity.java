/*
 * Shows the members of one team and lets the user tick members to take out of it; nothing is
 * written to the database until the second confirm. The team arrives serialized in the intent.
 * onCreate fills students, which the member adapter and a StudentFilter share, and onResume
 * reloads it from the database while keeping out students already ticked. The toolbar button
 * toggles edit mode. A tick, from the adapter callback or from a result carrying the adapter's
 * REQUEST_CODE, moves the student from the visible lists into removedStudents; confirm with any
 * tick clears those students' teamId and finishes.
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
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.StudentFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 分组成员编辑界面
 */
public class DemoGroupMemberEditActivity extends CareTitleBaseActivity implements View.OnClickListener, StudentCheckAdapter.OnStudentCheckListener {

    private final String TAG = "GroupMemberEditActivity";

    /**
     * Read from the intent; every query uses its classId and teamId.
     */
    private TeamBO team;
    /**
     * Same list object backs memberListAdapter and StudentFilter, so it is only changed in place
     * (clear, addAll, iterator removal) and never reassigned after initViews.
     */
    private List<StudentBO> students;
    /**
     * Ids ticked for removal; confirm only checks its size, while the rows it writes come from
     * removedStudents.
     */
    private Set<String> selectedIds;
    /**
     * Backing list of searchResultAdapter. showSearchResults and moveToRemoved change it in place
     * and then notify.
     */
    private List<StudentBO> searchResults;
    /**
     * Null until setupSearch runs with members present; reloadMembers checks before filtering.
     */
    StudentFilter searchFilter;
    StudentCheckAdapter searchResultAdapter;
    RecyclerView memberRecycler;

    private LinearLayout searchClickView;
    private EditText searchEditText;
    private TextView searchCancelView;
    private RecyclerView searchResultRecycler;
    ImageButton searchClearButton;
    private StudentCheckAdapter memberListAdapter;
    LinearLayout searchResultLayout;

    /**
     * 勾选的，即将移除小组的学生，只有在完成操作后才真正移除
     */
    private List<StudentBO> removedStudents;
    /**
     * False shows the edit label; true shows confirm and makes rows selectable in both adapters.
     */
    private boolean isEditing;

    /**
     * The whole TeamBO travels as a Serializable extra under "data".
     */
    public static void start(Context parent, TeamBO data) {
        Intent intent = new Intent(parent, DemoGroupMemberEditActivity.class);
        intent.putExtra("data", data);
        parent.startActivity(intent);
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
            // A missing extra leaves team null, and loadMembers then returns without loading.
            team = (TeamBO) intent.getSerializableExtra("data");
        }
        // initViews creates students and the adapter, which loadMembers fills, so the order
        // matters.
        initViews();
        loadMembers();
    }

    /**
     * onResume also runs right after onCreate, so the first display loads members and then reloads
     * them; later resumes pick up database changes made while the page was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadMembers();
    }

    private void initViews() {
        setTitle(R.string.teacher_group_all_student);
        showBackButton();
        setRightText(R.string.group_members_edit);
        memberRecycler = (RecyclerView) findViewById(R.id.search_student_recyclerView);
        memberRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Created empty and handed to the adapter; later loads fill this same list.
        students = new ArrayList<>();
        memberListAdapter = new StudentCheckAdapter(this, students);
        memberListAdapter.setListener(this);
        memberRecycler.setAdapter(memberListAdapter);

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
    }

    private void setupSearch() {
        if (students == null || students.isEmpty()) {
            return;
        }
        // A new list backs the search adapter; it is kept separate from students so search can
        // show a subset.
        searchResults = new ArrayList<>();
        searchResultAdapter = new StudentCheckAdapter(this, searchResults);
        searchResultAdapter.setListener(this);
        searchResultAdapter.setSourceTag(team.getTeamName());
        searchResultRecycler.setAdapter(searchResultAdapter);

        // The filter searches the live members list, so reloads and removals change what later
        // searches can find.
        searchFilter = new StudentFilter(this, students);

        GroupMemberEditTextWatcher watcher = new GroupMemberEditTextWatcher(this);
        searchEditText.addTextChangedListener(watcher);
        String keyword = searchEditText.getText().toString().trim();
        if (keyword.length() > 0) {
            searchClearButton.setVisibility(View.VISIBLE);
            // Text already in the field is filtered straight away so results match it.
            searchFilter.filter(keyword);
        }
        searchFilter.setCallback(GroupMemberEditSelectListener.create(this));
    }

    /**
     * Results are copied into searchResults instead of replacing it, because searchResultAdapter
     * was built on that list.
     */
    void showSearchResults(List<StudentBO> changes) {
        // A null result is ignored.
        if (changes == null) {
            return;
        }
        memberRecycler.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
        searchResults.clear();
        searchResults.addAll(changes);
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * 加载小组成员，没有成员时关闭页面
     */
    private void loadMembers() {
        // Without a team nothing is loaded and selectedIds and removedStudents stay unset.
        if (team == null) {
            return;
        }
        selectedIds = new HashSet<>();
        removedStudents = new ArrayList<>();
        memberListAdapter.setSourceTag(team.getTeamName());
        // The helper query takes the team's class and team ids; a null result skips loading,
        // search setup included.
        List<StudentBO> children = ClassroomDbHelper.getStudentsInTeam(team.getClassId(), team.getTeamId());
        if (children != null) {
            students.addAll(children);
            memberListAdapter.notifyDataSetChanged();
            // An empty team shows a toast and closes, since there is nothing to remove.
            if (students.isEmpty()) {
                ToastUtils.showToast(this, R.string.teacher_class_student_empty_tip1);
                finish();
            }
            setupSearch();
        }
    }

    /**
     * Rebuilds students from the database, then drops anyone already in removedStudents so pending
     * removals stay hidden: a database result of A, B, C with B removed shows A, C.
     */
    private void reloadMembers() {
        List<StudentBO> children = ClassroomDbHelper.getStudentsInTeam(team.getClassId(), team.getTeamId());
        if (children != null) {
            students.clear();
            students.addAll(children);
            Set<String> removedIds = new HashSet<>();
            for (StudentBO removed : removedStudents) {
                removedIds.add(removed.getStudentId());
            }
            Iterator<StudentBO> iterator = students.iterator();
            while (iterator.hasNext()) {
                StudentBO student = iterator.next();
                if (student != null && removedIds.contains(student.getStudentId())) {
                    iterator.remove();
                }
            }
            memberListAdapter.notifyDataSetChanged();
            // Re-runs the current search on reloaded data; a blank keyword, or search never set
            // up, skips it.
            String keyword = searchEditText.getText().toString();
            if (searchFilter != null && !StringUtils.isBlank(keyword)) {
                searchFilter.filter(keyword);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_members_search_clear_button:
                searchEditText.setText("");
                break;
            case R.id.group_members_search_clickView:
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
                searchEditText.setText("");
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    /**
     * Three states: not editing enters edit mode; editing with ticks writes and finishes; editing
     * without ticks leaves edit mode. So two taps with nothing ticked return the page to viewing.
     */
    @Override
    protected synchronized void onToolbarRightClick() {
        if (!isEditing) {
            setRightText(R.string.confirm);
            isEditing = true;
            memberListAdapter.setSelectable(isEditing);
            memberListAdapter.notifyDataSetChanged();
            if (searchResultAdapter != null) {
                searchResultAdapter.setSelectable(isEditing);
                searchResultAdapter.notifyDataSetChanged();
            }
        } else if (selectedIds.size() > 0) {
            // 真正执行移除小组的动作
            DaoSession daos = DbManager.getInstance().getDaoSession();
            StudentBODao studentBODao = daos.getStudentBODao();
            // Each removed student is saved with teamId "", which ungroups it; insertOrReplace
            // writes the whole object.
            for (StudentBO student : removedStudents) {
                if (student != null) {
                    student.setTeamId("");
                    studentBODao.insertOrReplace(student);
                }
            }
            finish();
        } else {
            isEditing = false;
            setRightText(R.string.group_members_edit);
            memberListAdapter.setSelectable(isEditing);
            memberListAdapter.notifyDataSetChanged();
            if (searchResultAdapter != null) {
                searchResultAdapter.setSelectable(isEditing);
                searchResultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with the adapter's request code counts; the student id comes
        // under the "studentId" extra and is handled like a tick.
        if (memberListAdapter.REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            String studentId = data.getStringExtra("studentId");
            selectedIds.add(studentId);
            moveToRemoved(studentId);
        }
    }

    /**
     * Adapter callback for a tick; it records the id and moves the student out of the visible
     * lists.
     */
    @Override
    public void onStudentChecked(String studentId) {
        selectedIds.add(studentId);
        moveToRemoved(studentId);
    }

    /**
     * studentId must not be null, since matching calls equals on it. Matching entries are removed
     * from students and, when search is set up, from searchResults, each being appended to
     * removedStudents; each adapter is notified after its list changes.
     */
    private void moveToRemoved(String studentId) {
        Iterator<StudentBO> iterator = students.iterator();
        while (iterator.hasNext()) {
            StudentBO student = iterator.next();
            if (student != null) {
                if (studentId.equals(student.getStudentId())) {
                    removedStudents.add(student);
                    iterator.remove();
                }
            }
        }
        if (memberListAdapter != null) {
            memberListAdapter.notifyDataSetChanged();
        }

        // searchResults is null until setupSearch has run.
        if (searchResults != null) {
            Iterator<StudentBO> searchIterator = searchResults.iterator();
            while (searchIterator.hasNext()) {
                StudentBO student = searchIterator.next();
                if (student != null) {
                    if (studentId.equals(student.getStudentId())) {
                        // 确保搜索结果列表中的学生同步删除
                        removedStudents.add(student);
                        searchIterator.remove();
                    }
                }
            }
            if (searchResultAdapter != null) {
                searchResultAdapter.notifyDataSetChanged();
            }
        }
    }
}
