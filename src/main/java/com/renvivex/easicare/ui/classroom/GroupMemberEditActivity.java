/*
 * Lets a teacher view a team's students and pick students to remove from it, with a pinyin search
 * over the same list. onCreate reads the team from the intent, builds the views and loads members
 * from ClassroomDbHelper; setupSearch then wires StudentFilter and a second StudentSelectAdapter
 * to that member list. The right toolbar button steps through browse, edit and commit: checking a
 * student in edit mode records its id in selectedIds and drops the row from both visible lists at
 * once, and commit sends the joined ids to TeamBusiness.removeStudentsFromTeam. Events with code
 * 214 reload members and events with index 216 remove a single student.
 */
package com.renvivex.easicare.ui.classroom;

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
import com.renvivex.easicare.business.TeamBusiness;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.IndexedValue;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GroupMemberEditActivity extends CareTitleBaseActivity implements View.OnClickListener, StudentSelectAdapter.StudentCheckListener {

    private final String TAG = "GroupMemberEditActivity";

    RecyclerView memberRecycler;
    private StudentSelectAdapter memberAdapter;
    /**
     * True while rows show selection controls; changed only by onToolbarRightClick.
     */
    private boolean editMode;

    private RecyclerView searchResultRecycler;
    StudentSelectAdapter searchResultAdapter;

    LinearLayout searchResultLayout;
    private LinearLayout searchClickView;
    private TextView searchCancelView;
    private EditText searchEditText;
    ImageButton searchClearButton;

    /**
     * Backing list of searchResultAdapter; refilled in place so the adapter keeps pointing at the
     * same object.
     */
    private List<StudentBO> searchResults;
    /**
     * Backing list of memberAdapter and also the source list handed to StudentFilter, so clearing
     * and refilling it here changes what later searches scan.
     */
    private List<StudentBO> members;
    StudentFilter searchFilter;

    private TeamBO team;
    private TeamBusiness teamApi;
    /**
     * Ids checked for removal in edit mode; being a Set, checking the same student twice keeps one
     * entry. Created in loadMembers.
     */
    private Set<String> selectedIds;

    /**
     * Passes the team under the key data, which onCreate reads back with getSerializableExtra.
     */
    public static void start(Context context, final TeamBO team) {
        Intent intent = new Intent(context, GroupMemberEditActivity.class);
        intent.putExtra("data", team);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
        // receive events for the whole life of the activity.
        EventBus.getDefault().register(this);
        addContentView(R.layout.activity_group_member_edit);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            team = (TeamBO) intent.getSerializableExtra("data");
            teamApi = new TeamBusiness();
            // initViews must run before loadMembers, which fills members and notifies the
            // memberAdapter created there.
            initViews();
            loadMembers();
        }
    }

    private void initViews() {
        setTitle(R.string.teacher_group_all_student);
        showBackButton();
        setRightText(R.string.group_members_edit);
        memberRecycler = (RecyclerView) findViewById(R.id.search_student_recyclerView);
        memberRecycler.setLayoutManager(new LinearLayoutManager(this));
        members = new ArrayList<>();
        memberAdapter = new StudentSelectAdapter(this, members);
        memberAdapter.setListener(this);
        memberRecycler.setAdapter(memberAdapter);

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
        // With no members nothing is set up: searchResultAdapter and searchFilter stay null, which
        // the null checks in reloadMembers and onToolbarRightClick allow for.
        if (members != null && !members.isEmpty()) {
            searchResults = new ArrayList<>();
            // 初始化适配器
            searchResultAdapter = new StudentSelectAdapter(this, searchResults);
            searchResultAdapter.setListener(this);
            searchResultAdapter.setTeam(team);
            searchResultRecycler.setAdapter(searchResultAdapter);
            // 初始化学生过滤器
            searchFilter = new StudentFilter(this, members);
            searchEditText.addTextChangedListener(new SearchTextWatcher(this));
            // 已有关键词时，手动过滤
            final String keyword = searchEditText.getText().toString().trim();
            if (keyword.length() > 0) {
                searchClearButton.setVisibility(View.VISIBLE);
                searchFilter.filter(keyword);
            }
            searchFilter.setCallback(this::showSearchResults);
        }
    }

    void showSearchResults(List<StudentBO> results) {
        // A null result is ignored and leaves the screen as it is; any list, even an empty one,
        // switches from the member list to the result panel.
        if (results != null) {
            memberRecycler.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            // Copied into the existing list rather than replacing it, because searchResultAdapter
            // holds this list object.
            searchResults.clear();
            searchResults.addAll(results);
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    private void loadMembers () {
        if (team != null) {
            selectedIds = new HashSet<String>();
            memberAdapter.setTeam(team);
            List<StudentBO> list = ClassroomDbHelper.getStudentsInTeam(team.getClassId(), team.getTeamId());
            if (list != null) {
                members.addAll(list);
                memberAdapter.notifyDataSetChanged();
                // An empty team shows a tip and closes the screen; setupSearch still runs but does
                // nothing for an empty list.
                if (members.isEmpty()) {
                    ToastUtils.showToast(this, R.string.teacher_class_student_empty_tip1);
                    finish();
                }
                setupSearch();
            }
        }
    }

    private void reloadMembers() {
        // Reads the team again from the local database and refills members in place, so
        // memberAdapter and searchFilter both see the new rows.
        List<StudentBO> list = ClassroomDbHelper.getStudentsInTeam(team.getClassId(), team.getTeamId());
        if (list != null) {
            members.clear();
            members.addAll(list);
            memberAdapter.notifyDataSetChanged();
            // 刷新查询结果，但仍停留在搜索界面
            final String keyword = searchEditText.getText().toString();
            // Re-running the filter on the refreshed members keeps the result panel in step with
            // them while the user stays in search.
            if (searchFilter != null && !StringUtils.isBlank(keyword)) {
                searchFilter.filter(keyword);
            }
        }
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        // Three cases: outside edit mode, enter it on both adapters; in edit mode with at least
        // one checked id, send the removal; in edit mode with nothing checked, leave edit mode.
        // The commit branch does not change editMode here.
        if (!editMode) {
            setRightText(R.string.confirm);
            editMode = true;
            memberAdapter.setEditMode(editMode);
            memberAdapter.notifyDataSetChanged();
            if (searchResultAdapter != null) {
                searchResultAdapter.setEditMode(editMode);
                searchResultAdapter.notifyDataSetChanged();
            }
        } else if (selectedIds.size() > 0){
            MobclickAgent.onEvent(this, "EV_STUDENT_REMOVE");
            // 提交
            final String memberIds = getSelectedIdsString();
            showDialogFragment(R.string.pass_add_notice_send);
            teamApi.removeStudentsFromTeam(team.getClassId(), team.getTeamId(), memberIds,
                    new MemberCommitCallback(this), resourceHolder);
        } else {
            editMode = false;
            setRightText(R.string.group_members_edit);
            memberAdapter.setEditMode(editMode);
            memberAdapter.notifyDataSetChanged();
            if (searchResultAdapter != null) {
                searchResultAdapter.setEditMode(editMode);
                searchResultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected synchronized void onToolbarLeftClick() {
        // Code 214 is posted before leaving; TeamDetailActivity handles it by rebuilding its
        // views, and this activity's own handler reloads members.
        EventBus.getDefault().post(new Coded(214));
        super.onToolbarLeftClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps the tappable search bar for the text box and cancel label and opens the
            // keyboard on the box.
            case R.id.group_members_search_clickView:
                searchCancelView.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                searchClickView.setVisibility(View.GONE);
                showKeyboard(searchEditText);
                break;
            // Restores the search bar, empties the keyword and hides the keyboard.
            case R.id.group_members_search_cancel_textView:
                searchCancelView.setVisibility(View.GONE);
                searchEditText.setVisibility(View.GONE);
                searchClickView.setVisibility(View.VISIBLE);
                searchEditText.setText("");
                hideKeyboard();
                break;
            // Only empties the text; the search box stays open.
            case R.id.group_members_search_clear_button:
                searchEditText.setText("");
                break;
        }
    }

    @Override
    public void onStudentCheck(String studentId) {
        selectedIds.add(studentId);
        removeStudent(studentId);
    }

    private void removeStudent(String studentId) {
        // 从成员和搜索结果中都移除
        Iterator<StudentBO> itMember = members.iterator();
        while (itMember.hasNext()) {
            StudentBO mb = itMember.next();
            if (mb != null && studentId.equals(mb.getStudentId())) {
                itMember.remove();
            }
        }
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
        // searchResults is null until setupSearch has run with a non-empty member list.
        if (searchResults != null) {
            Iterator<StudentBO> it2 = searchResults.iterator();
            while (it2.hasNext()) {
                StudentBO mb = it2.next();
                if (mb != null && studentId.equals(mb.getStudentId())) {
                    it2.remove();
                }
            }
            if (searchResultAdapter != null) {
                searchResultAdapter.notifyDataSetChanged();
            }
        }
    }

    public String getSelectedIdsString() {
        // Copies the set into a list for PassUtils.joinStringList; a HashSet keeps no order, so
        // the ids may come out in any order.
        Iterator<String> it = selectedIds.iterator();
        List<String> list = new ArrayList<String>();
        while (it.hasNext()) {
            list.add(it.next());
        }
        return PassUtils.joinStringList(list);
    }

    public void onEventMainThread(IndexedValue ev) {
        // Index 216 carries a student id as its value and removes that student from both lists
        // without adding it to selectedIds.
        switch (ev.index) {
            case 216:
                removeStudent((String) ev.value);
                break;
        }
    }

    public void onEventMainThread(Coded ev) {
        switch (ev.code) {
            // Code 214 reloads members from the database.
            case 214:
                reloadMembers();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
