/*
 * Shows the logged-in user's profile (name, role-dependent description, phone and avatar) and
 * reloads it on every resume, so edits made in child screens appear on return. Taps open the
 * picture picker, a full-size avatar viewer, the name editor or, for teachers only, the subject
 * picker. Changing the avatar is a two-step result chain: the picker returns a path under request
 * code 4, that path goes to the crop screen under request code 5, and the cropped path is uploaded
 * with MyInfoDetailCallback handling the result.
 */
package com.renvivex.easicare.ui.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.cropper.CropImageActivity;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.h.upload.ImageUploader;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.ShowCareImageActivity;
import com.renvivex.easicare.widget.picture.SelectPictureActivity;

import java.io.File;
import java.util.ArrayList;
import lib.common.util.log.Logger;

public class MyInfoDetailActivity extends CareTitleBaseActivity {

    private RelativeLayout headLayout; // 头像区域
    private RelativeLayout nameLayout; // 姓名区域
    private RelativeLayout descriptionLayout; // 详细区域
    private RelativeLayout teacherDescriptionLayout; // 老师簡介的區域
    private RelativeLayout phoneLayout; // 手机号码

    /**
     * headImage, currentUser and displayOptions are package-private, unlike the other views, so
     * other classes in this package can reach them.
     */
    ImageView headImage; // 头像图片
    private TextView nameText; // 姓名
    private TextView teacherDescriptionText; // 负责科目教师
    private TextView parentDescriptionText; // 关系角色
    private TextView phoneText; // 用户手机

    /**
     * Reloaded from the session on every refreshUserInfo; each click handler reads it and does
     * nothing while it is null.
     */
    PassUser currentUser; // 当前用户信息
    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions; // 图片显示配置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_info);
        initViews();
        // onResume follows onCreate, so the profile is loaded twice on first display.
        refreshUserInfo(); // 初始化用户信息
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        headLayout = (RelativeLayout)findViewById(R.id.my_info_head_layout);
        nameLayout = (RelativeLayout)findViewById(R.id.my_info_name_layout);
        descriptionLayout = (RelativeLayout)findViewById(R.id.my_info_description_layout);
        teacherDescriptionLayout = (RelativeLayout)findViewById(R.id.teacher_description_layout);
        phoneLayout = (RelativeLayout)findViewById(R.id.my_info_phone_layout);

        headImage = (ImageView)findViewById(R.id.my_info_head_imageView);
        nameText = (TextView)findViewById(R.id.my_info_name_textView);
        teacherDescriptionText = (TextView)findViewById(R.id.my_info_teacher_description_textView);
        parentDescriptionText = (TextView)findViewById(R.id.my_info_parent_description_textView);
        phoneText = (TextView)findViewById(R.id.my_info_phone_textView);

        // Each view gets its own listener, but the listeners keep no state and read currentUser
        // from the activity. The phone and teacher-description layouts get no listener, so tapping
        // them does nothing.
        headLayout.setOnClickListener(new InfoClickListener());
        headImage.setOnClickListener(new InfoClickListener());
        nameLayout.setOnClickListener(new InfoClickListener());
        descriptionLayout.setOnClickListener(new InfoClickListener());

