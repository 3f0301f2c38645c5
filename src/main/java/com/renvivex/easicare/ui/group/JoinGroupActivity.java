/*
 * A confirmation screen for joining a group found by invitation code. It opens in teacher mode
 * (action 0) or parent mode (action 1) and reads classId, className, code and verify from its
 * extras. In parent mode the user first picks a child through SelectChildNameActivity, which
 * enables the action button. With a network connection, the button sends a join application when
 * verify is true or joins directly when it is false. A direct join reports back to this activity
 * as its ValueListener, while an application reports to a JoinGroupCallback. A successful direct
 * join returns to the main screen, and a failed one shows a toast.
 */
package com.renvivex.easicare.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.classroom.ApplyForJoinGroupBusiness;
import com.renvivex.easicare.classroom.JoinGroupBusiness;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.NetworkUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.group.join.SelectChildNameActivity;

import java.util.HashMap;

public class JoinGroupActivity extends CareTitleBaseActivity implements View.OnClickListener, ValueListener<Void> {
    /**
     * Request code for the child picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHILD_SELECTION = 600;
    TextView verifyTipText;
    TextView classNameText;
    RelativeLayout childNameLayout;
    Button verifySucceedButton;
    Button actionButton;
    private TextView errorText;
    private TextView childNameText;
    /**
     * 0 means teacher and 1 means parent. A missing extra gives -1, which behaves like teacher for
     * the button and leaves the child row as the layout sets it.
     */
    private int action;
    private boolean verify;
    private String className;
    private String classId;
    private String code;
    /**
     * Both are set only by the child picker, and the isBlank checks keep them out of a request
     * until then.
     */
    private String studentId;
    private String studentName;

    public static void launchForTeacher(Context context, Bundle data) {
        Intent intent = new Intent(context, JoinGroupActivity.class);
        // putExtras runs after this line, so an "action" key inside data would replace the mode
        // set here.
        intent.putExtra("action", 0);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    public static void launchForParent(Context context, Bundle data) {
        Intent intent = new Intent(context, JoinGroupActivity.class);
        intent.putExtra("action", 1);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_join_group);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.group_join);
        showBackButton();

        classNameText = (TextView) findViewById(R.id.join_group_name_textView);
        verifyTipText = (TextView) findViewById(R.id.join_group_verity_tip_textView);
        errorText = (TextView) findViewById(R.id.join_group_error_textView);
        childNameText = (TextView) findViewById(R.id.join_group_child_name_textView);
        childNameLayout = (RelativeLayout) findViewById(R.id.join_group_child_name_layout);
        actionButton = (Button) findViewById(R.id.join_group_button);
        verifySucceedButton = (Button) findViewById(R.id.join_group_verity_succeed_button);

        childNameLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        verifySucceedButton.setOnClickListener(this);

