/*
 * Extends CareBaseActivity by looking up the toolbar's right-action views and offering text
 * setters for them. Both fields stay null until onCreate has run.
 */
package com.renvivex.easicare.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvivex.easicare.pro.R;

/**
 * {@link CareBaseActivity} whose right toolbar action is a text label.
 */
public abstract class BaseActivity extends CareBaseActivity {

    protected View rightLayout;
    protected TextView rightTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lookups come after super.onCreate, because findViewById finds views only once a
        // layout containing them has been set.
        super.onCreate(savedInstanceState);
        rightLayout = findViewById(R.id.care_base_toolbar_right_layout);
        rightTextView = (TextView) findViewById(R.id.care_base_toolbar_right_textView);
    }

    /**
     * Appends the layout below the toolbar, as {@link #addContentView(int)} does.
     */
    protected void setContentLayout(int layoutId) {
        addContentView(layoutId);
    }

    protected void setRightText(int resId) {
        // Resolves the resource here so both overloads share one display path.
        setRightText(getString(resId));
    }

    /**
     * Shows text as the right action; clicks reach {@link #onRightClick()}.
     */
    protected void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
        // Both the label and its enclosing layout are made visible, since a hidden layout would
        // hide the label too.
        showRightButton();
    }

    protected void showRightButton() {
        rightLayout.setVisibility(View.VISIBLE);
    }
}
