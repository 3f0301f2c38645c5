/*
 * Drop-down popup with two rows, one to create a group and one to join one. Each row's listener
 * calls back into the popup, which checks a limit in GroupUnreadManager, then either shows a toast
 * with that limit or starts the matching activity, and closes the popup in both cases. toggle
 * opens it under an anchor view, or closes it if it is already showing.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.helper.DensityUtils;
import com.renvivex.easicare.helper.GroupUnreadManager;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.group.CheckGroupCodeActivity;
import com.renvivex.easicare.ui.group.CreateGroupActivity;

public class CreateGroupPopupWindow extends PopupWindow {

    private LinearLayout createGroupLayout;
    private LinearLayout joinGroupLayout;
    private View contentView;

    public CreateGroupPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_create_group_window, null);
        contentView.setFocusable(true);
        setContentView(contentView);

        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, transparent here, is what lets a PopupWindow close on outside
        // touches on older platform versions.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        createGroupLayout = (LinearLayout) contentView.findViewById(R.id.group_create_layout);
        joinGroupLayout = (LinearLayout) contentView.findViewById(R.id.group_join_layout);
        // Both listeners keep the context given to the constructor; it is later used to start
        // activities and show toasts.
        createGroupLayout.setOnClickListener(CreateGroupClickListener.create(this, context));
        joinGroupLayout.setOnClickListener(JoinGroupClickListener.create(this, context));
    }

    final void onCreateGroupClick(Context context, View view) {
        if (GroupUnreadManager.isClassMasterOfFiveGroups()) {
            // The number 5 fills the limit string's format argument; the popup is still dismissed
            // after the toast.
            ToastUtils.showToast(context, context.getString(R.string.group_create_max_limit, 5));
        } else {
            context.startActivity(new Intent(context, CreateGroupActivity.class));
        }
        dismiss();
    }

    final void onJoinGroupClick(Context context, View view) {
        if (GroupUnreadManager.hasManyGroupsAsMember()) {
            ToastUtils.showToast(context, context.getString(R.string.group_join_max_limit, 10));
        } else {
            context.startActivity(new Intent(context, CheckGroupCodeActivity.class));
        }
        dismiss();
    }

    public void toggle(View view) {
        if (isShowing()) {
            dismiss();
        } else {
            // The 210 dp is turned into pixels and applied as a negative x offset, moving the
            // popup left of the anchor's left edge.
            showAsDropDown(view, -DensityUtils.dpToPx(view.getContext(), 210.0F), 0);
        }
    }
}