        action = getIntent().getIntExtra("action", -1);
        // action is read just before this call, so parent mode starts with the button disabled and
        // teacher mode with it enabled.
        setButtonEnabled(false);
        Bundle data = getIntent().getExtras();
        // Without extras, updateForAction is not run and the labels keep their layout text.
        if (data != null) {
            className = data.getString("className", "");
            classId = data.getString("classId", "");
            code = data.getString("code", "");
            verify = data.getBoolean("verify", false);
            updateForAction();
        }
    }

    private void updateForAction() {
        switch (action) {
            case 0:
                childNameLayout.setVisibility(View.GONE);
                break;
            case 1:
                childNameLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // When verify is true the screen shows the application wording and the tip. When it is
        // false it shows the direct-join wording and hides the tip.
        if (verify) {
            classNameText.setText(getString(R.string.group_join_verity_class_name, className));
            verifyTipText.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.group_join_verity_button);
        } else {
            classNameText.setText(getString(R.string.group_joined_tip, className));
            verifyTipText.setVisibility(View.GONE);
            actionButton.setText(R.string.group_joined_button);
        }
    }

    // Parents have to pick their child before the button is enabled
    private void setButtonEnabled(boolean enable) {
        // The argument matters only in parent mode. setButtonEnabled(false) with action 0 still
        // enables the button.
        if (action == 1) {
            actionButton.setEnabled(enable);
        } else {
            actionButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.join_group_child_name_layout:
                Intent childIntent = new Intent(this, SelectChildNameActivity.class);
                // The child picker gets the class id of the group being joined.
                childIntent.putExtra("classId", classId);
                startActivityForResult(childIntent, REQUEST_CODE_CHILD_SELECTION);
                break;
            case R.id.join_group_button:
                // The network check comes first, and its error is shown in the inline text. A
                // later attempt with a connection hides that text again.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showError(R.string.error_network_not_connect_tip);
                } else {
                    errorText.setVisibility(View.GONE);
                    if (verify) {
                        applyForJoin();
                    } else {
                        joinDirectly();
                    }
                }
                break;
            // This button only returns to the main screen and sends nothing.
            case R.id.join_group_verity_succeed_button:
                openMainActivity();
                break;
            default:
                break;
        }
    }

    void showError(int errorRes) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(errorRes);
    }

    /**
     * Sends the invitation code and applicant id, plus the student fields in parent mode when they
     * are set, with classId passed separately. With no logged-in user nothing is sent and no
     * dialog is shown.
     */
    private void applyForJoin() {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user != null) {
            HashMap<String, String> args = new HashMap<>();
            args.put("code", this.code);
            args.put("applicantId", user.getUid());
            ApplyForJoinGroupBusiness business = new ApplyForJoinGroupBusiness();
            if (action == 1) {
                if (!StringUtils.isBlank(studentName)) {
                    args.put("studentName", studentName);
                }
                if (!StringUtils.isBlank(studentId)) {
                    args.put("studentId", studentId);
                }
            }
            // The dialog is shown before the request starts, so that a reply arriving at any time
            // can dismiss it.
            showDialogFragment(R.string.group_join_apply);
            business.applyForJoin(classId, args, new JoinGroupCallback(this));
        }
    }

    /**
     * Unlike an application, a direct join puts classId inside the arguments with the user id
     * under "uId", and it reports to this activity.
     */
    private void joinDirectly() {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user != null) {
            HashMap<String, String> args = new HashMap<>();
            args.put("code", this.code);
            args.put("classId", this.classId);
            args.put("uId", user.getUid());
            JoinGroupBusiness business = new JoinGroupBusiness();
            if (action == 1) {
                if (!StringUtils.isBlank(studentName)) {
                    args.put("studentName", studentName);
                }
                if (!StringUtils.isBlank(studentId)) {
                    args.put("studentId", studentId);
                }
            }
            showDialogFragment(R.string.group_join_joining);
            business.joinGroup(args, this);
        }
    }

    /**
     * Records an analytics event, dismisses the dialog, shows a success toast and returns to the
     * main screen.
     */
    @Override
    public void onResult(Void value) {
        com.umeng.analytics.MobclickAgent.onEvent(this, "EV_JOIN_GROUP");
        dismissDialogFragment();
        ToastUtils.showToast(this, R.string.group_join_group_success);
        openMainActivity();
    }

    /**
     * Status 703 shows the already-exists toast and any other status shows a generic failure
     * toast. The user stays on the screen and can try again.
     */
    @Override
    public void onStatus(int status) {
        dismissDialogFragment();
        if (703 == status) {
            ToastUtils.showToast(this, R.string.group_already_exist);
        } else {
            ToastUtils.showToast(this, R.string.group_join_group_failed);
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, CareMainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing main activity in the task is brought forward
        // and the activities above it, including this one, are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null student keeps the previous choice. A student with a blank name disables the
        // button but leaves the shown child name unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHILD_SELECTION) {
            StudentBO student = (StudentBO) data.getSerializableExtra("data");
            if (student == null) {
                return;
            }
            studentName = student.getStudentName();
            studentId = student.getStudentId();
            if (StringUtils.isBlank(studentName)) {
                actionButton.setEnabled(false);
            } else {
                childNameText.setText(studentName);
                actionButton.setEnabled(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
