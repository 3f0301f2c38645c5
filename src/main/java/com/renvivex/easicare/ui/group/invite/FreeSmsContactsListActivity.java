/*
 * Lets the user pick phone contacts and send them a free SMS invitation for the group described by
 * the CreateGroupBO passed in the "data" extra. Contacts are read on an RxJava io thread and
 * sorted into letter buckets A to Z plus "#", and empty buckets are dropped. A main-thread
 * callback then shows the list or the empty view and sets up search. Selection changes from row
 * clicks and EventBus events are copied into the buckets and update the toolbar count. Sending
 * goes through a confirm dialog and is refused above 50 selected contacts.
 */
package com.renvivex.easicare.ui.group.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.HanziToPinyin;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.invitation.PhoneContactReader;
import com.renvivex.easicare.invitation.SendFreeSmsBusiness;
import com.renvivex.easicare.event.IndexedContact;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.models.CreateGroupBO;
import com.renvivex.easicare.models.PhoneContactBO;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.contact.AlphabetIndexAdapter;
import com.renvivex.easicare.widget.recycler.LetterIndexLayoutManager;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import lib.common.util.log.Logger;

public class FreeSmsContactsListActivity extends CareTitleBaseActivity implements View.OnClickListener,
        View.OnTouchListener, com.avast.android.dialogs.iface.INegativeButtonDialogListener, com.avast.android.dialogs.iface.IPositiveButtonDialogListener {
    private RelativeLayout contactLayout;
    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;
    private TextView emptyTextView;
    private RecyclerView contactRecycler;
    private GroupContactsAdapter contactAdapter;
    private RecyclerView letterIndexRecycler;
    private AlphabetIndexAdapter letterAdapter;
    private TextView centerLetterView;

    /**
     * Package-private rather than private, so other classes in this package can reach these
     * members.
     */
    LinearLayout searchResultLayout;
    private RecyclerView searchResultRecycler;
    ContactListAdapter searchResultAdapter;
    private TextView cancelSearchView;
    private LinearLayout searchClickView;
    private EditText searchEditText;
    ImageButton clearButton;

    /**
     * Stays null until a load leaves at least one group; setupFilter creates it.
     */
    ContactFilter contactFilter;

    /**
     * Letter buckets shown by contactAdapter; initLetterGroups rebuilds this same list object in
     * place, so the adapter and the filter keep seeing its contents.
     */
    private List<WrapAddress<PhoneContactBO>> wrappedGroups;
    /**
     * Contacts whose selected flag is set, in the order they were recorded; the toolbar count,
     * limit check, dialog title and receiver list all read this list.
     */
    private List<PhoneContactBO> selectedContacts;

    private CreateGroupBO createGroupBO;
    /**
     * Gates opening the search box; it becomes true only after a load that leaves at least one
     * group.
     */
    private boolean hasContacts;

    /**
     * The "data" key must match the one initData reads back.
     */
    public static void start(Context context, CreateGroupBO bo) {
        Intent intent = new Intent(context, FreeSmsContactsListActivity.class);
        intent.putExtra("data", bo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before initData attaches adapters to them, and onViewsReady then
        // hides the send action because nothing is selected yet.
        addContentView(R.layout.activity_free_sms_contacts);
        initViews();
        initData();
        onViewsReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so selection events posted while this screen is paused
        // are never applied here.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(IndexedContact event) {
        PhoneContactBO contact = event.contact;
        Logger.debug("FreeSmsContactsListActivity", "FreeSmsContactsListActivity#onEventMainThread=" + contact.toString());
        // Indexes 100 and 101 are handled the same way: both record the contact by its current
        // selected flag, and other indexes are ignored.
        switch (event.index) {
            case 100:
                toggleSelection(contact);
                break;
            case 101:
                toggleSelection(contact);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        showBackButton();
        setTitle(R.string.free_sms_title);

        TextView msgView = (TextView) toolbar.findViewById(R.id.care_base_second_title);
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(R.string.free_sms_second_title);

        searchResultLayout = (LinearLayout) findViewById(R.id.search_result_layout);
        contactLayout = (RelativeLayout) findViewById(R.id.contact_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.contact_loading_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.contact_empty_layout);
        emptyTextView = (TextView) findViewById(R.id.contact_empty_textView);
        centerLetterView = (TextView) findViewById(R.id.center_letter_textView);

        contactRecycler = (RecyclerView) findViewById(R.id.contact_recycleView);
        contactRecycler.setLayoutManager(new LinearLayoutManager(this));
        contactRecycler.addItemDecoration(new ListDividerDecoration(this));
        letterIndexRecycler = (RecyclerView) findViewById(R.id.letter_index_recycleView);
        letterIndexRecycler.setLayoutManager(new LetterIndexLayoutManager(this));
        // The index strip, the bucket builder and onTouch share the same 27-character alphabet, so
        // a touch position maps straight to a bucket name.
        letterAdapter = new AlphabetIndexAdapter(this, "ABCDEFGHIJKLMNOPQRSTUVWXYZ#");
        letterIndexRecycler.setAdapter(letterAdapter);
        letterIndexRecycler.setOnTouchListener(this);

        searchResultRecycler = (RecyclerView) findViewById(R.id.contact_search_result_recycleView);
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchResultRecycler.addItemDecoration(new ListDividerDecoration(this));

        cancelSearchView = (TextView) findViewById(R.id.contact_search_cancel_textView);
        searchClickView = (LinearLayout)findViewById(R.id.contact_search_clickView);
        searchEditText = (EditText) findViewById(R.id.contact_search_editText);
        clearButton = (ImageButton)findViewById(R.id.contact_search_clear_button);

        clearButton.setOnClickListener(this);
        searchClickView.setOnClickListener(this);
        cancelSearchView.setOnClickListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void initData() {
        createGroupBO = (CreateGroupBO) getIntent().getSerializableExtra("data");

        // Buckets must exist before the adapter is built, because the adapter receives this same
        // list object.
        initLetterGroups();
        contactAdapter = new GroupContactsAdapter(this, wrappedGroups);
        contactRecycler.setAdapter(contactAdapter);
        searchResultAdapter = new ContactListAdapter(this);
        searchResultRecycler.setAdapter(searchResultAdapter);
        selectedContacts = new ArrayList<>();
        contactAdapter.setOnChildClickListener(ActivityClickListener.create(this));
        // The loading view stays until onContactsLoaded runs on the main thread.
        showLoading();
        loadContacts();
    }

    /**
     * The row's tag holds its PhoneContactBO. toggleSelection does not flip the flag; it records
     * the flag as it already is.
     */
    void onRightLayoutClick(View v) {
        PhoneContactBO contact = (PhoneContactBO) v.getTag();
        toggleSelection(contact);
    }

    private void initLetterGroups() {
        // Cleared in place rather than replaced, so an adapter already holding this list sees the
        // rebuild.
        if (wrappedGroups == null) {
            wrappedGroups = new ArrayList<WrapAddress<PhoneContactBO>>();
        } else {
            wrappedGroups.clear();
        }

        int letterCount = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".length();
        for (int i = 0; i < letterCount; ++i) {
            String oneLetter = "" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(i);
            WrapAddress<PhoneContactBO> group = new WrapAddress<PhoneContactBO>(oneLetter,
                    oneLetter, new ArrayList<PhoneContactBO>());
            wrappedGroups.add(group);
        }
    }

    /**
     * hasContacts stays false until the loaded result shows at least one group; reading runs on
     * the io scheduler and the result arrives on the main thread.
     */
    private void loadContacts() {
        hasContacts = false;
        createContactObservable().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(LoadContactsAction.create(this));
    }

    /**
     * Works from the buckets that loadContactsInBackground already filled. When the adapter
     * reports no groups, the no-permission empty message is shown and search stays disabled.
     */
    void onContactsLoaded(List<PhoneContactBO> contacts) {
        showContent();
        contactAdapter.notifyDataSetChanged();
        if (contactAdapter.getGroupCount() == 0) {
            showEmpty(R.string.free_sms_empty_view_no_permission);
        } else {
            hasContacts = true;
            setupFilter();
        }
    }

    /**
     * Built over the same bucket list, so search covers every loaded contact.
     */
    private void setupFilter() {
        contactFilter = new ContactFilter(wrappedGroups);
        contactFilter.setListener(ContactsCallback.create(this));
    }

    /**
     * An empty result hides the results panel and clears it, rather than showing an empty list.
     */
    void showSearchResults(List<PhoneContactBO> results) {
        if (results.size() > 0) {
            searchResultLayout.setVisibility(View.VISIBLE);
            searchResultAdapter.setContacts(results);
        } else {
            searchResultLayout.setVisibility(View.GONE);
            searchResultAdapter.clearContacts();
        }
    }

    /**
     * This and the two methods below each show exactly one of the loading, empty and content
     * layouts.
     */
    private void showLoading() {
        contactLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void showEmpty(int msgId) {
        contactLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTextView.setText(msgId);
    }

    private void showContent() {
        contactLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Adds the contact to selectedContacts when its flag is set and removes it when the flag is
     * cleared, so repeated calls with the same flag leave at most one entry. Going over 50 only
     * warns: selecting a 51st contact keeps it, shows the limit toast and makes the toolbar read
     * 51, and sending is blocked later.
     */
    private void toggleSelection(PhoneContactBO contact) {
        if (contact.getIsSelected()) {
            // contains and remove use equals, so an equal but distinct object matches an entry
            // already in the list.
            if (!selectedContacts.contains(contact)) {
                selectedContacts.add(contact);
            }
        } else {
            if (selectedContacts.contains(contact)) {
                selectedContacts.remove(contact);
            }
        }

        if (isOverLimit()) {
            ToastUtils.showToast(this, R.string.free_sms_max_limit);
        }

        // Copies the flag into the bucket lists, then refreshes the send label.
        syncSelection(contact);
        onViewsReady();
    }

    /**
     * Every bucket contact that equals the given one takes its flag, so the main list shows
     * selections made from other views of the same contact.
     */
    private void syncSelection(PhoneContactBO contact) {
        for (WrapAddress<PhoneContactBO> group : wrappedGroups) {
            for (PhoneContactBO friend : group.mFriends) {
                if (contact.equals(friend)) {
                    friend.setIsSelected(contact.getIsSelected());
                }
            }
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * The Observable body comes from ResultCallback built with this activity, and it runs on the
     * io scheduler chosen in loadContacts.
     */
    private rx.Observable<List<PhoneContactBO>> createContactObservable() {
        return rx.Observable.create(ResultCallback.create(this));
    }

    /**
     * Reads all phone contacts and rebuilds the 27 buckets. Each contact is filed into the bucket
     * whose name equals its computed first letter, and empty buckets are then removed so that only
     * letters with contacts remain. Example: a single contact named "42 Street" leaves one bucket,
     * "#".
     */
    void loadContactsInBackground(rx.Subscriber<? super List<PhoneContactBO>> subscriber) {
        List<PhoneContactBO> contacts = PhoneContactReader.readContacts(this);
        initLetterGroups();
        for (PhoneContactBO contact : contacts) {
            computeFirstLetter(contact);

            String firstLetter = contact.getFirstLetter();
            for (WrapAddress<PhoneContactBO> group : wrappedGroups) {
                // Bucket names are distinct, so each contact lands in at most one bucket.
                if (group.mGroupName.equals(firstLetter)) {
                    group.mFriends.add(contact);
                }
            }
        }

        // The iterator's own remove is used because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<WrapAddress<PhoneContactBO>> it = wrappedGroups.iterator();
        while (it.hasNext()) {
            if (it.next().mFriends.size() == 0) {
                it.remove();
            }
        }
        // Emits the raw contact list once and completes; the main-thread observer then reads the
        // buckets.
        subscriber.onNext(contacts);
        subscriber.onCompleted();
    }

    /**
     * Maps the touch's y position across the strip height to one of the 27 letters; for example, y
     * at half the height gives (int)(0.5 * 27) = 13, which is "N". The letter shows in the centre
     * overlay, and the list jumps to that bucket's header if the bucket exists; a letter with no
     * bucket only shows the overlay. Release or cancel hides the overlay. Returning true keeps the
     * later move events of the gesture coming to this strip.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int height = letterIndexRecycler.getHeight();
                float y = event.getY();
                LinearLayoutManager layoutManager = (LinearLayoutManager) contactRecycler.getLayoutManager();
                int index = (int) ((y / height) * "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".length());
                // A touch at or below the bottom edge gives 27 or more and is skipped.
                if (index >= 0 && index < "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".length()) {
                    String selectedGroupText = "" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(index);
                    centerLetterView.setVisibility(View.VISIBLE);
                    centerLetterView.setText(selectedGroupText);
                    int position = indexOfGroup(selectedGroupText);
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                centerLetterView.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    /**
     * Assigns the bucket letter from the first character of the trimmed name. A digit gives "#";
     * any other character is converted with HanziToPinyin and the first letter of the result is
     * upper-cased, with anything outside a to z becoming "#". Any exception also gives "#", such
     * as charAt(0) on an empty name or an empty token list.
     */
    protected void computeFirstLetter(PhoneContactBO contact) {
        String friendName = contact.getName().trim();
        try {

            if (Character.isDigit(friendName.charAt(0))) {
                contact.setFirstLetter("#");
            } else {
                HanziToPinyin.Token token = HanziToPinyin.getInstance().get(friendName.substring(0, 1)).get(0);

                contact.setFirstLetter(token.target.substring(0, 1).toUpperCase());
                // Compared in lower case so that both letter cases pass the a to z test.
                char firstLetter = contact.getFirstLetter().toLowerCase().charAt(0);

                if (firstLetter < 'a' || firstLetter > 'z') {
                    contact.setFirstLetter("#");
                }
            }
        } catch (Exception e) {
            contact.setFirstLetter("#");
        }
    }

    // Position of the group's header in the flat list: each group takes one header row plus its members.
    public int indexOfGroup(String selectedGroupLetter) {
        // Example: bucket A with 3 contacts and bucket B with 2 give A at 0 and B at 4, and a
        // letter with no bucket returns -1.
        int index = 0;
        for (WrapAddress<PhoneContactBO> group : wrappedGroups) {
            final String groupLetter = group.mGroupName;
            if (groupLetter.equals(selectedGroupLetter)) {
                return index;
            }
            index = index + group.mFriends.size() + 1;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_search_clear_button:
                // Setting empty text notifies the search watcher like any other edit.
                searchEditText.setText("");
                break;
            case R.id.contact_search_cancel_textView:

                cancelSearchView.setVisibility(View.GONE);
                searchEditText.setVisibility(View.GONE);
                searchClickView.setVisibility(View.VISIBLE);

                // Clearing the text also sends an empty query to the search watcher, so no old
                // query carries into the next search.
                searchEditText.setText("");
                hideKeyboard();
                break;
            case R.id.contact_search_clickView:
                // The filter exists only after a load that found contacts, so search cannot open
                // before that.
                if (hasContacts) {
                    cancelSearchView.setVisibility(View.VISIBLE);
                    searchEditText.setVisibility(View.VISIBLE);
                    searchClickView.setVisibility(View.GONE);

                    showKeyboard(searchEditText);
                } else {
                    ToastUtils.showToast(this, R.string.free_sms_empty_view_no_contact);
                }
                break;
        }
    }

    /**
     * Shows the send action with the selected count, or hides it when nothing is selected; it runs
     * again after every selection change.
     */
    @Override
    protected void onViewsReady() {
        if (selectedContacts == null || selectedContacts.size() == 0) {
            hideRightLayout();
        } else {
            setRightText(getString(R.string.free_sms_send, selectedContacts.size()));
        }
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        if (selectedContacts == null || selectedContacts.size() == 0) {
            ToastUtils.showToast(this, R.string.free_sms_please_select_receiver);
        } else {
            if (isOverLimit()) {
                ToastUtils.showToast(this, R.string.free_sms_max_limit);
            } else {
                showSendDialog();
            }
        }
    }

    private void showSendDialog() {
        // A missing CreateGroupBO gives a blank message, so the dialog is replaced by a toast.
        String shareMessage = buildShareMessage();
        if (StringUtils.isBlank(shareMessage)) {
            ToastUtils.showToast(this, R.string.free_sms_get_content_fail);
        } else {
            String content = shareMessage;

            String title = "";
            // The title uses the first selected contact's name and the count; if formatting
            // throws, the dialog opens with an empty title.
            try {
                title = getString(R.string.free_sms_send_dialog_title,
                        selectedContacts.get(0).getName(), selectedContacts.size());
            } catch (Exception e) {
            }

            com.avast.android.dialogs.fragment.SimpleDialogFragment.SimpleDialogBuilder builder = com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel);
            // The positive callback sends without checking this request code.
            builder.setRequestCode(100).show();
        }
    }

    private String buildShareMessage() {
        if (createGroupBO == null) {
            return "";
        }

        return getString(R.string.social_share_msg_content, createGroupBO.getClassMasterName(),
                createGroupBO.getClassNickName(), createGroupBO.getInvitationCode());
    }

    /**
     * Cancel leaves the selection unchanged.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // The limit is checked again at confirmation before anything is sent.
        if (isOverLimit()) {
            ToastUtils.showToast(this, R.string.free_sms_max_limit);
        } else {
            sendSms();
        }
    }

    /**
     * Does nothing without a logged-in user or with an empty class id. Otherwise it shows a
     * progress dialog and posts the uid, the class id and the joined receiver numbers, and
     * SendResultCallback handles the reply.
     */
    private void sendSms() {
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user != null) {
            String classId = createGroupBO.getResourceid();
            if ("".equals(classId)) {
                return;
            }

            showDialogFragment(R.string.free_sms_sending);

            final HashMap<String, String> params = new HashMap<>();
            params.put("uid", user.getUid());
            params.put("classId", classId);
            List<String> phoneNums = collectPhoneNumbers();
            params.put("receivers", PassUtils.joinStringList(phoneNums));

            new SendFreeSmsBusiness().sendInvitation(params, new SendResultCallback(this));
        }
    }

    /**
     * Every number of each selected contact is included, so one contact with two numbers adds two
     * receivers, while the limit of 50 counts contacts, not numbers.
     */
    private List<String> collectPhoneNumbers() {
        List<String> phoneNums = new ArrayList<>();
        for (PhoneContactBO contact : selectedContacts) {
            phoneNums.addAll(contact.getPhoneNumList());
        }
        return phoneNums;
    }

    /**
     * More than 50 selected contacts is over the limit; exactly 50 is allowed.
     */
    private boolean isOverLimit() {
        return selectedContacts.size() > 50;
    }
}
