/*
 * Adapter-row listener for SelectGroupInfoActivity. It passes each chosen item's text and position
 * straight to the activity's returnResult and is built only through the static create factory.
 */
package com.renvivex.easicare.ui.group;

final class SelectGroupInfoItemClickListener implements GroupInfoAdapter.OnGroupInfoClickListener {

    private final SelectGroupInfoActivity activity;

    private SelectGroupInfoItemClickListener(SelectGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static GroupInfoAdapter.OnGroupInfoClickListener create(SelectGroupInfoActivity activity) {
        return new SelectGroupInfoItemClickListener(activity);
    }

    @Override
    public void onClick(String text, int position) {
        activity.returnResult(text, position);
    }
}
