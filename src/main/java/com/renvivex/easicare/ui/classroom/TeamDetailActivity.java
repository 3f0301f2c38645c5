/*
 * Shows one team's details: its member count, up to six member avatars with names, an editable
 * team name, and entries to add members, edit all members or delete the team. onCreate reads the
 * team from the intent, findViews looks up the views and creates the TeamBusiness client, and
 * initViews fills them from ClassroomDbHelper; an event with code 214 runs initViews again. Saving
 * a changed name calls TeamBusiness.updateTeam, and a positive answer from the confirmation dialog
 * calls deleteTeam, with the outcomes going to UpdateTeamCallback and EvacuateTeamCallback.
 */
package com.renvivex.easicare.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.business.TeamBusiness;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.PicLineGroupView;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamDetailActivity extends CareTitleBaseActivity implements com.avast.android.dialogs.iface.INegativeButtonDialogListener,
        com.avast.android.dialogs.iface.IPositiveButtonDialogListener {

    private final String TAG = TeamDetailActivity.class.getSimpleName();

    private TeamBusiness teamApi;
    private LayoutInflater inflater;

    private PicLineGroupView memberAvatarView;
    private TextView memberCountText;
    private EditText teamNameEditText;
    private LinearLayout addMemberView;
    private LinearLayout allMemberView;
    private RelativeLayout evacuateView;

    /**
     * Cap on avatars drawn in memberAvatarView; with nine members the count reads nine but six
     * avatars are shown.
     */
    private final int maxAvatarCount = 6;

    private List<StudentBO> members;

    TeamBO team;

    int pendingAction = 1;

    public static void start(Context context, final TeamBO team) {
        // The analytics event is logged on every launch through this method, before the activity
        // starts.
        MobclickAgent.onEvent(context, "EV_TEAM_REVIEW");
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("data", team);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        addContentView(R.layout.activity_team_detail);
        team = (TeamBO) getIntent().getSerializableExtra("data");
        // Without a team extra the screen closes at once.
        if (team == null) {
            finish();
        } else {
            findViews();
            // findViews must come first, because initViews uses the inflater and views it sets.
            initViews();
        }
    }

    private void initViews() {
        // Cleared first because initViews runs again on each code 214 event, and items would
        // otherwise pile up.
        memberAvatarView.clear();

        members = ClassroomDbHelper.getStudentsInTeam(team.getClassId(), team.getTeamId());
        // The header count uses all members, not only the ones drawn below.
        memberCountText.setText(getString(R.string.group_detail_member_num, members.size()));

        addMemberView.setOnClickListener(new AddMemberClickListener(this));

        for (int i = 0; i < members.size() && i < maxAvatarCount; i++) {
            StudentBO mem = members.get(i);
            View item = inflater.inflate(R.layout.item_team_detail_stu, null);
            TextView name = ((TextView) item.findViewById(R.id.team_detail_stu_name));
            ImageView icon = (ImageView) item.findViewById(R.id.class_group_student_avatar);
            name.setText(mem.getStudentName());
            ImageDisplayUtils.setBigAvatar(icon, mem.getStudentAvatar());
            // Added at index i, so avatars keep the order of the member list.
            memberAvatarView.addView(item, i);
        }

        allMemberView.setOnClickListener(new EditMemberClickListener(this));

        evacuateView.setOnClickListener(new DeleteTeamClickListener(this));

        // On the first run the name is filled in before the watcher is attached, so setting it
        // does not reach TeamNameWatcher.
        showTeamName();
        teamNameEditText.addTextChangedListener(new TeamNameWatcher(this));
    }

    final void showTeamName() {
        if (team != null) {
            teamNameEditText.setText(team.getTeamName());
            // Puts the cursor at the end of the name.
            teamNameEditText.setSelection(team.getTeamName().length());
        }
    }

    private void findViews() {
        setTitle(R.string.teacher_group_detail);
        showBackButton();
        setRightText(R.string.save);
        // Save starts disabled; onToolbarRightClick also ignores a blank or unchanged name on its
        // own.
        setRightEnabled(false);
        teamApi = new TeamBusiness();

        memberAvatarView = (PicLineGroupView) findViewById(R.id.team_detail_group_member);
        inflater = LayoutInflater.from(this);
        teamNameEditText = (EditText) findViewById(R.id.team_detail_group_name);
        memberCountText = (TextView) findViewById(R.id.team_detail_member_count);
        addMemberView = (LinearLayout) findViewById(R.id.team_detail_group_add_member_view);
        allMemberView = (LinearLayout) findViewById(R.id.team_detail_all_member);
        evacuateView = (RelativeLayout) findViewById(R.id.team_detail_evacuation_view);
    }

    private void evacuateTeam() {
        // A progress dialog is shown before the request; EvacuateTeamCallback receives the
        // outcome.
        showDialogFragment(R.string.teacher_group_evacuating);
        MobclickAgent.onEvent(this, "EV_TEAM_EVACUATE");
        teamApi.deleteTeam(team.getTeamId(), new EvacuateTeamCallback(this), resourceHolder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNegativeButtonClicked(int i) {
    }

    @Override
    public void onPositiveButtonClicked(int i) {
        evacuateTeam();
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        final String teamName = teamNameEditText.getText().toString().trim();
        // Blank and unchanged names are ignored silently, with no request sent.
        if (StringUtils.isBlank(teamName)) {
            // 空名称无法通过，也无法保存
        } else if (team.getTeamName().equals(teamName)) {
            // 名称不需要更改
        } else {
            showDialogFragment(R.string.teacher_group_updating);
            Map<String, String> data = new HashMap<String, String>();
            // The name is read and trimmed again, giving the same value as teamName.
            data.put("name", teamNameEditText.getText().toString().trim());
            MobclickAgent.onEvent(this, "EV_TEAM_EDIT");
            teamApi.updateTeam(team.getTeamId(), new UpdateTeamCallback(this), data, resourceHolder);
        }
    }

    public void onEventMainThread(Coded event) {
        // GroupMemberEditActivity posts code 214 when left through its back button, so the member
        // count and avatars are rebuilt from the database.
        switch (event.code) {
            case 214:
                initViews();
                break;
        }
    }

}
