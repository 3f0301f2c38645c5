/*
 * Lets the user edit the remark shown for one friend, passed in as a Serializable "friend" extra.
 * The remark is length-checked as it is typed and again on save. Saving sends the friend's uid and
 * the trimmed remark to UpdateFriendRemarkBusiness. On success RemarkUpdateCallback writes the
 * remark into the local friend table, returns it to the caller and closes the screen, and two
 * runnables post EventBus events half a second later.
 */
package com.renvivex.easicare.ui.contact;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.friend.UpdateFriendRemarkBusiness;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.FriendDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.NoticeEvent;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.pro.R;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class AddRemarkActivity extends CareTitleBaseActivity {

    private EditText remarkEditText;
    private ImageButton clearButton;

    /**
     * Set in showRemark from the intent extra; submitRemark and postRemarkEvent read its uid, so
     * the screen expects that extra to be present.
     */
    private Friend friend;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_remark);
        // The views must exist before showRemark fills the field; the text watcher is already
        // attached then, so a prefilled remark over the limit shows the toast at once.
        initViews11();
        showRemark();
        onViewsReady();
    }

    private void initViews11() {
        setTitle(R.string.user_info_add_remark);
        remarkEditText = (EditText) findViewById(R.id.add_remark_name_editText);
        remarkEditText.addTextChangedListener(new RemarkTextWatcher(this));
        clearButton = (ImageButton) findViewById(R.id.add_remark_name_clear_button);
        clearButton.setOnClickListener(new ClearClickListener());
        showBackButton();
    }

    private void showRemark() {
        friend = (Friend) getIntent().getSerializableExtra("friend");
        if (friend != null) {
            String nickname = friend.getRemark();
            if (!StringUtils.isBlank(nickname)) {
                remarkEditText.setText(nickname);
                remarkEditText.setSelection(nickname.length());
            }
        }
    }

    /**
     * Counts the trimmed text, so 16 visible characters padded with spaces still pass and 17 fail
     * with a toast.
     */
    final boolean validateRemark() {
        if (remarkEditText.getText().toString().trim().length() > 16) {
            ToastUtils.showToast(this, R.string.user_info_remark_max_limit_tip);
            return false;
        }
        return true;
    }

    @Override
    protected void onViewsReady() {
        setRightText(R.string.save);
    }

    @Override
    protected void onToolbarRightClick() {
        submitRemark();
    }

    private void submitRemark() {
        String remark = remarkEditText.getText().toString().trim();
        if (validateRemark()) {
            // Only reached when the length check passes; a remark with characters that CommonUtils
            // rejects is refused before any request is sent.
            if(CommonUtils.hasInvalidChars(remark)) {
                ToastUtils.showToast(this, R.string.care_common_emoji_deny);
                return;
            }
            PassUser personBO = PassSession.getInstance().getLoginUser();
            if (personBO != null) {
                // The dialog stays up until RemarkUpdateCallback dismisses it, whether the update
                // succeeds or fails.
                showDialogFragment(R.string.user_info_remark_adding);
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("remarkerId", friend.getUid());
                param.put("remark", remark);
                new UpdateFriendRemarkBusiness().updateRemark(personBO.getUid(), param,
                        new RemarkUpdateCallback(this));
            }
        }
    }

    private class ClearClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            remarkEditText.setText("");
        }
    }

    void saveRemarkLocally(final String remark) {
        FriendDao friendDao = DbManager.getInstance().getDaoSession().getFriendDao();

        // unique() yields null when no row has this uid; in that case only the events are posted.
        Friend dbFriend = friendDao.queryBuilder().where(FriendDao.Properties.Uid.eq(friend.getUid())).unique();
        if (dbFriend != null) {
            dbFriend.setRemark(remark);
            friendDao.update(dbFriend);
        }
        // Both runnables fire after the callback has finished the activity; they use only static
        // code and the friend field, not any views.
        new Handler().postDelayed(RefreshRunnable.getInstance(), 500);
        new Handler().postDelayed(SendRemarkEventRunnable.create(this, remark), 500);

    }

    static void postRefreshEvent() {
        EventBus.getDefault().post(new Coded(105));
    }

    void postRemarkEvent(String remark) {
        EventBus.getDefault().post(new NoticeEvent(107, friend.getUid(), remark));
    }

}
