/*
 * Shows one class's students on a two-page tab pager, or an empty layout, with the class nickname
 * as the title. On creation it reads the ids from the intent, builds the pages and the add-student
 * button, and starts loading data with a progress dialog. ClassPerformanceCallback gets the
 * results, and EventBus events close the dialog or close the screen when the class is no longer
 * stored locally.
 */
package com.renvivex.easicare.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.business.PerformanceListBusiness;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.ClassroomBODao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.teams.ClassGroupFragment;
import com.renvivex.easicare.ui.classroom.teams.ClassStudentFragment;
import com.renvivex.easicare.widget.IndicatorView;

import java.util.Arrays;

public class ClassGroupActivity extends CareTitleBaseActivity {

    private final String TAG = ClassGroupActivity.class.getSimpleName();
    private IndicatorView indicator;
    private ViewPager pager;

    private LinearLayout emptyLayout, contentLayout;
    // 添加学生按钮，该按钮只有我是班长才显示
    private LinearLayout addStudentButton;

    // 提示文本
    private TextView emptyTipView;

    /**
     * Uid of the class master; if it equals the logged-in user's uid, the add-student button is
     * shown.
     */
    private String masterId;

    /**
     * The class id used for the performance load, both fragments and the local ownership check.
     */
    String classId;
    private String classNickName;
    // 每个fragment用来展示子元素
    private Fragment studentsFragment;

    private Fragment groupFragment;

    // 适配器
    private ClassGroupPagerAdapter pagerAdapter;

    /**
     * Callers must supply all three extras; onCreate reads them back under the same keys.
     */
    public static void start(Context context, String masterId, String classId, String classNickName) {
        Intent intent = new Intent(context, ClassGroupActivity.class);
        intent.putExtra("masterId", masterId);
        intent.putExtra("classId", classId);
        intent.putExtra("classNickName", classNickName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_class_group);

        de.greenrobot.event.EventBus.getDefault().register(this);

        Intent intent = this.getIntent();
        // Without an intent the activity finishes before any view is set up, so the fields stay
        // null.
        if (intent == null) {
            this.finish();
        } else {
            masterId = intent.getStringExtra("masterId");
            classId = intent.getStringExtra("classId");
            classNickName = intent.getStringExtra("classNickName");

            // This dialog stays up until a code 217 event arrives; that is the only place this
            // class closes it.
            showDialogFragment(R.string.loading_data);
            initViews();
            loadStudents();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        showBackButton();

        setToolbarTitle(classNickName);

        indicator = (IndicatorView) findViewById(R.id.class_group_indicatorView);
        pager = (ViewPager) findViewById(R.id.class_group_indicatorView_pager);

        // Titles and pages match by position, so the order of this array must match the page array
        // below.
        String[] titles = getResources().getStringArray(R.array.class_group_titles);
        indicator.setItemTitles(Arrays.asList(titles));
        indicator.setupWithViewPager(pager, 0);
        // 创建fragment
        studentsFragment = ClassGroupFragment.newInstance(masterId, classId);
        groupFragment = ClassStudentFragment.newInstance(masterId, classId);

        // Page 0 is the ClassStudentFragment instance and page 1 is the ClassGroupFragment
        // instance, whatever the field names say.
        Fragment[] fragments = new Fragment[]{
                groupFragment, studentsFragment
        };
        pagerAdapter = new ClassGroupPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);

        contentLayout = (LinearLayout) findViewById(R.id.class_group_content_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.class_group_empty_layout);
        addStudentButton = (LinearLayout) findViewById(R.id.class_group_add_student_button);
        emptyTipView = (TextView) findViewById(R.id.class_group_add_student_empty_tip_textView);

        // With no logged-in user, or a user who is not the master, the add button is hidden and
        // the empty tip shown is tip3; only the master gets the button, its click listener and
        // tip2.
        PassUser loginUser = PassSession.getInstance().getLoginUser();
        if (loginUser == null) {
            addStudentButton.setVisibility(View.GONE);
            emptyTipView.setText(R.string.teacher_class_student_empty_tip3);
        } else {
            if (loginUser.getUid().equals(masterId)) {
                addStudentButton.setVisibility(View.VISIBLE);
                emptyTipView.setText(R.string.teacher_class_student_empty_tip2);

                addStudentButton.setOnClickListener(new ClassGroupAddClickListener(this));
            } else {
                addStudentButton.setVisibility(View.GONE);
                emptyTipView.setText(R.string.teacher_class_student_empty_tip3);
            }
        }
    }

    /**
     * The results go to ClassPerformanceCallback, which gets this activity and can call
     * setEmptyVisible on it.
     */
    private void loadStudents() {
        PerformanceListBusiness business = new PerformanceListBusiness();
        business.loadPerformances(classId, new ClassPerformanceCallback(this), resourceHolder);
    }

    /**
     * Exactly one of the content and empty layouts is visible after each call.
     */
    public void setEmptyVisible(boolean empty) {
        if (empty) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(Coded event) {
        switch (event.code) {
            // Code 205 closes the screen with a notice when the class is no longer in the local
            // database.
            case 205:
                if (!belongsToMe()) {
                    finish();
                    ToastUtils.showToast(this, R.string.chat_you_have_been_remove_from_group);
                }
                break;
            // Code 217 is the signal that loading has finished, so the dialog from onCreate is
            // closed.
            case 217:
                dismissDialogFragment();
                break;
            default:
                break;
        }

    }

    /**
     * 判断当前选择的班级是否是当前登录用户的班级
     *
     * @return 如果是，返回true，否则返回false
     */
    private boolean belongsToMe() {
        // True only when a ClassroomBO row with this id exists locally. A blank id, a missing row
        // or any exception from the database gives false, and for code 205 that closes the screen.
        boolean belongToMe = false;
        if (!StringUtils.isBlank(classId)) {
            try {
                ClassroomBODao clsBODao = DbManager.getInstance().getDaoSession().getClassroomBODao();
                ClassroomBO classroom = clsBODao.load(classId);
                if (classroom != null) {
                    belongToMe = true;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return belongToMe;
    }

    /**
     * 用于显示全部的组与分组小朋友列表的适配器
     */
    private static class ClassGroupPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        /**
         * A fixed array of pages that getItem(position) indexes directly. position must stay below
         * the length that getCount() reports.
         */
        private Fragment[] fragments;

        /**
         * The page array is kept as given; getItem returns the same instances each time.
         */
        public ClassGroupPagerAdapter(FragmentManager fm, Fragment[] fragments) {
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
