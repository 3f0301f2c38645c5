/* Stand-in for avast android-styled-dialogs 2.x com.avast.android.dialogs.fragment.ProgressDialogFragment (library
   not served by the registry), with the message update on a shown dialog that the app calls. */
package com.avast.android.dialogs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.avast.android.dialogs.core.BaseDialogFragment;

/**
 * A spinning progress indicator with a message.
 */
public class ProgressDialogFragment extends BaseDialogFragment {
    private static final String ARG_MESSAGE = "message";
    private TextView mMessageView;

    public static ProgressDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new ProgressDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        Context context = getActivity();
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad * 2, pad * 2, pad * 2, pad * 2);
        row.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setPadding(pad * 2, 0, 0, 0);
        mMessageView.setTextSize(16);
        mMessageView.setText(getArguments().getCharSequence(ARG_MESSAGE));
        row.addView(mMessageView);
        // Only the row is set as the view, so create() returns it alone without the title or
        // buttons the library's builder can add.
        return builder.setView(row);
    }

    /** Changes the message, also while the dialog is shown. */
    public void setMessage(CharSequence message) {
        if (getArguments() != null) {
            getArguments().putCharSequence(ARG_MESSAGE, message);
        }
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMessageView = null;
    }

    public static class ProgressDialogBuilder extends BaseDialogBuilder<ProgressDialogBuilder> {
        private CharSequence mMessage;

        protected ProgressDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ProgressDialogFragment.class);
        }

        @Override
        protected ProgressDialogBuilder self() {
            return this;
        }

        /**
         * Takes only a resource id; the library's builder also has a CharSequence overload and
         * setTitle.
         */
        public ProgressDialogBuilder setMessage(int messageResourceId) {
            mMessage = mContext.getText(messageResourceId);
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putCharSequence(ARG_MESSAGE, mMessage);
            return args;
        }
    }
}
