/*
 * Collects a new group's name, checks it, and passes it with the class id from the intent to
 * DemoGroupAddMemberActivity.startNewGroup. The next button starts disabled, and a
 * NewGroupTextWatcher bound to this activity follows typing.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.pro.R;

/**
 * 创建分组 分组名称输入页
 */
public class DemoNewGroupActivity extends CareTitleBaseActivity {

    private String classId;
    private EditText nameEditText;

    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, DemoNewGroupActivity.class);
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
            return;
        } else {
            classId = intent.getStringExtra("classId");
        }
        initViews();
    }


    private void initViews() {
        showBackButton();
        setTitle(R.string.teacher_group_name);
        setRightText(R.string.next);

        nameEditText = (EditText) findViewById(R.id.new_group_name_editText);
        // Starts disabled; only the watcher added next reacts to typing.
        setRightEnabled(false);
        nameEditText.addTextChangedListener(new NewGroupTextWatcher(this));
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        String name = nameEditText.getText().toString().trim();
        // The trimmed name must be non-blank and at most 16 characters: "  abc  " becomes "abc"
        // and passes, while 17 characters fail.
        if (StringUtils.isBlank(name) || name.length() > 16) {
            ToastUtils.showToast(this, R.string.teacher_group_name_required);
        } else {
            // CommonUtils.hasInvalidChars rejects the name with the emoji toast.
            if (CommonUtils.hasInvalidChars(name)) {
                ToastUtils.showToast(this, R.string.care_common_emoji_deny);
            } else {
                DemoGroupAddMemberActivity.startNewGroup(this, classId, name);
                // Closing here means back from the member page skips the name page.
                finish();
            }
        }
    }

}