        setTitle(R.string.my_info_title);
        showBackButton();
    }

    /**
     * 初始化用户信息
     */
    private void refreshUserInfo() {
        currentUser = PassSession.getInstance().getLoginUser();
        // With no logged-in user, the views keep whatever they showed before.
        if (currentUser == null) {
            return;
        }

        nameText.setText(currentUser.getNickName());
        // 根据角色显示科目或关系
        if ("teacher".equals(currentUser.getRole())) {
            teacherDescriptionLayout.setVisibility(View.VISIBLE);
            parentDescriptionText.setVisibility(View.GONE);
            teacherDescriptionText.setText(PassUtils.getRoleNames());
        } else if ("parent".equals(currentUser.getRole())) {
            teacherDescriptionLayout.setVisibility(View.GONE);
            parentDescriptionText.setVisibility(View.VISIBLE);
            parentDescriptionText.setText(PassUtils.getRoleNames());
        }

        // 显示用户手机号码
        String phone = currentUser.getPhone();
        // A blank phone leaves the text view unchanged, so earlier or layout-default text stays.
        if (!StringUtils.isBlank(phone)) {
            phoneText.setText(phone);
        }

        // 加载用户头像
        Drawable avatarDrawable = AvatarColorUtil.generateLetterDrawable(currentUser.getNickName());
        // The nickname letter drawable serves as the loading, empty-URI and failure image, so a
        // user without a photo still gets an avatar. RoundedBitmapDisplayer(8) rounds the corners
        // with an 8-pixel radius, and memory and disk caching spare a re-download when later
        // refreshes request the same URI.
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(avatarDrawable)
                .showImageForEmptyUri(avatarDrawable)
                .showImageOnFail(avatarDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                .considerExifParams(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(currentUser.getPhotoUri(), headImage, displayOptions);
    }

    /**
     * 信息项点击监听器
     */
    private class InfoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (currentUser == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.my_info_head_layout: // 跳转到选择头像页面
                    Intent picIntent = new Intent(MyInfoDetailActivity.this, SelectPictureActivity.class);
                    // This extra limits the picker to one picture, and its result arrives in
                    // onActivityResult under request code 4.
                    picIntent.putExtra("intent_max_num", 1);
                    startActivityForResult(picIntent, 4);
                    break;
                case R.id.my_info_head_imageView: // 跳转到查看大头像界面
                    Intent bigHeadIntent = new Intent(MyInfoDetailActivity.this, ShowCareImageActivity.class);
                    // The viewer gets the photo URI and nickname and returns no result.
                    bigHeadIntent.putExtra("uri", currentUser.getPhotoUri()); // 当前用户头像的url
                    bigHeadIntent.putExtra("name", currentUser.getNickName()); // 当前用户姓名
                    MyInfoDetailActivity.this.startActivity(bigHeadIntent);
                    break;
                case R.id.my_info_name_layout: // 跳转到姓名设置页面
                    MyInfoEditActivity.start(MyInfoDetailActivity.this, currentUser.getNickName());
                    break;
                case R.id.my_info_description_layout: // 老师跳转到科目选择界面
                    // Parents tapping the description row get no action.
                    if ("teacher".equals(currentUser.getRole())) {
                        UpdateSubjectActivity.start(MyInfoDetailActivity.this);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        Logger.debug("MyInfoDetailActivity", "onActivityResult, requestCode=%d, resultCode=%d", requestCode, resultCode);

        // Cancelled results are ignored at both steps, which ends the avatar chain.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                ArrayList<String> pathList = (ArrayList<String>)result.getSerializableExtra("intent_selected_picture");
                // Only the first selected path is sent on to the cropper; a missing or empty list
                // ends the chain here.
                if (pathList != null && !pathList.isEmpty()) {
                    Intent cropIntent = new Intent(this, CropImageActivity.class);
                    cropIntent.putExtra("image-path", pathList.get(0));
                    startActivityForResult(cropIntent, 5);
                }
            } else if (requestCode == 5) {
                // The cropper is expected to return its output under the same "image-path" key
                // that was used to send it the input.
                String path = result.getStringExtra("image-path");
                if (!StringUtils.isBlank(path)) {
                    uploadAvatar(path);
                }
            }
        }
    }

    /**
     * 上传头像
     *
     * @param path 本地头像路径
     */
    private void uploadAvatar(String path) {
        // The event is logged and the progress dialog is shown before the upload starts; the
        // upload gets the cropped file and a MyInfoDetailCallback built with this activity.
        com.umeng.analytics.MobclickAgent.onEvent(this, "EV_SET_CHANGE_PHOTO");
        showDialogFragment(R.string.me_update_avatar_text);
        File file = new File(path);
        ImageUploader.uploadPersonalPhoto(new MyInfoDetailCallback(this), file);
    }


}
