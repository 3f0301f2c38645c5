/*
 * Lists who received a notice or vote, grouped into read and unread sections, or voted and
 * not-voted ones. The "action" extra (0 notice, 1 vote) picks the section labels; then
 * ReadStatusFetcher requests read status for "message_id", with FriendFetchCallback as its
 * listener. groupReceivers splits a friend list into the two groups and hands them to
 * showReceivers on the UI thread, which builds the AddressBookAdapter.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.message.ReadStatusFetcher;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;
import lib.common.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class NoticeOrVoteReceiversActivity extends CareTitleBaseActivity {
    private RecyclerView receiverList;
    private List<WrapAddress<Friend>> groups;
    private AddressBookAdapter adapter;
    private String readLabel;
    private String unreadLabel;

    public static void openNoticeReceivers(Context context, String messageId) {
        Intent intent = new Intent(context, NoticeOrVoteReceiversActivity.class);
        // Action 0 keeps the notice labels; openVoteReceivers passes 1 for the vote labels.
        intent.putExtra("action", 0);
        intent.putExtra("message_id", messageId);
        context.startActivity(intent);
    }

    public static void openVoteReceivers(Context context, String messageId) {
        Intent intent = new Intent(context, NoticeOrVoteReceiversActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("message_id", messageId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_notice_or_vote_receiver);
        initViews();
        initLabels();
    }

    private void initViews() {
        showBackButton();
        setTitle(R.string.me_teacher_notice_or_vote_receiver_title);
        receiverList = (RecyclerView) findViewById(R.id.notice_or_vote_receiver_recyclerView);
        receiverList.setLayoutManager(new LinearLayoutManager(this));
        receiverList.addItemDecoration(new ListDividerDecoration(this));
    }

    private void initLabels() {
        unreadLabel = getString(R.string.notice_detail_unread);
        readLabel = getString(R.string.notice_detail_read);
        // Labels default to the notice pair; a missing action (-1) finishes the activity, and an
        // unknown value keeps the defaults.
        switch (getIntent().getIntExtra("action", -1)) {
            case -1:
                finish();
                break;
            case 0:
                unreadLabel = getString(R.string.notice_detail_unread);
                readLabel = getString(R.string.notice_detail_read);
                break;
            case 1:
                unreadLabel = getString(R.string.vote_detail_not_vote);
                readLabel = getString(R.string.vote_detail_voted);
                break;
            default:
                break;
        }
        // groups must exist before the fetch starts, since groupReceivers adds to it.
        groups = new ArrayList<>();
        fetchReadStatus();
    }

    private void fetchReadStatus() {
        Intent intent = getIntent();
        if(intent != null) {
            String messageId = intent.getStringExtra("message_id");
            Logger.debug("CareTitleBaseActivity", "noticeId=" + messageId);
            ReadStatusFetcher fetcher = new ReadStatusFetcher();
            fetcher.setListener(new FriendFetchCallback(this));
            fetcher.fetchReadStatus(messageId);
        }
    }

    void groupReceivers(List<Friend> items) {
        List<Friend> readList = new ArrayList<>();
        List<Friend> unreadList = new ArrayList<>();
        int size = items.size();
        for(int i = 0; i < size; i++) {
            Friend friend = items.get(i);
            // Friends whose getIsUnread is true go to the unread list, all others to the read one.
            if(friend.getIsUnread()) {
                unreadList.add(friend);
            } else {
                readList.add(friend);
            }
        }

        // Read is added before unread so it lists first; an empty side gets no section, e.g. five
        // unread friends yield one unread group. Each group's friend list is replaced by its split
        // list after construction.
        if(readList.size() != 0) {
            WrapAddress<Friend> address = new WrapAddress<>(readLabel, readLabel, new ArrayList<>());
            groups.add(address);
            address.mFriends = readList;
        }

        if(unreadList.size() != 0) {
            WrapAddress<Friend> address = new WrapAddress<>(unreadLabel, unreadLabel, new ArrayList<>());
            groups.add(address);
            address.mFriends = unreadList;
        }
        // runOnUiThread lets groupReceivers run from any thread; called on the UI thread it shows
        // the list at once.
        runOnUiThread(this::showReceivers);
    }

    final void showReceivers() {
        // Each call builds a new adapter over the shared groups list.
        adapter = new AddressBookAdapter(this, groups);
        receiverList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
