/* Stand-in for avast android-styled-dialogs 2.x com.avast.android.dialogs.core.BaseDialogFragment (library not
   served by the registry). */
package com.avast.android.dialogs.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog whose content a subclass describes in {@link #build}: title, message, custom view, buttons.
 * The content is built in onCreateView, so getDialog() is already there while building.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected int mRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mRequestCode = args == null ? BaseDialogBuilder.DEFAULT_REQUEST_CODE
                : args.getInt(BaseDialogBuilder.ARG_REQUEST_CODE, BaseDialogBuilder.DEFAULT_REQUEST_CODE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog in the activity's default theme, where the library builds its dialog with
        // its own styled theme.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle args = getArguments();
        if (args != null) {
            dialog.setCanceledOnTouchOutside(args.getBoolean(BaseDialogBuilder.ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return build(new Builder(getActivity(), inflater, container)).create();
    }

    protected abstract Builder build(Builder initialBuilder);

    /** The target fragment and the activity, those of them that implement the listener type. */
    protected <T> List<T> getDialogListeners(Class<T> listenerInterface) {
        List<T> listeners = new ArrayList<T>();
        Fragment target = getTargetFragment();
        if (listenerInterface.isInstance(target)) {
            listeners.add(listenerInterface.cast(target));
        }
        if (listenerInterface.isInstance(getActivity())) {
            listeners.add(listenerInterface.cast(getActivity()));
        }
        return listeners;
    }

    /** Content of the dialog; {@link #create} lays it out. */
    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private CharSequence mPositiveText;
        private View.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private View.OnClickListener mNegativeListener;

        public Builder(Context context, LayoutInflater inflater, ViewGroup container) {
            // The inflater and container are ignored, because create() builds plain views in code
            // rather than inflating the library's styled layout with them.
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /** A custom view alone is used as it is; otherwise title, message, view and buttons in a column. */
        public View create() {
            if (mTitle == null && mMessage == null && mPositiveText == null && mNegativeText == null
                    && mView != null) {
                return mView;
            }
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            if (mTitle != null) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(18);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(0, 0, 0, pad / 2);
                root.addView(title);
            }
            if (mMessage != null) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextSize(16);
                root.addView(message);
            }
            if (mView != null) {
                root.addView(mView);
            }
            if (mPositiveText != null || mNegativeText != null) {
                LinearLayout buttons = new LinearLayout(mContext);
                buttons.setGravity(Gravity.END);
                buttons.setPadding(0, pad / 2, 0, 0);
                addButton(buttons, mNegativeText, mNegativeListener);
                addButton(buttons, mPositiveText, mPositiveListener);
                root.addView(buttons);
            }
            return root;
        }

        private void addButton(LinearLayout buttons, CharSequence text, View.OnClickListener listener) {
            if (text != null) {
                Button button = new Button(mContext);
                button.setText(text);
                button.setOnClickListener(listener);
                buttons.addView(button);
            }
        }
    }
}
