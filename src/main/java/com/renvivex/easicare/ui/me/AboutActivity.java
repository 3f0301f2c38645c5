/*
 * About screen that shows the app's version name and opens three child screens: the official
 * website, the user agreement and feedback. Each row is a clickable layout, and all three are
 * routed through one onClick switch by view id.
 */
package com.renvivex.easicare.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.register.UserAgreementActivity;

/**
 * 关于页面
 */
public class AboutActivity extends CareTitleBaseActivity implements View.OnClickListener {

    private RelativeLayout careWebSiteLayout; // 官方网站
    private RelativeLayout agreementLayout; // 用户协议
    private RelativeLayout feedbackLayout; // 意见反馈

    private TextView versionInfoText; // 版本信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about);
        initViews();
    }

    /**
     * 初始化界面UI
     */
    private void initViews() {
        showBackButton();
        setTitle(R.string.me_about);

        careWebSiteLayout = (RelativeLayout)findViewById(R.id.me_about_care_web_site_layout);
        agreementLayout = (RelativeLayout)findViewById(R.id.me_about_agreement_layout);
        feedbackLayout = (RelativeLayout)findViewById(R.id.me_about_feedback_layout);
        // The view lookups must come before the listener and text setup below, which use these
        // fields.
        versionInfoText = (TextView)findViewById(R.id.me_about_version_info_textView);

        careWebSiteLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        // The version name is read through CommonUtils and passed as a format argument to the
        // version-info string resource.
        String version = CommonUtils.getAppVersionName(this);
        versionInfoText.setText(getString(R.string.me_about_version_info, version));
    }

    @Override
    public void onClick(View v) {
        // Only the three rows registered in initViews reach this method, and any other id does
        // nothing. Each case starts a new activity without finishing this one, so Back returns to
        // the About screen.
        switch (v.getId()) {
            case R.id.me_about_care_web_site_layout: // 跳转官方网站
                startActivity(new Intent(AboutActivity.this, CareWebsiteActivity.class));
                break;
            case R.id.me_about_agreement_layout: // 跳转用户协议
                startActivity(new Intent(AboutActivity.this, UserAgreementActivity.class));
                break;
            case R.id.me_about_feedback_layout: // 跳转意见反馈
                startActivity(new Intent(AboutActivity.this, FeedbackActivity.class));
                break;
        }
    }
}
