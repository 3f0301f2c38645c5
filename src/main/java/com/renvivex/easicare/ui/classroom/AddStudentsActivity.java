/*
 * Builds a local list of new students for one class and submits them together. Each valid name
 * becomes a StudentBO with a random avatar key in the adapter, and the toolbar's right action,
 * whose label shows the count, sends all names and avatars as two joined strings to
 * AddStudentsBusiness. EventBus events remove or replace entries in the list. Leaving with unsent
 * entries opens a dialog: save submits, cancel leaves anyway.
 */
package com.renvivex.easicare.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.business.AddStudentsBusiness;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.event.IndexedStudent;
import com.renvivex.easicare.event.IntPair;
import com.renvivex.easicare.helper.AvatarManager;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.helper.DensityUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddStudentsActivity extends CareTitleBaseActivity implements com.avast.android.dialogs.iface.INegativeButtonDialogListener,
        com.avast.android.dialogs.iface.IPositiveButtonDialogListener {

    TextView commitButton;
    private RecyclerView studentList;
    private EditText nameInput;
    private String classId;
    private AddStudentAdapter studentAdapter;
    /**
     * Set once discard has been chosen in the warning dialog, so that onBackPressed stops stopping
     * the user from leaving.
     */
    private boolean pendingSave;

    public static void start(Context context, String cid) {
        Intent intent = new Intent(context, AddStudentsActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
        // receive events only while the activity exists.
        de.greenrobot.event.EventBus.getDefault().register(this);

        addContentView(R.layout.activity_add_students);
        initViews();

        // The class id is read after the views are built; if it is blank, submitStudents does
        // nothing at all.
        classId = getIntent().getStringExtra("cid");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        showBackButton();
        setTitle(R.string.teacher_class_student_add);


        commitButton = (TextView) findViewById(R.id.add_student_textView);
        nameInput = (EditText) findViewById(R.id.add_student_editText);
        studentList = (RecyclerView) findViewById(R.id.add_student_recyclerView);
        studentList.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(this));
        studentList.addItemDecoration(new DividerItemDecoration(this,
                DensityUtils.dip2px(this, 65.0F), 0));
        // The adapter holds the only copy of the students being added; the count label, submission
        // and the back checks all read it.
        studentAdapter = new AddStudentAdapter(this);
        studentList.setAdapter(studentAdapter);

        commitButton.setEnabled(false);
        // The text button under the input adds one student; submitting the whole list is the
        // toolbar's right action.
        commitButton.setOnClickListener(v -> onRightLayoutClick(v));
        nameInput.addTextChangedListener(new AddStudentsTextWatcher(this));
        // Runs after the adapter exists, so the toolbar label matches the adapter's count from the
        // start.
        updateCommitButton();
    }

    void onRightLayoutClick(View v) {
        addStudent();
    }

    /**
     * Checks run in order on the trimmed name: blank, longer than 16 chars, then characters
     * CommonUtils rejects. For example, "  Anna  " becomes "Anna", which is 4 chars and passes.
     * Only a name that passes all three is added.
     */
    private void addStudent() {
        String name = nameInput.getText().toString().trim();
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast(this, R.string.teacher_class_input_student_name);
        } else if (name.length() > 16) {
            ToastUtils.showToast(this, R.string.care_common_name_max_limit);
        } else if (CommonUtils.hasInvalidChars(name)) {
            ToastUtils.showToast(this, R.string.care_common_emoji_deny);
        } else {
            StudentBO student = new StudentBO();
            student.setStudentName(name);
            student.setStudentAvatar(AvatarManager.getInstance().randomAvatarKey());

            studentAdapter.addStudent(student);
            // Clearing the input gets it ready for the next name; the label is refreshed because
            // the count went up.
            nameInput.setText("");
            updateCommitButton();
        }
    }

    /**
     * The toolbar right action is disabled with the plain label when there is no adapter or it is
     * empty; otherwise it is enabled with the count, so 3 students gives the label followed by
     * "(3)".
     */
    private void updateCommitButton() {
        if (studentAdapter != null) {
            int count = studentAdapter.getItemCount();
            if (count == 0) {
                setRightEnabled(false);
                setRightText(getString(R.string.teacher_class_student_commit_button));
            } else {
                setRightEnabled(true);
                StringBuilder builder = new StringBuilder(getString(R.string.teacher_class_student_commit_button));
                builder.append("(").append(count).append(")");
                setRightText(builder.toString());
            }
        } else {
            setRightEnabled(false);
            setRightText(getString(R.string.teacher_class_student_commit_button));
        }
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        submitStudents();
    }

    /**
     * A blank class id returns silently with no toast; a null or empty list shows the same prompt
     * to add students.
     */
    private void submitStudents() {
        if (!StringUtils.isBlank(classId)) {
            List<StudentBO> students = studentAdapter.getStudents();
            if (students == null) {
                ToastUtils.showToast(this, R.string.teacher_class_please_add_students);
            } else if (students.isEmpty()) {
                ToastUtils.showToast(this, R.string.teacher_class_please_add_students);
            } else {
                showDialogFragment(R.string.teacher_class_student_adding);

                // Names and avatars are collected in one loop, in the same order, so the two
                // joined strings line up entry by entry.
                List<String> studentKeys = new ArrayList<>();
                List<String> avatarKeys = new ArrayList<>();
                for (StudentBO student : students) {
                    studentKeys.add(student.getStudentName());
                    avatarKeys.add(student.getStudentAvatar());
                }
                String studentKeysStr = PassUtils.joinStringList(studentKeys);
                String avatarKeysStr = PassUtils.joinStringList(avatarKeys);
                Map<String, String> inputs = new HashMap<>();
                inputs.put("cid", classId);
                inputs.put("students", studentKeysStr);
                inputs.put("avatars", avatarKeysStr);
                AddStudentsBusiness business = new AddStudentsBusiness();
                // The outcome goes to AddStudentsCallback, which gets this activity; nothing in
                // this class closes the loading dialog shown above.
                business.addStudents(inputs, new AddStudentsCallback(this), resourceHolder);
            }
        }
    }

    /**
     * Code 207 removes the entry at position pair.second and refreshes the count label; any other
     * code is ignored.
     */
    public void onEventMainThread(IntPair pair) {
        switch (pair.first) {
            case 207:
                if (studentAdapter != null) {
                    studentAdapter.removeStudent(pair.second);
                    updateCommitButton();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Code 210 puts the edited student in place of the entry at its position; the label is not
     * refreshed because the count stays the same.
     */
    public void onEventMainThread(IndexedStudent indexedStudent) {
        switch (indexedStudent.index) {
            case 210:
                if (studentAdapter != null) {
                    studentAdapter.replaceStudent(indexedStudent.position, indexedStudent.student);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With any unsent entries, the toolbar back shows the save warning instead of leaving.
     */
    @Override
    protected synchronized void onToolbarLeftClick() {
        if (studentAdapter.getItemCount() > 0) {
            showSaveWarning();
        } else {
            super.onToolbarLeftClick();
        }
    }

    private void showSaveWarning() {
        com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setMessage(R.string.student_add_to_server_warning)
                .setPositiveButtonText(R.string.save)
                .setNegativeButtonText(R.string.cancel)
                .show();
    }

    /**
     * Cancel in the warning discards: pendingSave lets later back presses through, then the base
     * toolbar back action runs. Any dialog this activity shows reports here, whatever its
     * dialogId.
     */
    @Override
    public void onNegativeButtonClicked(int dialogId) {
        pendingSave = true;
        super.onToolbarLeftClick();
    }

    @Override
    public void onPositiveButtonClicked(int dialogId) {
        // Save clears the discard flag and submits the list; the screen itself does not close
        // here.
        pendingSave = false;
        submitStudents();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through once discard was chosen or when the list is empty; otherwise
        // it shows the same warning as the toolbar back.
        if (pendingSave || studentAdapter.getItemCount() == 0) {
            super.onBackPressed();
        } else {
            showSaveWarning();
        }
    }
}
