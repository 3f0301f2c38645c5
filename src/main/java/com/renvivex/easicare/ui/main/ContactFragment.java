/*
 * Shows the user's contacts as letter sections, with a group section on top, an A–Z# side index
 * that scrolls the list, and an inline search. Loading runs ContactGroupSubscriber on an io
 * thread, which fills the shared contactGroups, and ContactsLoadedAction hands the non-empty
 * sections to onContactsLoaded on the main thread. EventBus codes restart loading: once both code
 * 1 (friends) and code 3 (groups) have arrived, or at once on 105 or 219. Search is set up only
 * after a load that yields rows, and SearchTextWatcher and ContactSearchResultListener drive the
 * result list through package-visible fields.
 */
package com.renvivex.easicare.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.NoticeEvent;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.models.CareContactBO;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.contact.AlphabetIndexAdapter;
import com.renvivex.easicare.ui.contact.ContactAdapter;
import com.renvivex.easicare.ui.contact.ContactSearchFilter;
import com.renvivex.easicare.widget.BaseDialogFragment;
import com.renvivex.easicare.widget.recycler.LetterIndexLayoutManager;
import com.renvivex.easicare.widget.recycler.ListDividerDecoration;

import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import lib.common.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人Fragment
 */
public class ContactFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener {

    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;
    private LinearLayout searchLayout;
    /**
     * Package-visible so that SearchTextWatcher can hide it when the keyword goes blank.
     */
    LinearLayout searchResultLayout;
    private RecyclerView searchResultRecyclerView;

    private LinearLayout searchClickView;
    private EditText searchEditText;
    private TextView searchCancelTextView;
    /**
     * clearButton, searchAdapter and searchFilter are read by SearchTextWatcher; searchAdapter and
     * searchFilter stay null until setupSearch runs after a load that yields rows.
     */
    ImageButton clearButton;
    ContactAdapter searchAdapter;
    ContactSearchFilter searchFilter;
    /**
     * True only while the last load produced rows; touching the search bar at other times gives a
     * toast instead of opening search.
     */
    private boolean contactsReady;

    /**
     * Holds one section per index character, in index order. resetContactGroups rebuilds or
     * empties it, and ContactGroupSubscriber fills it while holding a lock on this fragment.
     */
    List<WrapAddress<CareContactBO>> contactGroups;
    private RecyclerView contactRecyclerView;
    private ContactAdapter contactAdapter;
    private RecyclerView letterIndexRecyclerView;
    private AlphabetIndexAdapter letterIndexAdapter;
    private TextView centerLetterTextView;
    private RelativeLayout contactLayout;

