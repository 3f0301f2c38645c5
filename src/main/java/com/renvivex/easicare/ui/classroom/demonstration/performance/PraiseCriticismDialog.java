/*
 * A scoring dialog with two pager pages, praise and deduction, for one student, one team or the
 * whole class. A caller sets the target through PraiseCriticismDialogBuilder, and onCreate reads
 * those arguments back. build then creates the content view, passes class id, kind and target id
 * to both icon fragments, and sets the title. The dialog stays registered on EventBus from
 * onCreate to onDestroy and closes when a Coded event with code 212 arrives. The info button,
 * shown only for a class master and never for the whole class, opens the student or team edit
 * screen.
 */
package com.renvivex.easicare.ui.classroom.demonstration.performance;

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

import com.avast.android.dialogs.core.BaseDialogBuilder;
import com.avast.android.dialogs.core.BaseDialogFragment;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.demonstration.DemoEditStudentActivity;
import com.renvivex.easicare.ui.classroom.demonstration.DemoTeamDetailActivity;
import com.renvivex.easicare.widget.IndicatorView;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class PraiseCriticismDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * arguments
     */
    private static final String ARG_TEAM = "team";
    /**
     * These keys pair prepareArguments with onCreate and must match on both sides. The child
     * fragments use their own literal keys "cid", "targetId" and "performanceType" instead.
     */
    private static final String ARG_CLASSROOM = "classroom";
    private static final String ARG_STUDENTS = "students";
    private static final String ARG_IS_MASTER = "master";
    private static final String ARG_CLASS_ID = "classId";
    private static final String ARG_PERFORMANCE_TYPE = "performanceType";

    /**
     * views
     */
    private IndicatorView indicatorView;
    private ViewPager viewPager;
    private ImageButton closeButton;
    private ImageButton infoButton;
    private TextView titleView;

    /**
     * Only the one of classroom, team and student that matches performanceType is filled; the
     * other two stay null.
     */
    private ClassroomBO classroom;
    private TeamBO team;
    private StudentBO student;
    private boolean master; // 是否爲班主任
    private String classId;
    private String performanceType;
    private DialogPagerAdapter pagerAdapter;
    /**
     * Set in onAttach and cleared in onDetach. The info button uses it to start the edit screens.
     */
    private Activity activity;

    /**
     * Entry point for callers. The builder passes PraiseCriticismDialog.class, so
     * BaseDialogBuilder creates this class with the prepared arguments.
     */
    public static PraiseCriticismDialogBuilder create(Context activity, FragmentManager fragmentManager) {
        return new PraiseCriticismDialogBuilder(activity, fragmentManager);
    }

    public static class PraiseCriticismDialogBuilder extends BaseDialogBuilder<PraiseCriticismDialogBuilder> {

        private ClassroomBO classroom;
        private TeamBO team;
        private StudentBO student;
        private boolean master; // 是否爲班主任
        private String classId;
        private String performanceType;

        public PraiseCriticismDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, PraiseCriticismDialog.class);
        }

        /**
         * The kind must be exactly "Student", "team" or "classroom". Any other value reads no
         * target object, puts no targetId, leaves the title name empty and makes the adapter write
         * nothing.
         */
        public PraiseCriticismDialogBuilder setPerformanceType(String performanceType) {
            this.performanceType = performanceType;
            return this;
        }

        public PraiseCriticismDialogBuilder setStudent(StudentBO student) {
            this.student = student;
            return this;
        }

        public PraiseCriticismDialogBuilder setTeam(TeamBO team) {
            this.team = team;
            return this;
        }

        public PraiseCriticismDialogBuilder setClassroom(ClassroomBO classroom) {
            this.classroom = classroom;
            return this;
        }

        public PraiseCriticismDialogBuilder setClassId(String classId) {
            this.classId = classId;
            return this;
        }

        /**
         * Only controls whether the info button is visible.
         */
        public PraiseCriticismDialogBuilder setMaster(boolean master) {
            this.master = master;
            return this;
        }

        @Override
        protected PraiseCriticismDialogBuilder self() {
            return this;
        }

        /**
         * Every field is stored, but onCreate(Bundle) reads back only the object matching
         * performanceType. StudentBO, TeamBO and ClassroomBO must stay Serializable for these puts
         * to compile.
         */
        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putString(ARG_PERFORMANCE_TYPE, performanceType);
            args.putSerializable(ARG_STUDENTS, student);
            args.putSerializable(ARG_TEAM, team);
            args.putSerializable(ARG_CLASSROOM, classroom);
            args.putString(ARG_CLASS_ID, classId);
            args.putBoolean(ARG_IS_MASTER, master);
            return args;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the 212 handler works for as long as
        // the dialog exists, even before its view is built.
        EventBus.getDefault().register(this);
        // ================== 接收Activity傳遞的數據 ===================
        Bundle bundle = getArguments();
        classId = bundle.getString(ARG_CLASS_ID, "");
        master = bundle.getBoolean(ARG_IS_MASTER, false);
        performanceType = bundle.getString(ARG_PERFORMANCE_TYPE, "");
        // Only the object for the current kind is read back, so the others stay null even if the
        // builder set them.
        if ("Student".equals(performanceType)) { // 個人評分
            student = (StudentBO) bundle.getSerializable(ARG_STUDENTS);
        } else if ("team".equals(performanceType)) { // 小組評分
            team = (TeamBO) bundle.getSerializable(ARG_TEAM);
        } else if ("classroom".equals(performanceType)) { // 全班評分
            classroom = (ClassroomBO) bundle.getSerializable(ARG_CLASSROOM);
        }
        // =============================================================
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers to this method on the main thread. Codes other than 212 are ignored.
     */
    public void onEventMainThread(Coded coded) {
        switch (coded.code) {
            // Sent by PerformanceIconAdapter after a score is written, so every recorded score
            // reaches dismiss() here.
            case 212: // 評分成功
                dismiss();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        // A transparent window background leaves only the inflated layout visible.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        getDialog().getWindow().setBackgroundDrawable(dw);
        builder.setView(createContentView());
        return builder;
    }

    private View createContentView() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_praise_criticism, null);
        // 指示器
        indicatorView = (IndicatorView) contentView.findViewById(R.id.dialog_praise_criticism_indicatorView);
        // 容器
        viewPager = (ViewPager) contentView.findViewById(R.id.dialog_praise_criticism_viewPager);
        // The titles come from a string array, and their order must match the fragments array
        // built below.
        indicatorView.setItemTitles(Arrays.asList(getResources().getStringArray(R.array.praise_criticism_titles)));
        indicatorView.setupWithViewPager(viewPager, 0); // 位置初始化設定爲0
        // 兩個按鈕
        closeButton = (ImageButton) contentView.findViewById(R.id.dialog_praise_criticism_close_imageButton);
        infoButton = (ImageButton) contentView.findViewById(R.id.dialog_praise_criticism_info_imageButton);
        // 名字
        titleView = (TextView) contentView.findViewById(R.id.dialog_praise_criticism_title_textView);
        // 監聽器
        closeButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        // 是否為班主任
        if (master) {
            infoButton.setVisibility(View.VISIBLE);
        } else {
            infoButton.setVisibility(View.GONE);
        }

        // 傳遞數據給Fragment
        Bundle bundle = new Bundle();
        // Both fragments gate on "cid": a blank class id leaves both grids empty.
        bundle.putString("cid", classId);
        bundle.putString("performanceType", performanceType);

        if ("Student".equals(performanceType)) { // 個人評分
            // The student or team must have been set through the builder for these kinds. For the
            // whole class, the class id doubles as the target id.
            bundle.putString("targetId", student.getStudentId());
        } else if ("team".equals(performanceType)) { // 小組評分
            bundle.putString("targetId", team.getTeamId());
        } else if ("classroom".equals(performanceType)) { // 全班評分
            bundle.putString("targetId", classId);
            // Hides the info button for the whole class even when master showed it above.
            infoButton.setVisibility(View.GONE);
        }

        PraiseIconsFragment praiseFragment = new PraiseIconsFragment();
        CriticismIconsFragment criticismFragment = new CriticismIconsFragment();
        praiseFragment.setArguments(bundle);
        criticismFragment.setArguments(bundle);
        // This order fixes the pager positions: 0 is praise and 1 is deduction, matching
        // setupWithViewPager at 0.
        Fragment[] fragments = new Fragment[]{praiseFragment, criticismFragment};
        // getChildFragmentManager ties the pages to this dialog. The adapter hands back these same
        // two instances from getItem rather than creating new ones.
        pagerAdapter = new DialogPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // updateTitle needs titleView, so it runs only after the view lookups above.
        updateTitle();
        return contentView;
    }

    private void updateTitle() {
        // An unmatched kind keeps this empty string and still sets the formatted title. A null
        // target object returns early and leaves the layout's own text.
        String title = "";
        //  設置標題
        if ("Student".equals(performanceType)) { // 個人評分
            if (student == null) return;
            title = student.getStudentName();
        } else if ("team".equals(performanceType)) { // 小組評分
            if (team == null) return;
            title = team.getTeamName();
        } else if ("classroom".equals(performanceType)) { // 全班評分
            if (classroom == null) return;
            title = classroom.getClassNickName();
        }
        titleView.setText(getString(R.string.dialog_score_mark_title, title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_praise_criticism_close_imageButton: // 關閉對話框
                dismiss();
                break;
            case R.id.dialog_praise_criticism_info_imageButton: // i按鈕
                if ("Student".equals(performanceType)) { // 個人評分
                    // Returns early without calling dismiss(). The class case never gets here
                    // because the button is hidden.
                    if (StringUtils.isBlank(classId)) return;
                    DemoEditStudentActivity.startForClass(activity, student, classId);
                } else if ("team".equals(performanceType)) { // 小組評分
                    DemoTeamDetailActivity.start(activity, team);
                }
                // Also runs for the team case and for any other kind, where the dialog closes
                // without starting anything.
                dismiss(); // 跳轉到修改界面后的銷毀界面
                break;
        }
    }

    /**
     * Serves a fixed array of pages, with positions 0 and 1 mapping straight to array indexes.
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
            // A null array gives zero pages.
            return fragments == null ? 0 : fragments.length;
        }
    }
}
