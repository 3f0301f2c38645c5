/*
 * Drives the classroom screens end to end as a logged-in teacher, checking both what the screens
 * show and what the backend or local database then holds. Each test seeds a teacher, one class and
 * its students through Backend in loginWithClass, logs in from the launcher, and then clicks
 * through the class list, the student and team pages, the scoring dialog and the add, edit and
 * team screens. The field classId, set by loginWithClass, ties every backend query in student,
 * team and the assertions to the class that test created, so loginWithClass has to run first.
 * Dialogs are found by the "simple_dialog" tag, and slower changes are followed with await
 * conditions rather than fixed checks.
 */
package com.renvivex.easicare.ui.classroom;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.helper.ClassroomDbHelper;
import com.renvivex.easicare.pro.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classroom jobs, each started as a teacher from the app's launcher and login. */
public class ClassroomJobsTest extends AppTestBase {

    /**
     * The number the teacher account is created under and logged in with, together with the
     * password "secret1" in loginWithClass.
     */
    private static final String PHONE = "13800000012";
    /**
     * Holds the id Backend.createClass returned for this test's class; until loginWithClass runs
     * it is null, and the paths built by student, team and the inline get calls would contain
     * "null".
     */
    private String classId;

    @Test
    public void classroomsAreListedAndOpenOnStudentsAndTeams() throws Exception {
        // Two seeded students make the first row read "2 students".
        Activity main = loginWithClass("Amy", "Ben");
        RecyclerView list = classrooms(main);
        assertEquals("Class 1A", text(list.getChildAt(0), R.id.item_teacher_classroom_name_textView));
        assertEquals("2 students", text(list.getChildAt(0), R.id.item_teacher_classroom_student_num_textView));
        // The demonstration class is never seeded here, yet it always follows the created class in
        // the list.
        assertEquals("Demonstration class", text(list.getChildAt(1), R.id.item_teacher_classroom_name_textView));

        list.getChildAt(0).performClick();
        FragmentActivity room = next(main);
        RecyclerView students = room.findViewById(R.id.class_student_recyclerView);
        // The student list shows one row more than there are students, so two students give three
        // children; waiting for the tagged dialog to be gone keeps later dialog lookups from
        // finding an earlier one.
        await(() -> students.getChildCount() == 3 && dialog(room, "simple_dialog") == null);
        assertEquals("Amy", text(students.getChildAt(0), R.id.item_class_student_name_textView));
        ((ViewPager) room.findViewById(R.id.class_group_indicatorView_pager)).setCurrentItem(1);
        // The second page of the indicator pager holds the teams; with no team yet it shows a
        // single row.
        RecyclerView teams = room.findViewById(R.id.praise_group_recycler_view);
        await(() -> teams.getChildCount() == 1);

        // Tapping an avatar opens the scoring dialog, whose praise page lists six items.
        students.getChildAt(0).findViewById(R.id.item_class_student_avatar_layout).performClick();
        idle();
        DialogFragment scoring = dialog(room, "simple_dialog");
        RecyclerView praise = scoring.getView().findViewById(R.id.praise_icons_recyclerView);
        await(() -> praise.getChildCount() == 6);
        assertEquals("Active thinking", text(praise.getChildAt(0), R.id.performance_tip_textView));
    }

