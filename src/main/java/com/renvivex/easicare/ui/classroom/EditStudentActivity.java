/*
 * Lets a user rename a student and pick a new avatar from a paged grid, then saves the change
 * either locally over EventBus or to the server. onCreate registers on EventBus and runs
 * findViews, which wires listeners and builds the avatar pages, before initViews reads the launch
 * extras into action, position, classId, team and fromTeam. A chosen avatar key arrives through
 * onEventMainThread and is kept in studentAvatar until the toolbar save sends it along with the
 * name. The remote delete and the remove-from-team actions wait for a confirm dialog whose answer
 * comes back to onPositiveButtonClicked, while the local delete posts at once.
 */
package com.renvivex.easicare.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.business.DeleteStudentBusiness;
import com.renvivex.easicare.business.EditStudentBusiness;
import com.renvivex.easicare.business.TeamBusiness;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.event.IndexedName;
import com.renvivex.easicare.event.IndexedStudent;
import com.renvivex.easicare.event.IntPair;
import com.renvivex.easicare.helper.AvatarManager;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;
import lib.common.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits one student's name and avatar. The "action" extra picks the mode. With 0, a student is
 * edited in a local list by position and the result is posted on EventBus with no network call.
 * With 1, a server-side student is updated or deleted by id. onPositiveButtonClicked(int) receives
 * the request codes set on the dialogs built in onClick.
 */
