/*
 * Click listener for the join row of CreateGroupPopupWindow: each click calls onJoinGroupClick
 * with the Context captured by the static create factory, the only way in since the constructor is
 * private.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.view.View;

final class JoinGroupClickListener implements View.OnClickListener {
    private final CreateGroupPopupWindow popup;
    private final Context context;

    private JoinGroupClickListener(CreateGroupPopupWindow popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    public static View.OnClickListener create(CreateGroupPopupWindow popup, Context context) {
        return new JoinGroupClickListener(popup, context);
    }

    @Override
    public void onClick(View view) {
        popup.onJoinGroupClick(context, view);
    }
}