    @Test
    public void studentTeamAndClassAreScored() throws Exception {
        Activity main = loginWithClass("Amy", "Ben", "Cat");
        String amy = student(0).getString("studentId");
        // The team "Red" holding Amy and Ben is made on the backend before the class screen opens,
        // so the screen loads it with the rest.
        post("performance/team", "cid=" + classId + "&uid=" + PassSession.getInstance().getLoginUser().getUid()
                + "&name=Red&students=" + amy + "," + student(1).getString("studentId"));
        classrooms(main).getChildAt(0).performClick();
        FragmentActivity room = next(main);
        RecyclerView students = room.findViewById(R.id.class_student_recyclerView);
        await(() -> students.getChildCount() == 4 && dialog(room, "simple_dialog") == null);

        students.getChildAt(0).findViewById(R.id.item_class_student_avatar_layout).performClick();
        // Page 0 of the scoring dialog is praise, so Amy's praise on the backend goes from 0 to 1.
        score(room, 0);
        await(() -> student(0).getInt("praise") == 1);
        await(() -> "1".equals(text(students.getChildAt(0), R.id.item_class_student_praise_score_textView)));

        ((ViewPager) room.findViewById(R.id.class_group_indicatorView_pager)).setCurrentItem(1);
        RecyclerView teams = room.findViewById(R.id.praise_group_recycler_view);
        await(() -> teams.getChildCount() == 2);
        // A team's label carries its member count in brackets; the team row comes before the extra
        // row, which is why two children are expected.
        assertEquals("Red(2)", text(teams.getChildAt(0), R.id.class_team_name));
        teams.getChildAt(0).findViewById(R.id.class_group_item_layout).performClick();
        score(room, 1);
        // One criticism on the team counts against the team itself and against each member: Ben
        // gets 1 while Cat, outside the team, stays at 0.
        await(() -> get("performance/teams/" + classId).getJSONObject("data").getJSONArray("teams")
                .getJSONObject(0).getInt("criticism") == 1);
        assertEquals(1, student(1).getInt("criticism"));
        assertEquals(0, student(2).getInt("criticism"));
        await(() -> "-1".equals(text(teams.getChildAt(0), R.id.class_group_criticism)));

        // Scoring the whole class gives every student one praise: Amy 1 to 2, Ben 0 to 1, Cat 0 to
        // 1.
        room.findViewById(R.id.praise_class_total_view).performClick();
        score(room, 0);
        await(() -> student(2).getInt("praise") == 1 && student(0).getInt("praise") == 2);
        // The class total is the sum of the students' praise, 2 + 1 + 1 = 4; Ben's criticism does
        // not lower it.
        await(() -> "4".equals(text(room.findViewById(R.id.praise_class_total_view), R.id.classroom_praise_textView)));
    }

    @Test
    public void studentsAreAddedEditedAndDeleted() throws Exception {
        Activity main = loginWithClass();
        classrooms(main).getChildAt(0).performClick();
        FragmentActivity room = next(main);
        // A class with no students shows the empty layout, whose button opens the add screen.
        await(() -> room.findViewById(R.id.class_group_empty_layout).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.class_group_add_student_button).performClick();
        Activity add = next(room);
        ((EditText) add.findViewById(R.id.add_student_editText)).setText("  ");
        // A name of only spaces is refused with a toast and is not added to the list.
        add.findViewById(R.id.add_student_textView).performClick();
        assertEquals("Enter a name of at most 16 characters", ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"Amy", "Ben", "Cat"}) {
            ((EditText) add.findViewById(R.id.add_student_editText)).setText(name);
            add.findViewById(R.id.add_student_textView).performClick();
        }
        assertEquals(3, ((RecyclerView) add.findViewById(R.id.add_student_recyclerView)).getAdapter().getItemCount());
        // The toolbar's right button saves all the names; the screen closes only once the backend
        // call has finished.
        add.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        await(add::isFinishing);
        // With each new name put first, the backend order is Cat, Ben, Amy.
        assertEquals("Amy", student(2).getString("studentName")); // each new name goes on top
        RecyclerView students = room.findViewById(R.id.class_student_recyclerView);
        await(() -> students.getChildCount() == 4);

        // Row 0 is the newest student, Cat, whose info screen is reached through the scoring
        // dialog.
        Activity edit = info(room, students.getChildAt(0).findViewById(R.id.item_class_student_avatar_layout));
        ((EditText) edit.findViewById(R.id.edit_student_name_editText)).setText(" Kate ");
        // The spaces around " Kate " are trimmed before saving, so the backend stores "Kate".
        edit.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        await(edit::isFinishing);
        assertEquals("Kate", student(0).getString("studentName"));
        await(() -> "Kate".equals(text(students.getChildAt(0), R.id.item_class_student_name_textView)));

