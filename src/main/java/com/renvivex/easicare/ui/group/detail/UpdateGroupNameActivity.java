/*
 * Lets the user rename a group. The current nickname from the GroupBO extra is placed in the
 * field. The toolbar save action checks the trimmed text and sends it as className through
 * UpdateGroupInfoBusiness, and UpdateGroupNameCallback handles the reply. A watcher and a clear
 * button are attached to the field.
 */
package com.renvivex.easicare.ui.group.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.classroom.UpdateGroupInfoBusiness;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.pro.R;

import java.util.HashMap;

public class UpdateGroupNameActivity extends CareTitleBaseActivity {

    GroupBO group;

    private EditText nameEditText;

    private ImageButton clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_update_group_name);
        initViews();
        showGroupName();
        onViewsReady();
    }

    private void initViews() {
        setTitle(R.string.group_class_name);

        nameEditText = (EditText) findViewById(R.id.update_group_name_editText);
        nameEditText.addTextChangedListener(new GroupNameWatcher(this));
        clearButton = (ImageButton) findViewById(R.id.update_group_name_clear_button);
        clearButton.setOnClickListener(new ClearTextListener());

        showBackButton();
    }

    /**
     * Counts the trimmed text in UTF-16 units, so 16 passes and 17 is rejected with a toast. It
     * reads the field itself rather than taking an argument.
     */
    final boolean checkNameLength() {
        String name = nameEditText.getText().toString().trim();
        if (name.length() > 16) {
            ToastUtils.showToast(this, R.string.group_input_class_name_max_limit_tip);
            return false;
        } else {
            return true;
        }
    }

    private void showGroupName() {
        // Without the extra the field stays empty and group stays null.
        group = (GroupBO) getIntent().getSerializableExtra("GroupBO");
        if (group != null) {
            String name = group.getNickname();
            nameEditText.setText(name);
            // Places the cursor after the loaded text.
            nameEditText.setSelection(name.length());
        }
    }

    @Override
    protected void onViewsReady() {
        setRightText(R.string.save);
    }

    /**
     * Synchronized on the activity, so overlapping calls run one at a time; each click still
     * submits again.
     */
    @Override
    protected synchronized void onToolbarRightClick() {
        submitName();
    }

    /**
     * Checks run in order, and the first failure stops with its own toast: blank text, then length
     * over 16, then characters rejected by CommonUtils.hasInvalidChars. Only after all three pass
     * does the progress dialog open and the request go out under the group's resource id.
     */
    private void submitName() {
        String name = nameEditText.getText().toString().trim();
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast(this, R.string.group_create_tip_input_class_nick_name);
        } else if (checkNameLength()) {
            if (CommonUtils.hasInvalidChars(name)) {
                ToastUtils.showToast(this, R.string.care_common_emoji_deny);
                return;
            }
            showDialogFragment(R.string.group_detail_updating);
            HashMap<String, String> params = new HashMap<>();
            params.put("className", name);
            new UpdateGroupInfoBusiness().updateGroupInfo(group.getResourceid(), params,
                    new UpdateGroupNameCallback(this));
        }
    }

    private class ClearTextListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Setting empty text also fires the attached name watcher.
            nameEditText.setText("");
        }

    }
}
