/*
 * Shows one team's details: editable name, member count, up to six member avatars, and entries to
 * add members, edit members or dissolve the team. findViews runs once in onCreate, while onResume
 * re-queries members and rebuilds the avatar row each time, so changes made on the member pages
 * show on return. The listener classes hold this activity and read team and dialogRequestCode from
 * it. The dissolve dialog's positive button comes back through onPositiveButtonClicked, which
 * ungroups the members, deletes the team and posts an EventBus event. TeamNameWatcher enables
 * saving a renamed team.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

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
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.StudentBODao;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.dao.TeamBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.PicLineGroupView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 班课 分组详情
 */
public class DemoTeamDetailActivity extends CareTitleBaseActivity implements com.avast.android.dialogs.iface.INegativeButtonDialogListener,
        com.avast.android.dialogs.iface.IPositiveButtonDialogListener {

    private final String TAG = DemoTeamDetailActivity.class.getSimpleName();

    // 最多显示的成员数
    private final int maxShownMembers = 6;
    /**
     * Read by EvacuateClickListener as the dialog's request code.
     */
    int dialogRequestCode = 1;
    /**
     * Package-private because the listener classes and TeamNameWatcher read it.
     */
    TeamBO team;
    /**
     * Reloaded on each resume; deleteTeam ungroups exactly this last loaded list.
     */
    private List<StudentBO> members;

    private EditText nameEditText;
    private TextView memberCountView;
    private PicLineGroupView memberPicView;
    private LinearLayout addMemberView;
    private LinearLayout allMemberView;
    private RelativeLayout evacuateView;
    private LayoutInflater inflater;

    public static void start(Context context, TeamBO data) {
        Intent intent = new Intent(context, DemoTeamDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_team_detail);
        // A missing extra finishes the page before any view is bound.
        team = (TeamBO) getIntent().getSerializableExtra("data");
        if (team == null) {
            finish();
        } else {
            findViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count, avatars and name are refreshed each time the page
        // returns.
        initViews();
    }

    private void initViews() {
        members = ClassroomDbHelper.getStudentsInTeam(team.getClassId(), team.getTeamId());
        // The count uses the full member list, not just the avatars shown.
        memberCountView.setText(getString(R.string.group_detail_member_num, members.size()));
        addMemberView.setOnClickListener(new TeamDetailAddMemberClickListener(this));

        // Clearing first keeps avatars from piling up across resumes.
        if (memberPicView != null) {
            memberPicView.clear();
        }
        for (int i = 0; i < members.size(); i++) {
            // With 9 members only indices 0 to 5 get avatars, while the count still says 9.
            if (i >= maxShownMembers) {
                // 只添加前6个
                break;
            }
            StudentBO member = members.get(i);
            View memberView = inflater.inflate(R.layout.item_team_detail_stu, null);
            TextView nameView = (TextView) memberView.findViewById(R.id.team_detail_stu_name);
            ImageView avatarView = (ImageView) memberView.findViewById(R.id.class_group_student_avatar);
            nameView.setText(member.getStudentName());
            ImageDisplayUtils.setBigAvatar(avatarView, member.getStudentAvatar());
            memberPicView.addView(memberView, i);
        }

        allMemberView.setOnClickListener(new MemberEditClickListener(this));
        evacuateView.setOnClickListener(new EvacuateClickListener(this));
        fillTeamName();
        nameEditText.addTextChangedListener(new TeamNameWatcher(this));
    }

    private void fillTeamName() {
        if (team != null) {
            nameEditText.setText(team.getTeamName());
            // Puts the cursor after the last character of the name.
            nameEditText.setSelection(team.getTeamName().length());
        }
    }

    /**
     * 初始化标题栏和控件
     */
    private void findViews() {
        setTitle(R.string.teacher_group_detail);
        showBackButton();
        setRightText(R.string.save);
        setRightEnabled(false);

        memberPicView = (PicLineGroupView) findViewById(R.id.team_detail_group_member);
        inflater = LayoutInflater.from(this);
        nameEditText = (EditText) findViewById(R.id.team_detail_group_name);
        memberCountView = (TextView) findViewById(R.id.team_detail_member_count);
        addMemberView = (LinearLayout) findViewById(R.id.team_detail_group_add_member_view);
        allMemberView = (LinearLayout) findViewById(R.id.team_detail_all_member);
        evacuateView = (RelativeLayout) findViewById(R.id.team_detail_evacuation_view);
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // 取消
    }

    /**
     * requestCode is not checked; any positive click dissolves the team.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // 点击删除
        // 删除分组，并且将该分组的学生清空分组ID
        deleteTeam();
    }


    /**
     * 真正移除分组 并将分组内的学生的分组ID删除
     */
    private void deleteTeam() {
        // Members are ungrouped by writing teamId "" before the team row itself is deleted.
        DaoSession daos = DbManager.getInstance().getDaoSession();
        StudentBODao studentBODao = daos.getStudentBODao();
        for (StudentBO student : members) {
            if (student != null) {
                student.setTeamId("");
                studentBODao.insertOrReplace(student);
            }
        }
        daos.getTeamBODao().delete(team);
        EventBus bus = EventBus.getDefault();
        // Posts a Coded event with value 215 on the default bus for any subscriber.
        bus.post(new Coded(215));
        finish();
    }

    /**
     * Writes only a non-blank trimmed name that differs from the stored one: "  Red " against
     * "Red" writes nothing. After a save the team holds the new name, which TeamNameWatcher
     * compares against.
     */
    @Override
    protected synchronized void onToolbarRightClick() {
        String name = nameEditText.getText().toString().trim();
        if (!StringUtils.isBlank(name)) {
            if (team.getTeamName().equals(name)) {
                // 分组名没变化
            } else {
                // 分组名有变化
                DaoSession daos = DbManager.getInstance().getDaoSession();
                TeamBODao teamBODao = daos.getTeamBODao();
                team.setTeamName(name);
                teamBODao.insertOrReplace(team);
                ToastUtils.showToast(this, R.string.teacher_group_update_success);
                setRightEnabled(false);
            }
        }
    }
}
