/*
 * Shows the members of one chat group in a centered dialog so the user can pick one to mention.
 * The group id comes from the fragment arguments. On every resume the member list is loaded on an
 * IO thread through GroupMembersOnSubscribe and handed back on the main thread to updateMembers,
 * which refills the list the adapter shares. The host registers a listener with
 * setOnMemberSelectedListener to receive the chosen contact.
 */
package com.renvivex.easicare.ui.chat.atmember;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.conversation.ChatContact;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing group members to mention. A row click reports the contact to the listener and
 * then calls dismiss().
 */
public class AtMemberDialogFragment extends DialogFragment {

    private ListView listView;
    AtMemberAdapter adapter;
    private OnMemberSelectedListener listener;
    /**
     * Backing list handed to the adapter; updateMembers changes it in place, so the adapter sees
     * the new rows after notifyDataSetChanged.
     */
    private ArrayList<ChatContact> members = new ArrayList<ChatContact>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_at_member_list_main, container, false);
        adapter = new AtMemberAdapter(getActivity(), 1, members);
        listView = (ListView) view.findViewById(R.id.chat_at_member_listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatContact chatter = adapter.getItem(position);
                notifyMemberSelected(chatter);
                dismiss();
            }
        });
        // getDialog() is dereferenced here, so the fragment has to be shown as a dialog; in that
        // case DialogFragment has already created the Dialog before onCreateView.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        // Clears only the dim-behind bit and leaves the other window flags as they were, so the
        // screen behind the dialog is not darkened.
        params.flags = params.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        dialog.setTitle(R.string.chat_send_to_title);
        dialog.setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        // With no arguments, or no group_id entry, nothing is loaded and the list stays empty.
        if (bundle != null) {
            String groupId = bundle.getString("group_id");
            if (groupId != null) {
                Observable.create(new GroupMembersOnSubscribe(this, groupId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object obj) {
                            // The raw Action1 receives the List emitted by
                            // GroupMembersOnSubscribe, hence the cast.
                            updateMembers((List<ChatContact>)obj);
                        }
                    });
            }
        }
    }

    /**
     * A null list is what getGroupChatMembers returns when the group is not in the local cache;
     * that case shows a failure toast and leaves the current rows unchanged.
     */
    private void updateMembers(List<ChatContact> members) {
        if (members != null) {
            this.members.clear();
            this.members.addAll(members);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(getActivity(), R.string.group_got_friends_failed);
        }
    }

    public void setOnMemberSelectedListener(OnMemberSelectedListener listener) {
        this.listener = listener;
    }

    private void notifyMemberSelected(ChatContact member) {
        if (listener != null) {
            listener.onMemberSelected(member);
        }
    }

    public interface OnMemberSelectedListener {
        public void onMemberSelected(ChatContact member);
    }
}
