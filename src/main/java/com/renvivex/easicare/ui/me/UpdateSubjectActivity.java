/*
 * Lets the logged-in user change their subject. On create it builds a list backed by
 * SubjectAdapter and fetches subjects through RegisterBusiness behind a loading dialog, with
 * SubjectLoadCallback receiving the result. Picking a row reaches onSubjectSelected through
 * UpdateSubjectPickListener, which stores the subject and submits at once with no separate confirm
 * step; the update goes to UserInfoBusiness and UpdateResultCallback receives the outcome.
 */
package com.renvivex.easicare.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.register.RegisterBusiness;
import com.renvivex.easicare.user.UserInfoBusiness;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.models.SubjectBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.register.SubjectAdapter;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;

import java.util.HashMap;

/**
 * 修改个人科目
 *
 */
public class UpdateSubjectActivity extends CareTitleBaseActivity {

    private RecyclerView recyclerView;
    SubjectAdapter adapter;

    /**
     * Set just before the subject fetch starts.
     */
    long startTime;
    UpdateSubjectActivity self;

    private SubjectBO subject;

    public static void start(Context context) {
        Intent starter = new Intent(context, UpdateSubjectActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_select_subject);
        self = this;
        initViews();
        loadSubjects();

    }

    private void initViews() {
        setTitle(R.string.register_select_subject_title);
        showBackButton();

        recyclerView = (RecyclerView) findViewById(R.id.select_subject_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this));

        adapter = new SubjectAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnSubjectSelectedListener(UpdateSubjectPickListener.create(this));
    }

    /**
     * Every pick submits immediately, so choosing a row is the save action.
     */
    void onSubjectSelected(SubjectBO subject) {
        this.subject = subject;

        submitSubject();
    }

    private void loadSubjects() {
        showDialogFragment(R.string.loading_data);
        startTime = System.currentTimeMillis();
        RegisterBusiness business = new RegisterBusiness();
        business.fetchSubjects(new SubjectLoadCallback(this));
    }

    private void submitSubject() {
        // Only hit when onSubjectSelected receives null; shows a prompt toast and sends nothing.
        if (subject == null) {
            ToastUtils.showToast(this, R.string.register_role_input);
        } else {
            PassUser user = PassSession.getInstance().getLoginUser();
            String subjectId = subject.getDictCode();
            showDialogFragment(R.string.care_common_updating);

            HashMap<String, String> params = new HashMap<String, String>();
            // Only the subject's dictCode is sent; the first argument is 1 where the name editor
            // passes 0, and the activity's resourceHolder goes along.
            params.put("dictCode", subjectId);
            UserInfoBusiness business = new UserInfoBusiness(this);
            business.updateUserInfo(1, user.getUid(), params,
                    new UpdateResultCallback(this), resourceHolder);
        }
    }
}
