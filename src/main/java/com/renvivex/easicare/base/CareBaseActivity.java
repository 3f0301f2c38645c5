/*
 * Base activity giving every screen a shared toolbar layout and common lifecycle hooks. onCreate
 * plays a slide-in transition and registers the activity with the application; onDestroy removes
 * it and logout clears all of them. onCreate then inflates getLayoutId, whose layout must contain
 * every toolbar and content id looked up in initViews. Subclasses add their own views into
 * contentLayout and restyle the toolbar through the protected setters. Toolbar clicks reach
 * onBackClick and onRightClick through two small listener classes, and analytics resume/pause is
 * reported per activity.
 */
package com.renvivex.easicare.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.auth.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import lib.common.util.log.Logger;

public abstract class CareBaseActivity extends FragmentActivity {

    protected LinearLayout contentLayout;
    private LinearLayout leftLayout;
    private LinearLayout centerLayout;
    private LinearLayout rightLayout;
    private TextView rightTextView;
    private ImageView backImageView;
    private TextView titleView;
    private View bottomLine;
    private RelativeLayout toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides the new screen in from the right; finish plays the mirrored animation when
        // leaving.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        EasiCareApplication.getInstance().addActivity(this);
        // Views are looked up inside onCreate, so subclasses may use the toolbar setters only
        // after super.onCreate. Earlier calls hit null fields.
        initViews();
    }

    protected void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    protected RelativeLayout getToolbar() {
        return toolbar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, not just once in onCreate.
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EasiCareApplication.getInstance().removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    private void initViews() {

        // Calls super.setContentView with the overridable layout id. An override must still
        // contain every id below, or findViewById returns null and the next setBackgroundColor or
        // setOnClickListener throws.
        super.setContentView(getLayoutId());

        toolbar = (RelativeLayout) findViewById(R.id.care_base_toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.app_background_blue));
        titleView = (TextView) findViewById(R.id.care_base_toolbar_title);
        contentLayout = (LinearLayout) findViewById(R.id.care_base_content);
        leftLayout = (LinearLayout) findViewById(R.id.care_base_toolbar_left_layout);
        centerLayout = (LinearLayout) findViewById(R.id.care_base_toolbar_center_layout);
        rightLayout = (LinearLayout) findViewById(R.id.care_base_toolbar_right_layout);
        rightTextView = (TextView) findViewById(R.id.care_base_toolbar_right_textView);
        // The back image is searched inside the left layout only.
        backImageView = (ImageView) leftLayout.findViewById(R.id.care_base_back_img_view);
        bottomLine = findViewById(R.id.care_base_toolbar_bottom_line);
        // The whole left layout is clickable, so a tap anywhere in it, not only on the image,
        // triggers the back handling.
        leftLayout.setOnClickListener(ToolbarLeftClickListener.create(this));
        rightLayout.setOnClickListener(ToolbarRightClickListener.create(this));
    }

    /**
     * Package-private hook for the listener class; subclasses change behaviour by overriding
     * onBackClick instead.
     */
    void onToolbarLeftClick(View v) {
        onBackClick();
    }

    void onToolbarRightClick(View v) {
        onRightClick();
    }

    /**
     * Light variant of the toolbar: white background, dark title and back text, gray back arrow.
     */
    protected void initToolbarStyle() {
        setToolbarBackground(R.color.white);
        setTitleTextColor(R.color.care_item_text_color);
        setBackImage(R.drawable.bg_back_gray_button);
    }

    protected void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    /**
     * Inflated with a null parent, so the layout params in the XML root are dropped and replaced
     * with MATCH_PARENT in both directions. Each call appends another view to contentLayout.
     */
    protected void addContentView(int id) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(id, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        contentLayout.addView(v);
    }

    protected void setToolbarBackground(int res) {
        toolbar.setBackgroundResource(res);
    }

    /** Colours the title and the back button's word. */
    protected void setTitleTextColor(int res) {
        titleView.setTextColor(getResources().getColor(res));
        ((TextView) leftLayout.findViewById(R.id.care_base_back_text_view)).setTextColor(getResources().getColor(res));
    }

    protected void onBackClick() {
        Logger.debug("CareBaseActivity", "ToolBar-> left layout click");
        onBackPressed();
    }

    /**
     * Default only logs; subclasses that show a right action override it.
     */
    protected void onRightClick() {
        Logger.warn("CareBaseActivity", "ToolBar-> right layout click");
    }

    protected int getLayoutId() {
        return R.layout.care_base_content_with_toolbar;
    }

    protected void setTitleText(String text) {
        titleView.setText(text);
    }

    @Override
    public void setTitle(int resourceId) {
        titleView.setText(resourceId);
    }

    protected void showBackButton() {
        leftLayout.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.VISIBLE);
    }

    protected void setBackImage(int res) {
        backImageView.setImageResource(res);
    }
    /**
     * Hides the whole left layout. showBackButton reverses this and also makes the image visible.
     */
    protected void hideBackButton() {
        leftLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the application's activity list, then opens LoginActivity with NEW_TASK and
     * CLEAR_TASK so the old task is removed and back cannot return to it. It does not call
     * PassSession.logout itself.
     */
    public void logout(){
        EasiCareApplication.getInstance().clearActivities();
        Intent intent = new Intent(this,LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
