/*
 * Shows one demonstration classroom as a two-page pager, with the class's students first and a
 * group page second, under an indicator whose titles come from a string array. The ClassroomBO
 * arrives as a Serializable extra from start and is passed to ClassStudentFragment. The
 * add-student row gets a ClassGroupAddClickListener bound to this activity. showEmptyState lets a
 * caller swap between the content and empty layouts.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.IndicatorView;

import java.util.Arrays;
import java.util.List;

public class DemoClassGroupActivity extends CareTitleBaseActivity {

    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private IndicatorView indicatorView;
    private ViewPager viewPager;
    private LinearLayout addStudentButton;

    private Fragment infoFragment;
    private Fragment studentsFragment;
    private GroupPagerAdapter pagerAdapter;

    private ClassroomBO classroom;

    public static void start(Context context, ClassroomBO classroom) {
        Intent intent = new Intent(context, DemoClassGroupActivity.class);
        intent.putExtra("classroom", classroom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_class_group);

        Intent intent = getIntent();
        // Without an intent the activity closes before any view setup, so initViews never runs.
        if (intent == null) {
            finish();
        } else {
            // This may be null if the extra is absent. initViews then skips the title but still
            // hands null to ClassStudentFragment.newInstance.
            classroom = (ClassroomBO) intent.getSerializableExtra("classroom");
            initViews();
        }
    }

    private void initViews() {
        showBackButton();
        if (classroom != null) {
            setToolbarTitle(classroom.getClassNickName());
        }

        contentLayout = (LinearLayout) findViewById(R.id.class_group_content_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.class_group_empty_layout);

        indicatorView = (IndicatorView) findViewById(R.id.class_group_indicatorView);
        viewPager = (ViewPager) findViewById(R.id.class_group_indicatorView_pager);

        // The indicator shows these titles in array order, and they pair by index with the
        // fragments array below, where index 0 is the students page.
        String[] titles = getResources().getStringArray(R.array.class_group_titles);
        List<String> titleList = Arrays.asList(titles);

        indicatorView.setItemTitles(titleList);
        indicatorView.setupWithViewPager(viewPager, 0);

        infoFragment = new ClassGroupFragment();
        studentsFragment = ClassStudentFragment.newInstance(classroom);
        // Page order: students at 0, group info at 1. Swapping them also requires reordering the
        // title array.
        Fragment[] fragments = new Fragment[] { studentsFragment, infoFragment };
        pagerAdapter = new GroupPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // The content layout starts visible; only showEmptyState hides it.
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        addStudentButton = (LinearLayout) findViewById(R.id.class_group_add_student_button);
        addStudentButton.setOnClickListener(new ClassGroupAddClickListener(this));
    }

    /**
     * After each call exactly one of the content and empty layouts is visible.
     */
    public void showEmptyState(boolean show) {
        if (show) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Serves a fixed array of prebuilt fragments. getItem returns the same instance for a position
     * each time, and positions must stay below the array length that getCount reports.
     */
    private static class GroupPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        private Fragment[] fragments;

        public GroupPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
