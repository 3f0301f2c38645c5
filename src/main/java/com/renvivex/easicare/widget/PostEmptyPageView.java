/*
 * An empty-state panel that inflates its own layout, which holds a message text and a button.
 * Callers can change both texts by string or by resource id, and a tap on either one goes to a
 * single registered listener.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;

/**
 * 空页面，带一个发布按钮，支持修改提示文字和按钮的文字
 */
public class PostEmptyPageView extends RelativeLayout implements View.OnClickListener{

    private TextView messageView;
    private Button postButton;
    private EmptyClickListener clickListener;

    public PostEmptyPageView(Context context){
        this(context, null);
    }

    public PostEmptyPageView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public PostEmptyPageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // Inflating with this view as the root attaches the layout's children directly to this
        // RelativeLayout, which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_empty_page_with_post, this);
        messageView = (TextView)findViewById(R.id.empty_view_msg_TextView);
        postButton = (Button)findViewById(R.id.empty_view_post_button);
        // The message and the button share this view's onClick, so the listener cannot tell which
        // of the two was tapped.
        messageView.setOnClickListener(this);
        postButton.setOnClickListener(this);
    }

    public void setEmptyClickListener(EmptyClickListener listener){
        clickListener = listener;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessage(int resId){
        messageView.setText(resId);
    }

    public void setButtonText(String message){
        postButton.setText(message);
    }
    public void setButtonText(int resId){
        postButton.setText(resId);
    }

    @Override
    public void onClick(View v) {
        // A tap that arrives before a listener is set, or after it has been set to null, is
        // dropped.
        if(clickListener != null){
            clickListener.onEmptyClick();
        }
    }

    public interface EmptyClickListener{
        void onEmptyClick();
    }
}
