/*
 * Shows a group's member list in one of two modes: in teacher mode the group master is pinned in a
 * separate header and left out of the list, and in parent mode everyone is listed together. Only
 * the master can switch into an edit state, where rows in both the full list and the search
 * results can be removed. Each removal takes the member out of the local lists at once and records
 * the uid, and the batch goes to the server only when editing is finished. A text watcher feeds
 * the query to a member filter, whose callback pushes matches into the search list. Nickname
 * change events from the event bus update names in place while the screen is registered.
 */
package com.renvivex.easicare.ui.group.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.classroom.RemoveGroupMembersBusiness;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.event.NoticeEvent;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.conversation.ChatContact;
import com.renvivex.easicare.ui.chat.conversation.ChatHelper;
import com.renvivex.easicare.ui.contact.UserInfoDetailActivity;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 群组成员展示界面
 * <p/>
 *
 */
public class GroupMembersActivity extends CareTitleBaseActivity implements View.OnClickListener,
        OnRemoveListener {

    protected static final String KEY_DATA = "data";
    private static final String KEY_CID = "cid";
    private static final String KEY_MASTER = "master";
    protected static final String KEY_ACTION = "action";

    /**
     * Values for KEY_ACTION. SearchTextWatcher compares action with the literal 0, so it relies on
     * ACTION_TEACHER being 0.
     */
    private static final int ACTION_TEACHER = 0;
    private static final int ACTION_PARENT = 1;

    private RecyclerView membersRecyclerView;
    private RecyclerView searchRecyclerView;
    private GroupMemberAdapter membersAdapter;
    private GroupMemberAdapter searchAdapter;
    /**
     * Members shown in the main list. In teacher mode the master is removed from it, so its size
     * is one less than the group's. RemoveMembersCallback also reads it to decide whether to close
     * the screen.
     */
    List<ChatContact> members;
    private List<ChatContact> searchResults;
    MemberFilter filter;
    LinearLayout searchResultLayout;
    private LinearLayout searchClickView;
    private EditText searchEditText;
    private TextView searchCancelTextView;
    ImageButton searchClearButton;
    LinearLayout masterLayout;
    private LinearLayout masterView;
    private TextView otherTeachersTextView;

    /**
     * Uids taken out locally but not yet sent to the server. Duplicates are skipped, the toolbar
     * button is enabled while the list is non-empty, and RemoveMembersCallback clears it only on
     * success.
     */
    List<String> removedUids;
    private boolean isMaster;
    private boolean isEditing;
    /**
     * Holds either group_members_edit or group_members_edit_finish. onViewsReady sets it from
     * isEditing, and onToolbarRightClick reads it to decide which way to toggle.
     */
    private int editMenuResId;

    private ChatContact masterMember;

    /**
     * Mode from the intent. It is -1 when the extra is absent, and then neither the teacher nor
     * the parent view setup runs.
     */
    int action;

    /**
     * Both starters put the same extras and differ only in the action value. The members list is
     * an ArrayList so it can travel as a Serializable extra.
     */
    public static void startAsTeacher(Context context, String cid,
                                      ArrayList<ChatContact> members, ChatContact master) {
        Intent intent = new Intent(context, GroupMembersActivity.class);
        intent.putExtra(KEY_CID, cid);
        intent.putExtra(KEY_DATA, members);
        intent.putExtra(KEY_ACTION, ACTION_TEACHER);
        intent.putExtra(KEY_MASTER, master);
        context.startActivity(intent);
    }

    public static void startAsParent(Context context, String cid,
                                     ArrayList<ChatContact> members, ChatContact master) {
        Intent intent = new Intent(context, GroupMembersActivity.class);
        intent.putExtra(KEY_CID, cid);
        intent.putExtra(KEY_DATA, members);
        intent.putExtra(KEY_ACTION, ACTION_PARENT);
        intent.putExtra(KEY_MASTER, master);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_group_members);

        // Order matters here. initData needs the views from initViews for the search adapter and
        // the master header. onViewsReady reads the isMaster flag that initData sets. The bus is
        // registered last, once the data it updates exists.
        initViews();
        initData();
        onViewsReady();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        showBackButton();
        searchResultLayout = (LinearLayout) findViewById(R.id.group_members_search_result_layout);
        searchClickView = (LinearLayout) findViewById(R.id.group_members_search_clickView);
        searchEditText = (EditText) findViewById(R.id.group_members_search_editText);
        searchCancelTextView = (TextView) findViewById(R.id.group_members_search_cancel_textView);
        searchClearButton = (ImageButton) findViewById(R.id.group_members_search_clear_button);
        masterLayout = (LinearLayout) findViewById(R.id.group_members_master_layout);
        masterView = (LinearLayout) findViewById(R.id.group_members_master_view);
        otherTeachersTextView = (TextView) findViewById(R.id.group_members_other_teachers_textView);
        membersRecyclerView = (RecyclerView) findViewById(R.id.group_members_recycleView);
        membersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        membersRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        searchRecyclerView = (RecyclerView) findViewById(R.id.group_members_search_result_recycleView);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        isEditing = false;
        searchClickView.setOnClickListener(this);
        searchCancelTextView.setOnClickListener(this);
        searchClearButton.setOnClickListener(this);
    }

    private void initData() {
        // Unchecked cast of the serialized extra. This list is handed to the filter and later
        // becomes the data of the main adapter.
        members = (List<ChatContact>) getIntent().getSerializableExtra(KEY_DATA);
        removedUids = new ArrayList<>();
        action = getIntent().getIntExtra(KEY_ACTION, -1);
        setupSearch();
        PassUser user = PassSession.getInstance().getLoginUser();
        // The master extra is required, because its uid is dereferenced right away to decide
        // whether the signed-in user may edit.
        masterMember = (ChatContact) getIntent().getSerializableExtra(KEY_MASTER);
        if (user.getUid().equals(masterMember.uid)) {
            isMaster = true;
        } else {
            isMaster = false;
        }
        switch (action) {
            case ACTION_TEACHER:
                setupTeacherView();
                break;
            case ACTION_PARENT:
                setupParentView();
                break;
        }
    }

    /**
     * The search adapter is created once over searchResults, which afterwards is only refilled in
     * place.
     */
    private void setupSearch() {
        searchResults = new ArrayList<>();
        searchAdapter = new GroupMemberAdapter(this, searchResults);
        searchAdapter.setOnRemoveListener(this);
        searchRecyclerView.setAdapter(searchAdapter);
        filter = new MemberFilter(members);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        filter.setCallback(MembersFilterCallback.create(this));
    }

    /**
     * Called through MembersFilterCallback with the filter's matches; a null result leaves the
     * display unchanged. The list is refilled in place, so the list object handed to searchAdapter
     * in setupSearch is the one that changes. The removable state is reapplied so that matches
     * show delete controls while editing.
     */
    void showSearchResults(List<ChatContact> results) {
        if (results != null) {
            searchResultLayout.setVisibility(View.VISIBLE);
            // In teacher mode the pinned master header is hidden while results show.
            // SearchTextWatcher restores it when the query becomes blank.
            if (action == ACTION_TEACHER) {
                masterLayout.setVisibility(View.GONE);
            }
            searchResults.clear();
            searchResults.addAll(results);
            searchAdapter.setRemovable(isEditing);
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void setupTeacherView() {
        // The size is taken before the master is removed, so it counts the master: with 5 members
        // the title shows 5 and the list shows 4. A size of 1 means the master is alone, so the
        // other-teachers label is hidden but keeps its space.
        int size = members.size();
        setToolbarTitle(getString(R.string.group_members_teacher_title, size));
        masterLayout.setVisibility(View.VISIBLE);
        if (size == 1) {
            otherTeachersTextView.setVisibility(View.INVISIBLE);
        }
        masterView.setOnClickListener(MembersClickListener2.create(this));
        bindMasterView();
        // Removing the master here is why updateTitle adds one back in teacher mode.
        removeMember(masterMember);
        setupMembersAdapter();
    }

    /**
     * Handles a tap on the master header. If the signed-in user taps their own entry they get a
     * toast instead of a profile; anyone else opens the master's profile, converted to a friend
     * record.
     */
    void onRightLayoutClick(View view) {
        if (PassSession.getInstance().getLoginUser().getUid().equals(masterMember.uid)) {
            ToastUtils.showToast(this, R.string.address_not_talk_to_self);
        } else {
            if (masterMember != null) {
                Intent intent = new Intent(this, UserInfoDetailActivity.class);
                intent.putExtra("friend", ChatHelper.toFriend(masterMember));
                startActivity(intent);
            }
        }
    }

    /**
     * The letter drawable built from the display name serves as the loading, empty-URL and failure
     * image. The avatar is drawn with corner radius 8 and cached both in memory and on disk.
     */
    private void bindMasterView() {
        TextView nameTextView = (TextView) masterView
                .findViewById(R.id.item_group_member_name_textView);
        ImageView avatarImageView = (ImageView) masterView
                .findViewById(R.id.item_group_member_avatar_imageView);
        String name = getMasterName();
        nameTextView.setText(name);
        Drawable emptyDrawable = AvatarColorUtil.generateLetterDrawable(name);
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(emptyDrawable)
                .showImageForEmptyUri(emptyDrawable)
                .showImageOnFail(emptyDrawable).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).considerExifParams(true).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(masterMember.photoUrl, avatarImageView, options);
    }

    /**
     * For the signed-in master, the role names are appended in parentheses to the chat display
     * name when they are not blank, as in Name(Role). For anyone else the stored displayName is
     * used unchanged.
     */
    private String getMasterName() {
        String name = FriendUtils.getChatDisplayName(masterMember);
        if (PassSession.getInstance().getLoginUser().getUid().equals(masterMember.uid)) {
            if (!StringUtils.isBlank(PassUtils.getRoleNames())) {
                name = new StringBuilder(name).append("(").append(PassUtils.getRoleNames())
                        .append(")").toString();
            }
        } else {
            name = masterMember.displayName;
        }
        return name;
    }

    /**
     * Teacher example: 4 listed members plus the removed master gives a title count of 5. Parent
     * mode counts the list as it is.
     */
    private void updateTitle() {
        int size = members.size();
        if (action == ACTION_TEACHER) {
            size = size + 1; //这里需要 + masterMember 只是去掉了
            setToolbarTitle(getString(R.string.group_members_teacher_title, size));
        } else {
            setToolbarTitle(getString(R.string.group_members_parent_title, size));
        }
    }

    /**
     * Removes every entry with the given uid, duplicates included. An iterator is used so that
     * removing during the walk does not throw ConcurrentModificationException.
     */
    private void removeMember(ChatContact member) {
        Iterator<ChatContact> iterator = members.iterator();
        while (iterator.hasNext()) {
            ChatContact item = iterator.next();
            if (item.uid.equals(member.uid)) {
                iterator.remove();
            }
        }
    }

    private void setupParentView() {
        updateTitle();
        masterLayout.setVisibility(View.GONE);
        setupMembersAdapter();
    }

    /**
     * removeUid changes members in place and then notifies this adapter. The activity serves as
     * the remove listener for both lists.
     */
    private void setupMembersAdapter() {
        membersAdapter = new GroupMemberAdapter(this, members);
        membersRecyclerView.setAdapter(membersAdapter);
        membersAdapter.setOnRemoveListener(this);
    }

    /**
     * Only the master gets a toolbar action. The label and editMenuResId both follow isEditing, so
     * calling this again after a toggle refreshes the label. The first setRightText is always
     * overridden by the branch below it.
     */
    @Override
    protected void onViewsReady() {
        if (isMaster) {
            setRightText(R.string.group_members_edit);
            if (isEditing) {
                setRightText(R.string.group_members_edit_finish);
                editMenuResId = R.string.group_members_edit_finish;
            } else {
                setRightText(R.string.group_members_edit);
                editMenuResId = R.string.group_members_edit;
            }
        }
    }

    /**
     * Edit switches into editing and disables the button until a member is marked. Finish leaves
     * editing and sends the marked uids. Both adapters then get the new removable state, and
     * onViewsReady swaps the label.
     */
    @Override
    protected void onToolbarRightClick() {
        if (isMaster) {
            if (editMenuResId == R.string.group_members_edit) {
                isEditing = true;
                updateRightButton();
            } else if (editMenuResId == R.string.group_members_edit_finish) {
                isEditing = false;
                removeSelectedMembers();
            }
            membersAdapter.setRemovable(isEditing);
            searchAdapter.setRemovable(isEditing);
            onViewsReady();
        }
    }

    /**
     * Tapping the search bar swaps it for the edit field and the cancel text and opens the
     * keyboard. Clear and cancel both empty the text, which lets SearchTextWatcher hide the
     * results and restore the master header.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_members_search_clickView:
                searchCancelTextView.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                searchClickView.setVisibility(View.GONE);
                showKeyboard(searchEditText);
                break;
            case R.id.group_members_search_clear_button:
                searchEditText.setText("");
                break;
            case R.id.group_members_search_cancel_textView:
                searchCancelTextView.setVisibility(View.GONE);
                searchEditText.setVisibility(View.GONE);
                searchClickView.setVisibility(View.VISIBLE);
                searchEditText.setText("");
                hideKeyboard();
                break;
        }
    }

    /**
     * The uid is recorded and the button enabled first. The row then leaves both lists, and
     * finally the title count is recomputed from the shorter list.
     */
    @Override
    public void onRemove(String uid) {
        markRemoved(uid);
        removeUid(uid);
        updateTitle();
    }

    /**
     * Drops the uid from the main list and from the current search results, so the member
     * disappears from whichever list is showing. Each adapter is notified only if it exists.
     */
    private void removeUid(String uid) {
        Iterator<ChatContact> iterator = members.iterator();
        while (iterator.hasNext()) {
            ChatContact chatContact = iterator.next();
            if (chatContact.uid.equals(uid)) {
                iterator.remove();
            }
        }
        if (membersAdapter != null) {
            membersAdapter.notifyDataSetChanged();
        }
        Iterator<ChatContact> iterator1 = searchResults.iterator();
        while (iterator1.hasNext()) {
            ChatContact chatContact1 = iterator1.next();
            if (chatContact1.uid.equals(uid)) {
                iterator1.remove();
            }
        }
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Duplicates are skipped, so marking the same member twice still sends the uid only once.
     */
    private void markRemoved(String uid) {
        if (removedUids != null && !removedUids.contains(uid)) {
            removedUids.add(uid);
        }
        updateRightButton();
    }

    /**
     * The toolbar button stays enabled only while at least one uid is pending.
     */
    private void updateRightButton() {
        if (removedUids != null && removedUids.size() > 0) {
            setRightEnabled(true);
        } else {
            setRightEnabled(false);
        }
    }

    /**
     * Nothing is sent and no dialog is shown when no uid is pending or the group id extra is
     * blank; the members still stay removed locally. Otherwise a progress dialog opens and
     * RemoveMembersCallback closes it.
     */
    private void removeSelectedMembers() {
        if (removedUids == null || removedUids.size() == 0) {
            return;
        }
        final String cid = getIntent().getStringExtra(KEY_CID);
        if (StringUtils.isBlank(cid)) {
            return;
        }
        showDialogFragment(R.string.group_removing);
        HashMap<String, String> params = new HashMap<>();
        // All pending uids go in a single uids parameter, joined by PassUtils.
        params.put("uids", PassUtils.joinStringList(removedUids));
        new RemoveGroupMembersBusiness().removeMembers(cid, params,
                new RemoveMembersCallback(this));
    }

    /**
     * Greenrobot EventBus delivers onEventMainThread calls on the main thread, so views can be
     * touched directly. Only type 107 is handled; it carries a uid and the new nickname in
     * content.
     */
    public void onEventMainThread(final NoticeEvent event) {
        switch (event.type) {
            case 107:
                updateMemberInfo(event.uid, event.content);
                break;
        }
    }

    /**
     * Sets the nickname on every matching member, and refreshes displayName only when a non-blank
     * name comes back. The master is checked separately because in teacher mode it is no longer in
     * members, and its header is rebound.
     */
    private void updateMemberInfo(String uid, String nick) {
        for (ChatContact member : members) {
            if (member.uid.equals(uid)) {
                member.nickName = nick;
                String name = PassUtils.getChatDisplayName(member);
                if (!StringUtils.isBlank(name)) {
                    member.displayName = name;
                }
            }
        }
        if (masterMember.uid.equals(uid)) {
            masterMember.nickName = nick;
            bindMasterView();
        }
        if (membersAdapter != null) {
            membersAdapter.notifyDataSetChanged();
        }
    }
}
