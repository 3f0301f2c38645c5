/*
 * Click listener for the create row of CreateGroupPopupWindow: each click calls onCreateGroupClick
 * with the Context captured at creation, and instances come only from the static create factory
 * because the constructor is private.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.view.View;

final class CreateGroupClickListener implements View.OnClickListener {
    private final CreateGroupPopupWindow popup;
    private final Context context;

    private CreateGroupClickListener(CreateGroupPopupWindow popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    public static View.OnClickListener create(CreateGroupPopupWindow popup, Context context) {
        return new CreateGroupClickListener(popup, context);
    }

    @Override
    public void onClick(View view) {
        popup.onCreateGroupClick(context, view);
    }
}
