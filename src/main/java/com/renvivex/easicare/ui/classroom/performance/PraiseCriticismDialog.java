/*
 * Dialog fragment for giving praise to a student, a team or a whole class, shown as two pages in a
 * ViewPager with a title indicator. The Builder packs the target and flags into the arguments
 * Bundle. onCreate unpacks only the target that matches performanceType, and createView passes the
 * class id, the type and a target id on to both page fragments. The dialog registers with EventBus
 * in onCreate and unregisters in onDestroy, and it closes itself on an event with code 212. A
 * close button dismisses it; an info button, shown for master users, opens the student or team
 * detail screen.
 */
package com.renvivex.easicare.ui.classroom.performance;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.EditStudentActivity;
import com.renvivex.easicare.ui.classroom.TeamDetailActivity;
import com.renvivex.easicare.widget.IndicatorView;
import com.renvivex.common.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class PraiseCriticismDialog extends com.avast.android.dialogs.core.BaseDialogFragment implements View.OnClickListener {

    /**
     * These are filled from the arguments in onCreate. Only the target field that matches
     * mPerformanceType is set, and the other two stay null.
     */
    private String         mClassId;
    private boolean        mMaster;
    /**
     * Held from onAttach until onDetach and used as the context when the info button navigates.
     */
    private Activity       mActivity;

    private StudentBO      mStudent;
    private String         mPerformanceType;
    private TeamBO         mTeam;
    private ClassroomBO    mClassroom;

    private ImageButton    mCloseButton;
    private ImageButton    mInfoButton;
    private TextView       mTitleView;

    private IndicatorView  mIndicatorView;
    private ViewPager      mViewPager;
    private DialogPagerAdapter mPagerAdapter;

    /**
     * Builder values are copied into the arguments Bundle by prepareArguments() and read back in
     * onCreate(Bundle), so the keys in both places must match.
     */
    public static class Builder extends com.avast.android.dialogs.core.BaseDialogBuilder {
        private StudentBO student;
        private TeamBO team;
        private ClassroomBO classroom;
        private String performanceType;
        private String classId;
        private boolean master;

        public Builder(Context context, FragmentManager fragmentManager){
            super(context, fragmentManager, PraiseCriticismDialog.class);
        }

        /**
         * onCreate and createView compare this value case-sensitively with "Student", "team" and
         * "classroom". Any other value leaves all targets null, passes no targetId to the pages
         * and gives the title an empty name.
         */
        public Builder setPerformanceType(String type){
            this.performanceType = type;
            return this;
        }

        public Builder setStudent(StudentBO student){
            this.student = student;
            return this;
        }

        public Builder setTeam(TeamBO team){
            this.team = team;
            return this;
        }

        public Builder setClassroom(ClassroomBO classroom){
            this.classroom =  classroom;
            return this;
        }

        public Builder setClassId(String classId){
            this.classId = classId;
            return this;
        }

        /**
         * master decides whether the info button appears for student and team targets.
         */
        public Builder setMaster(boolean master){
            this.master = master;
            return this;
        }

        protected Builder self() {
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putString("performanceType", performanceType);
            // The single student goes under the key "students"; onCreate(Bundle) reads it back
            // under the same key.
            args.putSerializable("students", student);
            args.putSerializable("team", team);
            args.putSerializable("classroom", classroom);
            args.putString("classId", classId);
            args.putBoolean("master", master);
            return args;
        }
    }

    /**
     * Entry point for callers, who chain the Builder setters on the returned object.
     */
    public static Builder create(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister(this) call in onDestroy(); removing
        // either side leaves the two unbalanced.
        de.greenrobot.event.EventBus.getDefault().register(this);

        Bundle bundle = getArguments();

        // The defaults replace both missing keys and keys stored as null, so these strings are
        // never null.
        mClassId = bundle.getString("classId", "");
        mMaster = bundle.getBoolean("master", false);
        mPerformanceType = bundle.getString("performanceType", "");
        if ("Student".equals(mPerformanceType)) {
            mStudent = (StudentBO) bundle.getSerializable("students");
        } else if("team".equals(mPerformanceType)) {
            mTeam = (TeamBO) bundle.getSerializable("team");
        } else if("classroom".equals(mPerformanceType)){
            mClassroom = (ClassroomBO) bundle.getSerializable("classroom");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * The method name follows the EventBus convention for delivery on the main thread, so
     * dismiss() runs on the UI thread. Code 212 closes the dialog, and every other code is
     * ignored.
     */
    public void onEventMainThread(Coded coded) {
        switch (coded.code) {
            case 212:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        // mActivity is cleared here, so onClick must not start its navigation after onDetach().
        super.onDetach();
        mActivity = null;
    }

    @Override
    public com.avast.android.dialogs.core.BaseDialogFragment.Builder build(com.avast.android.dialogs.core.BaseDialogFragment.Builder builder) {
        // The window background is made transparent so that only the inflated layout is visible.
        ColorDrawable background = new ColorDrawable(getResources().getColor(R.color.transparent));
        getDialog().getWindow().setBackgroundDrawable(background);
        builder.setView(createView());
        return builder;
    }

    private View createView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View content = inflater.inflate(R.layout.dialog_praise_criticism, null);
        mIndicatorView = (IndicatorView) content.findViewById(R.id.dialog_praise_criticism_indicatorView);
        mViewPager = (ViewPager) content.findViewById(R.id.dialog_praise_criticism_viewPager);

        /** indicator title **/
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.praise_criticism_titles));
        // Tab titles come from a string array resource, and the indicator is then linked to the
        // pager so that tabs and pages move together.
        mIndicatorView.setItemTitles(titles);
        mIndicatorView.setupWithViewPager(mViewPager, 0);

        mCloseButton = (ImageButton) content.findViewById(R.id.dialog_praise_criticism_close_imageButton);
        mInfoButton = (ImageButton) content.findViewById(R.id.dialog_praise_criticism_info_imageButton);
        mTitleView = (TextView) content.findViewById(R.id.dialog_praise_criticism_title_textView);
        mCloseButton.setOnClickListener(this);
        mInfoButton.setOnClickListener(this);

        // Only master users see the info button. The classroom branch below hides it again
        // whatever this sets.
        if (mMaster) {
            mInfoButton.setVisibility(View.VISIBLE);
        } else {
            mInfoButton.setVisibility(View.GONE);
        }

        /** viewPager adapter管理item View **/
        Bundle bundle = new Bundle();
        // Both page fragments receive this same Bundle, which holds the class id, the type and the
        // target id.
        bundle.putString("cid", mClassId);
        bundle.putString("performanceType", mPerformanceType);

        if ("Student".equals(mPerformanceType)) {
            // mStudent and mTeam are dereferenced with no null check, so a Student or team dialog
            // needs its target set through the Builder.
            bundle.putString("targetId", mStudent.getStudentId());
        } else if ("team".equals(mPerformanceType)) {
            bundle.putString("targetId", mTeam.getTeamId());
        } else if ("classroom".equals(mPerformanceType)){
            // For a whole class the target id is the class id itself. The info button is hidden
            // because onClick has no classroom branch.
            bundle.putString("targetId", mClassId);

            mInfoButton.setVisibility(View.GONE);
        }

        // The icon grid is page 0 and PraiseFragment is page 1.
        PraiseIconsFragment first = new PraiseIconsFragment();
        PraiseFragment second = new PraiseFragment();

        first.setArguments(bundle);
        second.setArguments(bundle);

        Fragment[] fragments = new Fragment[]{first, second};
        // The child fragment manager ties the page fragments to this dialog's lifecycle.
        mPagerAdapter = new DialogPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);

        updateTitle();

        return content;
    }

    /**
     * Picks the target's display name by type and formats it into the title string. A missing
     * target for a known type returns early and leaves the title text from the layout.
     */
    private void updateTitle() {
        String targetName = "";
        if ("Student".equals(mPerformanceType)) {
            if (null == mStudent) {
                return;
            }

            targetName = mStudent.getStudentName();
        } else if ("team".equals(mPerformanceType)) {
            if (null == mTeam) {
                return;
            }

            targetName = mTeam.getTeamName();
        } else if ("classroom".equals(mPerformanceType)){
            if (null == mClassroom) {
                return;
            }

            targetName = mClassroom.getClassNickName();
        }

        mTitleView.setText(getString(R.string.dialog_score_mark_title, targetName));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.dialog_praise_criticism_close_imageButton:
                dismiss();
                break;
            case R.id.dialog_praise_criticism_info_imageButton:
                // A student with a blank class id returns before dismiss(), so the dialog stays
                // open. Every other path ends with dismiss() after any navigation.
                if ("Student".equals(mPerformanceType)) {
                    if (StringUtils.isBlank(mClassId))
                        return;

                    // After onDetach mActivity is null, and it is passed on as it stands.
                    EditStudentActivity.startWithClassId(mActivity, mStudent, mClassId);
                } else if ("team".equals(mPerformanceType)) {
                    TeamDetailActivity.start(mActivity, mTeam);
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the two prebuilt fragments by position, so every call to getItem hands back the same
     * instances; a null array would give zero pages.
     */
    private static class DialogPagerAdapter extends FragmentStatePagerAdapter {
        private Fragment[] fragments;

        public DialogPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);

            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.length;
        }
    }
}
