package com.renvivex.easicare.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareBaseActivity;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.event.NoticeEvent;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.conversation.ChatHelper;
import com.renvivex.easicare.ui.classroom.ClassroomFragment;
import com.renvivex.easicare.ui.main.ContactFragment;
import com.renvivex.easicare.ui.main.MeFragment;
import com.renvivex.easicare.widget.CreateGroupPopupWindow;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Main screen: the messages, contacts, (for teachers) classes and me tabs in a pager, switched by the
 * bottom tabs. Opened with nobody logged in, it goes to the login screen instead.
 */
public class CareMainActivity extends CareBaseActivity implements ViewPager.OnPageChangeListener {

    List<Fragment> fragments = new ArrayList<Fragment>();
    SparseIntArray tabIdMap = new SparseIntArray();
    ViewPager viewPager;
    boolean pageReady;
    private ConversationFragment conversationFragment;
    private ContactFragment contactFragment;
    private MeFragment meFragment;
    private final List<View> tabs = new ArrayList<View>();
    private final List<Integer> tabTitles = new ArrayList<Integer>();
    private TextView unreadText;
    private ImageView addImage;
    private CreateGroupPopupWindow groupPopup;
    private NewMessageReceiver messageReceiver;
    private boolean initStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PassSession.getInstance().getLoginUser() == null) {
            logout();
            return;
        }
        addContentView(R.layout.activity_care_main);
        new ScreenMetrics(this);
        conversationFragment = new ConversationFragment();
        contactFragment = new ContactFragment();
        meFragment = new MeFragment();
        TabClickListener tabClickListener = new TabClickListener(this);
        addTab(conversationFragment, R.id.main_tab_conversation, R.string.main_tab_conversation, tabClickListener);
        addTab(contactFragment, R.id.main_tab_contact, R.string.main_tab_contact, tabClickListener);
        if ("teacher".equals(PassSession.getInstance().getLoginUser().getRole())) {
            addTab(new ClassroomFragment(), R.id.main_tab_classroom, R.string.main_tab_classroom, tabClickListener);
        } else {
            findViewById(R.id.main_tab_classroom).setVisibility(View.GONE);
        }
        addTab(meFragment, R.id.main_tab_me, R.string.main_tab_me, tabClickListener);
        viewPager = (ViewPager) findViewById(R.id.main_viewPager);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentsAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        unreadText = (TextView) findViewById(R.id.main_tab_unread_textView);
        addImage = (ImageView) findViewById(R.id.care_base_toolbar_right_img_view);
        addImage.setImageResource(R.drawable.main_add_button);
        addImage.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.care_base_toolbar_right_textView)).setText(R.string.main_group_menu);
        groupPopup = new CreateGroupPopupWindow(this);
        groupPopup.setOnDismissListener(DismissListener.create(this));
        switchTab(0, 0);

        messageReceiver = new NewMessageReceiver(MessageCallback.create(this));
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        filter.setPriority(3);
        registerReceiver(messageReceiver, filter);
        EventBus.getDefault().register(this);
        // Friends are loaded once, by the first InitThread, after the pages are set up.
        pageReady = true;
        viewPager.post(MainStepRunnableAlt.create(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager != null) {
            viewPager.post(MainStepRunnable.create(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            EventBus.getDefault().unregister(this);
        }
    }

    private void addTab(Fragment fragment, int tabId, int title, TabClickListener tabClickListener) {
        View tab = findViewById(tabId);
        tab.setOnClickListener(tabClickListener);
        tabIdMap.put(tabId, fragments.size());
        fragments.add(fragment);
        tabs.add(tab);
        tabTitles.add(title);
    }

    /**
     * Highlights the target tab, shows its title and page; leaving the contacts tab closes its search.
     */
    void switchTab(int from, int to) {
        tabs.get(from).setSelected(false);
        tabs.get(to).setSelected(true);
        setTitle(tabTitles.get(to));
        if (fragments.get(from) == contactFragment && from != to) {
            contactFragment.closeSearch();
        }
        viewPager.setCurrentItem(to, false);
    }

    /**
     * Starts the one-time setup after the first layout.
     */
    void runNextStep() {
        if (!initStarted) {
            initStarted = true;
            new InitThread(this).start();
        }
    }

    /**
     * Reloads the conversation rows and the unread count on the messages tab.
     */
    void refreshAll() {
        conversationFragment.refresh();
        int unread = conversationFragment.getUnreadCount();
        unreadText.setText(unread > 99 ? "99+" : String.valueOf(unread));
        unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    void refreshOnMessage(EMMessage message) {
        ChatHelper.saveGroupState(message);
        refreshAll();
    }

    void restoreWindowAlpha() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    /**
     * The "+" in the toolbar opens the create / join group menu and dims the screen behind it.
     */
    @Override
    protected void onRightClick() {
        groupPopup.toggle(addImage);
        if (groupPopup.isShowing()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Friends or groups loaded (1, 3, 219), unread cleared (106), a join request (111) or a deleted
     * chat (102) change the conversation rows; new user info (109) changes the me tab.
     */
    public void onEventMainThread(Coded event) {
        switch (event.code) {
            case 1:
            case 3:
            case 102:
            case 106:
            case 111:
            case 219:
                refreshAll();
                break;
            case 109:
                meFragment.refreshDescription();
                break;
            default:
                break;
        }
    }

    /**
     * Pushed notices and scores, and the contacts reload (104), change the conversation rows.
     */
    public void onEventMainThread(NoticeEvent event) {
        refreshAll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isSelected() && i != position) {
                switchTab(i, position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
