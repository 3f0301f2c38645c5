package com.renvivex.easicare.share;

import android.app.Activity;
import android.content.Intent;

import com.renvivex.easicare.pro.R;

/**
 * Shares a class invitation (master, class nickname, invitation code) as text to WeChat or QQ.
 */
public class ShareHelper {

    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareWeChat(String masterName, String classNickName, String invitationCode) {
        share("com.tencent.mm", masterName, classNickName, invitationCode);
    }

    public void shareQq(String masterName, String classNickName, String invitationCode) {
        share("com.tencent.mobileqq", masterName, classNickName, invitationCode);
    }

    /**
     * Sends the text to the given app; when it is not installed, the system chooser offers the others.
     */
    private void share(String packageName, String masterName, String classNickName, String invitationCode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.social_share_msg_content, masterName, classNickName, invitationCode));
        intent.setPackage(packageName);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = Intent.createChooser(intent.setPackage(null), null);
        }
        activity.startActivity(intent);
    }
}
