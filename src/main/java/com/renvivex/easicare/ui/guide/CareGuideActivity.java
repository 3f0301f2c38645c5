/*
 * Shows a swipeable guide of full-screen images with a row of indicator dots, but only when the
 * stored version code differs from the running app's; otherwise it goes straight to the main
 * screen. ViewPager page changes drive both the dot highlighting and the start button, which is
 * visible only on the last page. Pressing start records the current version code through
 * GuidePreferences, so the guide is skipped on later launches of the same version. It then sends
 * first-time users to the login/register guide and everyone else to the main activity.
 */
package com.renvivex.easicare.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.renvivex.easicare.base.CareBaseActivity;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;

import java.util.ArrayList;
import java.util.List;

public class CareGuideActivity extends CareBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * This array sets the page count, the number of dots and the index of the last page, so adding
     * an image here adds a page and a dot with no other change.
     */
    private static final int[] GUIDE_IMAGES = new int[] {
            R.drawable.guide_image_class, R.drawable.guide_image_homework, R.drawable.guide_image_score
    };

    private ViewPager viewPager; // 滑动的viewpager
    private GuidePagerAdapter pagerAdapter; // viewpager数据适配器
    private LinearLayout pointsLayout; // 指示点的容器
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the guide is skipped, no layout is set and initViews never runs, so the view fields
        // stay null while the activity finishes after launching the main screen.
        if (GuidePreferences.getInstance(this).shouldShowGuide()) { // 还是先判断一下是否已经显示过引导页
            addContentView(R.layout.activity_guide);
            initViews();
        } else {
            startMainActivity(); // 返回主页面
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the JPush SDK, paired with the call in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * 初始化UI控件
     */
    private void initViews() {
        pointsLayout = (LinearLayout)findViewById(R.id.care_guide_points_layout);
        startButton = (Button)findViewById(R.id.care_guide_start_button);
        viewPager = (ViewPager)findViewById(R.id.care_guide_viewPager);
        // Calling setCurrentItem(0) on a fresh adapter does not change the page, so no selection
        // event fires for page 0; initPoints therefore marks the first dot as selected directly.
        viewPager.addOnPageChangeListener(this);
        startButton.setOnClickListener(this);
        initPages();
        // Pages and dots are both built from GUIDE_IMAGES, so dot i always matches page i, which
        // updatePoints relies on.
        initPoints();
        hideToolbar();
    }

    /**
     * 初始化引导页
     */
    private void initPages() {
        List<View> pages = new ArrayList<View>();
        // All images share one LayoutParams that fills the pager, and each image is set as a
        // background, so it is stretched to the pager's size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int guideImage : GUIDE_IMAGES) {
            ImageView image = new ImageView(this);
            image.setLayoutParams(layoutParams);
            image.setBackgroundResource(guideImage);
            pages.add(image);
        }
        pagerAdapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化指示点
     */
    private void initPoints() {
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, so the dots sit visually closer together on denser
        // screens.
        pointParams.leftMargin = 10;
        pointParams.rightMargin = 10;

        int pagesCount = GUIDE_IMAGES.length;
        for (int i = 0; i < pagesCount; i++) {
            ImageView point = new ImageView(this);
            point.setLayoutParams(pointParams);

            // 第一个点设为选中状态
            if (i == 0) {
                point.setBackgroundResource(R.drawable.guide_view_pager_point_select);
            } else {
                point.setBackgroundResource(R.drawable.guide_view_pager_point_normal);
            }
            // Adding at index i keeps the dots in page order, and updatePoints reads them back by
            // position.
            pointsLayout.addView(point, i);
        }
    }

    /**
     * 更新指示点的选中状态
     * @param currentIndex 当前选中页
     */
    private void updatePoints(int currentIndex) {
        int pointsCount = GUIDE_IMAGES.length;
        for (int i = 0; i < pointsCount; i++) {
            // The cast assumes the first children of pointsLayout are exactly the dots added by
            // initPoints.
            ImageView point = (ImageView)pointsLayout.getChildAt(i);
            // Example: with three pages and position 1, dot 1 gets the selected drawable and dots
            // 0 and 2 get the normal one.
            if (i == currentIndex) point.setBackgroundResource(R.drawable.guide_view_pager_point_select);
            else point.setBackgroundResource(R.drawable.guide_view_pager_point_normal);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePoints(position);

        // 最后一页时才显示开始按钮
        if (position == GUIDE_IMAGES.length - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // 用户点击开始按钮，保存当前版本代码，并跳转到其它页面
        GuidePreferences pref = GuidePreferences.getInstance(this);
        // The version is saved before branching, so even the first-time path marks this version's
        // guide as seen.
        pref.saveVersionCode();
        if (pref.isFirstTimeUse()) {
            // 首次使用进入登录、注册引导页面
            startFirstTimeUseGuide();
            // The flag is cleared only here, so the login/register guide appears once, while the
            // version guide returns after every version change.
            pref.setFirstTimeUse(false);
        } else {
            // 普通用户直接进入主页面
            startMainActivity();
        }
    }

    /**
     * 进入首次使用引导页面
     */
    private void startFirstTimeUseGuide() {
        // finish() removes the guide from the back stack, so Back from the next screen does not
        // return here.
        startActivity(new Intent(this, FirstTimeUseGuideActivity.class));
        finish();
    }

    /**
     * 跳转到应用主页面
     */
    private void startMainActivity() {
        // Also used from onCreate when the guide is skipped; finish() keeps this activity out of
        // the back stack.
        Intent intent = new Intent(this, CareMainActivity.class);
        startActivity(intent);
        finish();
    }
}
