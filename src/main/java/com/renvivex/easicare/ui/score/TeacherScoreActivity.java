/*
 * Shows a teacher's view of one exam as two tabs in a ViewPager: a ScoreRankFragment and a
 * TeacherScoreAnalysesFragment, with tab titles taken from a string-array resource. The exam id
 * from the intent is passed to both fragments as arguments. The back key first lets the rank
 * fragment close its subject selector. Callers can set the toolbar title through updateTitle.
 */
package com.renvivex.easicare.ui.score;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.IndicatorView;

import java.util.Arrays;

public class TeacherScoreActivity extends CareTitleBaseActivity {

    private TabPagerAdapter pagerAdapter;
    private IndicatorView tabIndicator;
    private ViewPager pager;
    private ScoreRankFragment listFragment;
    private TeacherScoreAnalysesFragment detailFragment;
    private String examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_teacher_score);
        initViews();
        // Must run after initViews, because it sets arguments on the fragments created there.
        loadExamArguments();
    }

    private void initViews() {
        showBackButton();

        tabIndicator = (IndicatorView) findViewById(R.id.teacher_score_indicatorView);

        pager = (ViewPager) findViewById(R.id.teacher_score_detail_main_pager);

        tabIndicator.setItemTitles(Arrays.asList(getResources().getStringArray(R.array.teacher_score_tab_titles)));
        // The indicator is bound to the pager with tab 0 selected at start.
        tabIndicator.setupWithViewPager(pager, 0);
        listFragment = new ScoreRankFragment();
        detailFragment = new TeacherScoreAnalysesFragment();
        android.support.v4.app.Fragment[] fragments = new android.support.v4.app.Fragment[]{listFragment, detailFragment};
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
    }

    private void loadExamArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            examId = intent.getStringExtra("exam_id");
            Bundle bundle = new Bundle();
            // One Bundle instance is shared by both fragments, and its key is "examId" while the
            // intent key is "exam_id".
            bundle.putString("examId", examId);
            listFragment.setArguments(bundle);
            detailFragment.setArguments(bundle);
        } else {
            ToastUtils.showToast(this, R.string.pass_msg_load_data_failed);
            finish();
        }
    }

    /**
     * Blank titles are ignored, so the current toolbar title stays.
     */
    public void updateTitle(String title) {
        if (!StringUtils.isBlank(title)) {
            setToolbarTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        if (listFragment == null) {
            super.onBackPressed();
            return;
        }
        // While a subject is checked, back collapses the selector instead of leaving the screen.
        if (listFragment.isSubjectChecked()) {
            listFragment.collapseSubjectSelector();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Serves a fixed array of fragment instances; getItem returns the stored instance for a
     * position rather than creating a new one.
     */
    private static class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        private android.support.v4.app.Fragment[] fragments;

        public TabPagerAdapter(android.support.v4.app.FragmentManager fm, android.support.v4.app.Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Position 0 is the rank list and position 1 is the analyses, matching the order of
            // the tab titles.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