public class EditStudentActivity extends CareTitleBaseActivity implements View.OnClickListener,
        com.avast.android.dialogs.iface.INegativeButtonDialogListener, com.avast.android.dialogs.iface.IPositiveButtonDialogListener {

    /**
     * These request codes tell onPositiveButtonClicked(int) which confirm dialog answered, so the
     * two values must stay distinct.
     */
    private final static int REQUEST_DELETE_STUDENT = 100;
    private final static int REQUEST_RM_FROM_TEAM = 101;

    private final static int PAGE_COUNT = 12; // 每页显示的头像数量
    /**
     * Number of avatar pages and indicator dots. It stays 0 until setupAvatarPages has counted
     * the keys.
     */
    private int pageCount;
    private RelativeLayout avatarLayout;
    private ImageView avatarImage;
    private EditText nameEditText;
    private TextView deleteText;
    private TextView removeFromTeamText;
    private RelativeLayout avatarsLayout;
    private LinearLayout avatarsPointsLayout;
    private ViewPager avatarsViewPager;

    /**
     * Index of the student in the caller's list, read from the extras only in mode 0 and sent back
     * in the posted events; in mode 1 it keeps its default of 0.
     */
    private int position;
    private int action;
    /**
     * Set only by startWithTeam; it decides whether the delete option or the remove-from-team
     * option is shown.
     */
    private boolean fromTeam; // in team activity or in class activity
    /**
     * Read only in mode 1 from the cid extra; startWithTeam passes no cid, so it stays null on
     * that path.
     */
    private String classId;
    /**
     * Avatar key picked during this session, set by the event handler; while it is blank, both
     * saves keep the student's current avatar.
     */
    String studentAvatar;

    /**
     * Opens mode 0 for an entry at the given position of a local list; all three starters log the
     * same analytics event.
     */
    public static void startWithPosition(Context context, StudentBO student, int position) {
        MobclickAgent.onEvent(context, "EV_STUDENT_REVIEW");
        Intent intent = new Intent(context, EditStudentActivity.class);
        intent.putExtra("action", 0);
        intent.putExtra("position", position);
        intent.putExtra("data", student);
        context.startActivity(intent);
    }

    public static void startWithClassId(Context context, StudentBO student, String classId) {
        MobclickAgent.onEvent(context, "EV_STUDENT_REVIEW");
        Intent intent = new Intent(context, EditStudentActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("data", student);
        intent.putExtra("cid", classId);
        context.startActivity(intent);
    }

    /**
     * Opens mode 1 from a team screen: the type flag swaps the delete option for remove-from-team,
     * and the team supplies the class and team ids that the removal uses.
     */
    public static void startWithTeam(Context context, StudentBO student, TeamBO team) {
        MobclickAgent.onEvent(context, "EV_STUDENT_REVIEW");
        Intent intent = new Intent(context, EditStudentActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("data", student);
        intent.putExtra("team", team);
        intent.putExtra("type", true);
        context.startActivity(intent);
    }

    /**
     * Student from the data extra; the local save changes this object and posts it back.
     */
    StudentBO student;
    private TeamBO team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_student);

        // Registration is what lets onEventMainThread receive avatar picks; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        // findViews must run first, because initViews sets visibility on views that findViews
        // looks up.
        findViews();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        Intent intent = getIntent();
        // A missing action gives -1, which matches neither mode, so the save and the delete option
        // then do nothing.
        action = intent.getIntExtra("action", -1);
        student = (StudentBO) intent.getSerializableExtra("data");
        team = (TeamBO) intent.getSerializableExtra("team");
        fromTeam = intent.getBooleanExtra("type", false);

        if (action == 0) {
            position = intent.getIntExtra("position", -1);
        } else if (action == 1) {
            classId = intent.getStringExtra("cid");
        }

        // Only one of the two destructive options is visible at a time.
        if (fromTeam) {
            deleteText.setVisibility(View.GONE);
            removeFromTeamText.setVisibility(View.VISIBLE);
        } else {
            deleteText.setVisibility(View.VISIBLE);
            removeFromTeamText.setVisibility(View.GONE);
        }

        String studentName = student.getStudentName();
        if (!StringUtils.isBlank(studentName)) {
            nameEditText.setText(studentName);
            // Puts the cursor after the prefilled name so typing appends to it.
            nameEditText.setSelection(studentName.length());
        }

        String avatar = student.getStudentAvatar();
        ImageDisplayUtils.setBigAvatar(avatarImage, avatar);
    }

    private void findViews() {
        setTitle(R.string.student_edit_title);
        setRightText(R.string.student_edit_save);
        showBackButton();

        avatarLayout = (RelativeLayout) findViewById(R.id.edit_student_avatar_layout);
        avatarImage = (ImageView) findViewById(R.id.edit_student_avatar_imageView);
        nameEditText = (EditText) findViewById(R.id.edit_student_name_editText);
        deleteText = (TextView) findViewById(R.id.edit_student_delete_textView);
        removeFromTeamText = (TextView) findViewById(R.id.edit_student_rm_from_team);
        avatarsPointsLayout = (LinearLayout)findViewById(R.id.edit_student_avatars_points_layout);
        avatarsLayout = (RelativeLayout)findViewById(R.id.edit_student_avatars_layout);
        avatarsViewPager = (ViewPager)findViewById(R.id.edit_student_avatars_viewPager);

        avatarLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        avatarsLayout.setOnClickListener(this);
        removeFromTeamText.setOnClickListener(this);
        nameEditText.addTextChangedListener(new EditStudentTextWatcher(this));
        avatarsViewPager.addOnPageChangeListener(new EditStudentPageListener(this));

        // Built here, before initViews runs, because the pages depend only on AvatarManager's keys
        // and not on the intent.
        setupAvatarPages();
    }

    private void setupAvatarPages() {
        // If anything in here throws, the exception is dropped and setup stops wherever it was.
        try {
            // 初始化头像资源
            List<Fragment> fragmentList = new ArrayList<>();
            List<String> avatarKeys = AvatarManager.getInstance().getAvatarKeys();
            int size = avatarKeys.size();
            // Ceiling division: 30 keys give 30/12 = 2 plus 1 for the remainder of 6, so 3 pages;
            // 24 keys give exactly 2 pages.
            int count = size / PAGE_COUNT + (size % PAGE_COUNT == 0 ? 0 : 1);
            pageCount = count;
            for (int page = 0; page < pageCount; page++) {
                int fromIndex = page * PAGE_COUNT;
                // Caps the last page at size; with 30 keys, page 2 covers indices 24 to 30, which
                // is six avatars.
                int toIndex = Math.min(page * PAGE_COUNT + PAGE_COUNT, size);
                Logger.log("EditAvatar", "start index = %d, end index = %d", fromIndex, toIndex);
                List<String> keys = avatarKeys.subList(fromIndex, toIndex);

                // Copied into an ArrayList because Bundle.putStringArrayList needs that type, and
                // because subList is only a view of the shared key list.
                ArrayList<String> avatars = new ArrayList<>();
                for (String key : keys) {
                    avatars.add(key);
                }

                AvatarsFragment avatarsFragment = new AvatarsFragment();
                Bundle args = new Bundle();
                args.putStringArrayList("data", avatars);
                avatarsFragment.setArguments(args);
                fragmentList.add(avatarsFragment);
            }

            // 初始化ViewPager
            AvatarPagerAdapter pagerAdapter = new AvatarPagerAdapter(getSupportFragmentManager(), fragmentList);
            avatarsViewPager.setAdapter(pagerAdapter);

            // 初始化ViewPoint
            setupPageIndicators();
        } catch (Exception ignore) { }
    }

    /**
     * Serves one prebuilt fragment per page. getItem(position) returns that page, and getCount()
     * gives the count, or 0 for a null list.
     */
    private static class AvatarPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public AvatarPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    private void setupPageIndicators() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, and one params object is shared by every dot.
        params.leftMargin = 10;
        params.rightMargin = 10;

        for (int i = 0; i < pageCount; i++) {
            ImageView point = new ImageView(this);
            point.setLayoutParams(params);

            // Page 0 starts highlighted, matching the pager's initial item.
            if (i == 0) {
                point.setBackgroundResource(R.drawable.view_pager_point_blue);
            } else {
               point.setBackgroundResource(R.drawable.view_pager_point_gray);
            }

            // Dots go in at indices 0 to pageCount-1, and updatePageIndicator reads them back by
            // the same indices.
            avatarsPointsLayout.addView(point, i);
        }
    }

    /**
     * Colours the dot for page blue and every other dot gray; a page outside 0 to pageCount-1
     * leaves all dots gray. Reading child i assumes setupPageIndicators added exactly pageCount
     * ImageViews.
     */
    final void updatePageIndicator(int page) {
        for (int i = 0; i < pageCount; i++) {
            ImageView view = (ImageView) avatarsPointsLayout.getChildAt(i);
            if (i == page) {
                view.setBackgroundResource(R.drawable.view_pager_point_blue);
            } else {
                view.setBackgroundResource(R.drawable.view_pager_point_gray);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the avatar row and the panel itself toggle the panel, so tapping the open panel
            // closes it.
            case R.id.edit_student_avatar_layout:
                toggleAvatarPanel();
                break;
            case R.id.edit_student_delete_textView:
                // A local entry is deleted at once. A remote delete is only sent after the dialog
                // reports REQUEST_DELETE_STUDENT to onPositiveButtonClicked(int).
                if (action == 0) {
                    deleteLocalStudent();
                } else if (action == 1) {
                    SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                            .setTitle(R.string.student_delete_dialog_title)
                            .setMessage(R.string.student_delete_dialog_content)
                            .setPositiveButtonText(R.string.delete)
                            .setNegativeButtonText(R.string.cancel)
                            .setRequestCode(REQUEST_DELETE_STUDENT)
                            .show();
                }
                break;
            // Always asks first. The message names the student and the team, and this option is
            // visible only in the team mode, where startWithTeam supplies the team.
            case R.id.edit_student_rm_from_team:
                SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                        .setTitle(R.string.student_rm_dialog_title)
                            .setMessage(getString(R.string.student_rm_dialog_content,
                                    student.getStudentName(), team.getTeamName()))
                        .setPositiveButtonText(R.string.delete)
                        .setNegativeButtonText(R.string.cancel)
                        .setRequestCode(REQUEST_RM_FROM_TEAM)
                        .show();
                break;
            case R.id.edit_student_avatars_layout:
                toggleAvatarPanel();
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int which) { }

    @Override
    public void onPositiveButtonClicked(int which) {
        // which is the request code given to the dialog builder; any other code is ignored.
        if (REQUEST_RM_FROM_TEAM == which) {
            removeStudentFromTeam();
        } else if (REQUEST_DELETE_STUDENT == which) {
            deleteStudent();
        }
    }

    private void toggleAvatarPanel() {
        // Only VISIBLE and GONE are handled, so an INVISIBLE panel stays as it is.
        if (avatarsLayout.getVisibility() == View.VISIBLE) {
            avatarsLayout.setVisibility(View.GONE);
        } else if (View.GONE == avatarsLayout.getVisibility()) {
            avatarsLayout.setVisibility(View.VISIBLE);
            // Opening the panel also hides the soft keyboard; any failure there is ignored.
            try {
                hideKeyboard();
            } catch (Exception ignore) { }
        }
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        // Routes the toolbar save by mode; with action -1 nothing happens.
        if (action == 0) {
            submitLocalEdit();
        } else if (action == 1) {
            submitRemoteEdit();
        }
    }

    private void submitLocalEdit() {
        // The name is not trimmed here, so leading or trailing spaces stay in the posted student.
        String name = nameEditText.getText().toString();
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast(this, getString(R.string.teacher_class_input_student_name));
        } else if (CommonUtils.hasInvalidChars(name)) {
            ToastUtils.showToast(this, R.string.care_common_emoji_deny);
        } else {
            student.setStudentName(name);
            // A blank pick keeps the avatar the student came with.
            if (!StringUtils.isBlank(studentAvatar)) {
                student.setStudentAvatar(studentAvatar);
            }
            // The result goes back through EventBus with the caller's position, and the screen
            // closes without any network call.
            EventBus.getDefault().post(new IndexedStudent(210, position, student));
            finish();
        }
    }

    private void submitRemoteEdit() {
        // A missing student or a blank id shows a failure toast, and no request is built.
        if (student == null) {
            ToastUtils.showToast(this, R.string.student_update_failed);
            return;
        }
        String studentId = student.getStudentId();
        if (StringUtils.isBlank(studentId)) {
            ToastUtils.showToast(this, R.string.student_update_failed);
            return;
        }

        // Trimmed before the checks, so "  ab  " is saved as "ab" and counts as 2 characters
        // toward the 16 limit.
        String name = nameEditText.getText().toString().trim();
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast(this, getString(R.string.teacher_class_input_student_name));
        } else if (name.length() > 16) {
            ToastUtils.showToast(this, R.string.care_common_name_max_limit);
        } else if (CommonUtils.hasInvalidChars(name)) {
            ToastUtils.showToast(this, R.string.care_common_emoji_deny);
        } else {
            // A progress dialog is shown before the request; the callback receives this activity
            // and the trimmed name.
            showDialogFragment(R.string.student_updating);

            Map<String, String> params = new HashMap<>();
            params.put("studentName", name);
            // The avatar is sent only when one was picked; otherwise the request carries just the
            // name.
            if (!StringUtils.isBlank(studentAvatar)) {
                params.put("studentAvatar", studentAvatar);
            }

            MobclickAgent.onEvent(this, "EV_STUDENT_EDIT");
            EditStudentBusiness business = new EditStudentBusiness();
            business.editStudent(studentId, params, new UpdateStudentCallback(this, name), resourceHolder);
        }
    }

    private void deleteLocalStudent() {
        // Posts the position to remove and closes; this mode asks for no confirmation.
        EventBus.getDefault().post(new IntPair(207, position));
        finish();
    }

    private void deleteStudent() {
        String studentId = student.getStudentId();
        // A blank id shows a failure toast and sends nothing.
        if (StringUtils.isBlank(studentId)) {
            ToastUtils.showToast(this, R.string.student_delete_failed);
        } else {
            showDialogFragment(R.string.student_deleting);
            DeleteStudentBusiness business = new DeleteStudentBusiness();
            // In mode 1, classId comes from the cid extra given to startWithClassId.
            business.deleteStudent(studentId, classId, new DeleteStudentCallback(this, studentId), resourceHolder);
        }
    }

    private void removeStudentFromTeam() {
        TeamBusiness business = new TeamBusiness();
        showDialogFragment(R.string.student_deleting_from_team);
        // Uses the team's own class and team ids, because the team mode passes no cid extra.
        business.removeStudentsFromTeam(team.getClassId(), team.getTeamId(), student.getStudentId(), new DeleteStudentFromTeamCallback(this), resourceHolder);
    }

    public void onEventMainThread(IndexedName indexedName) {
        // Only index 209 is handled; any other IndexedName is ignored.
        switch (indexedName.index) {
            case 209:
                // The key is kept for the next save and shown at once, and the toggle then closes
                // the open panel.
                studentAvatar = indexedName.name;
                ImageDisplayUtils.setBigAvatar(avatarImage, studentAvatar);
                toggleAvatarPanel();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open avatar panel; only a further press leaves the screen.
        if (avatarsLayout != null && avatarsLayout.getVisibility() == View.VISIBLE) {
            toggleAvatarPanel();
        } else {
            super.onBackPressed();
        }
    }

}
