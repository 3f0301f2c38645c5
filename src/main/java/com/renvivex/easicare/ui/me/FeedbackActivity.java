/*
 * Collects free-text feedback from the logged-in user, checks it locally, and sends it with the
 * user's id through FeedbackBusiness while a progress dialog is shown. The commit button starts
 * disabled, and a FeedbackTextWatcher built with this activity is attached to the input. The
 * request's result is handed to a FeedbackCommitCallback that is also built with this activity.
 */
package com.renvivex.easicare.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.user.FeedbackBusiness;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.helper.DensityUtils;
import com.renvivex.easicare.pro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends CareTitleBaseActivity {

    private final String TAG = "FeedbackActivity";

    private EditText contentEditText; // 内容

    private Button commitButton; // 提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_feedback);
        initViews();
    }

    /**
     * 初始化UI界面
     */
    private void initViews() {
        setTitle(R.string.me_about_feedback);
        showBackButton();
        contentEditText = (EditText)findViewById(R.id.feedback_content_editText);
        commitButton = (Button)findViewById(R.id.feedback_commit_button);

        // This call runs after commitButton is looked up and keeps the button disabled until the
        // user has typed something.
        setCommitEnabled(false);

        // The lambda passes clicks to onRightLayoutClick, which logs an analytics event and then
        // submits.
        commitButton.setOnClickListener(view -> onRightLayoutClick(view));

        // 根据屏幕密度动态设置多行输入框行数
        if (DensityUtils.getDensity(this) < 2.0F) {
            contentEditText.setLines(6);
        } else {
            contentEditText.setLines(9);
        }

        // 监听输入内容变化
        contentEditText.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    /**
     * 点击提交按钮，提交意见反馈
     */
    void onRightLayoutClick(View view) {
        com.umeng.analytics.MobclickAgent.onEvent(this, "EV_SEND_FEED_BACK");
        submitFeedback();
    }

    /**
     * 设定提交按钮是否可用
     * @param enabled true 可用 或 false 不可用
     */
    void setCommitEnabled(boolean enabled) {
        // setCommitEnabled is package-private rather than private, so other classes in this
        // package can call it.
        commitButton.setEnabled(enabled);
    }

    /**
     * 提交意见反馈
     */
    private void submitFeedback() {
        PassUser user = PassSession.getInstance().getLoginUser();
        // With no logged-in user, submission stops silently, with no toast and no dialog.
        if (user == null) {
            return;
        }
        // 获取并验证反馈内容，内容不能包含表情图标
        String content = contentEditText.getText().toString().trim();
        // Checks run in order (blank, over 1000 characters, invalid characters), and only the
        // first failure is shown. The length is measured after trimming: 1000 characters pass,
        // while 1001 show the limit toast formatted with 1000.
        if (StringUtils.isBlank(content)) {
            ToastUtils.showToast(this, R.string.me_about_feedback_empty);
            return;
        } else if (content.length() > 1000) {
            ToastUtils.showToast(this, getString(R.string.me_about_feedback_max_limit, 1000));
            return;
        } else if (CommonUtils.hasInvalidChars(content)) {
            ToastUtils.showToast(this, R.string.care_common_emoji_deny);
            return;
        }
        // The dialog appears only after every check has passed.
        showDialogFragment(R.string.me_about_feedback_committing);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getUid());
        params.put("content", content);

        // Each submission uses a new FeedbackBusiness, and the params map carries exactly the
        // "uid" and "content" keys.
        new FeedbackBusiness().submitFeedback(params, new FeedbackCommitCallback(this));
    }
}
