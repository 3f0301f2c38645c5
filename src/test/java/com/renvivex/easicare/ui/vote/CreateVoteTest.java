/*
 * Robolectric tests of the teacher's vote editor (CareVoteEditActivity), opened from an empty vote
 * history. The first test checks that sending with a single filled option is refused with a toast
 * and opens nothing. It then fills three options, switches on multiple choice and open results,
 * sends, and checks that the history screen lists the vote. The second test leaves the editor
 * unsent and destroys it, then reopens it with the same intent and expects the body, options, type
 * toggle and receivers to come back as a draft. Both tests go through pickClass so that the vote
 * has receivers before it is sent or left.
 */
package com.renvivex.easicare.ui.vote;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.ReceiverListActivity;
import com.renvivex.easicare.ui.me.teacher.TeacherVoteHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateVoteTest extends AppTestBase {

    /**
     * Returns the content field of the option row at the given index. Both tests fill rows 0 and 1
     * before any click on the add button and row 2 only after one, so the editor starts with two
     * rows and the add button appends a third.
     */
    private static EditText option(Activity editor, int index) {
        BaseVoteEditView options = (BaseVoteEditView) editor.findViewById(R.id.pass_vote_edit_option_editView);
        return (EditText) options.getChildAt(index).findViewById(R.id.pass_vote_item_content);
    }

    /** Opens the receiver picker, checks the class and hands the picker's answer back. */
    private static void pickClass(Activity editor) throws Exception {
        click(editor, R.id.care_notice_receiver);
        // Takes the picker intent the editor just started and starts that activity by hand,
        // because the shadow only records started activities.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        ReceiverListActivity picker = start(pick);
        // The group check button is clicked only once it exists in the picker's views.
        await(() -> picker.findViewById(R.id.care_receiver_group_checkbtn) != null);
        click(picker, R.id.care_receiver_group_checkbtn);
        click(picker, R.id.care_base_toolbar_right_layout);
        // Passes the picker's result back to the editor under the same intent it was started with,
        // so the editor handles it as that request's result; idle() then lets the posted work run.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void sendsAMultipleChoicePublicVoteWithThreeOptions() throws Exception {
        CareVoteEditActivity editor = start(composeFromEmptyHistory(R.id.me_teacher_vote_view));
        ((EditText) editor.findViewById(R.id.pass_vote_body)).setText("Where shall we go?");
        option(editor, 0).setText("Zoo");
        pickClass(editor);
        // At this point only row 0 holds text, so the send must fail with pass_vote_error_item.
        click(editor, R.id.care_base_toolbar_right_layout);
        assertEquals(editor.getString(R.string.pass_vote_error_item), ShadowToast.getTextOfLatestToast());
        // A refused send must not start the history screen.
        assertNull(shadowOf(editor).getNextStartedActivity());

        option(editor, 1).setText("Park");
        click(editor, R.id.pass_vote_item_add_button);
        option(editor, 2).setText("Beach");
        // Per the test name, these toggles make the vote multiple choice and its results public.
        click(editor, R.id.pass_vote_type);
        click(editor, R.id.pass_vote_edit_open_result);
        click(editor, R.id.care_base_toolbar_right_layout);
        // The editor finishes after a successful send, and only then is the history activity's
        // intent read.
        await(editor::isFinishing);
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(TeacherVoteHistoryActivity.class.getName(), opened.getComponent().getClassName());

        TeacherVoteHistoryActivity history = start(opened);
        await(() -> history.findViewById(R.id.item_post_content_textView) != null);
        assertEquals("Where shall we go?", ((TextView) history.findViewById(R.id.item_post_content_textView)).getText().toString());
        // The format argument 1 is the count of receivers still to vote, as the picked class gives
        // it.
        assertEquals(history.getString(R.string.me_teacher_notice_not_vote, 1),
                ((TextView) history.findViewById(R.id.item_post_statistics_textView)).getText().toString());
    }

    @Test
    public void unsentVoteComesBackAsDraft() throws Exception {
        Intent intent = composeFromEmptyHistory(R.id.me_teacher_vote_view);
        // Built through a controller rather than start() so the test can drive pause, stop and
        // destroy itself.
        ActivityController<CareVoteEditActivity> first = Robolectric.buildActivity(CareVoteEditActivity.class, intent).setup();
        CareVoteEditActivity editor = first.get();
        ((EditText) editor.findViewById(R.id.pass_vote_body)).setText("Where shall we go?");
        click(editor, R.id.pass_vote_item_add_button);
        option(editor, 0).setText("Zoo");
        option(editor, 1).setText("Park");
        option(editor, 2).setText("Beach");
        click(editor, R.id.pass_vote_type);
        pickClass(editor);
        // The left toolbar button leaves the editor without sending.
        click(editor, R.id.care_base_toolbar_left_layout);
        // Destroying the activity means the second start gets a new instance, so whatever comes
        // back must come from the saved draft and not from old view state.
        first.pause().stop().destroy();

        CareVoteEditActivity again = start(intent);
        assertEquals("Where shall we go?", ((EditText) again.findViewById(R.id.pass_vote_body)).getText().toString());
        assertEquals("Beach", option(again, 2).getText().toString());
        assertTrue(((ToggleButton) again.findViewById(R.id.pass_vote_type)).isChecked());
        // The receiver label restored from the draft begins with the name of a parent in the
        // picked class.
        assertTrue(((TextView) again.findViewById(R.id.care_notice_receiver)).getText().toString().startsWith("Mum"));
    }
}
