/*
 * Drives the main screen after a full login. Tab clicks move the ViewPager and the toolbar title,
 * a pushed custom message adds an unread notice row and a badge, and an IM command about a new
 * class member sets off a second friend load. Accounts, classes and notices are made through
 * Backend, and messages reach the app through the JPush and EMChatManager entry points, so results
 * are awaited rather than read at once. FriendLoads counts finished friend loads on the default
 * EventBus.
 */
package com.renvivex.easicare.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;

import org.junit.Test;

import backend.Backend;
import backend.Registry;
import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CareMainActivityTest extends AppTestBase {

    @Test
    public void bottomTabsSwitchPages() throws Exception {
        Backend.createAccount(null, "13800000020", "secret20", "parent", "Ivy", null);
        Activity main = loginFromStart("13800000020", "secret20");
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewPager);

        // For this parent account there are three pages and the classroom tab is hidden.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_classroom).getVisibility());
        click(main, R.id.main_tab_contact);
        // The contact, me and conversation tabs map to pages 1, 2 and 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.main_tab_contact), title(main));
        click(main, R.id.main_tab_me);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.main_tab_me).isSelected());
        click(main, R.id.main_tab_conversation);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(main.getString(R.string.main_tab_conversation), title(main));
    }

    @Test
    public void pushedNoticeAddsUnreadRow() throws Exception {
        String uid = Backend.createAccount(null, "13800000021", "secret21", "parent", "Jo", null);
        final Activity main = loginFromStart("13800000021", "secret21");
        String noticeId = Backend.postNotice(null, 11, "Sports day", "Sports day is on Friday", uid);

        // The push must be accepted for this uid; the badge changes later, hence the wait below.
        assertTrue(JPushInterface.deliverCustomMessage(uid, noticeId, "{\"cmd\":1}"));
        final TextView badge = (TextView) main.findViewById(R.id.main_tab_unread_textView);
        await(() -> badge.getVisibility() == View.VISIBLE);

        // One new notice, so the badge reads 1 and the list shows the notice's body text.
        assertEquals("1", badge.getText().toString());
        assertTrue(shows(main.findViewById(R.id.conversation_recyclerView), "Sports day is on Friday"));
    }

    @Test
    public void memberAddedCommandRefreshesContacts() throws Exception {
        String teacher = Backend.createAccount(null, "13800000022", "secret22", "teacher", "Kim", "Mathematics");
        String classId = Backend.createClass(teacher, "Class 2");
        final FriendLoads loads = new FriendLoads();
        // Registered before login so that the first friend load, which login causes, is counted.
        EventBus.getDefault().register(loads);
        final Activity main = loginFromStart("13800000022", "secret22");
        // Waiting for that first load makes sure the command below is what causes the second one.
        await(() -> loads.count == 1);
        final String parent = Backend.createAccount(null, "13800000023", "secret23", "parent", "Lu", null);
        Backend.join(parent, classId, null);

        EMMessage cmd = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        cmd.setFrom("admin");
        // Takes the first group the server holds, which here is the one made with Class 2.
        cmd.setReceipt(Registry.get().imGroups.keySet().iterator().next());
        cmd.setChatType(EMMessage.ChatType.GroupChat);
        cmd.addBody(new CmdMessageBody("member"));
        // The command carries msgType 1 and the uid of the parent who joined.
        cmd.setAttribute("msgType", 1);
        cmd.setAttribute("uid", parent);
        EMChatManager.deliverFromServer(cmd);

        // The second load shows the command was acted on; the parent is then among the friends and
        // in the contact list.
        await(() -> loads.count == 2);
        assertTrue(PassSession.getInstance().getFriends().containsKey(parent));
        await(() -> shows(main.findViewById(R.id.contact_recycleView), "Lu"));
    }

    /** Counts finished friend loads (event 1). */
    public static class FriendLoads {
        /**
         * volatile because the event can be posted on a thread other than the one running the
         * test.
         */
        volatile int count;

        public void onEvent(Coded event) {
            // Events with any other code are ignored.
            if (event.code == 1) count++;
        }
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.care_base_toolbar_title)).getText().toString();
    }

    /** Whether the view or one of its descendants shows the text. */
    private static boolean shows(View view, String text) {
        // The whole text must match; a view that only contains the text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
