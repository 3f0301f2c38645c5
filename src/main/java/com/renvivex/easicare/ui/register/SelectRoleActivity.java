/*
 * Lets a new user choose between parent and teacher. The choice is written into the RegisterBO
 * received through the intent, and that same object is passed to the next screen. Pressing back
 * asks for confirmation before the whole flow is closed.
 */
package com.renvivex.easicare.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.base.CareBaseActivity;
import com.renvivex.easicare.models.RegisterBO;
import com.renvivex.easicare.pro.R;

public class SelectRoleActivity extends CareBaseActivity implements View.OnClickListener,
        com.avast.android.dialogs.iface.INegativeButtonDialogListener, com.avast.android.dialogs.iface.IPositiveButtonDialogListener {
    private final int roleMode = 1;
    private SelectRoleActivity activity;
    private RegisterBO registerBo;
    private ImageButton parentMaleButton;
    private ImageButton parentFemaleButton;
    private ImageButton teacherMaleButton;
    private ImageButton teacherFemaleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_select_role);
        activity = this;
        initViews();
    }

    private void initViews() {
        // Expects the caller to pass a RegisterBO under the key data; started without extras,
        // getExtras returns null and onCreate fails here.
        registerBo = (RegisterBO) getIntent().getExtras().getSerializable("data");

        setToolbarBackground(R.color.white);
        setTitleTextColor(R.color.care_item_text_color);
        // There is no back arrow; leaving goes through the confirm dialog in onBackPressed.
        hideBackButton();

        parentMaleButton = (ImageButton) findViewById(R.id.select_role_parent_male_button);
        parentFemaleButton = (ImageButton) findViewById(R.id.select_role_parent_female_button);
        teacherMaleButton = (ImageButton) findViewById(R.id.select_role_teacher_male_button);
        teacherFemaleButton = (ImageButton) findViewById(R.id.select_role_teacher_female_button);

        parentMaleButton.setOnClickListener(this);
        parentFemaleButton.setOnClickListener(this);
        teacherMaleButton.setOnClickListener(this);
        teacherFemaleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        // The male and female buttons of a role share one case, so only the role string is
        // recorded. Parents go straight to RegisterNameActivity. Teachers first pick a subject,
        // and that screen carries the same RegisterBO on to RegisterNameActivity.
        switch (v.getId()) {
            case R.id.select_role_parent_male_button:
            case R.id.select_role_parent_female_button:
                registerBo.setRole("parent");
                intent = new Intent(activity, RegisterNameActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("data", registerBo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.select_role_teacher_male_button:
            case R.id.select_role_teacher_female_button:
                registerBo.setRole("teacher");
                SelectSubjectActivity.startForRegistration(activity, registerBo);
                break;
            default:
                break;
        }
    }

    /**
     * Back does not close the screen directly. It shows a confirm dialog with request code 1,
     * whose buttons call back into the two listener methods below, which this activity implements.
     */
    @Override
    public void onBackPressed() {
        ((com.avast.android.dialogs.fragment.SimpleDialogFragment.SimpleDialogBuilder) com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(activity, getSupportFragmentManager())
                .setTitle(R.string.register_quit_title).setMessage(R.string.register_quit_message).setPositiveButtonText(R.string.ok).setNegativeButtonText(R.string.cancel).setRequestCode(1)).show();
    }

    /**
     * Confirming quits registration: this screen finishes and the application is asked to finish
     * all the activities it tracks.
     */
    @Override
    public void onPositiveButtonClicked(int id) {
        finish();
        EasiCareApplication.getInstance().finishAllActivities();
    }

    /**
     * Cancelling leaves the user on this screen with nothing changed.
     */
    @Override
    public void onNegativeButtonClicked(int id) {
    }
}
