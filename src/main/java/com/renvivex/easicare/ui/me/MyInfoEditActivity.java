/*
 * Single-field editor for the logged-in user's profile. The launching intent carries an action
 * code and the starting text; the code picks the title and whether saving does anything, and the
 * text is loaded with the cursor at its end. A watcher toggles the clear button while typing.
 * Saving checks the trimmed name, shows an updating dialog and sends it through UserInfoBusiness,
 * whose UpdateNameCallback dismisses the dialog and closes the screen on success.
 */
package com.renvivex.easicare.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.user.UserInfoBusiness;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.PassSession;

import java.util.HashMap;

public class MyInfoEditActivity extends CareTitleBaseActivity {

    private int action;
    private PassUser user;
    private EditText editText;
    /**
     * Package-visible so ClearButtonWatcher can show or hide it.
     */
    ImageButton clearButton;

    /**
     * Always opens the name editor: action 0 with the current name as starting text.
     */
    public static void start(Context context, String name) {
        Intent starter = new Intent(context, MyInfoEditActivity.class);
        starter.putExtra("key_action", 0);
        starter.putExtra("key_info", name);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_my_info);
        initViews();
        loadIntentData();
    }

    private void initViews() {
        setRightText(R.string.save);
        editText = (EditText) findViewById(R.id.edit_my_info_editText);
        clearButton = (ImageButton) findViewById(R.id.edit_my_info_clean_button);
        clearButton.setOnClickListener(new ClearTextClickListener());
        editText.addTextChangedListener(new ClearButtonWatcher(this));
        showBackButton();
    }

    private void loadIntentData() {
        action = getIntent().getIntExtra("key_action", -1);

        user = PassSession.getInstance().getLoginUser();

        String item = getIntent().getStringExtra("key_info") ;
        switch (getIntent().getIntExtra("key_action", -1)) {
            // Without an action code there is nothing to edit, so the screen closes before the
            // text field is touched.
            case -1:
                finish();
                return;
            case 0:
                setTitle(R.string.user_info_name);
                break;
            case 1:
                setTitle(R.string.user_info_description);
                break;
            case 2:
                setTitle(R.string.user_info_phone);
                break;
            default:
                break;
        }
        editText.setText(item);
        // Puts the cursor after the last character, e.g. offset 4 for a four-character name.
        editText.setSelection(item.length());
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        super.onToolbarRightClick();

        // Only action 0 has a save path; for the description and phone codes the save button does
        // nothing here.
        switch (action) {
            case 0:
                submitName();
                break;
            default:
                break;
        }
    }

    private void submitName() {
        if (user == null) {
            return;
        }

        String nameStr = editText.getText().toString().trim();
        // 空
        if (StringUtils.isBlank(nameStr)) {
            ToastUtils.showToast(this, R.string.my_info_username_empty_tip);
            return;
        }

        // Counted on the trimmed text, so 16 characters pass and 17 are rejected.
        if (nameStr.length() > 16) {
            ToastUtils.showToast(this, R.string.care_common_name_max_limit);
            return;
        }

        if (CommonUtils.hasInvalidChars(nameStr)) {
            ToastUtils.showToast(this, R.string.care_common_emoji_deny);
            return;
        }

        // Shown only after every check passes; UpdateNameCallback dismisses it on both success and
        // failure.
        showDialogFragment(R.string.care_common_updating);
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", nameStr);

        UserInfoBusiness business = new UserInfoBusiness(this);
        // Only the nickName key is sent, with 0 as the first argument and the activity's
        // resourceHolder passed along.
        business.updateUserInfo(0, user.getUid(),
                params, new UpdateNameCallback(this), resourceHolder);
    }

    private class ClearTextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            editText.setText("");
        }
    }
}
