/*
 * First step of creating a group: the teacher types a name, which is checked and then handed with
 * the class id to GroupAddMemberActivity.startNewTeam, after which this screen closes. The right
 * toolbar button starts disabled and NameTextWatcher enables it once the trimmed name is
 * non-blank.
 */
package com.renvivex.easicare.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.pro.R;

public class NewGroupActivity extends CareTitleBaseActivity {

    private EditText groupNameEditText;

    private String classId;

    public static void start(Context context, final String classId) {
        Intent intent = new Intent(context, NewGroupActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_new_group);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            // classId is only passed on to the next screen; a missing extra gives null.
            classId = intent.getStringExtra("classId");
            initViews();
        }
    }

    private void initViews() {
        showBackButton();
        setTitle(R.string.teacher_group_name);
        setRightText(R.string.next);
        groupNameEditText = (EditText) findViewById(R.id.new_group_name_editText);
        setRightEnabled(false);
        groupNameEditText.addTextChangedListener(new NameTextWatcher(this));
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        final String groupName = groupNameEditText.getText().toString().trim();
        // The name is trimmed first and must be 1 to 16 chars as counted by String.length; a
        // 17-char name gets the same toast as a blank one.
        if (StringUtils.isBlank(groupName) || groupName.length() > 16) {
            ToastUtils.showToast(this, R.string.teacher_group_name_required);
        } else if (CommonUtils.hasInvalidChars(groupName)){
            ToastUtils.showToast(this, R.string.care_common_emoji_deny);
        } else {
            GroupAddMemberActivity.startNewTeam(this, classId, groupName);
            // Finishing here means backing out of the next screen does not return to this one.
            finish();
        }
    }

}
