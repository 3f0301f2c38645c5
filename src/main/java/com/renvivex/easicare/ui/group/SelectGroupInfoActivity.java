/*
 * A list picker for a group's stage, grade or class. Each launch method sets an action extra and a
 * matching request code, and the grade launcher also passes the chosen stage position. onCreate
 * builds the list first, then loadOptions reads the action, sets the title and fills the adapter
 * from GroupInfoProvider. returnResult sends the chosen text as "data" and its index as "position"
 * with RESULT_OK, and then closes, which are the keys CreateGroupActivity reads.
 */
package com.renvivex.easicare.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;

public class SelectGroupInfoActivity extends CareTitleBaseActivity {
    /**
     * These request codes let the caller tell in onActivityResult which of the three lists a
     * result came from.
     */
    public static final int REQUEST_CODE_STAGE = 0;
    public static final int REQUEST_CODE_GRADE = 1;
    public static final int REQUEST_CODE_CLASS = 2;

    private static final String KEY_ACTION = "action";
    private static final String KEY_STAGE = "stage_type";

    /**
     * Used when no action extra was given, which makes loadOptions close the screen.
     */
    private static final int STAGE_ACTION_DEFAULT = -1;
    private static final int STAGE_ACTION_STAGE = 0;
    private static final int STAGE_ACTION_GRADE = 1;
    private static final int STAGE_ACTION_CLASS = 2;

    private int action;
    private int stageType;

    private RecyclerView recyclerView;
    private GroupInfoAdapter adapter;

    public static void launchStageSelection(Activity context) {
        Intent intent = new Intent(context, SelectGroupInfoActivity.class);
        intent.putExtra(KEY_ACTION, STAGE_ACTION_STAGE);
        context.startActivityForResult(intent, REQUEST_CODE_STAGE);
    }

    /**
     * stage is the caller's stage list position, and it decides which grade list is shown.
     */
    public static void launchGradeSelection(Activity context, int stage) {
        Intent intent = new Intent(context, SelectGroupInfoActivity.class);
        intent.putExtra(KEY_ACTION, STAGE_ACTION_GRADE);
        intent.putExtra(KEY_STAGE, stage);
        context.startActivityForResult(intent, REQUEST_CODE_GRADE);
    }

    public static void launchClassSelection(Activity context) {
        Intent intent = new Intent(context, SelectGroupInfoActivity.class);
        intent.putExtra(KEY_ACTION, STAGE_ACTION_CLASS);
        context.startActivityForResult(intent, REQUEST_CODE_CLASS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_select_group_info);
        initViews();
        // loadOptions must run after initViews, because it fills the adapter that initViews
        // creates.
        loadOptions();
    }

    private void initViews() {
        showBackButton();
        recyclerView = (RecyclerView) findViewById(R.id.group_info_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        adapter = new GroupInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(SelectGroupInfoItemClickListener.create(this));
    }

    /**
     * Setting the result before finish ensures the caller receives it together with RESULT_OK.
     */
    void returnResult(String data, int position) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void loadOptions() {
        action = getIntent().getIntExtra(KEY_ACTION, STAGE_ACTION_DEFAULT);
        switch (action) {
            case STAGE_ACTION_STAGE:
                setTitle(R.string.group_stage);
                adapter.setItems(GroupInfoProvider.getStageNames(this));
                break;
            case STAGE_ACTION_GRADE:
                setTitle(R.string.group_grade);
                // A stage position of 2 loads getSchoolNames(this, 2). A missing stage gives -1
                // and leaves the list empty with the screen still open.
                stageType = getIntent().getIntExtra(KEY_STAGE, -1);
                if (stageType != -1) {
                    adapter.setItems(GroupInfoProvider.getSchoolNames(this, stageType));
                }
                break;
            case STAGE_ACTION_CLASS:
                setTitle(R.string.group_class);
                adapter.setItems(GroupInfoProvider.getClassNames(this));
                break;
            // An unknown action closes the screen without setting a result, so the caller receives
            // RESULT_CANCELED.
            default:
                finish();
                break;
        }
    }
}
