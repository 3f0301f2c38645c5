/*
 * Lets the user switch four notification options: receiving push notices, showing notice details,
 * sound and vibration. The flags start from the session's SettingInfo, or stay all true if the
 * session has none. Each tap flips one flag, syncs its toggle, and writes the whole SettingInfo to
 * both the session and the local database. Sound and vibration are also applied at once to the
 * Easemob chat SDK's options, while the other two flags are only stored.
 */
package com.renvivex.easicare.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.easemob.chat.EMChatManager;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.SettingInfo;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.pro.R;

/**
 * 消息通知设置界面
 */
public class MessageNoticeSettingsActivity extends CareTitleBaseActivity implements View.OnClickListener {

    /**
     * 启动页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageNoticeSettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Null until the session provides one or the first tap creates one; after that, each click
     * mutates and stores this same object.
     */
    private SettingInfo settingInfo;

    /**
     * 接收推送消息开关
     */
    private ToggleButton noticeToggle;
    /**
     * 显示推送消息详情开关
     */
    private ToggleButton detailToggle;
    /**
     * 消息声音开关
     */
    private ToggleButton soundToggle;
    /**
     * 震动开关
     */
    private ToggleButton vibrateToggle;

    /**
     * These working copies of the four flags default to true, which is what the toggles show when
     * the session has no SettingInfo.
     */
    boolean receiveNotice = true;
    boolean showDetail = true;
    boolean soundEnabled = true;
    boolean vibrateEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_message_notice_settings);
        initViews();
        loadSettings();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setTitle(R.string.me_main_notice_settings);
        showBackButton();

        noticeToggle = (ToggleButton)findViewById(R.id.receive_message_notice_toggleButton);
        detailToggle = (ToggleButton)findViewById(R.id.receive_message_detail_toggleButton);
        soundToggle = (ToggleButton)findViewById(R.id.receive_message_sound_toggleButton);
        vibrateToggle = (ToggleButton)findViewById(R.id.receive_message_vibrate_toggleButton);

        noticeToggle.setOnClickListener(this);
        detailToggle.setOnClickListener(this);
        soundToggle.setOnClickListener(this);
        vibrateToggle.setOnClickListener(this);
    }

    /**
     * 加载设置信息
     */
    private void loadSettings() {
        // If the session holds no SettingInfo, the defaults are kept and shown.
        settingInfo = PassSession.getInstance().getSettingInfo();
        if (settingInfo != null) {
            receiveNotice = settingInfo.getReceiveNotice();
            showDetail = settingInfo.getShowDetail();
            soundEnabled = settingInfo.getSound();
            vibrateEnabled = settingInfo.getVibrate();
        }

        // The toggles are set from the fields rather than from settingInfo, so the stored path and
        // the default path end with the same display.
        noticeToggle.setChecked(receiveNotice);
        detailToggle.setChecked(showDetail);
        soundToggle.setChecked(soundEnabled);
        vibrateToggle.setChecked(vibrateEnabled);
    }

    @Override
    public void onClick(View view) {
        // A new SettingInfo is created on the first tap and tied to the logged-in user's uid. Only
        // the flag changed in this tap is set on it explicitly; the others keep whatever
        // SettingInfo's constructor gives them.
        if (settingInfo == null) {
            PassUser user = PassSession.getInstance().getLoginUser();
            settingInfo = new SettingInfo();
            settingInfo.setUid(user.getUid());
        }

        switch (view.getId()) {
            // 接收推送消息开关
            case R.id.receive_message_notice_toggleButton:
                com.umeng.analytics.MobclickAgent.onEvent(MessageNoticeSettingsActivity.this, "EV_SET_NOTICE_RECEIVE_NOTICE");
                // The ToggleButton has already flipped itself before onClick runs, so setting it
                // from the flipped field keeps the field as the source of truth.
                receiveNotice = !receiveNotice;
                noticeToggle.setChecked(receiveNotice);
                settingInfo.setReceiveNotice(receiveNotice);
                break;
            // 显示推送消息详情
            case R.id.receive_message_detail_toggleButton:
                com.umeng.analytics.MobclickAgent.onEvent(MessageNoticeSettingsActivity.this, "EV_SET_NOTICE_SHOW_NOTICE_DETAIL");
                showDetail = !showDetail;
                detailToggle.setChecked(showDetail);
                settingInfo.setShowDetail(showDetail);
                break;
            // 是否打开提示音
            case R.id.receive_message_sound_toggleButton:
                com.umeng.analytics.MobclickAgent.onEvent(MessageNoticeSettingsActivity.this, "EV_SET_NOTICE_SOUND");
                soundEnabled = !soundEnabled;
                soundToggle.setChecked(soundEnabled);
                settingInfo.setSound(soundEnabled);
                // Sound is applied to the chat SDK at once as well as being stored; vibration
                // below is handled the same way.
                EMChatManager.getInstance().getChatOptions().setNoticeBySound(soundEnabled);
                break;
            // 是否打开震动提示
            case R.id.receive_message_vibrate_toggleButton:
                com.umeng.analytics.MobclickAgent.onEvent(MessageNoticeSettingsActivity.this, "EV_SET_NOTICE_VIBRATE");
                vibrateEnabled = !vibrateEnabled;
                vibrateToggle.setChecked(vibrateEnabled);
                settingInfo.setVibrate(vibrateEnabled);
                EMChatManager.getInstance().getChatOptions().setNoticedByVibrate(vibrateEnabled);
                break;
            default:
                break;
        }
        // This runs for every click, including unknown ids, so the session copy and the database
        // row always change together. insertOrReplace overwrites a row with the same key or
        // inserts a new one.
        PassSession.getInstance().setSettingInfo(settingInfo);
        DbManager.getInstance().getDaoSession().getSettingInfoDao().insertOrReplace(settingInfo);
    }
}
