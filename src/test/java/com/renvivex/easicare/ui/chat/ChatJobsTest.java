package com.renvivex.easicare.ui.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.pro.R;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat jobs (issue #10), each started from the launcher and login. */
public class ChatJobsTest extends AppTestBase {

    private static final String TEACHER = "13800000101";
    private static final String PARENT = "13800000102";
    private String teacherUid;
    private String parentUid;
    private String classId;

    /** A teacher with a class that a parent joined: the two are each other's friends. */
    private void seedClass() {
        teacherUid = Backend.createAccount(null, TEACHER, "secret1", "teacher", "Tom", "Mathematics");
        classId = Backend.createClass(teacherUid, "Class 1");
        parentUid = Backend.createAccount(null, PARENT, "secret2", "parent", "Pam", null);
        Backend.join(parentUid, classId, Backend.addStudent(classId, "Kid"));
    }

    @Test
    public void textToFriendArrivesUnread() throws Exception {
        seedClass();
        Activity main = loginFromStart(PARENT, "secret2");
        ChatActivity chat = openChat(main, "Tom");
        ((EditText) chat.findViewById(R.id.chat_input_editText)).setText("Hello Tom");
        chat.findViewById(R.id.chat_send_button).performClick();
        await(() -> lastMessage(chat).status == EMMessage.Status.SUCCESS);
        idle();
        View row = lastRow(chat);
        assertEquals("Hello Tom", text(row, R.id.chat_item_content_textView));
        assertEquals(View.GONE, row.findViewById(R.id.chat_item_fail_imageView).getVisibility());

        Activity teacherMain = switchUser(main, TEACHER, "secret1");
        RecyclerView rows = (RecyclerView) teacherMain.findViewById(R.id.conversation_recyclerView);
        await(() -> rows.getChildCount() > 0 && "Hello Tom".equals(text(rows.getChildAt(0), R.id.conversation_message_textView)));
        assertEquals("1", text(rows.getChildAt(0), R.id.conversation_unread_textView));
    }

    /** Contacts tab -> the friend's row -> detail -> send message. */
    ChatActivity openChat(Activity main, String friend) throws Exception {
        main.findViewById(R.id.main_tab_contact).performClick();
        RecyclerView contacts = (RecyclerView) main.findViewById(R.id.contact_recycleView);
        await(() -> find(contacts, friend) != null);
        find(contacts, friend).performClick();
        Activity detail = next(main);
        detail.findViewById(R.id.user_info_send_msg_button).performClick();
        return next(detail);
    }

    /** Me tab -> settings -> log out -> login as the other account; returns its main screen. */
    Activity switchUser(Activity main, String phone, String password) throws Exception {
        main.findViewById(R.id.main_tab_me).performClick();
        idle();
        main.findViewById(R.id.me_settings_view).performClick();
        Activity settings = next(main);
        settings.findViewById(R.id.me_main_logout_view).performClick();
        Activity login = next(settings);
        ((EditText) login.findViewById(R.id.pass_login_username_editText)).setText(phone);
        ((EditText) login.findViewById(R.id.pass_login_password_editText)).setText(password);
        login.findViewById(R.id.pass_login_button).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    static View find(ViewGroup list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = (TextView) child.findViewById(R.id.pass_address_item_name_textView);
            if (name != null && name.getText().toString().startsWith(label)) return child;
        }
        return null;
    }

    static EMMessage lastMessage(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.chat_listView);
        return (EMMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    static View lastRow(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.chat_listView);
        return list.getChildAt(list.getChildCount() - 1);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
