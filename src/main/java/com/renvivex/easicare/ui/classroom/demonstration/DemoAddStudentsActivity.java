/*
 * Collects new demonstration students in memory and writes them to the local classroom database in
 * one batch. A name typed into the field is validated and wrapped in a StudentBO held by
 * StudentAdapter. The toolbar's right action shows the student count and saves the batch. Edits
 * and deletions made in DemoEditStudentActivity come back as EventBus events: IndexedStudent 210
 * replaces the entry at a position, and IntPair 207 removes one. Registration in onCreate is
 * therefore paired with unregistering in onDestroy. Leaving while students are listed shows a
 * save-or-discard dialog.
 */
package com.renvivex.easicare.ui.classroom.demonstration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.INegativeButtonDialogListener;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.IndexedStudent;
import com.renvivex.easicare.event.IntPair;
import com.renvivex.easicare.helper.AvatarManager;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.helper.DensityUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.DividerItemDecoration;
import de.greenrobot.event.EventBus;

import java.util.List;

public class DemoAddStudentsActivity extends CareTitleBaseActivity
        implements INegativeButtonDialogListener , IPositiveButtonDialogListener {

    /**
     * Set by onNegativeButtonClicked(int) just before leaving, so onBackPressed does not show the
     * warning again. onPositiveButtonClicked(int) clears it.
     */
    private boolean confirmed;

    TextView commitButton;
    private EditText nameEditText;
    private RecyclerView recyclerView;
    private StudentAdapter adapter;

    private String classId;

    /**
     * Launch entry: the class id travels under "cid" and is read back in onCreate. saveStudents
     * does nothing while it is blank.
     */
    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, DemoAddStudentsActivity.class);
        intent.putExtra("cid", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so the IntPair and IndexedStudent handlers below receive edits from
        // DemoEditStudentActivity. onDestroy unregisters so the bus stops holding this activity.
        EventBus.getDefault().register(this);
        addContentView(R.layout.activity_add_students);

        initViews();
        Intent intent = getIntent();
        // classId is read after initViews, which does not use it; only saveStudents checks it.
        classId = intent.getStringExtra("cid");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        showBackButton();
        setTitle(R.string.teacher_class_student_add);

        commitButton = (TextView) findViewById(R.id.add_student_textView);
        nameEditText = (EditText) findViewById(R.id.add_student_editText);
        recyclerView = (RecyclerView) findViewById(R.id.add_student_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration decoration = new DividerItemDecoration(this,
                DensityUtils.dpToPx(this, 65.0F), 0);

        recyclerView.addItemDecoration(decoration);

        adapter = new StudentAdapter(this);
        recyclerView.setAdapter(adapter);

        // The bottom button starts disabled. Its later state is up to TextEnableWatcher, which
        // watches the name field.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(this::onRightLayoutClick);

        nameEditText.addTextChangedListener(new TextEnableWatcher(this));

        // At this point the adapter is empty, so the toolbar save action starts disabled with the
        // plain label.
        updateCommitButton();
    }

    void onRightLayoutClick(View v) {
        addStudent();
    }

    /**
     * The checks run in order, which decides the message shown: blank first, then more than 16
     * characters of the trimmed text, then CommonUtils.hasInvalidChars. Only a name passing all
     * three becomes a student; for example "  Tom  " trims to "Tom" and is added.
     */
    private void addStudent() {
        String studentName = nameEditText.getText().toString().trim();
        if (StringUtils.isBlank(studentName)) {
            ToastUtils.showToast(this, R.string.teacher_class_input_student_name);
        } else if (studentName.length() > 16) {
            ToastUtils.showToast(this, R.string.care_common_name_max_limit);
        } else if (CommonUtils.hasInvalidChars(studentName)){
            ToastUtils.showToast(this, R.string.care_common_emoji_deny);
        } else {
            long currentTime = System.currentTimeMillis();
            StudentBO student = new StudentBO();
            student.setStudentName(studentName);
            // The id joins a fixed prefix, the name's hashCode and the current milliseconds.
            // Adding the same name twice in different milliseconds therefore still gives distinct
            // ids, and a negative hashCode simply adds a minus sign.
            student.setStudentId("DemonstrationClassroom" + studentName.hashCode() + currentTime);
            // Each new student gets a random avatar key and zero praise and criticism counts.
            student.setStudentAvatar(AvatarManager.getInstance().randomAvatarKey());
            student.setPraise(0);
            student.setCriticism(0);
            adapter.addStudent(student);

            // Clearing the field readies it for the next name, and the toolbar count is refreshed
            // now that the adapter has grown.
            nameEditText.setText("");

            updateCommitButton();
        }
    }

    /**
     * Drives the toolbar's right action from the adapter size. Zero disables it with the bare
     * label; otherwise it is enabled with the count appended, so 3 students give the label
     * followed by "(3)".
     */
    private void updateCommitButton() {
        if (adapter != null) {
            int count = adapter.getItemCount();
            if (count == 0) {
                setRightEnabled(false);
                setRightText(getString(R.string.teacher_class_student_commit_button));
            } else {
                setRightEnabled(true);
                StringBuilder title = new StringBuilder(getString(R.string.teacher_class_student_commit_button));
                title.append("(").append(count).append(")");
                setRightText(title.toString());
            }
        } else {
            setRightEnabled(false);
            setRightText(getString(R.string.teacher_class_student_commit_button));
        }
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        saveStudents();
    }

    /**
     * Nothing happens while classId is blank, and a null or empty list only shows a prompt.
     * Otherwise every listed student is written through ClassroomDbHelper.saveStudent, a
     * Coded(206) event is posted and the screen closes.
     */
    private void saveStudents() {
        if (StringUtils.isBlank(classId)) {
            return;
        }
        List<StudentBO> students = adapter.getStudents();
        if (students == null) {
            ToastUtils.showToast(this, R.string.teacher_class_please_add_students);
        } else if (students.isEmpty()) {
            ToastUtils.showToast(this, R.string.teacher_class_please_add_students);
        } else {
            for (StudentBO student : students) {
                // Every student is stored under the fixed "DemonstrationClassroom" class id, the
                // same prefix used in their student ids.
                student.setClassId("DemonstrationClassroom");
                ClassroomDbHelper.saveStudent(student);
            }
            ToastUtils.showToast(this, R.string.teacher_class_student_add_succeed);
            EventBus.getDefault().post(new Coded(206));
            finish();
        }
    }

    /**
     * Only IntPair code 207 is acted on; DemoEditStudentActivity.requestDelete posts it with the
     * list position. That entry is removed and the toolbar count refreshed.
     */
    public void onEventMainThread(IntPair intPair) {
        int event = intPair.first;
        switch (event) {
            case 207:
                if (adapter != null) {
                    adapter.removeStudent(intPair.second);
                    updateCommitButton();
                }
                break;
            default:
                break;
        }
    }

    /**
     * IndexedStudent code 210 comes from DemoEditStudentActivity.saveEditedName and replaces the
     * entry at the given position with the edited student. The count does not change, so the
     * toolbar is not refreshed.
     */
    public void onEventMainThread(IndexedStudent indexedStudent) {
        int event = indexedStudent.index;
        switch (event) {
            case 210:
                if (adapter != null) {
                    adapter.replaceStudent(indexedStudent.position, indexedStudent.student);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toolbar back: if any students are listed, the save warning is shown instead of leaving.
     */
    @Override
    protected synchronized void onToolbarLeftClick() {
        if (adapter.getItemCount() > 0) {
            showSaveWarning();
        } else {
            super.onToolbarLeftClick();
        }
    }

    /**
     * No request code is set, and both dialog handlers below ignore requestCode. The positive
     * answer saves; the negative one leaves without saving.
     */
    private void showSaveWarning() {
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setMessage(R.string.student_add_to_server_warning)
                .setPositiveButtonText(R.string.save)
                .setNegativeButtonText(R.string.cancel)
                .show();
    }

    // 不保存，直接返回
    @Override
    public void onNegativeButtonClicked(int requestCode) {
        confirmed = true;
        super.onToolbarLeftClick();
    }

    // 保存学生
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        confirmed = false;
        saveStudents();
    }

    @Override
    public void onBackPressed() {
        // Once the negative answer has set confirmed, back leaves directly. Otherwise listed
        // students bring up the warning again.
        if (confirmed) {
            super.onBackPressed();
        } else if (adapter.getItemCount() > 0) {
            showSaveWarning();
        } else {
            super.onBackPressed();
        }
    }
}
