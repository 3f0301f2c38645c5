/*
 * Drives the class-group features end to end. Each test seeds teachers, parents, classes and
 * students on Backend, logs in through the UI, walks the screens by clicking views, and checks
 * toasts, view text and the backend's class lists read through mine. Screens open one from another
 * via next(...), and finished pickers return their results through giveBack, so a test's steps
 * must run in order. switchTo logs out and back in as another account mid-test, which also changes
 * whose classes mine reads, since mine uses the session's uid. findRow and hasText match rows by
 * shown text rather than ids.
 */
package com.renvivex.easicare.ui.group;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.models.CreateGroupBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.auth.LoginActivity;
import com.renvivex.easicare.ui.classroom.ClassGroupActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class group jobs, each started from the app's launcher and login. */
public class GroupJobsTest extends AppTestBase {

    /**
     * Phone of the teacher Tom, who logs in with "secret1" like every account here.
     */
    private static final String TEACHER = "13800000013";
    /**
     * Phone of the parent Pam; Paul uses 13900000014, which the leave test later logs in with
     * directly.
     */
    private static final String PARENT = "13900000013";

    @Test
    public void teacherCreatesGroupsUpToTheLimits() throws Exception {
        // Tom owns 4 classes and joins all 10 of Ann's, so he starts in 14 groups: at the join
        // limit of 10 and one below the create limit of 5.
        String uid = Backend.createAccount(null, TEACHER, "secret1", "teacher", "Tom", "Mathematics");
        String other = Backend.createAccount(null, "13700000013", "secret1", "teacher", "Ann", "English");
        for (int i = 0; i < 4; i++) Backend.createClass(uid, "Class " + i);
        // The student argument is null: a teacher joins without picking a child.
        for (int i = 0; i < 10; i++) Backend.join(uid, Backend.createClass(other, "Other " + i), null);
        Activity main = loginFromStart(TEACHER, "secret1");
        // The session's group list must hold all 14 before the popup checks read it.
        await(() -> PassSession.getInstance().getGroupBOs().size() == 14);

        popup(main, R.id.group_join_layout);
        assertEquals("You can join at most 10 groups", ShadowToast.getTextOfLatestToast());
        popup(main, R.id.group_create_layout);
        Activity create = next(main);
        // Creating with no stage picked is refused with a toast and leaves the form open.
        create.findViewById(R.id.create_group_create_button).performClick();
        assertEquals("Pick a stage", ShadowToast.getTextOfLatestToast());
        // Option indexes: stage 1, grade 2 (the third, "Grade 3") and class 0 (the first, "Class
        // 1"). The class name field is filled from the last two picks with no space between them.
        choose(create, R.id.create_group_stage_layout, 1);
        choose(create, R.id.create_group_grade_layout, 2);
        choose(create, R.id.create_group_class_layout, 0);
        assertEquals("Grade 3Class 1", ((EditText) create.findViewById(R.id.create_group_class_name_editText)).getText().toString());
        create.findViewById(R.id.create_group_create_button).performClick();
        await(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertEquals(ClassGroupActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // Index 4 is the class after the four seeded ones.
        JSONObject group = mine("createClasses").getJSONObject(4);
        assertEquals("Grade 3Class 1", group.getString("nickname")); // classes in creation order
        // Stage option index 1 is stored on the server as "0".
        assertEquals("0", group.getString("stage"));

        main.findViewById(R.id.main_tab_contact).performClick();
        RecyclerView contacts = main.findViewById(R.id.contact_recycleView);
        // The new group's row is found in the contacts list by its invitation code text.
        await(() -> findRow(contacts, group.getString("invitationCode")) != null);
        // Waiting for 15 groups in the session lets the next popup count five owned classes.
        await(() -> PassSession.getInstance().getGroupBOs().size() == 15);
        popup(main, R.id.group_create_layout);
        // Five owned classes now block a sixth.
        assertEquals("You can lead at most 5 groups", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentJoinsByCodeAndAppliesBySearchAndTeacherApproves() throws Exception {
        String teacher = Backend.createAccount(null, TEACHER, "secret1", "teacher", "Tom", "Mathematics");
        Backend.createAccount(null, PARENT, "secret1", "parent", "Pam", null);
        // "open" needs no approval; "checked" gets approval switched on below.
        String open = Backend.createClass(teacher, "Class 1A");
        String checked = Backend.createClass(teacher, "Class 2B");
        // Each class needs a student so pickChild has a child to choose.
        Backend.addStudent(open, "Amy");
        Backend.addStudent(checked, "Ben");
        loginFromStart(TEACHER, "secret1");
        // The approval switch is set while Tom is still the logged-in user, before the session
        // moves to Pam.
        call("classroom/" + checked + "/verify", "verify=true");

        Activity main = switchTo(PARENT);
        // The invitation code is looked up by class name through the search endpoint.
        String code = call("classroom/search?number=" + URLEncoder.encode("Class 1A", "UTF-8"), null)
                .getJSONArray("data").getJSONObject(0).getString("invitationCode");
        popup(main, R.id.group_join_layout);
        Activity check = next(main);
        ((EditText) check.findViewById(R.id.input_group_code_editText)).setText(code);
        await(() -> shadowOf(check).peekNextStartedActivity() != null);
        Activity join = next(check);
        pickChild(join);
        join.findViewById(R.id.join_group_button).performClick();
        // Joining a class without approval succeeds at once and leads back to the main screen.
        await(() -> "You joined the group".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CareMainActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());

        check.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        Activity search = next(check);
        ((EditText) search.findViewById(R.id.search_group_editText)).setText("Cla 2");
        search.findViewById(R.id.search_group_search_textView).performClick();
        assertEquals("Enter at least 6 characters", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_group_editText)).setText("Class 2B");
        search.findViewById(R.id.search_group_search_textView).performClick();
        RecyclerView found = search.findViewById(R.id.search_group_recyclerView);
        await(() -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.search_group_item_join_button).performClick();
        Activity apply = next(search);
        pickChild(apply);
        apply.findViewById(R.id.join_group_button).performClick();
        // Applying to a class with approval on shows the pending-success button instead of
        // joining.
        await(() -> apply.findViewById(R.id.join_group_verity_succeed_button).getVisibility() == View.VISIBLE);

        main = switchTo(TEACHER);
        RecyclerView messages = main.findViewById(R.id.conversation_recyclerView);
        // The request reaches Tom as a "Join requests" row in his conversations.
        await(() -> findRow(messages, "Join requests") != null);
        findRow(messages, "Join requests").performClick();
        Activity requests = next(main);
        // The requests list sits inside a wrapping view, so recycler digs out the RecyclerView
        // first.
        RecyclerView list = recycler(requests.findViewById(R.id.verity_RecyclerView));
        // hasText matches substrings, so this wait passes for "Approve" or "Approved"; the wait
        // after the press needs the approved label itself.
        await(() -> findRow(list, "Approve") != null);
        findRow(list, "Approve").findViewById(R.id.verity_pass_button).performClick();
        await(() -> findRow(list, "Approved") != null);

        main = switchTo(PARENT);
        // After approval Pam belongs to both classes, and both rows then show in her contacts.
        assertEquals(2, mine("joinClasses").length());
        main.findViewById(R.id.main_tab_contact).performClick();
        RecyclerView contacts = main.findViewById(R.id.contact_recycleView);
        await(() -> findRow(contacts, "Class 2B") != null && findRow(contacts, "Class 1A") != null);
    }

    @Test
    public void masterEditsGroupDetailRemovesMembersAndShares() throws Exception {
        String classId = classWithParents();
        Activity main = loginFromStart(TEACHER, "secret1");
        // The detail opens only once Paul is listed too, so friends as well as groups have loaded.
        Activity detail = groupDetail(main, "Class 1A", "Paul");
        await(() -> "2".equals(text(detail, R.id.group_detail_parent_value_textView)));
        assertEquals("Class 1A", text(detail, R.id.group_detail_nickname_textView));
        // A positive width shows the nickname view was laid out.
        assertTrue(detail.findViewById(R.id.group_detail_nickname_textView).getWidth() > 0);

        detail.findViewById(R.id.group_detail_avatar_layout).performClick();
        // The avatar row starts a picture picker; its intent is taken so the result can be matched
        // to it.
        Intent picker = shadowOf(detail).getNextStartedActivity();
        File picture = new File(detail.getCacheDir(), "class.jpg");
        // A real 300×200 JPEG is written to the cache dir so the crop screen has an image file to
        // load.
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's result is a list of file paths under "intent_selected_picture", after which
        // the crop screen opens.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("intent_selected_picture", new ArrayList<>(Arrays.asList(picture.getPath()))));
        Activity crop = next(detail);
        crop.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        giveBack(detail, crop);
        // The upload counts as done when the class photo URL points into the backend's file path.
        await(() -> mine("createClasses").getJSONObject(0).getString("photoUrl").startsWith(Backend.start() + "file/"));

        detail.findViewById(R.id.group_detail_nickname_layout).performClick();
        Activity rename = next(detail);
        ((EditText) rename.findViewById(R.id.update_group_name_editText)).setText("Class 1B");
        rename.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        await(rename::isFinishing);
        giveBack(detail, rename);
        assertEquals("Class 1B", text(detail, R.id.group_detail_nickname_textView));
        assertEquals("Class 1B", mine("createClasses").getJSONObject(0).getString("nickname"));

        // One press turns join approval on for the class on the server.
        detail.findViewById(R.id.group_detail_join_verify_toggleButton).performClick();
        await(() -> mine("createClasses").getJSONObject(0).getBoolean("verify"));

        detail.findViewById(R.id.group_detail_parent_layout).performClick();
        Activity members = next(detail);
        RecyclerView list = members.findViewById(R.id.group_members_recycleView);
        // Two rows, one per parent.
        await(() -> list.getChildCount() == 2);
        members.findViewById(R.id.group_members_search_clickView).performClick();
        ((EditText) members.findViewById(R.id.group_members_search_editText)).setText("Paul");
        RecyclerView results = members.findViewById(R.id.group_members_search_result_recycleView);
        await(() -> results.getChildCount() == 1);
        members.findViewById(R.id.group_members_search_cancel_textView).performClick();
        // The toolbar is pressed, Paul's row tapped and the toolbar pressed again; the "Members
        // removed" toast and a count of 1 show the removal reached the detail screen.
        members.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        findRow(list, "Paul").performClick();
        members.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        await(() -> "Members removed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(detail, R.id.group_detail_parent_value_textView));

        detail.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        idle();
        // The share dialog is the fragment tagged "simple_dialog".
        View share = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("simple_dialog").getView();
        share.findViewById(R.id.dialog_share_copy_text_textView).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = mine("createClasses").getJSONObject(0).getString("invitationCode");
        // The copied text must contain the class invitation code.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(code));
        share.findViewById(R.id.dialog_share_to_weixin_textView).performClick();
        Intent sent = shadowOf(detail).getNextStartedActivity();
        // This share entry may wrap its send intent in a chooser, so the inner intent is unwrapped
        // before its text is checked.
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(code));
        share.findViewById(R.id.dialog_share_to_free_msg_textView).performClick();
        // The free-message entry passes the class as a CreateGroupBO under "data", whose resource
        // id must be the seeded class id.
        assertEquals(classId, ((CreateGroupBO) shadowOf(detail).getNextStartedActivity().getSerializableExtra("data"))
                .getResourceid());
    }

    @Test
    public void memberLeavesAndMasterDissolves() throws Exception {
        classWithParents();
        Activity main = loginFromStart(PARENT, "secret1");
        Activity detail = groupDetail(main, "Class 1A", "Tom");
        await(() -> "2".equals(text(detail, R.id.group_detail_parent_value_textView)));
        // Pam, a member, leaves; the owner uses the same button further down.
        detail.findViewById(R.id.group_detail_leave_group_Button).performClick();
        confirm(detail);
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CareMainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // mine reads Pam's classes here, so 0 means the server dropped her membership.
        assertEquals(0, mine("joinClasses").length());

        main = switchTo(TEACHER);
        Activity master = groupDetail(main, "Class 1A", "Paul");
        // Only Paul is left, so the count is "1" before Tom leaves.
        await(() -> "1".equals(text(master, R.id.group_detail_parent_value_textView)));
        // For the owner the leave button dissolves the class, leaving Tom with no created classes.
        master.findViewById(R.id.group_detail_leave_group_Button).performClick();
        confirm(master);
        await(() -> shadowOf(master).peekNextStartedActivity() != null);
        assertEquals(CareMainActivity.class.getName(), shadowOf(master).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, mine("createClasses").length());

        // Paul's contacts show the empty layout and he has no classes, so dissolving the class
        // removed his membership too.
        Activity paul = switchTo("13900000014");
        paul.findViewById(R.id.main_tab_contact).performClick();
        await(() -> paul.findViewById(R.id.contact_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, mine("joinClasses").length());
    }

    @Test
    public void joiningIsRefusedForUnknownCodesMembersAndRepeatedApplications() throws Exception {
        String teacher = Backend.createAccount(null, TEACHER, "secret1", "teacher", "Tom", "Mathematics");
        String pam = Backend.createAccount(null, PARENT, "secret1", "parent", "Pam", null);
        String member = Backend.createClass(teacher, "Class 1A");
        // Pam is already a member of Class 1A, with the student Amy.
        Backend.join(pam, member, Backend.addStudent(member, "Amy"));
        String checked = Backend.createClass(teacher, "Class 2B");
        Backend.addStudent(checked, "Ben");
        loginFromStart(TEACHER, "secret1");
        // Class 2B needs approval, so the first application stays pending.
        call("classroom/" + checked + "/verify", "verify=true");

        Activity main = switchTo(PARENT);
        popup(main, R.id.group_join_layout);
        Activity check = next(main);
        TextView tip = check.findViewById(R.id.input_group_code_tip_textView);
        ((EditText) check.findViewById(R.id.input_group_code_editText)).setText("000000");
        // An unknown code is answered in the tip text, not with a new screen.
        await(() -> "No class has the code 000000".equals(tip.getText().toString()));
        String code = call("classroom/search?number=" + URLEncoder.encode("Class 1A", "UTF-8"), null)
                .getJSONArray("data").getJSONObject(0).getString("invitationCode");
        ((EditText) check.findViewById(R.id.input_group_code_editText)).setText(code);
        // The code of a class Pam is already in gets a different tip and no join screen.
        await(() -> "You are already in this class".equals(tip.getText().toString()));

        // Two runs through search and apply: the first may end pending or with an error, and only
        // the second must report the repeated application.
        for (int attempt = 0; attempt < 2; attempt++) {
            check.findViewById(R.id.care_base_toolbar_right_layout).performClick();
            Activity search = next(check);
            ((EditText) search.findViewById(R.id.search_group_editText)).setText("Class 2B");
            search.findViewById(R.id.search_group_search_textView).performClick();
            RecyclerView found = search.findViewById(R.id.search_group_recyclerView);
            await(() -> found.getChildCount() == 1);
            found.getChildAt(0).findViewById(R.id.search_group_item_join_button).performClick();
            Activity apply = next(search);
            pickChild(apply);
            apply.findViewById(R.id.join_group_button).performClick();
            await(() -> apply.findViewById(R.id.join_group_verity_succeed_button).getVisibility() == View.VISIBLE
                    || apply.findViewById(R.id.join_group_error_textView).getVisibility() == View.VISIBLE);
            if (attempt == 1) {
                assertEquals("You already applied to this group", text(apply, R.id.join_group_error_textView));
            }
        }
    }

    /** Tom's "Class 1A" with the parents Pam (of Amy) and Paul (of Ben); returns the class id. */
    private static String classWithParents() {
        String teacher = Backend.createAccount(null, TEACHER, "secret1", "teacher", "Tom", "Mathematics");
        String pam = Backend.createAccount(null, PARENT, "secret1", "parent", "Pam", null);
        // Paul's phone is the one the leave test logs in with at the end.
        String paul = Backend.createAccount(null, "13900000014", "secret1", "parent", "Paul", null);
        String classId = Backend.createClass(teacher, "Class 1A");
        // Each parent joins with a new student of the class.
        Backend.join(pam, classId, Backend.addStudent(classId, "Amy"));
        Backend.join(paul, classId, Backend.addStudent(classId, "Ben"));
        return classId;
    }

    /** The contacts tab's row of the group, tapped once the friend is listed too; returns the group's detail screen. */
    private static Activity groupDetail(Activity main, String name, String friend) throws Exception {
        main.findViewById(R.id.main_tab_contact).performClick();
        RecyclerView contacts = main.findViewById(R.id.contact_recycleView);
        // Waiting for the friend row as well as the group row means friends have loaded before the
        // tap.
        await(() -> findRow(contacts, name) != null && findRow(contacts, friend) != null);
        findRow(contacts, name).performClick();
        return next(main);
    }

    /** Presses the positive (last) button of the confirmation dialog on screen. */
    private static void confirm(Activity activity) {
        // Idling first lets the dialog fragment attach and lay out.
        idle();
        ViewGroup dialog = (ViewGroup) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("simple_dialog").getView();
        // The dialog's view is expected to end with a row of buttons whose last one is the
        // positive action; another layout makes this press the wrong view.
        ViewGroup buttons = (ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the toolbar "+" of the main screen, then the popup entry. */
    private static void popup(Activity main, int entry) {
        main.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        idle();
        // The popup is found as the application's latest popup window, so one shown after it would
        // be picked instead.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        idle();
    }

    /** Opens the picker behind the row of the create form and picks the option at the index. */
    private static void choose(Activity create, int row, int index) throws Exception {
        create.findViewById(row).performClick();
        Activity picker = next(create);
        RecyclerView options = picker.findViewById(R.id.group_info_recyclerView);
        // getChildAt counts laid-out rows, so the index equals the option's position only while
        // the list is at its top.
        await(() -> options.getChildCount() > index);
        options.getChildAt(index).performClick();
        giveBack(create, picker);
    }

    /** On the join screen of a parent: the child row, then the first child of the class. */
    private static void pickChild(Activity join) throws Exception {
        join.findViewById(R.id.join_group_child_name_layout).performClick();
        Activity children = next(join);
        RecyclerView list = children.findViewById(R.id.select_child_name_recyclerView);
        await(() -> list.getChildCount() > 0);
        // Always the first child listed.
        list.getChildAt(0).findViewById(R.id.item_select_child_layout).performClick();
        giveBack(join, children);
    }

    private static void giveBack(Activity to, Activity done) {
        // Fails unless the screen is finishing, which is how the screens here return a result.
        assertTrue(done.isFinishing());
        // done's own launch intent identifies the request, so the result reaches the receiving
        // screen with its original request code.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Idling lets the receiving screen handle the result.
        idle();
    }

    /** Logs the current user out and logs the account with the phone in through the login screen. */
    private Activity switchTo(String phone) throws Exception {
        // The session is cleared before the new login.
        PassSession.getInstance().logout();
        final Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.pass_login_username_editText)).setText(phone);
        ((EditText) login.findViewById(R.id.pass_login_password_editText)).setText("secret1");
        login.findViewById(R.id.pass_login_button).performClick();
        // A successful login is seen as a started activity, which next then opens.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** The first row of the list holding a text view with the text (or containing it), else null. */
    private static View findRow(RecyclerView list, String text) {
        // Only rows currently laid out are searched, so a row scrolled out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The list inside a wrapping view (the pull-to-refresh list). */
    private static RecyclerView recycler(View view) {
        // Depth first; the first RecyclerView found wins, and null means there is none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            RecyclerView inner = recycler(group.getChildAt(i));
            if (inner != null) return inner;
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Only a visible TextView counts, EditTexts included, and its text need only contain the
        // query; visibility is checked on the TextView alone, not on its parents.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The logged-in user's classes on the backend ("createClasses" or "joinClasses"). */
    private static JSONArray mine(String kind) throws Exception {
        // The uid comes from the session, so after switchTo this reports the new account's
        // classes.
        return call("classroom/" + PassSession.getInstance().getUid(), null).getJSONObject("data").getJSONArray(kind);
    }
}
