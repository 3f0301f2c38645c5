/*
 * Overlay shown by showError with a text resource; a tap anywhere hides it and calls the optional
 * reload listener, and the page stays hidden until showError is called again.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;

/**
 * Error page over a list: shows a message, and a tap hides it and asks the listener to reload.
 */
public class EmptyPageView extends RelativeLayout implements View.OnClickListener {

    private TextView messageView;
    private OnEmptyReloadListener reloadListener;

    /**
     * Both shorter constructors end in the three-argument one, so the layout is inflated and the
     * click listener set however the view is created.
     */
    public EmptyPageView(Context context) {
        this(context, null);
    }

    public EmptyPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated straight into this RelativeLayout, so the message view is a descendant found by
        // id.
        LayoutInflater.from(context).inflate(R.layout.view_empty_page, this);
        messageView = (TextView) findViewById(R.id.empty_page_msg_textView);
        // The whole page is the retry target.
        setOnClickListener(this);
    }

    public void setEmptyReloadListener(OnEmptyReloadListener listener) {
        reloadListener = listener;
    }

    /**
     * Shows the page with the given message.
     */
    public void showError(int resId) {
        messageView.setText(resId);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Hidden first, so the reloading list below shows while the request runs.
        setVisibility(View.GONE);
        // Without a listener the tap still hides the page.
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    public interface OnEmptyReloadListener {
        void onReload();
    }
}
