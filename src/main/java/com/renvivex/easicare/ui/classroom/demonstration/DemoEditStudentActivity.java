/*
 * Edits one student's name and avatar in one of three modes chosen by the launcher. Action 0 edits
 * an unsaved student from DemoAddStudentsActivity's list and only reports back by EventBus:
 * IndexedStudent 210 for save and IntPair 207 for delete, both keyed by list position. Action 1
 * writes to the database through ClassroomDbHelper and posts IndexedStudent 211 or IndexedText
 * 208. The remove-from-team variant of action 1 clears the team id and returns the student id as
 * an activity result. Avatars come from a paged picker whose selection arrives as IndexedName 209
 * and is applied only when saving.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.util.log.Logger;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.INegativeButtonDialogListener;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.StudentBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.IndexedName;
import com.renvivex.easicare.event.IndexedStudent;
import com.renvivex.easicare.event.IndexedText;
import com.renvivex.easicare.event.IntPair;
import com.renvivex.easicare.helper.AvatarManager;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.classroom.AvatarsFragment;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 编辑学生信息
 *
 */
public class DemoEditStudentActivity extends CareTitleBaseActivity
        implements View.OnClickListener, INegativeButtonDialogListener , IPositiveButtonDialogListener {

    private int action; // 0：编辑未保存的学生，1：编辑已保存的学生
    private String classId;
    private String teamName;
    private boolean removeFromTeam;
    private int position; // 第几个学生
    private StudentBO student;

    private RelativeLayout avatarLayout;
    private ImageView avatarImage;
    private EditText nameEditText;
    private TextView deleteButton;
    private TextView removeFromTeamButton;
    private LinearLayout pageIndicatorLayout;
    private RelativeLayout avatarPickerLayout;
    private ViewPager avatarPager;

    /**
     * Holds the avatar key chosen in the picker and stays null until an IndexedName 209 event.
     * While it is blank, saving keeps the current avatar.
     */
    private String selectedAvatar;
    /**
     * Number of picker pages, set by setupAvatarPages and read by both indicator methods.
     */
    private int pageCount;

    /**
     * Action 0 launch: position is the student's index in the add-students list and is echoed back
     * in the 210 and 207 events.
     */
    public static void startForPosition(Context context, StudentBO student, int position) {
        Intent intent = new Intent(context, DemoEditStudentActivity.class);
        intent.putExtra("action", 0);
        intent.putExtra("position", position);
        intent.putExtra("data", student);

        context.startActivity(intent);
    }

    /**
     * Action 1 launch for a student already in the database; the class id travels under "cid".
     */
    public static void startForClass(Context context, StudentBO student, String classId) {
        Intent intent = new Intent(context, DemoEditStudentActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("data", student);
        intent.putExtra("cid", classId);

        context.startActivity(intent);
    }

    /**
     * Also action 1, but the flag shows the remove-from-team button instead of delete. No "cid" is
     * passed, so classId stays null. Started for a result, so the removed student's id reaches the
     * member screen under StudentCheckAdapter.REQUEST_CODE.
     */
    public static void startRemoveFromTeam(Activity context, StudentBO student, String teamName) {
        Intent intent = new Intent(context, DemoEditStudentActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("data", student);
        intent.putExtra("name", teamName);
        intent.putExtra("type", true);

        context.startActivityForResult(intent, StudentCheckAdapter.REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_student);

        EventBus.getDefault().register(this);
        // findViews must run before initViews, because initViews sets visibility on the buttons
        // and text on the name field that findViews looks up.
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

        // Missing extras fall back to -1 for action and position. With action -1, neither save nor
        // the delete button does anything.
        action = intent.getIntExtra("action", -1);
        student = (StudentBO) intent.getSerializableExtra("data");
        teamName = intent.getStringExtra("name");
        removeFromTeam = intent.getBooleanExtra("type", false);
        if (action == 0) {
            position = intent.getIntExtra("position", -1);
        } else if (action == 1) {
            classId = intent.getStringExtra("cid");
        }

        // Exactly one of the delete and remove-from-team buttons is shown.
        if (removeFromTeam) {
            deleteButton.setVisibility(View.GONE);
            removeFromTeamButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            removeFromTeamButton.setVisibility(View.GONE);
        }

        String name = student.getStudentName();
        if (!StringUtils.isBlank(name)) {
            nameEditText.setText(name);
            // The cursor is placed after the existing name so typing appends to it.
            nameEditText.setSelection(name.length());
        }

        String avatar = student.getStudentAvatar();
        // The current avatar is shown until a new one is picked; selectedAvatar stays null here.
        ImageDisplayUtils.setBigAvatar(avatarImage, avatar);
    }

    private void findViews() {
        setTitle(R.string.student_edit_title);
        setRightText(R.string.student_edit_save);
        showBackButton();

        avatarLayout = (RelativeLayout) findViewById(R.id.edit_student_avatar_layout);
        avatarImage = (ImageView) findViewById(R.id.edit_student_avatar_imageView);
        nameEditText = (EditText) findViewById(R.id.edit_student_name_editText);
        deleteButton = (TextView) findViewById(R.id.edit_student_delete_textView);
        removeFromTeamButton = (TextView) findViewById(R.id.edit_student_rm_from_team);
        pageIndicatorLayout = (LinearLayout) findViewById(R.id.edit_student_avatars_points_layout);
        avatarPickerLayout = (RelativeLayout) findViewById(R.id.edit_student_avatars_layout);
        avatarPager = (ViewPager) findViewById(R.id.edit_student_avatars_viewPager);

        avatarLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        avatarPickerLayout.setOnClickListener(this);
        removeFromTeamButton.setOnClickListener(this);

        nameEditText.addTextChangedListener(new EditStudentTextWatcher(this));

        avatarPager.addOnPageChangeListener(new StudentPageChangeListener(this));

        setupAvatarPages();
    }

    /**
     * Splits the avatar keys into pages of 12 using ceiling division. For example, 30 keys give 30
     * / 12 = 2, plus 1 for the remainder, so 3 pages covering 0 to 12, 12 to 24 and 24 to 30.
     */
    private void setupAvatarPages() {
        try {
            List<Fragment> pages = new ArrayList<Fragment>();

            int pageSize = 12;

            List<String> avatars = AvatarManager.getInstance().getAvatarKeys();
            int avatarCount = avatars.size();
            pageCount = avatarCount / pageSize + (avatarCount % pageSize == 0 ? 0 : 1);
            for (int i = 0; i < pageCount; i++) {
                int startIndex = pageSize * i;
                // Math.min clamps the last page to the end of the list so subList does not run
                // past it.
                int endIndex = Math.min(pageSize * (i + 1), avatarCount);

                Logger.log("EditAvatar", "start index = %d, end index = %d", startIndex, endIndex);

                List<String> subAvatars = avatars.subList(startIndex, endIndex);

                AvatarsFragment fragment = new AvatarsFragment();
                Bundle args = new Bundle();
                // The subList view is copied into an ArrayList because Bundle.putStringArrayList
                // takes an ArrayList.
                ArrayList<String> data = new ArrayList<String>();
                for (String avatar : subAvatars) {
                    data.add(avatar);
                }
                args.putStringArrayList("data", data);

                fragment.setArguments(args);
                pages.add(fragment);
            }

            AvatarPagerAdapter pagerAdapter = new AvatarPagerAdapter(getSupportFragmentManager(), pages);
            avatarPager.setAdapter(pagerAdapter);

            addPageIndicators();

        } catch (Exception e) {

        }
    }

    /**
     * Adds one dot per page, the first blue and the rest gray. Dot i is inserted at child index i,
     * which selectPageIndicator relies on. All dots share one LayoutParams with 10-pixel side
     * margins.
     */
    private void addPageIndicators() {
        LinearLayout.LayoutParams indicatorLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        indicatorLayoutParams.leftMargin = 10;
        indicatorLayoutParams.rightMargin = 10;
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(indicatorLayoutParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.view_pager_point_blue);
            } else {
                imageView.setBackgroundResource(R.drawable.view_pager_point_gray);
            }
            pageIndicatorLayout.addView(imageView, i);
        }
    }

    /**
     * Colours the dot for page blue and all others gray, reading the first pageCount children of
     * the indicator layout as the dots.
     */
    final void selectPageIndicator(int page) {
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = (ImageView) pageIndicatorLayout.getChildAt(i);
            if (i == page) {
                imageView.setBackgroundResource(R.drawable.view_pager_point_blue);
            } else {
                imageView.setBackgroundResource(R.drawable.view_pager_point_gray);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping either the avatar or the open picker's background toggles the picker.
        switch (v.getId()) {
            case R.id.edit_student_avatar_layout:
                toggleAvatarPicker();
                break;
            case R.id.edit_student_delete_textView:
                // An unsaved student is removed at once, without a dialog and without touching the
                // database. A saved student needs confirmation under request code 100.
                if (action == 0) {
                    requestDelete();
                } else if (action == 1) {
                    SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                            .setTitle(R.string.student_delete_dialog_title)
                            .setMessage(R.string.student_delete_dialog_content)
                            .setPositiveButtonText(R.string.delete)
                            .setNegativeButtonText(R.string.cancel)
                            .setRequestCode(100)
                            .show();
                }
                break;
            case R.id.edit_student_rm_from_team:
                // The message fills in the student's name and the team name. Request code 101
                // routes the positive answer to removeFromTeam.
                SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                        .setTitle(R.string.student_rm_dialog_title)
                        .setMessage(getString(R.string.student_rm_dialog_content,
                                student.getStudentName(), teamName))
                        .setPositiveButtonText(R.string.delete)
                        .setNegativeButtonText(R.string.cancel)
                        .setRequestCode(101)
                        .show();
                break;
            case R.id.edit_student_avatars_layout:
                toggleAvatarPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // do nothing
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Dispatches on the request codes set in onClick: 101 removes from the team and 100
        // deletes. Other codes are ignored.
        if (101 == requestCode) {
            removeFromTeam();
        } else if (100 == requestCode) {
            deleteStudent();
        }
    }

    /**
     * Switches the picker between VISIBLE and GONE; an INVISIBLE picker is left unchanged.
     */
    private void toggleAvatarPicker() {
        int visibility = avatarPickerLayout.getVisibility();
        if (visibility == View.VISIBLE) {
            avatarPickerLayout.setVisibility(View.GONE);
        } else if (View.GONE == visibility) {
            avatarPickerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        // Save follows the mode. The remove-from-team variant is action 1, so it saves to the
        // database too.
        if (action == 0) {
            saveEditedName();
        } else if (action == 1) {
            updateStudent();
        }
    }

    /**
     * Trims the name, then applies the same blank, 16-character and invalid-character checks as
     * adding a student. On success it updates the student object and posts IndexedStudent 210 with
     * the list position, so DemoAddStudentsActivity replaces that entry.
     */
    private void saveEditedName() {
        String newName = nameEditText.getText().toString().trim();
        if (StringUtils.isBlank(newName)) {
            ToastUtils.showToast(this, getString(R.string.teacher_class_input_student_name));
        } else if (newName.length() > 16) {
            ToastUtils.showToast(this, R.string.care_common_name_max_limit);
        } else if (CommonUtils.hasInvalidChars(newName)){
            ToastUtils.showToast(this, R.string.care_common_emoji_deny);
        } else {
            student.setStudentName(newName);
            if (!StringUtils.isBlank(selectedAvatar)) {
                student.setStudentAvatar(selectedAvatar);
            }

            EventBus.getDefault().post(new IndexedStudent(210, position, student));
            finish();
        }
    }

    /**
     * Needs a student with a non-blank id. The name is checked only for blank and invalid
     * characters, as typed and untrimmed, then saved. IndexedStudent 211 is posted with position
     * -1 and the screen closes.
     */
    private void updateStudent() {
        if (student == null) {
            ToastUtils.showToast(this, R.string.student_update_failed);
        } else if (StringUtils.isBlank(student.getStudentId())) {
            ToastUtils.showToast(this, R.string.student_update_failed);
        } else {
            String name = nameEditText.getText().toString();
            if (StringUtils.isBlank(name)) {
                ToastUtils.showToast(this, getString(R.string.teacher_class_input_student_name));
            } else if (CommonUtils.hasInvalidChars(name)) {
                ToastUtils.showToast(this, R.string.care_common_emoji_deny);
            } else {

                student.setStudentName(name);
                if (!StringUtils.isBlank(selectedAvatar)) {
                    student.setStudentAvatar(selectedAvatar);
                }
                ClassroomDbHelper.saveStudent(student);
                ToastUtils.showToast(this, R.string.student_update_succeed);

                EventBus.getDefault().post(new IndexedStudent(211, -1, student));
                finish();
            }
        }
    }

    /**
     * Unsaved student: IntPair 207 with the position asks DemoAddStudentsActivity to drop that
     * list entry. Nothing is written to the database.
     */
    private void requestDelete() {
        EventBus.getDefault().post(new IntPair(207, position));
        finish();
    }

    /**
     * Deletes the stored row by id, then posts IndexedText 208 carrying that id. A blank id only
     * shows a failure toast.
     */
    private void deleteStudent() {
        String studentId = student.getStudentId();
        if (StringUtils.isBlank(studentId)) {
            ToastUtils.showToast(this, R.string.student_delete_failed);
        } else {
            ClassroomDbHelper.deleteStudent(studentId);
            ToastUtils.showToast(this, R.string.student_delete_succeed);
            EventBus.getDefault().post(new IndexedText(208, studentId));
            finish();
        }
    }

    /**
     * Clears the team id to an empty string and writes the whole student back with
     * insertOrReplace. It then returns the student's id under RESULT_OK to the caller that used
     * startRemoveFromTeam.
     */
    private void removeFromTeam() {
        StudentBODao studentBODao = DbManager.getInstance().getDaoSession().getStudentBODao();
        student.setTeamId("");
        studentBODao.insertOrReplace(student);
        Intent intent = new Intent();
        intent.putExtra("studentId", student.getStudentId());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * IndexedName 209 records the picked avatar, previews it and closes the picker. The choice is
     * stored only when save is pressed.
     */
    public void onEventMainThread(IndexedName indexedName) {
        int event = indexedName.index;
        switch (event) {
            case 209:
                selectedAvatar = indexedName.name;
                ImageDisplayUtils.setBigAvatar(avatarImage, selectedAvatar);
                toggleAvatarPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open avatar picker and only leaves once the picker is hidden.
        if (avatarPickerLayout != null && avatarPickerLayout.getVisibility() == View.VISIBLE) {
            toggleAvatarPicker();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Serves the prebuilt AvatarsFragment pages; a null list counts as zero pages.
     */
    private static class AvatarPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        private List<Fragment> pages;

        public AvatarPagerAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int i) {
            return pages.get(i);
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }
    }

}
