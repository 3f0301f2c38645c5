/*
 * A form for the logged-in user to create a class group. The user picks a stage, and for stage
 * positions 1 to 3 also a grade and a class, enters a nickname, and submits it to the server. Each
 * pick is made in SelectGroupInfoActivity and comes back through onActivityResult as display text
 * plus a list position; the server receives the positions or codes derived from them.
 * submitCreateGroup checks its inputs in a fixed order, disables the button, shows a progress
 * dialog and sends the request with a CreateGroupCallback2. saveClassAndOpen stores a returned
 * group in the local database and moves on to that class's screen.
 */
package com.renvivex.easicare.ui.group;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.util.log.Logger;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.classroom.CreateGroupBusiness;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.ClassroomBODao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.models.CreateGroupBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.ClassGroupActivity;

import java.util.HashMap;

public class CreateGroupActivity extends CareTitleBaseActivity implements View.OnClickListener {
    Button createButton;
    private EditText classNameEdit;
    private RelativeLayout gradeLayout;
    private RelativeLayout classLayout;
    private RelativeLayout stageLayout;
    private TextView gradeValueText;
    private TextView classValueText;
    private TextView stageValueText;
    private ProgressDialog progressDialog;

    /**
     * An empty string means nothing has been picked yet, and submitCreateGroup tests for it with
     * "".equals.
     */
    private String stage;
    private String grade;
    private String className;
    private String classNickName;
    /**
     * These are list positions returned by the picker, or -1 if the extra was missing.
     * stagePosition starts at 0 before any stage is picked.
     */
    private int stagePosition;
    private int gradePosition;
    private int classPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_create_group);
        initViews();
        // Starting every text at "" rather than null lets the "".equals checks in submit treat a
        // value that was never picked as missing.
        clearInputs();
    }

    private void initViews() {
        showBackButton();
        setTitle(R.string.group_create);
        stageLayout = (RelativeLayout) findViewById(R.id.create_group_stage_layout);
        gradeLayout = (RelativeLayout) findViewById(R.id.create_group_grade_layout);
        classLayout = (RelativeLayout) findViewById(R.id.create_group_class_layout);
        stageValueText = (TextView) findViewById(R.id.create_group_stage_value_textView);
        gradeValueText = (TextView) findViewById(R.id.create_group_grade_value_textView);
        classValueText = (TextView) findViewById(R.id.create_group_class_value_textView);
        classNameEdit = (EditText) findViewById(R.id.create_group_class_name_editText);

        classNameEdit.addTextChangedListener(new CreateGroupTextWatcher(this));

        createButton = (Button) findViewById(R.id.create_group_create_button);
        stageLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        classLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);
        // The grade and class rows stay hidden until a stage at positions 1 to 3 is picked.
        gradeLayout.setVisibility(View.GONE);
        classLayout.setVisibility(View.GONE);
    }

    private void clearInputs() {
        stage = "";
        grade = "";
        className = "";
        classNickName = "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_group_stage_layout:
                SelectGroupInfoActivity.launchStageSelection(this);
                break;
            case R.id.create_group_grade_layout:
                // The grade list depends on the current stage position, so the stage must be
                // chosen first for the right grades to show.
                SelectGroupInfoActivity.launchGradeSelection(this, stagePosition);
                break;
            case R.id.create_group_class_layout:
                SelectGroupInfoActivity.launchClassSelection(this);
                break;
            case R.id.create_group_create_button:
                submitCreateGroup();
                break;
        }
    }

    /**
     * Choosing a stage clears the grade and class texts, so after a change of stage submit demands
     * new grade and class picks before it sends anything.
     */
    private void updateStageViews() {
        grade = "";
        className = "";
        // Only stages 1 to 3 ask for a grade and a class
        switch (stagePosition) {
            case 1:
            case 2:
            case 3:
                gradeLayout.setVisibility(View.VISIBLE);
                classLayout.setVisibility(View.VISIBLE);
                break;
            default:
                gradeLayout.setVisibility(View.GONE);
                classLayout.setVisibility(View.GONE);
                break;
        }
        stageValueText.setText(stage);
        gradeValueText.setText(grade);
        classValueText.setText(className);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field unchanged and also skips the nickname suggestion
        // below.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SelectGroupInfoActivity.REQUEST_CODE_STAGE:
                // The "data" and "position" keys match what SelectGroupInfoActivity.returnResult
                // puts in the result.
                stage = data.getStringExtra("data");
                stagePosition = data.getIntExtra("position", -1);
                updateStageViews();
                break;
            case SelectGroupInfoActivity.REQUEST_CODE_GRADE:
                grade = data.getStringExtra("data");
                gradePosition = data.getIntExtra("position", -1);
                gradeValueText.setText(grade);
                break;
            case SelectGroupInfoActivity.REQUEST_CODE_CLASS:
                className = data.getStringExtra("data");
                classPosition = data.getIntExtra("position", -1);
                classValueText.setText(className);
                break;
        }
        // Suggest grade + class as the nickname while none is typed
        String nickName = classNameEdit.getText().toString().trim();
        // The suggestion fills in only when the trimmed field is empty, so a typed name is never
        // overwritten. The two parts are joined with no separator: grade "G3" and class "C2" give
        // "G3C2", and the cursor moves to its end.
        if (nickName.length() <= 0 && !StringUtils.isBlank(grade) && !StringUtils.isBlank(className)) {
            nickName = grade + className;
            classNameEdit.setText(nickName);
            classNameEdit.setSelection(nickName.length());
        }
    }

    /**
     * Counts UTF-16 chars of the trimmed text. A 16-char name passes, while a 17-char name shows a
     * toast and returns false.
     */
    final boolean validateClassName() {
        String className = classNameEdit.getText().toString().trim();
        if (className.length() > 16) {
            ToastUtils.showToast(this, R.string.group_input_class_name_max_limit_tip);
            return false;
        }
        return true;
    }

    private void submitCreateGroup() {
        PassUser teacher = PassSession.getInstance().getLoginUser();
        HashMap<String, String> args = new HashMap<>();

        Logger.debug("CareTitleBaseActivity", "stage = %s, grade = %s, class = %s", stage, grade, className);
        // The checks run in order, and the first one that fails shows its toast and stops with
        // nothing sent.
        if ("".equals(stage)) {
            ToastUtils.showToast(CreateGroupActivity.this, R.string.group_create_tip_input_stage);
            return;
        }
        // The stage is sent as a code mapped from its position, not as its display text.
        String stageCode = getStageCode(stagePosition);
        args.put("stage", stageCode);

        // For positions 1 to 3, grade and class are sent as their list positions. A grade picked
        // at position 2 is sent as "2".
        if (stagePosition > 0 && stagePosition <= 3) {
            if ("".equals(grade)) {
                ToastUtils.showToast(CreateGroupActivity.this, R.string.group_create_tip_input_grade);
                return;
            }
            args.put("grade", String.valueOf(gradePosition));
            if ("".equals(className)) {
                ToastUtils.showToast(CreateGroupActivity.this, R.string.group_create_tip_input_class);
                return;
            }
            args.put("className", String.valueOf(classPosition));
        }
        // The nickname is read fresh from the field at submit time, so any edit after the
        // suggestion is what gets sent.
        classNickName = classNameEdit.getText().toString().trim();
        if ("".equals(classNickName)) {
            ToastUtils.showToast(CreateGroupActivity.this, R.string.group_create_tip_input_class_nick_name);
        } else if (validateClassName()) {
            if (CommonUtils.hasInvalidChars(classNickName)) {
                ToastUtils.showToast(CreateGroupActivity.this, R.string.care_common_emoji_deny);
            } else {
                args.put("classNickName", classNickName);
                // The class master id and name come from the logged-in user in the session.
                args.put("classMasterId", teacher.getUid());
                args.put("classMasterName", teacher.getNickName());
                // The button is made unclickable before the request so that repeated taps cannot
                // send a second create request.
                createButton.setClickable(false);
                showProgressDialog();
                CreateGroupBusiness business = new CreateGroupBusiness();
                business.createGroup(args, new CreateGroupCallback2(this));
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside touches. It is created on first use and
     * dropped by dismissProgressDialog.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.setMessage(getString(R.string.group_create_tip_creating));
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Builds a local classroom record from the server response with every count set to 0.
     * insertOrReplace overwrites any stored row with the same key. finish then removes the form,
     * so Back from the class screen does not return to it.
     */
    void saveClassAndOpen(CreateGroupBO data) {
        ClassroomBODao dao = DbManager.getInstance().getDaoSession().getClassroomBODao();
        ClassroomBO classDate = new ClassroomBO();
        classDate.setClassAvatarPath(data.getGroupAvatarUrl());
        classDate.setClassId(data.getResourceid());
        classDate.setClassNickName(data.getClassNickName());
        classDate.setCreateTime(data.getCreateTime());
        classDate.setClassMasterId(data.getClassMasterId());
        classDate.setStudentsNum(0);
        classDate.setTotalCriticism(0);
        classDate.setTotalPraise(0);
        classDate.setPraise(0);
        classDate.setCriticism(0);
        dao.insertOrReplace(classDate);
        ClassGroupActivity.start(this, data.getClassMasterId(), data.getResourceid(), data.getClassNickName());
        finish();
    }

    /**
     * Position 0 maps to "7", and positions 1 to 7 map to their position minus one, so position 4
     * gives "3". Any other position, including -1, gives "", which is still put into the request.
     */
    private String getStageCode(int index) {
        String code = "";
        switch (index) {
            case 0:
                code = "7";
                break;
            case 1:
                code = "0";
                break;
            case 2:
                code = "1";
                break;
            case 3:
                code = "2";
                break;
            case 4:
                code = "3";
                break;
            case 5:
                code = "4";
                break;
            case 6:
                code = "5";
                break;
            case 7:
                code = "6";
                break;
            default:
                break;
        }
        return code;
    }
}
