/*
 * Shows one student of a team, avatar and name, with an action to remove that student from the
 * team. The student, class id and team id come from intent extras; tapping the remove text goes
 * through RemoveStudentClickListener, and a positive answer to the dialog sends the student's id
 * to TeamBusiness.removeStudentsFromTeam, with the result going to RemoveStudentFromTeamCallback.
 */
package com.renvivex.easicare.ui.classroom;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.business.TeamBusiness;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;

public class TeamStudentDetailActivity extends CareTitleBaseActivity implements com.avast.android.dialogs.iface.INegativeButtonDialogListener,
        com.avast.android.dialogs.iface.IPositiveButtonDialogListener {

    private final String TAG = TeamStudentDetailActivity.class.getSimpleName();
    private final int requestCode = 100;

    private ImageView avatarView;
    private TextView nameText;
    private TextView removeFromTeamText;

    private TeamBusiness teamApi;

    StudentBO student;
    String lastUserName;
    private String classId;
    private String teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_team_student_detail);
        // With no intent nothing is set up and the screen stays blank.
        if (getIntent() != null) {
            teamApi = new TeamBusiness();
            // initViews must come before loadExtras, which writes into the views found there.
            initViews();
            loadExtras();
        }
    }

    private void initViews() {
        setTitle(R.string.student_edit_title);
        showBackButton();
        avatarView = (ImageView) findViewById(R.id.team_stu_detail_img);
        nameText = (TextView) findViewById(R.id.team_stu_detail_name);
        removeFromTeamText = (TextView) findViewById(R.id.team_stu_rm_from_team);
    }

    private void loadExtras() {
        student = (StudentBO) this.getIntent().getSerializableExtra("data");
        lastUserName = getIntent().getStringExtra("last_user_name");
        classId = getIntent().getStringExtra("classId");
        teamId = getIntent().getStringExtra("teamId");
        // Without a student extra the views stay empty and the remove action is never wired, so no
        // removal can start.
        if (student != null) {
            ImageDisplayUtils.setBigAvatar(avatarView, student.getStudentAvatar());
            nameText.setText(student.getStudentName());
            removeFromTeamText.setOnClickListener(new RemoveStudentClickListener(this));
        }
    }

    @Override
    public void onPositiveButtonClicked(int i) {
        // The request code is not checked, so a positive answer with any code removes the student.
        removeStudentFromTeam();
    }

    @Override
    public void onNegativeButtonClicked(int i) {
    }

    private void removeStudentFromTeam() {
        showDialogFragment(R.string.student_deleting_from_team);
        // A single student id is passed where GroupMemberEditActivity passes a joined list of ids.
        teamApi.removeStudentsFromTeam(classId, teamId,
                student.getStudentId(), new RemoveStudentFromTeamCallback
                (this), resourceHolder);
    }

}
