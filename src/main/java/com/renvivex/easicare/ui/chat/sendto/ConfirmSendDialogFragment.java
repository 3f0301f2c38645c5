/*
 * Dialog that shows the chosen ChatItem's name and avatar and wires its cancel and send buttons to
 * listeners supplied by the caller. The item comes from the "send_to_item" parcelable argument,
 * and both listeners must be set before the view is created, because onCreateView attaches them
 * only once.
 */
package com.renvivex.easicare.ui.chat.sendto;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.conversation.ChatItem;

public class ConfirmSendDialogFragment extends DialogFragment {

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    @Override
    public void setArguments(Bundle savedInstanceState) {
        super.setArguments(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_send_to_confirm_layout, container, false);

        TextView nameView = (TextView) view.findViewById(R.id.chat_send_to_confirm_name_textView);
        ImageView headView = (ImageView) view.findViewById(R.id.chat_send_to_confirm_head_imageView);

        View cancelBtn = view.findViewById(R.id.chat_send_to_confirm_cancel_button);
        View sendBtn = view.findViewById(R.id.chat_send_to_confirm_send_button);
        cancelBtn.setOnClickListener(cancelListener);
        // A listener set after the view exists is not attached; a null listener leaves its button
        // without a click action.
        sendBtn.setOnClickListener(confirmListener);

        // Requires arguments to have been set, as showConfirmDialog does before showing.
        ChatItem item = getArguments().getParcelable("send_to_item");

        if (item != null) {
            nameView.setText(item.name);

            String headUrl = item.photoUrl;
            // Same fallback as the list rows: a type 1 group with no photo URL uses a fixed
            // drawable URI.
            if (item.type == 1 && StringUtils.isBlank(headUrl)) {
                headUrl = "drawable://2130838584";
            }

            // The letter drawable stands in while loading, for an empty URI and on failure.
            Drawable letterDrawable = AvatarColorUtil.generateLetterDrawable(item.name);

            DisplayImageOptions options =
                    new DisplayImageOptions.Builder().showImageOnLoading(letterDrawable).showImageForEmptyUri(letterDrawable)
                            .showImageOnFail(letterDrawable)
                            .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(8)).considerExifParams(true).build();

            ImageLoader.getInstance().displayImage(headUrl, headView, options);
        }

        Dialog dialog = getDialog();

        // 对话框调窗口回到中间
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // Clears the dim flag, so the screen behind the dialog is not darkened.
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);

        dialog.setTitle(R.string.chat_send_to_confirm_title);
        // Touching outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        return view;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
