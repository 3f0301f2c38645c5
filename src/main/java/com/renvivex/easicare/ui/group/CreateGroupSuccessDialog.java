/*
 * Dialog shown after a group is created; it displays the group's class name, master name,
 * invitation code and avatar, and offers four ways to share the invitation. The builder stores the
 * CreateGroupBO in the fragment arguments under one key, and onCreate reads it back. onAttach
 * prepares the share helper and clipboard from the host activity. build then inflates the view and
 * wires the share buttons to onClick. The WeChat, QQ and copy actions read the group only when it
 * is present. Cancelling the dialog notifies an optional DismissListener.
 */
package com.renvivex.easicare.ui.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.models.CreateGroupBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.share.ShareHelper;
import com.renvivex.easicare.ui.group.invite.FreeSmsContactsListActivity;

public class CreateGroupSuccessDialog extends com.avast.android.dialogs.core.BaseDialogFragment implements View.OnClickListener {

    /**
     * Host activity, held from onAttach until onDetach sets it to null; the click handlers that
     * use it expect the dialog to be attached.
     */
    private Activity activity;
    /**
     * Called from onCancel only when it is non-null.
     */
    private DismissListener dismissListener;
    /**
     * Group read from the arguments in onCreate; it is null if the builder's setGroup was never
     * called, and the view and most share code check for that.
     */
    private CreateGroupBO groupCreator;

    private ImageView headImageView;
    private TextView classNameTextView;
    private TextView masterNameTextView;
    private TextView codeTextView;

    private TextView weixinTextView;
    private TextView qqTextView;
    private TextView freeMsgTextView;
    private TextView copyTextView;

    private ShareHelper shareHelper;
    private ClipboardManager clipboardManager;

    /**
     * Call setGroup on the returned builder before showing the dialog, so that the dialog has
     * group data to display.
     */
    public static CreateGroupSuccessDialogBuilder newBuilder(Context context, FragmentManager fragmentManager) {
        return new CreateGroupSuccessDialogBuilder(context, fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the group under the same key that the builder's prepareArguments wrote it to; the
        // cast relies on the builder storing a CreateGroupBO there.
        groupCreator = (CreateGroupBO) getArguments().getSerializable(CreateGroupSuccessDialogBuilder.INTENT_KEY);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
        // The share helper and clipboard are created here rather than in onCreate because both
        // need the attached activity, and onAttach runs before onCreate.
        shareHelper = new ShareHelper(this.activity);
        clipboardManager = (ClipboardManager) this.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to an activity it has left.
        this.activity = null;
    }

    @Override
    public com.avast.android.dialogs.core.BaseDialogFragment.Builder build(com.avast.android.dialogs.core.BaseDialogFragment.Builder builder) {
        // A transparent window background lets the inflated layout show without the default dialog
        // frame behind it.
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(
                R.color.transparent));
        getDialog().getWindow().setBackgroundDrawable(drawable);
        builder.setView(createView());
        return builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a cancellation, such as a back press or an outside touch, reaches the listener
        // here; a dismiss made in code does not pass through onCancel.
        super.onCancel(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_create_group_success, null);

        headImageView = (ImageView) view.findViewById(R.id.dialog_group_head_imageView);
        classNameTextView = (TextView) view.findViewById(R.id.dialog_group_info_class_textView);
        masterNameTextView = (TextView) view.findViewById(R.id.dialog_group_info_master_textView);
        codeTextView = (TextView) view.findViewById(R.id.dialog_group_info_code_textView);

        weixinTextView = (TextView) view.findViewById(R.id.dialog_share_to_weixin_textView);
        qqTextView = (TextView) view.findViewById(R.id.dialog_share_to_qq_textView);
        freeMsgTextView = (TextView) view.findViewById(R.id.dialog_share_to_free_msg_textView);
        copyTextView = (TextView) view.findViewById(R.id.dialog_share_copy_text_textView);

        // All four share views send their clicks to this fragment's onClick, which tells them
        // apart by view id.
        weixinTextView.setOnClickListener(this);
        qqTextView.setOnClickListener(this);
        freeMsgTextView.setOnClickListener(this);
        copyTextView.setOnClickListener(this);

        // With no group, the info views keep their layout defaults, but the share buttons are
        // still wired and clickable.
        if (groupCreator != null) {
            // Each line fills a formatted string resource with one field of the group.
            classNameTextView.setText(getString(R.string.group_dialog_group_info_class, groupCreator.getClassNickName()));
            masterNameTextView.setText(getString(R.string.group_dialog_group_info_master, groupCreator.getClassMasterName()));
            codeTextView.setText(getString(R.string.group_dialog_group_info_code, groupCreator.getInvitationCode()));
            ImageDisplayUtils.displayUrl(groupCreator.getGroupAvatarUrl(), headImageView);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_share_to_weixin_textView:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "EV_SEND_WEIHIN", "WeiXin");
                if (groupCreator != null) {
                    // Shares the master name, class nickname and invitation code, which are the
                    // same three values that buildShareText formats for copying.
                    shareHelper.shareWeChat(groupCreator.getClassMasterName(), groupCreator.getClassNickName(),
                            groupCreator.getInvitationCode());
                }
                break;
            case R.id.dialog_share_to_qq_textView:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "EV_SHARE_GROUP", "QQ");
                if (groupCreator != null) {
                    shareHelper.shareQq(groupCreator.getClassMasterName(), groupCreator.getClassNickName(),
                            groupCreator.getInvitationCode());
                }
                break;
            case R.id.dialog_share_to_free_msg_textView:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "EV_SEND_SMS");

                // Opens the free-message contact list, handing it the host activity and the group.
                FreeSmsContactsListActivity.start(activity, groupCreator);
                break;
            case R.id.dialog_share_copy_text_textView:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "EV_SHARE_GROUP", "Text");
                // With no group, buildShareText returns an empty string, so an empty string is
                // what gets copied.
                clipboardManager.setText(buildShareText());
                ToastUtils.showToast(activity,
                        R.string.social_share_copy_success);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the share-message resource with the master name, class nickname and invitation code,
     * in that order.
     */
    private String buildShareText() {
        return groupCreator == null ? "" :
                getString(R.string.social_share_msg_content, groupCreator.getClassMasterName(),
                        groupCreator.getClassNickName(), groupCreator.getInvitationCode());
    }

    /**
     * Carries the group into the dialog's arguments bundle, which the framework keeps when the
     * fragment is recreated.
     */
    public static class CreateGroupSuccessDialogBuilder extends
            com.avast.android.dialogs.core.BaseDialogBuilder {

        /**
         * prepareArguments and onCreate must both use this key for the group to make the round
         * trip.
         */
        private static final String INTENT_KEY = "GroupCreator";
        private CreateGroupBO group;

        public CreateGroupSuccessDialogBuilder(Context context,
                                               FragmentManager fragmentManager) {
            super(context, fragmentManager, CreateGroupSuccessDialog.class);
        }

        public CreateGroupSuccessDialogBuilder setGroup(CreateGroupBO group) {
            this.group = group;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            // A null group is stored as null and is read back as null in onCreate.
            bundle.putSerializable(INTENT_KEY, group);
            return bundle;
        }

        /**
         * Returns this builder typed as its own class, so that chained calls keep the subtype.
         */
        protected CreateGroupSuccessDialogBuilder self() {
            return this;
        }

    }

    /**
     * Callback fired from onCancel when the dialog is cancelled.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
