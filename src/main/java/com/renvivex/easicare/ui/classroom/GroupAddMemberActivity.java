/*
 * Lets a user pick students of a class who are not yet in a team, then either adds them to an
 * existing team or creates a new team with them. onCreate reads the extras and calls loadStudents,
 * which resets the selection state and asks TeamBusiness for the students, passing this activity
 * to GroupMemberLoadCallback. Taps in the main list and in the search list toggle ids in one
 * shared selectedIds set, which is pushed to both adapters so their checks agree. The toolbar
 * confirm joins the selected ids into one string and sends either a create request or an add
 * request, depending on the IS_NEW extra.
 */
package com.renvivex.easicare.ui.classroom;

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

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.business.TeamBusiness;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GroupAddMemberActivity extends CareTitleBaseActivity implements View.OnClickListener, StudentSelectAdapter2.OnStudentClickListener {

    private String classId;
    private String teamId;
    private String teamName;
    /**
     * True only when started through startNewTeam; on confirm it chooses create over add.
     */
    private boolean isNewTeam;
    StudentSelectAdapter2 studentAdapter;
    StudentSelectAdapter2 searchResultAdapter;
    RecyclerView studentRecycler;
    private RecyclerView searchResultRecycler;
    private LinearLayout searchClickView;
    private EditText searchEditText;
    private TextView cancelSearchText;
    ImageButton clearSearchButton;
    LinearLayout searchResultLayout;

    /**
     * Selection shared by both lists, keyed by student id; created in loadStudents.
     */
    private Set<String> selectedIds;
    private TeamBusiness teamApi;

    List<StudentBO> students;
    List<StudentBO> selectedStudents;

    private final String TAG = GroupAddMemberActivity.class.getSimpleName();

    /**
     * Existing-team mode: no name is passed, and IS_NEW defaults to false.
     */
    public static void startWithTeam(Context context, TeamBO team) {
        Intent intent = new Intent(context, GroupAddMemberActivity.class);
        intent.putExtra("classId", team.getClassId());
        intent.putExtra("teamId", team.getTeamId());

        context.startActivity(intent);
    }

    /**
     * New-team mode: no teamId is passed, only the name the team will be created with.
     */
    public static void startNewTeam(Activity context, String classId, String teamName) {
        Intent intent = new Intent(context, GroupAddMemberActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("name", teamName);
        intent.putExtra("IS_NEW", true);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_group_member_edit);

        Intent intent = getIntent();
        // Without an intent the activity finishes, and no views or lists are set up.
        if (intent == null) {
            finish();
        } else {
            classId = intent.getStringExtra("classId");
            teamId = intent.getStringExtra("teamId");
            teamName = intent.getStringExtra("name");
            isNewTeam = intent.getBooleanExtra("IS_NEW", false);

            initViews8();

            loadStudents();
        }
    }

    private void initViews8() {
        showBackButton();
        setTitle(R.string.student_add);
        setRightText(R.string.confirm);

        studentRecycler = (RecyclerView)this.findViewById(R.id.search_student_recyclerView);
        studentRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchClickView = (LinearLayout) findViewById(R.id.group_members_search_clickView);
        searchEditText = (EditText) findViewById(R.id.group_members_search_editText);
        cancelSearchText = (TextView) findViewById(R.id.group_members_search_cancel_textView);
        clearSearchButton = (ImageButton) findViewById(R.id.group_members_search_clear_button);
        searchResultLayout = (LinearLayout) findViewById(R.id.group_members_search_result_layout);
        searchResultRecycler = (RecyclerView) findViewById(R.id.group_members_search_result_recycleView);
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(this));

        searchClickView.setOnClickListener(this);
        cancelSearchText.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);

        studentAdapter = new StudentSelectAdapter2(this);
        studentAdapter.setOnStudentClickListener(this);
        studentRecycler.setAdapter(studentAdapter);
    }

    /**
     * Needs students to be filled first; with none it returns, and the search list gets no
     * adapter. showSearchResults relies on the adapter created here.
     */
    final void setupSearch() {
        if (students == null || students.isEmpty()) {
            return;
        }
        searchResultAdapter = new StudentSelectAdapter2(this);
        searchResultAdapter.setOnStudentClickListener(this);
        searchResultRecycler.setAdapter(searchResultAdapter);
        StudentFilter studentFilter = new StudentFilter(this, students);
        searchEditText.addTextChangedListener(new GroupMemberSearchWatcher(this, studentFilter));
        String keyword = searchEditText.getText().toString().trim();
        // Text typed before the list loaded is filtered straight away, and the clear button is
        // shown.
        if (keyword.length() > 0) {
            clearSearchButton.setVisibility(View.VISIBLE);
            studentFilter.filter(keyword);
        }
        studentFilter.setCallback(GroupMemberSelectCallback.create(this));
    }

    void showSearchResults(List objects) {
        // A null list leaves both views as they are; any other list, even an empty one, hides the
        // main list and shows the results.
        if (objects != null) {
            studentRecycler.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            searchResultAdapter.setStudents(objects);
        }
    }

    private void loadStudents() {
        // Empty collections are created before the request, so taps and the confirm find non-null
        // state while it runs.
        selectedIds = new HashSet<>();
        selectedStudents = new ArrayList<>();
        students = new ArrayList<>();
        teamApi = new TeamBusiness();
        teamApi.loadUnjoinedStudents(classId, new GroupMemberLoadCallback(this), resourceHolder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_members_search_clickView:
                cancelSearchText.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                searchClickView.setVisibility(View.GONE);

                showKeyboard(searchEditText);
                break;
            case R.id.group_members_search_clear_button:
                searchEditText.setText("");
                break;
            case R.id.group_members_search_cancel_textView:
                cancelSearchText.setVisibility(View.GONE);
                searchEditText.setVisibility(View.GONE);
                searchClickView.setVisibility(View.VISIBLE);

                searchEditText.setText("");
                hideKeyboard();
                break;
        }
    }

    @Override
    public void onStudentClick(String id) {
        // A second tap deselects, and the same id from either list toggles the same set entry.
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
        if (studentAdapter != null) {
            studentAdapter.setSelectedIds(selectedIds);
        }
        if (searchResultAdapter != null) {
            searchResultAdapter.setSelectedIds(selectedIds);
        }

        int size = selectedIds.size();
        // With 3 selected, the title reads the student_add text followed by "(3)"; at 0 it goes
        // back to the plain title.
        if (size == 0) {
            setTitle(R.string.student_add);
        } else {
            setToolbarTitle(getString(R.string.student_add) + "(" + size + ")");
        }
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        // With nothing selected, a toast is shown and no request is sent.
        if (selectedIds == null || selectedIds.size() == 0) {
            ToastUtils.showToast(this, R.string.teacher_group_add_member_no_select);
            return;
        }

        showDialogFragment(R.string.pass_add_notice_send);
        String dataSource;
        if (isNewTeam) {
            MobclickAgent.onEvent(this, "EV_TEAM_ADD");
            dataSource = initViews();
            // The array holds, in order, classId, the current user id from PassSession, the team
            // name and the joined ids.
            teamApi.createTeam(new String[] {classId, PassSession.getInstance().getUid(), teamName, dataSource},
                    new GroupCreateCallback(this),
                    resourceHolder);
        } else {
            MobclickAgent.onEvent(this, "EV_STUDENT_ADD");
            dataSource = initViews();
            teamApi.addStudentsToTeam(classId, teamId, dataSource, new AddMemberCallback(this), resourceHolder);
        }
    }

    /**
     * Joins the selected ids with PassUtils; because they come from a HashSet, the ids are in no
     * fixed order. Expects loadStudents to have created selectedIds.
     */
    public String initViews() {
        Iterator<String> iterator = selectedIds.iterator();
        List<String> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return PassUtils.joinStringList(list);
    }
}