        edit = info(room, students.getChildAt(1).findViewById(R.id.item_class_student_avatar_layout));
        // Deleting asks for confirmation first; only after it does the edit screen close and the
        // backend drop from three students to two.
        edit.findViewById(R.id.edit_student_delete_textView).performClick();
        confirm((FragmentActivity) edit);
        await(edit::isFinishing);
        assertEquals(2, get("classroom/" + classId + "/students").getJSONObject("data").getJSONArray("students").length());
        await(() -> students.getChildCount() == 3);
    }

    @Test
    public void teamIsCreatedRenamedRefilledAndDeleted() throws Exception {
        Activity main = loginWithClass("Amy", "Ben", "Cat");
        classrooms(main).getChildAt(0).performClick();
        FragmentActivity room = next(main);
        RecyclerView students = room.findViewById(R.id.class_student_recyclerView);
        await(() -> students.getChildCount() == 4 && dialog(room, "simple_dialog") == null);
        ((ViewPager) room.findViewById(R.id.class_group_indicatorView_pager)).setCurrentItem(1);
        RecyclerView teams = room.findViewById(R.id.praise_group_recycler_view);
        await(() -> teams.getChildCount() == 1);
        // With no team yet the single row opens the naming screen, and saving a name moves on to
        // picking members.
        teams.getChildAt(0).performClick();
        Activity name = next(room);
        ((EditText) name.findViewById(R.id.new_group_name_editText)).setText("Red");
        name.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        // Rows 0 and 1 are ticked, giving a team of two, shown as "Red(2)".
        pick(next(name), 0, 1);
        await(() -> teams.getChildCount() == 2 && "Red(2)".equals(text(teams.getChildAt(0), R.id.class_team_name)));
        assertEquals(2, team().getJSONArray("students").length());

        teams.getChildAt(0).findViewById(R.id.class_group_item_layout).performClick();
        idle();
        // The info button of the team's scoring dialog opens the team detail screen, where the
        // name can be changed.
        dialog(room, "simple_dialog").getView().findViewById(R.id.dialog_praise_criticism_info_imageButton).performClick();
        FragmentActivity detail = next(room);
        ((EditText) detail.findViewById(R.id.team_detail_group_name)).setText("Blue");
        detail.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        await(() -> "Team saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Blue", team().getString("name"));

        detail.findViewById(R.id.team_detail_group_add_member_view).performClick();
        // The add screen now offers the one student left outside the team, so picking row 0 takes
        // the team to three members.
        pick(next(detail), 0);
        // An Activity is not a View, so text searches the detail screen's decor view for the
        // member count.
        await(() -> "3".equals(text(detail.getWindow().getDecorView(), R.id.team_detail_member_count)));
        assertEquals(3, team().getJSONArray("students").length());

        detail.findViewById(R.id.team_detail_all_member).performClick();
        Activity members = next(detail);
        // The member list's right button is pressed once before the first check box is used and
        // once after; only the second press closes the screen and leaves the team with two
        // members.
        members.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        RecyclerView list = members.findViewById(R.id.search_student_recyclerView);
        idle();
        list.getChildAt(0).findViewById(R.id.class_group_student_check).performClick();
        members.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        await(members::isFinishing);
        assertEquals(2, team().getJSONArray("students").length());

        // Removing the team also needs confirmation; afterwards the backend lists no team and the
        // page goes back to its single row.
        detail.findViewById(R.id.team_detail_evacuation_view).performClick();
        confirm(detail);
        await(detail::isFinishing);
        assertEquals(0, get("performance/teams/" + classId).getJSONObject("data").getJSONArray("teams").length());
        await(() -> teams.getChildCount() == 1);
    }

    @Test
    public void demonstrationClassroomWorksInTheLocalDatabase() throws Exception {
        Activity main = loginWithClass();
        // Row 1 of the class list is the demonstration class, kept in the local database rather
        // than on the backend.
        classrooms(main).getChildAt(1).performClick();
        FragmentActivity demo = next(main);
        await(() -> demo.findViewById(R.id.class_group_empty_layout).getVisibility() == View.VISIBLE);
        demo.findViewById(R.id.class_group_add_student_button).performClick();
        Activity add = next(demo);
        for (String name : new String[]{"Amy", "Ben"}) {
            ((EditText) add.findViewById(R.id.add_student_editText)).setText(name);
            add.findViewById(R.id.add_student_textView).performClick();
        }
        add.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        // Checked at once, without await, unlike the backend class where the add screen is
        // awaited.
        assertTrue(add.isFinishing());
        RecyclerView students = demo.findViewById(R.id.class_student_recyclerView);
        await(() -> students.getChildCount() == 3);

        students.getChildAt(0).findViewById(R.id.item_class_student_avatar_layout).performClick();
        score(demo, 0);
        List<StudentBO> saved = ClassroomDbHelper.getStudentsByClass("DemonstrationClassroom");
        // Summing the first two students' praise checks that exactly one was praised without
        // relying on the local order.
        assertEquals(1, saved.get(0).getPraise() + saved.get(1).getPraise());
        await(() -> "1".equals(text(demo.findViewById(R.id.praise_class_total_view), R.id.classroom_praise_textView)));

        ((ViewPager) demo.findViewById(R.id.class_group_indicatorView_pager)).setCurrentItem(1);
        RecyclerView teams = demo.findViewById(R.id.praise_group_recycler_view);
        await(() -> teams.getChildCount() == 1);
        teams.getChildAt(0).performClick();
        Activity name = next(demo);
        ((EditText) name.findViewById(R.id.new_group_name_editText)).setText("Red");
        name.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        pick(next(name), 0, 1);
        // Here the team row is awaited only after the class screen has been paused and resumed.
        resume(demo);
        await(() -> teams.getChildCount() == 2 && "Red(2)".equals(text(teams.getChildAt(0), R.id.class_team_name)));
        // The team is stored locally, and the backend class still has none of the demonstration
        // students.
        assertEquals(1, ClassroomDbHelper.getTeamsByClass("DemonstrationClassroom").size());
        assertEquals(0, get("classroom/" + classId + "/students").getJSONObject("data").getJSONArray("students").length());

        // A student taken out of the team on its own screen comes back to the member list as that screen's result.
        Activity detail = info(demo, teams.getChildAt(0).findViewById(R.id.class_group_item_layout));
        click(detail, R.id.team_detail_all_member);
        FragmentActivity members = next(detail);
        RecyclerView rows = members.findViewById(R.id.search_student_recyclerView);
        await(() -> rows.getChildCount() == 2);
        // Tapping a row's check item opens that student's edit screen instead of ticking the row.
        rows.getChildAt(0).findViewById(R.id.class_group_student_check_item).performClick();
        FragmentActivity edit = next(members);
        click(edit, R.id.edit_student_rm_from_team);
        confirm(edit);
        // The finished edit screen's result code and intent are handed to the member list by hand
        // through Robolectric, as that result is what tells the list a student left.
        shadowOf(members).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        resume(members);
        await(() -> rows.getChildCount() == 1);
        click(members, R.id.care_base_toolbar_right_layout);
        // Pressed twice, as in teamIsCreatedRenamedRefilledAndDeleted, before the member screen
        // finishes.
        click(members, R.id.care_base_toolbar_right_layout);
        assertTrue(members.isFinishing());
    }

    /** A teacher with the class "Class 1A" holding the students; returns the main screen after login. */
    private Activity loginWithClass(String... students) throws Exception {
        // Makes a teacher account and keeps the returned uid, which becomes the owner of the new
        // class.
        String uid = Backend.createAccount(null, PHONE, "secret1", "teacher", "Tom", "Mathematics");
        classId = Backend.createClass(uid, "Class 1A");
        // Students are added in the given order; with no names the class starts empty.
        for (String student : students) Backend.addStudent(classId, student);
        return loginFromStart(PHONE, "secret1");
    }

    /** The classes tab, once its list shows the class and the demonstration class. */
    private static RecyclerView classrooms(Activity main) throws Exception {
        // Switching to the classes tab loads the list; exactly two rows, the created class and the
        // demonstration class, are awaited, so a teacher with another class would never reach the
        // count.
        main.findViewById(R.id.main_tab_classroom).performClick();
        RecyclerView list = main.findViewById(R.id.classroom_recyclerView);
        await(() -> list.getChildCount() == 2);
        return list;
    }

    /** In the open scoring dialog: the first item of the praise (0) or criticism (1) page; waits until it closes. */
    private static void score(FragmentActivity room, int page) throws Exception {
        // Runs pending work first so the dialog opened by the caller's click is attached and can
        // be found by its tag.
        idle();
        DialogFragment scoring = dialog(room, "simple_dialog");
        ((ViewPager) scoring.getView().findViewById(R.id.dialog_praise_criticism_viewPager)).setCurrentItem(page);
        // After switching page, idle lets the pager build that page's views before they are
        // searched.
        idle();
        // The pager's child at the page index is taken as that page's view, so children have to be
        // in page order.
        RecyclerView items = (RecyclerView) ((ViewPager) scoring.getView()
                .findViewById(R.id.dialog_praise_criticism_viewPager)).getChildAt(page)
                .findViewById(R.id.praise_icons_recyclerView);
        await(() -> items.getChildCount() > 0);
        items.getChildAt(0).performClick();
        // Tapping an item scores and closes the dialog; callers rely on it being gone before they
        // check results.
        await(() -> dialog(room, "simple_dialog") == null);
    }

    /** The backend's student at the index, in the order the class lists them. */
    private JSONObject student(int index) throws Exception {
        // The backend wraps the list as data.students; the index follows the backend's order,
        // newest first where students are added through the app.
        return get("classroom/" + classId + "/students").getJSONObject("data").getJSONArray("students")
                .getJSONObject(index);
    }

    /** On the add-member screen: ticks the students at the rows and confirms; waits until it closes. */
    private static void pick(Activity add, int... rows) throws Exception {
        // Rows are visible positions in the list, and clicking a row ticks it; every row asked for
        // has to be on screen.
        RecyclerView list = add.findViewById(R.id.search_student_recyclerView);
        await(() -> list.getChildCount() > 0);
        for (int row : rows) list.getChildAt(row).performClick();
        add.findViewById(R.id.care_base_toolbar_right_layout).performClick();
        await(add::isFinishing);
    }

    /** The class's only team on the backend. */
    private JSONObject team() throws Exception {
        // Reads data.teams[0], so it fails once the class has no team left.
        return get("performance/teams/" + classId).getJSONObject("data").getJSONArray("teams").getJSONObject(0);
    }

    /** What a device does to the screen below when the one above closes: pause and resume it. */
    private static void resume(Activity activity) {
        // Robolectric does not pause and resume the lower screen on its own when another closes,
        // so both calls are made here and idle then lets the screen's reload run.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    /** Taps the view that opens a scoring dialog (a student's avatar, a team's row), then its info button; returns the screen it opens. */
    private static Activity info(FragmentActivity room, View opener) throws Exception {
        opener.performClick();
        idle();
        // The info button sits in the scoring dialog's view; next then returns the screen it opens
        // from the room.
        dialog(room, "simple_dialog").getView().findViewById(R.id.dialog_praise_criticism_info_imageButton).performClick();
        return next(room);
    }

    /** Presses the positive (last) button of the confirmation dialog on screen. */
    private static void confirm(FragmentActivity activity) {
        idle();
        // The dialog's last child is taken as the button row, and the last button within it as the
        // positive one.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog(activity, "simple_dialog").getView())
                .getChildAt(((ViewGroup) dialog(activity, "simple_dialog").getView()).getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // Idle afterwards lets the confirmed action start before the caller checks for the screen
        // finishing.
        idle();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null when nothing has the tag or the fragment is not a DialogFragment, which
        // lets await conditions wait for a dialog to close.
        return fragment instanceof DialogFragment ? (DialogFragment) fragment : null;
    }

    private static String text(View root, int id) {
        // Fails with an exception when the id is not found under root or the view is not a
        // TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** GET on the backend with the logged-in teacher's token. */
    private static JSONObject get(String path) throws Exception {
        // A null form makes call send a GET.
        return call(path, null);
    }

    /** POST of a form on the backend with the logged-in teacher's token (data a job needs beforehand). */
    private static JSONObject post(String path, String form) throws Exception {
        // A non-null form makes call send a POST.
        return call(path, form);
    }
}
