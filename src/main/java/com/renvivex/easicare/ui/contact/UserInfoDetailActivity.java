/*
 * Shows the profile of one friend passed as a Serializable "friend" extra and offers actions on
 * it. loadFriendInfo closes the screen unless the friend is present and FriendUtils.hasFriend
 * confirms the uid. It then fills in the nickname, remark, phone row, avatar and role text. One
 * listener class serves the avatar, the remark row and the message and call buttons, switching on
 * view id. The remark row opens AddRemarkActivity with request code 100, and onActivityResult
 * shows the remark it returns.
 */
package com.renvivex.easicare.ui.contact;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.ChatActivity;
import com.renvivex.easicare.ui.chat.ShowCareImageActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 成员信息详情.
 */
public class UserInfoDetailActivity extends CareTitleBaseActivity {

    private ImageView headImageView;
    private TextView nicknameTextView;
    private TextView descriptionTextView;
    private TextView phoneTextView;
    private RelativeLayout phoneLayout;
    private RelativeLayout addRemarkLayout;
    private TextView remarkTextView;
    private Button sendMessageButton;
    private Button callButton;

    /**
     * Both are set in loadFriendInfo; currentUser stays null when nobody is logged in, which turns
     * off every click action and hides the phone details.
     */
    private Friend friend;
    private PassUser currentUser;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_user_info_detail);
        initViews();
        loadFriendInfo();
    }

    private void initViews() {
        headImageView = (ImageView) findViewById(R.id.user_info_head_imageView);
        nicknameTextView = (TextView) findViewById(R.id.user_info_username_textView);
        descriptionTextView = (TextView) findViewById(R.id.user_info_description_textView);
        phoneTextView = (TextView) findViewById(R.id.user_info_phone_textView);
        phoneLayout = (RelativeLayout) findViewById(R.id.user_info_phone_layout);
        addRemarkLayout = (RelativeLayout) findViewById(R.id.user_info_add_remark_layout);
        sendMessageButton = (Button) findViewById(R.id.user_info_send_msg_button);
        callButton = (Button) findViewById(R.id.user_info_call_button);
        remarkTextView = (TextView) findViewById(R.id.user_info_remark_textView);
        // Each view gets its own ActionClickListener instance; they hold no state, so all behave
        // alike.
        addRemarkLayout.setOnClickListener(new ActionClickListener());
        headImageView.setOnClickListener(new ActionClickListener());
        sendMessageButton.setOnClickListener(new ActionClickListener());
        callButton.setOnClickListener(new ActionClickListener());
        setTitle(R.string.user_info_title);
        showBackButton();
    }

    private void loadFriendInfo() {
        currentUser = PassSession.getInstance().getLoginUser();
        friend = (Friend) getIntent().getSerializableExtra("friend");
        if (friend == null) {
            ToastUtils.showToast(this, R.string.friend_not_exist);
            // finish only schedules closing, so the return is needed to keep the rest of the
            // method from using a null friend.
            finish();
            return;
        } else {
            // A friend that was passed in but is no longer known to FriendUtils also closes the
            // screen.
            if (!FriendUtils.hasFriend(friend.getUid())) {
                ToastUtils.showToast(this, R.string.friend_not_exist);
                finish();
                return;
            }
        }
        showRemark();
        nicknameTextView.setText(friend.getNickName());
        try {
            // A teacher viewer always sees the phone row and call button; other viewers see them
            // unless the friend's user type is parent, so a parent viewing a parent gets neither.
            if ("teacher".equals(currentUser.getRole())) {
                callButton.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                // A blank number shows a not-available string instead of an empty row.
                if (!StringUtils.isBlank(friend.getPhoneNum())) {
                    phoneTextView.setText(friend.getPhoneNum());
                } else {
                    phoneTextView.setText(getString(R.string.user_info_phone_num_not_exist));
                }
            } else if ("parent".equals(friend.getUserType())) {
                phoneLayout.setVisibility(View.GONE);
                callButton.setVisibility(View.GONE);
            } else {
                callButton.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                if (!StringUtils.isBlank(friend.getPhoneNum())) {
                    phoneTextView.setText(friend.getPhoneNum());
                } else {
                    phoneTextView.setText(getString(R.string.user_info_phone_num_not_exist));
                }
            }
        } catch (NullPointerException e) {
            // Reached when currentUser is null, because getRole is then called on null; the phone
            // row and call button are hidden.
            phoneLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
        }

        // The letter drawable made from the nickname is shown while loading, for an empty URL and
        // on failure; the photo is cached in memory and on disk and drawn with corner radius 8.
        Drawable letterDrawable = AvatarColorUtil.generateLetterDrawable(friend.getNickName());
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(letterDrawable).showImageForEmptyUri(letterDrawable).showImageOnFail(letterDrawable).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(8)).considerExifParams(true).build();
        ImageLoader.getInstance().displayImage(friend.getPhotoUrl(), headImageView, options);
        String roleSuffix = PassUtils.getRoleSuffix(friend);
        descriptionTextView.setText(roleSuffix);
    }

    private class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View view) {
            // All actions are ignored when no user is logged in; openChat and callFriend rely on
            // this because they read currentUser's uid.
            if (currentUser != null) {
                switch (view.getId()) {
                    case R.id.user_info_head_imageView:
                        Intent headIntent = new Intent(UserInfoDetailActivity.this, ShowCareImageActivity.class);
                        headIntent.putExtra("uri", friend.getPhotoUrl());
                        headIntent.putExtra("name", friend.getNickName());
                        startActivity(headIntent);
                        break;
                    case R.id.user_info_add_remark_layout:
                        Intent remarkIntent = new Intent(UserInfoDetailActivity.this, AddRemarkActivity.class);
                        remarkIntent.putExtra("friend", friend);
                        // Request code 100 is what onActivityResult matches to pick up the edited
                        // remark.
                        startActivityForResult(remarkIntent, 100);
                        break;
                    case R.id.user_info_send_msg_button:
                        openChat();
                        break;
                    case R.id.user_info_call_button:
                        callFriend();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showRemark() {
        String nickname = friend.getRemark();
        // A blank remark shows the add-remark prompt in its place.
        if (!StringUtils.isBlank(nickname)) {
            remarkTextView.setText(nickname);
        } else {
            remarkTextView.setText(R.string.user_info_add_remark);
        }
    }

    private void openChat() {
        // Opening a chat with oneself is refused with a toast; otherwise an analytics event is
        // logged, and this screen closes once the chat opens.
        if (currentUser.getUid().equals(friend.getUid())) {
            ToastUtils.showToast(this, R.string.address_not_talk_to_self);
        } else {
            MobclickAgent.onEvent(this, "EV_CONTACT_MESSAGE");
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", friend.getUid());
            startActivity(intent);
            this.finish();
        }
    }

    private void callFriend() {
        if (currentUser.getUid().equals(friend.getUid())) {
            ToastUtils.showToast(this, R.string.address_not_talk_to_self);
        } else {
            MobclickAgent.onEvent(this, "EV_CONTACT_CALL");
            // ACTION_DIAL only opens a dialer with the number filled in; it does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + friend.getPhoneNum()));
            try {
                startActivity(intent);
                finish();
            } catch (Exception noTarget) {
                // Reached when no app can handle the dial intent; the screen then stays open.
                ToastUtils.showToast(this, R.string.care_phone_no_target_action);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Backing out of AddRemarkActivity leaves the default cancelled result, so only a
        // successful save updates the in-memory friend and the remark text.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                String remark = data.getStringExtra("remark");
                friend.setRemark(remark);
                showRemark();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
