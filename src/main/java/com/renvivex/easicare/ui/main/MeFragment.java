/*
 * Shows the login user's profile header and a menu of entries that open other screens. Views are
 * bound once in onViewCreated, while refreshUserInfo runs on every onResume, so the name, role
 * text, avatar and teacher menu follow the session each time the page comes back. All clicks go
 * through one onClick keyed by view id, and each teacher entry logs an analytics event before it
 * opens. refreshDescription lets other code update only the role text.
 */
package com.renvivex.easicare.ui.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.me.AboutActivity;
import com.renvivex.easicare.ui.me.MyInfoDetailActivity;
import com.renvivex.easicare.ui.me.SettingsActivity;
import com.renvivex.easicare.ui.me.teacher.TeacherNoticeOrHomeworkActivity;
import com.renvivex.easicare.ui.me.teacher.TeacherVoteHistoryActivity;
import com.renvivex.easicare.widget.BaseDialogFragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 个人Fragment
 */
public class MeFragment extends BaseDialogFragment implements View.OnClickListener {

    private RelativeLayout userInfoView;
    private RelativeLayout settingsView;
    private RelativeLayout aboutView;
    /**
     * This view is only shown or hidden and takes no clicks itself; the teacher entries register
     * their own clicks.
     */
    private LinearLayout teacherHistoryView;
    private RelativeLayout teacherNoticeView;
    private RelativeLayout teacherHomeworkView;
    private RelativeLayout teacherVoteView;
    private RelativeLayout teacherPraiseView;

    private TextView usernameTextView;
    private ImageView userHeadImageView;
    private TextView descriptionTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View rootView) {
        userInfoView = (RelativeLayout) rootView.findViewById(R.id.me_user_info_view);
        settingsView = (RelativeLayout) rootView.findViewById(R.id.me_settings_view);
        aboutView = (RelativeLayout) rootView.findViewById(R.id.me_about_view);
        teacherHistoryView = (LinearLayout) rootView.findViewById(R.id.me_teacher_history_view);
        teacherNoticeView = (RelativeLayout) rootView.findViewById(R.id.me_teacher_notice_view);
        teacherHomeworkView = (RelativeLayout) rootView.findViewById(R.id.me_teacher_homework_view);
        teacherVoteView = (RelativeLayout) rootView.findViewById(R.id.me_teacher_vote_view);
        teacherPraiseView = (RelativeLayout) rootView.findViewById(R.id.me_teacher_praise_view);

        usernameTextView = (TextView) rootView.findViewById(R.id.me_username_textView);
        descriptionTextView = (TextView) rootView.findViewById(R.id.me_description_textView);
        userHeadImageView = (ImageView) rootView.findViewById(R.id.me_user_head_imageView);

        // onClick routes each registered view by its id; an id with no case does nothing.
        userInfoView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        teacherNoticeView.setOnClickListener(this);
        teacherHomeworkView.setOnClickListener(this);
        teacherVoteView.setOnClickListener(this);
        teacherPraiseView.setOnClickListener(this);
    }

    private void refreshUserInfo() {
        PassUser loginUser = PassSession.getInstance().getLoginUser();

        // With no login user, the header keeps whatever it showed before.
        if (loginUser != null) {
            // Only the exact role string "teacher" shows the teacher menu; calling equals on the
            // literal makes a null role simply hide it.
            if ("teacher".equals(loginUser.getRole())) {
                teacherHistoryView.setVisibility(View.VISIBLE);
            } else {
                teacherHistoryView.setVisibility(View.GONE);
            }

            usernameTextView.setText(loginUser.getNickName());

            // Fixes the name width at 60% of the screen width; for example, a 1080 px screen gives
            // 648 px.
            int width = getResources().getDisplayMetrics().widthPixels;
            usernameTextView.setWidth((int) (width * 0.6f));
            descriptionTextView.setText(PassUtils.getRoleNames());

            // A letter drawable made from the nickname is shown while loading, for an empty photo
            // uri and when loading fails.
            Drawable defaultDrawable = AvatarColorUtil.generateLetterDrawable(loginUser.getNickName());
            // Images are cached in memory and on disk, drawn with 8 px rounded corners and
            // oriented by their EXIF data.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultDrawable)
                    .showImageForEmptyUri(defaultDrawable)
                    .showImageOnFail(defaultDrawable)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(8))
                    .considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage(loginUser.getPhotoUri(), userHeadImageView, options);
        }
    }

    public void refreshDescription() {
        // Guards against calls before onViewCreated has bound the view.
        if (descriptionTextView != null) {
            descriptionTextView.setText(PassUtils.getRoleNames());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Me");
        // Reloads the header from the session each time the page returns.
        refreshUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Me");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_user_info_view:
                // User info, settings and about open their activities without logging an event.
                Intent goInfoDetailIntent = new Intent(activity, MyInfoDetailActivity.class);
                activity.startActivity(goInfoDetailIntent);
                break;

            case R.id.me_teacher_notice_view:
                // Notice, homework and praise share one activity through its static starters; vote
                // opens its own activity.
                MobclickAgent.onEvent(activity, "EV_LIST_SEND_NOTICE");
                TeacherNoticeOrHomeworkActivity.startNotice(activity);
                break;

            case R.id.me_teacher_homework_view:
                MobclickAgent.onEvent(activity, "EV_LIST_SEND_HOMEWORK");
                TeacherNoticeOrHomeworkActivity.startHomework(activity);
                break;

            case R.id.me_teacher_vote_view:
                MobclickAgent.onEvent(activity, "EV_LIST_SEND_VOTE");
                Intent teacherVoteIntent = new Intent(activity, TeacherVoteHistoryActivity.class);
                activity.startActivity(teacherVoteIntent);
                break;

            case R.id.me_teacher_praise_view:
                MobclickAgent.onEvent(activity, "EV_LIST_SEND_PRAISE");
                TeacherNoticeOrHomeworkActivity.startPraise(activity);
                break;

            case R.id.me_settings_view:
                Intent goSettingsIntent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(goSettingsIntent);
                break;

            case R.id.me_about_view:
                Intent goAboutIntent = new Intent(activity, AboutActivity.class);
                activity.startActivity(goAboutIntent);
                break;
        }
    }
}
