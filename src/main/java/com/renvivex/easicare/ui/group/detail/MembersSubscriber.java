package com.renvivex.easicare.ui.group.detail;

import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.conversation.ChatHelper;

import java.util.List;

class MembersSubscriber implements rx.Observable.OnSubscribe {
    final GroupDetailActivity activity;
    final boolean showLoading;

    MembersSubscriber(GroupDetailActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void call(Object subscriber) {
        loadMembers((rx.Subscriber<? super List<String>>) subscriber);
    }

    /**
     * When showLoading is set, the loading dialog opens before the blocking member fetch. If an
     * exception occurs, the trace is printed and the subscriber gets a null list, which the
     * screen treats as a failed load.
     */
    public void loadMembers(rx.Subscriber<? super List<String>> subscriber) {
        if (showLoading) {
            activity.showDialogFragment(R.string.loading_data);
        }
        try {
            List<String> memberList = ChatHelper.fetchGroupMembersFromServer(activity.group.getGroupId());
            subscriber.onNext(memberList);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onNext(null);
        }
    }
}