    /**
     * Decides what an empty result shows: the loading layout on the first load, because codes 1
     * and 3 trigger another load later, and the empty layout after that.
     */
    private boolean firstLoad = true;
    /**
     * Each flag is set by its own EventBus code; loadContactsIfReady reloads only when both are
     * true, then resets both.
     */
    private boolean friendsLoaded = false;
    private boolean groupsLoaded = false;
    /**
     * True while the search field is hidden behind the search bar; closeSearch does nothing in
     * that state.
     */
    private boolean searchCollapsed = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before setupContactAdapter, because its load callback changes
        // their visibility.
        initViews(view);
        setupContactAdapter();
    }

    private void initViews(View rootView) {
        contactLayout = (RelativeLayout) rootView.findViewById(R.id.contact_layout);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.contact_loading_layout);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.contact_empty_layout);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.search_layout);
        searchResultLayout = (LinearLayout) rootView.findViewById(R.id.contact_search_result_layout);

        centerLetterTextView = (TextView) rootView.findViewById(R.id.center_letter_textView);

        contactRecyclerView = (RecyclerView) rootView.findViewById(R.id.contact_recycleView);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        contactRecyclerView.addItemDecoration(new ListDividerDecoration(activity));

        searchResultRecyclerView = (RecyclerView) rootView.findViewById(R.id.contact_search_result_recycleView);
        searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        searchResultRecyclerView.addItemDecoration(new ListDividerDecoration(activity));

        searchClickView = (LinearLayout) rootView.findViewById(R.id.contact_search_clickView);
        searchClickView.setOnTouchListener(this);
        searchEditText = (EditText) rootView.findViewById(R.id.contact_search_editText);
        searchCancelTextView = (TextView) rootView.findViewById(R.id.contact_search_cancel_textView);
        searchCancelTextView.setOnClickListener(this);
        clearButton = (ImageButton) rootView.findViewById(R.id.contact_search_clear_button);
        clearButton.setOnClickListener(this);

        letterIndexRecyclerView = (RecyclerView) rootView.findViewById(R.id.letter_index_recycleView);
        letterIndexRecyclerView.setLayoutManager(new LetterIndexLayoutManager(activity));
        // These index letters must match the section names built in createContactGroups and the
        // slot math in onTouch, which each repeat the same string.
        letterIndexAdapter = new AlphabetIndexAdapter(activity, "ABCDEFGHIJKLMNOPQRSTUVWXYZ#");
        letterIndexRecyclerView.setAdapter(letterIndexAdapter);
        // Shares onTouch with the search bar; onTouch tells the two apart by view id.
        letterIndexRecyclerView.setOnTouchListener(this);
    }

    private void setupContactAdapter() {
        contactAdapter = new ContactAdapter(activity);
        contactRecyclerView.setAdapter(contactAdapter);
        loadContacts();
    }

    final void resetContactGroups() {
        // 27 sections: A to Z, then #.
        int size = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".length();

        // An existing list of the right size is reused and only emptied, so the same WrapAddress
        // objects carry over between loads; otherwise a fresh list is built.
        if (contactGroups == null) {
            createContactGroups(size);
        } else {
            Logger.debug("CareContactFragment", "mContactsList.size() === " + contactGroups.size());
            if (contactGroups.size() != size) {
                Logger.debug("CareContactFragment", "Size not equal, so newContactsList.");
                createContactGroups(size);
            } else {
                Logger.debug("CareContactFragment", "Clear mFriends.");
                for (WrapAddress<CareContactBO> contacts : contactGroups) {
                    contacts.mFriends.clear();
                }
            }
        }
    }

    private void createContactGroups(int size) {
        Logger.debug("CareContactFragment", "---- newContactsList ---");
        contactGroups = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Each section's name is its single index character, which both getLetterPosition and
            // ContactGroupSubscriber compare against.
            String groupName = String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(i));
            WrapAddress<CareContactBO> contacts = new WrapAddress<>(groupName, groupName, new ArrayList<CareContactBO>());
            contactGroups.add(contacts);
        }
    }

    private void setupSearch() {
        // The filter searches the sections the adapter currently holds, as set by
        // onContactsLoaded.
        List<WrapAddress<CareContactBO>> items = contactAdapter.getSections();
        if (items != null) {
            searchAdapter = new ContactAdapter(activity);
            searchResultRecyclerView.setAdapter(searchAdapter);
            searchFilter = new ContactSearchFilter(activity, items);

            searchEditText.addTextChangedListener(new SearchTextWatcher(this));

            // Re-runs a keyword that was already typed, for example when contacts reload while a
            // search is open.
            String keyword = searchEditText.getText().toString().trim();
            if (keyword.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
                searchFilter.filter(keyword);
            }

            searchFilter.setResultListener(ContactSearchResultListener.create(this));
        }
    }

    void showSearchResults(List results) {
        // A null result leaves the search list and its visibility unchanged.
        if (results != null) {
            searchResultLayout.setVisibility(View.VISIBLE);
            searchAdapter.setSections(results);
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void loadContacts() {
        Logger.debug("CareContactFragment", "---getContact----mFirstLoadContacts == " + firstLoad);
        // Contacts count as unavailable until the result arrives, so the search bar refuses to
        // open during a load.
        contactsReady = false;
        Observable<List<WrapAddress<CareContactBO>>> contactObservable = createContactObservable();
        // The subscriber body runs on an io thread and onContactsLoaded runs on the main thread;
        // the subscription is handed to helper.
        helper.add(contactObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ContactsLoadedAction.create(this)));
    }

    void onContactsLoaded(List result) {
        // The content state goes up first and is replaced below if the adapter turns out to have
        // no rows.
        showContentState();
        WrapAddress<CareContactBO> groupSection = createGroupSection();
        contactAdapter.setSections(result);
        // The group section is placed above the letter sections only when it has members.
        if (groupSection != null && groupSection.mFriends.size() > 0) {
            contactAdapter.addSectionAtTop(groupSection);
        }
        contactAdapter.notifyDataSetChanged();
        // With no rows, search is not set up and the search bar stays closed.
        if (contactAdapter.getItemCount() == 0) {
            if (firstLoad) {
                showLoadingState();
            } else {
                showEmptyState();
            }
            contactsReady = false;
        } else {
            contactsReady = true;
            setupSearch();
        }

        firstLoad = false;

        // Posts code 202, which this fragment also receives; it responds by refreshing the
        // adapter's unread flags.
        EventBus.getDefault().post(new Coded(202));
    }

    private WrapAddress<CareContactBO> createGroupSection() {
        List<GroupBO> groupBOs = PassSession.getInstance().getGroupBOs();
        WrapAddress<CareContactBO> section = new WrapAddress<>(getString(R.string.care_role_display_name_group), getString(R.string.care_role_display_name_group), new ArrayList<CareContactBO>());
        for (GroupBO groupBO : groupBOs) {
            CareContactBO contact = new CareContactBO();
            contact.setType(CareContactBO.Type.GROUP);
            contact.setGroupBO(groupBO);
            // A group whose id FriendUtils.containsContact already finds in the section is
            // skipped, so a repeated group appears once.
            if (!FriendUtils.containsContact(section.mFriends, groupBO.getGroupId())) {
                section.mFriends.add(contact);
            }
        }

        return section;
    }

    /**
     * The loading state hides the search bar as well, so search cannot be opened.
     */
    private void showLoadingState() {
        contactLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike the other two states, this one also hides the search results.
     */
    private void showEmptyState() {
        contactLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.GONE);
    }

    private void showContentState() {
        contactLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Contact");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Contact");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, which is wider than the view's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Codes 1 and 3 only set a flag and reload once
     * both have arrived; 105 and 219 clear the session's friends and reload at once; 202 refreshes
     * the unread flags.
     */
    public void onEventMainThread(Coded event) {
        switch (event.code) {
            case 1:
                Logger.debug("CareContactFragment", "load friends finish");
                friendsLoaded = true;
                loadContactsIfReady();
                break;
            case 3:
                Logger.debug("CareContactFragment", "load groups finish");
                groupsLoaded = true;
                loadContactsIfReady();
                break;
            case 105:
            case 219:
                PassSession.getInstance().clearFriends();
                loadContacts();
                break;
            case 202:
                refreshContactAdapter();
                break;
            default:
        }
    }

    private void refreshContactAdapter() {
        if (contactAdapter != null) {
            contactAdapter.updateUnreadFlags();
        }
    }

    private void loadContactsIfReady() {
        if (friendsLoaded && groupsLoaded) {
            // The flags reset before loading, so the next reload again needs both codes. For
            // example, codes 1, 3, 1 reload once, and the second 1 waits for another 3.
            friendsLoaded = false;
            groupsLoaded = false;
            Logger.debug("CareContactFragment", "getContact");
            loadContacts();
            EventBus.getDefault().post(new NoticeEvent(104, "", ""));
        }
    }

    public void closeSearch() {
        // Acts only while search is open; the null checks let it run before the views exist.
        if (!searchCollapsed) {
            searchCollapsed = true;
            if (searchCancelTextView != null) {
                searchCancelTextView.setVisibility(View.GONE);
            }
            if (searchEditText != null) {
                searchEditText.setVisibility(View.GONE);
                // If search was set up, clearing the text goes through SearchTextWatcher, which
                // hides the result list.
                searchEditText.setText("");
            }
            if (searchClickView != null) {
                searchClickView.setVisibility(View.VISIBLE);
            }
            hideKeyboard();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.letter_index_recycleView) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int rvHeight = letterIndexRecyclerView.getHeight();
                    float y = event.getY();
                    LinearLayoutManager contactLayoutManager = (LinearLayoutManager) contactRecyclerView.getLayoutManager();
                    // Maps the touch height to an index slot. With a 540 px index and y = 100: 100
                    // / 540 × 27 = 5, which is F. A touch at or past the bottom gives 27 and is
                    // ignored; the int cast truncates toward zero, so a touch slightly above the
                    // top still gives A.
                    int selectPosition = (int) (y / rvHeight * "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".length());
                    if (selectPosition >= 0 && selectPosition < "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".length()) {
                        String key = "" + ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(selectPosition));
                        centerLetterTextView.setVisibility(View.VISIBLE);
                        centerLetterTextView.setText(key);
                        int letterPosition = getLetterPosition(key);
                        // -1 means no section has that letter; the list then stays where it is,
                        // while the bubble still shows the letter.
                        if (letterPosition != -1) {
                            contactLayoutManager.scrollToPositionWithOffset(letterPosition, 0);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    centerLetterTextView.setVisibility(View.GONE);
                    break;
            }
            // Consumes the whole gesture so the index list does not scroll itself.
            return true;
        } else if (id == R.id.contact_search_clickView) {
            // Opening search needs a finished load that yielded rows; otherwise only a toast
            // appears.
            if (contactsReady) {
                searchCollapsed = false;
                searchCancelTextView.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                searchClickView.setVisibility(View.GONE);
                showKeyboard(searchEditText);
            } else {
                ToastUtils.showToast(activity, R.string.free_sms_empty_view_no_contact);
            }
            return true;
        }

        // Touches on any other view are not consumed.
        return false;
    }

    /**
     * The subscriber body runs again on each subscribe, so every loadContacts call rebuilds the
     * sections.
     */
    private Observable<List<WrapAddress<CareContactBO>>> createContactObservable() {
        return Observable.create(new ContactGroupSubscriber(this));
    }

    /**
     * Walks the sections as the adapter shows them (groups on top, then the non-empty letters),
     * counting each earlier section as its entries plus one header
     * row. For example, if A holds 2 friends and B holds 3, C's position is (2 + 1) + (3 + 1) = 7.
     * Returns -1 when no section has that name.
     */
    public int getLetterPosition(String key) {
        int position = 0;
        for (WrapAddress<CareContactBO> address : contactAdapter.getSections()) {
            if (address.mGroupName.equals(key)) {
                return position;
            }
            position += address.mFriends.size() + 1;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_search_cancel_textView:
                closeSearch();
                break;

            case R.id.contact_search_clear_button:
                // Emptying the text lets SearchTextWatcher hide the clear button and the results.
                searchEditText.setText("");
                break;
        }
    }
}
