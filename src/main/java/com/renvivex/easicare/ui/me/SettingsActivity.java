/*
 * Settings screen with rows for notification settings, font size, update check, password reset and
 * logout. Every row shares one SettingsClickListener that calls onRightLayoutClick, which routes
 * by view id to a screen or action. On each start an Rx chain reads SettingInfo from the session
 * on an io thread, drops nulls and delivers it on the main thread to setSettingInfo, which labels
 * the current font size. The update check goes through Umeng with a listener that calls back into
 * handleUpdateResult.
 */
package com.renvivex.easicare.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.SettingInfo;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.pro.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 设置主界面
 *
 */
public class SettingsActivity extends CareTitleBaseActivity {

    /**
     * 退出登录View
     */
    private View logoutView;

    /**
     * 密码重置View
     */
    private View resetPasswordView;

    /**
     * 版本更新View
     */
    private View checkUpdateView;

    /**
     * 字体改变View
     */
    private View fontSizeView;

    private RelativeLayout noticeSettingsView;

    /**
     * 版本号
     */
    private TextView versionText;

    /**
     * 字体大小
     */
    private TextView fontCurrentSizeText;
    /**
     * 退出登录Text
     */
    private TextView logoutText;

    /**
     * Set only by setSettingInfo once the onStart chain delivers a non-null value.
     */
    protected SettingInfo settingInfo;

    /**
     * Parallel to FONT_SIZES: entry i labels size FONT_SIZES[i], so both arrays must keep the same
     * length and order.
     */
    private final static int[] FONT_SIZE_LABELS = {R.string.me_update_font_size_preview_small,
            R.string.me_update_font_size_preview_standard,
            R.string.me_update_font_size_preview_big,
            R.string.me_update_font_size_preview_bigger,
            R.string.me_update_font_size_preview_biggest};

    /**
     * Sizes in sp, ascending, same values as UpdateFontSizeActivity.FONT_SIZES; the label lookup
     * relies on the ascending order.
     */
    private final static int[] FONT_SIZES = {15, 17, 19, 21, 25};

    /**
     * Created with the field initializers; it only keeps the activity reference until a click
     * arrives.
     */
    private View.OnClickListener clickListener = SettingsClickListener.create(this);

    /**
     * Time of the last accepted logout click, for the 500 ms guard in initViews; the start value 0
     * lets the first click through.
     */
    private long lastClickTime = 0;
    private PassUser user;

    protected boolean updating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_settings_main);
        initViews12();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews12() {
        resetPasswordView = findViewById(R.id.me_main_reset_password_view);
        resetPasswordView.setOnClickListener(clickListener);

        noticeSettingsView = (RelativeLayout) findViewById(R.id.me_main_notice_settings_view);
        noticeSettingsView.setOnClickListener(clickListener);

        // 字体大小
        fontSizeView = findViewById(R.id.me_main_font_size_view);
        fontSizeView.setOnClickListener(clickListener);
        // 检查更新
        checkUpdateView = findViewById(R.id.me_main_check_update_view);
        checkUpdateView.setOnClickListener(clickListener);
        // 退出登录
        logoutView = findViewById(R.id.me_main_logout_view);
        logoutView.setOnClickListener(clickListener);

        versionText = (TextView) findViewById(R.id.me_main_version_textView);
        String version = CommonUtils.getAppVersionName(this);
        versionText.setText(version);
        fontCurrentSizeText = (TextView)findViewById(R.id.me_main_font_current_size_textView);
        logoutText = (TextView)findViewById(R.id.me_main_logout_textView);

        showBackButton();
        setTitle(R.string.me_settings);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The subscription goes into the inherited resourceHolder; onStart runs again on each
        // return to this screen, so the label refreshes after the font size screen closes.
        resourceHolder.add(rx.Observable.just(PassSession.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(SettingsUserMapper.getInstance())
                .filter(SettingInfoMapper.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SettingInfoAction.create(this)));
    }

    /**
     * Static helpers so the singleton Rx functions can call them without holding an activity.
     */
    static SettingInfo getSettingInfo(PassSession session) {
        return session.getSettingInfo();
    }

    static Boolean hasSettingInfo(SettingInfo info) {
        return info != null;
    }

    void setSettingInfo(SettingInfo settingInfo) {
        this.settingInfo = settingInfo;
        updateFontSizeLabel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetUpdatingFlag();
    }

    private void updateFontSizeLabel() {
        // Re-reads the logged-in user each time; with no user or no settings the label is left as
        // it was.
        user = PassSession.getInstance().getLoginUser();
        if (settingInfo != null && user != null) {
            int fontSize = settingInfo.getFontSize();
            int sizeIndex = 0;
            // Stops at the first size not below the stored one, capped at the last index: 17 gives
            // index 1, 18 gives index 2 since 15 and 17 are smaller, and 30 stops at index 4.
            while (sizeIndex < FONT_SIZES.length - 1 && fontSize > FONT_SIZES[sizeIndex]) {
                sizeIndex++;
            }

            fontCurrentSizeText.setText(FONT_SIZE_LABELS[sizeIndex]);
            fontCurrentSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZES[sizeIndex]);

            updating = false;
        }
    }

    private void resetUpdatingFlag() {
        if (updating) {
            updating = false;
        }
    }

    void onRightLayoutClick(View view) {

        switch (view.getId()) {
            case R.id.me_main_notice_settings_view:
                MessageNoticeSettingsActivity.start(this);
                break;
            // 字体大小
            case R.id.me_main_font_size_view:
                openFontSize();
                break;
            // 检查更新
            case R.id.me_main_check_update_view:
                checkUpdate();
                break;
            case R.id.me_main_reset_password_view:
                openResetPassword();
                break;
            case R.id.me_main_logout_view:
                // initViews here is the logout action, guarded against double clicks.
                initViews();
                break;
            default:
                break;
        }
    }

    private void checkUpdate() {
        // With auto popup off, the dialog appears only through handleUpdateResult, and only for
        // status 0.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // Registered on the global UmengUpdateAgent and cleared again by handleUpdateResult after
        // one result.
        UmengUpdateAgent.setUpdateListener(SettingsUpdateListener.create(this));
        UmengUpdateAgent.update(this);
    }

    /**
     * Status 0 shows Umeng's update dialog for the response; 1, 2 and 3 toast the no-update,
     * no-Wi-Fi and timeout messages; other values show nothing.
     */
    void handleUpdateResult(int status,
            UpdateResponse response) {
        switch (status) {
            case 0:
                UmengUpdateAgent.showUpdateDialog(this, response);
                break;
            case 1:
                Toast.makeText(this, R.string.me_main_update_no_update, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 2:
                Toast.makeText(this, R.string.me_main_update_no_wifi_connection,
                        Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, R.string.me_main_update_connect_timeout, Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }
        // Unregisters the listener after every result so this activity gets no later callbacks
        // from the global agent.
        UmengUpdateAgent.setUpdateListener((UmengUpdateListener) null);
    }

    protected void initViews() {
        long l = System.currentTimeMillis();
        // Clicks within 500 ms of the last accepted one are dropped: accepted at t, a click at
        // t+300 returns, one at t+600 goes on.
        if(l - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return ;
        }
        PassUser user = PassSession.getInstance().getLoginUser();
        // With no logged-in user the click does nothing beyond updating lastClickTime.
        if (user != null) {
            EasiCareApplication.getInstance().logoutAndFinish();
            navigateToLoginClearTask();
        }
    }

    protected void openResetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        startActivity(intent);
    }

    protected void openFontSize() {
        Intent intent = new Intent(this, UpdateFontSizeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
