package com.renvivex.easicare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.models.ChatConversation;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.ChatActivity;
import com.renvivex.easicare.ui.chat.conversation.ChatHelper;
import com.renvivex.easicare.ui.group.verity.JoinGroupVerityListActivity;
import com.renvivex.easicare.ui.notice.CareNoticeListActivity;
import com.renvivex.easicare.ui.score.CareScoreActivity;
import com.renvivex.easicare.widget.BaseDialogFragment;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;

/**
 * Messages tab: the rows of ChatHelper.getConversations with their unread counts. A chat row opens
 * the chat; the notice, score and join-request rows open their lists.
 */
public class ConversationFragment extends BaseDialogFragment {

    private ConversationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.conversation_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ListDividerDecoration(activity));
        adapter = new ConversationAdapter(this);
        recyclerView.setAdapter(adapter);
        refresh();
    }

    /**
     * Skipped until the view exists; the activity refreshes again on resume.
     */
    public void refresh() {
        if (adapter != null && activity != null) {
            adapter.setConversations(ChatHelper.getConversations(activity));
        }
    }

    public int getUnreadCount() {
        return adapter == null ? 0 : adapter.getUnreadCount();
    }

    void open(ChatConversation conversation) {
        Intent intent;
        if (conversation.getMessageType() == ChatConversation.MessageType.NOTICE) {
            intent = new Intent(activity, CareNoticeListActivity.class);
        } else if (conversation.getMessageType() == ChatConversation.MessageType.SCORE) {
            intent = new Intent(activity, CareScoreActivity.class);
            intent.putExtra("role", PassSession.getInstance().getLoginUser().getRole());
        } else if (conversation.getMessageType() == ChatConversation.MessageType.VERITY) {
            intent = new Intent(activity, JoinGroupVerityListActivity.class);
        } else {
            intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("userId", conversation.getUserName());
        }
        startActivity(intent);
    }
}
