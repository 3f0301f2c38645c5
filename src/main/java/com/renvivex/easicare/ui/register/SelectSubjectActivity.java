/*
 * Lists subjects for one to be picked, in a mode set by the action extra. In mode 0 it stores the
 * subject in the RegisterBO and opens RegisterNameActivity; in mode 1 it updates an existing
 * account's subject and then logs in. onCreate loads the list through RegisterBusiness with a
 * SubjectLoadCallback, which fills subjectAdapter. A tap reaches onSubjectSelected through
 * SubjectSelectListener. The package-visible fields are shared with these callbacks.
 */
package com.renvivex.easicare.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.LoginBaseActivity;
import com.renvivex.easicare.register.RegisterBusiness;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.models.RegisterBO;
import com.renvivex.easicare.models.SubjectBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;

import java.util.HashMap;
import java.util.Map;

public class SelectSubjectActivity extends LoginBaseActivity {
    SubjectAdapter subjectAdapter;
    SelectSubjectActivity activity;
    long startTime;
    private RecyclerView subjectList;
    /**
     * Set to 0 by startForRegistration and 1 by startForUserUpdate, and -1 when the extra is
     * absent; any value but 0 or 1 makes a selection do nothing.
     */
    private int action;
    private SubjectBO selectedSubject;

    public static void startForRegistration(Context context, RegisterBO registerBO) {
        Intent intent = new Intent(context, SelectSubjectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", registerBO);
        bundle.putInt("action", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The phone number and password are kept so the user can log in again once the update
     * succeeds; the phone is also sent with the update when it is not blank.
     */
    public static void startForUserUpdate(Context context, PassUser passUser, String phoneNum, String pwd) {
        Intent intent = new Intent(context, SelectSubjectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("action", 1);
        bundle.putSerializable("user", passUser);
        bundle.putString("phone", phoneNum);
        bundle.putString("password", pwd);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_select_subject);
        activity = this;
        initDialogBuilder();
        initViews();
        loadSubjects();
    }

    private void initViews() {
        action = getIntent().getExtras().getInt("action", -1);
        setTitle(R.string.register_select_subject_title);
        setToolbarBackground(R.color.white);
        setTitleTextColor(R.color.care_item_text_color);
        setBackImage(R.drawable.bg_back_gray_button);
        showBackButton();
        subjectList = (RecyclerView) findViewById(R.id.select_subject_recyclerView);
        subjectList.setLayoutManager(new LinearLayoutManager(this));
        subjectList.addItemDecoration(new ListDividerDecoration(this));
        subjectAdapter = new SubjectAdapter(this);
        subjectList.setAdapter(subjectAdapter);
        subjectAdapter.setOnSubjectSelectedListener(SubjectSelectListener.create(this));
    }

    /**
     * A tap acts at once in either mode; for example, with action 1, choosing a subject sends the
     * account update immediately, with no confirm step.
     */
    void onSubjectSelected(SubjectBO subjectBO) {
        selectedSubject = subjectBO;
        if (action == 0) {
            proceedRegistration();
        } else if (action == 1) {
            updateSubjectForUser();
        }
    }

    private void proceedRegistration() {
        if (selectedSubject == null) {
            ToastUtils.showToast(this, R.string.register_role_input);
        } else {
            // Reads the same RegisterBO the previous screen put under data, adds the subject code
            // and name, then reuses the intent variable for the next screen.
            Intent intent = getIntent();
            RegisterBO registerBo = (RegisterBO) intent.getExtras().getSerializable("data");
            registerBo.setSubjectCode(selectedSubject.getDictCode());
            registerBo.setSubjectName(selectedSubject.getDictName());

            intent = new Intent(activity, RegisterNameActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", registerBo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void updateSubjectForUser() {
        Bundle bundle = getIntent().getExtras();
        PassUser passUser = (PassUser) bundle.getSerializable("user");
        // With no user extra, nothing happens: no dialog is shown and no request is sent.
        if (passUser != null) {
            String phoneNum = bundle.getString("phone", "");
            String pwd = bundle.getString("password", "");
            showLoadingDialog(R.string.update_subject);
            Map<String, String> user = new HashMap<String, String>();
            // A blank or missing phone is left out, so the request then carries only dictCode; the
            // empty defaults still go to UserCreateCallback for the later login.
            if (!StringUtils.isBlank(phoneNum)) {
                user.put("phoneNum", phoneNum);
            }
            user.put("dictCode", selectedSubject.getDictCode());
            RegisterBusiness register = new RegisterBusiness();
            // On success, UserCreateCallback logs in with the captured phone and password; on
            // failure, it closes the dialog and shows a toast.
            register.updateAccount(passUser.getUid(), passUser.getTokenId(), user, new UserCreateCallback(this, phoneNum, pwd));
        }
    }

    private void loadSubjects() {
        showLoadingDialog(R.string.loading_data);
        // Marks when loading began; SubjectLoadCallback measures from here to keep the loading
        // dialog up for at least 1.5 seconds.
        startTime = System.currentTimeMillis();
        RegisterBusiness registerBusiness = new RegisterBusiness();
        registerBusiness.fetchSubjects(new SubjectLoadCallback(this));
    }
}
