/*
 * Robolectric tests that drive the notice composer from the teacher's empty notice history through
 * a backend test double. They cover the empty-send toast, picking receivers, inserting pictures
 * and sending, and the stored record and list that follow a send. They also check how inserted
 * pictures split the editor's text boxes, and that unsent text and receivers come back as a draft.
 * Each test follows the order the screen needs: text, then receivers, then pictures, then the send
 * tap. Results from child screens are handed back by hand with receiveResult, because Robolectric
 * does not run the child screen and return its answer by itself.
 */
package com.renvivex.easicare.ui.mediaNotice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.dao.NoticeOrHomeworkBO;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.ReceiverListActivity;
import com.renvivex.easicare.ui.me.teacher.TeacherNoticeOrHomeworkActivity;
import com.renvivex.easicare.widget.picture.SelectPictureActivity;

import org.jivesoftware.smack.util.Base64Encoder;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendNoticeTest extends AppTestBase {

    /**
     * The editor holds one row per text box or picture, and the first row's rich_editor_edit_text
     * is where typing starts. The other tests look at later rows only when pictures have split the
     * text.
     */
    private static EditText firstBox(CareAddMediaNoticeActivity compose) {
        return (EditText) compose.editView.getChildAt(0).findViewById(R.id.rich_editor_edit_text);
    }

    /** Opens the receiver picker, checks the class and hands the picker's answer back. */
    private static void pickClass(CareAddMediaNoticeActivity compose) throws Exception {
        // The receiver tap only queues an intent, so the picker is started from that intent, and
        // its result intent is passed back to the composer by hand. Without the receiveResult step
        // the composer's receiver label would stay unchanged.
        click(compose, R.id.care_notice_receiver);
        Intent pick = shadowOf(compose).getNextStartedActivity();
        ReceiverListActivity picker = start(pick);
        // The picker fills its group row after it loads, so the checkbox may not exist yet when
        // the screen starts.
        await(() -> picker.findViewById(R.id.care_receiver_group_checkbtn) != null);
        click(picker, R.id.care_receiver_group_checkbtn);
        click(picker, R.id.care_base_toolbar_right_layout);
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Lets the composer handle the returned receivers before the caller reads the receiver
        // label.
        idle();
    }

    /** Small picture files, as the picture picker hands back their paths. */
    private static ArrayList<String> pictures(int count) throws Exception {
        // An ArrayList is returned so the paths can go straight into an Intent extra. Each file is
        // a real 8 by 8 PNG on disk, so code that reads or uploads the picture finds an actual
        // image.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File png = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(png.getPath());
        }
        return paths;
    }

    @Test
    public void sendsTextAndPictureToTheClassAndListsIt() throws Exception {
        CareAddMediaNoticeActivity compose = start(composeFromEmptyHistory(R.id.me_teacher_notice_view));
        click(compose, R.id.care_base_toolbar_right_layout);
        // Sending before anything is typed must be refused with the empty-notice toast, and the
        // screen must stay open for the rest of the test.
        assertEquals(compose.getString(R.string.notice_teacher_homework_empty_error), ShadowToast.getTextOfLatestToast());

        firstBox(compose).setText("Sports day\nBring water");
        // The cursor goes to the end so the picture lands after both lines of text rather than
        // splitting them.
        firstBox(compose).setSelection(firstBox(compose).length());
        pickClass(compose);
        assertTrue(((TextView) compose.findViewById(R.id.care_notice_receiver)).getText().toString().startsWith("Mum"));

        click(compose, R.id.care_webView_insert_pic);
        Intent pictures = shadowOf(compose).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), pictures.getComponent().getClassName());
        // The picker's answer is faked by passing a result intent with one file path under the
        // extra key the composer reads.
        shadowOf(compose).receiveResult(pictures, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", pictures(1)));

        click(compose, R.id.care_base_toolbar_right_layout);
        // The send tap goes through the backend, so the test waits until the composer closes
        // itself before reading the toast.
        await(compose::isFinishing);
        assertEquals(compose.getString(R.string.pass_add_notice_succss), ShadowToast.getTextOfLatestToast());
        TeacherNoticeOrHomeworkActivity list = next(compose);
        await(() -> DbManager.getInstance().getDaoSession().getNoticeOrHomeworkBODao().count() == 1);
        // The stored title is the text before the first line break. The body is Base64 of the HTML
        // page, and it is decoded before checking.
        NoticeOrHomeworkBO sent = DbManager.getInstance().getDaoSession().getNoticeOrHomeworkBODao().loadAll().get(0);
        assertEquals("Sports day", sent.getTitle());
        String html = Base64Encoder.getInstance().decode(sent.getBody());
        // The two lines are joined by br tags and followed by the picture's img tag. The img src
        // points at the backend's file path instead of the local temp file, which shows the
        // picture went to the server.
        assertTrue(html, html.contains("<div id=\"content\">Sports day<br>Bring water<br><img id=\"")
                && html.contains("src=\"" + Backend.start() + "file/"));
        await(() -> list.findViewById(R.id.item_post_content_textView) != null);
        assertEquals("Sports day", ((TextView) list.findViewById(R.id.item_post_content_textView)).getText().toString());

        // A second notice is composed from the toolbar of the history that is no longer empty.
        click(list, R.id.care_base_toolbar_right_layout);
        // With one notice now listed, the history's toolbar button opens a new composer with type
        // 1.
        Intent second = shadowOf(list).getNextStartedActivity();
        assertEquals(CareAddMediaNoticeActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(1, second.getIntExtra("type", 0));
    }

    @Test
    public void picturesInsertedMidTextKeepTheTextAfterTheCursorOnce() throws Exception {
        CareAddMediaNoticeActivity compose = start(composeFromEmptyHistory(R.id.me_teacher_notice_view));
        firstBox(compose).setText("Sports day Bring water");
        // The cursor sits right after "Sports day", at index 10, so the text after it (" Bring
        // water", with its leading space) must move below the pictures.
        firstBox(compose).setSelection("Sports day".length());
        click(compose, R.id.care_webView_insert_pic);
        Intent pictures = shadowOf(compose).getNextStartedActivity();
        // Two pictures come back at once.
        shadowOf(compose).receiveResult(pictures, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", pictures(2)));

        // Only visible text boxes are collected. The expected result has the first part, an empty
        // box between the two pictures, and the rest of the text once in the last box. If the tail
        // were copied it would show up twice.
        List<String> boxes = new ArrayList<>();
        for (int i = 0; i < compose.editView.getChildCount(); i++) {
            EditText box = compose.editView.getChildAt(i).findViewById(R.id.rich_editor_edit_text);
            if (box.getVisibility() == View.VISIBLE) boxes.add(box.getText().toString());
        }
        assertEquals(Arrays.asList("Sports day", "", " Bring water"), boxes);
    }

    @Test
    public void unsentTextAndReceiversComeBackAsDraft() throws Exception {
        Intent intent = composeFromEmptyHistory(R.id.me_teacher_notice_view);
        // A controller is used instead of start so this screen can be taken through pause, stop
        // and destroy below.
        ActivityController<CareAddMediaNoticeActivity> first = Robolectric.buildActivity(CareAddMediaNoticeActivity.class, intent).setup();
        firstBox(first.get()).setText("Draft text");
        pickClass(first.get());
        // The toolbar's left button leaves the screen without sending, and this is the exit that
        // must keep the draft.
        click(first.get(), R.id.care_base_toolbar_left_layout);
        first.pause().stop().destroy();

        // The same intent opens a fresh composer, which must refill the text and the receiver
        // label from the saved draft. The text may load after the screen starts, so the test waits
        // for it.
        CareAddMediaNoticeActivity again = start(intent);
        await(() -> "Draft text".equals(firstBox(again).getText().toString()));
        assertTrue(((TextView) again.findViewById(R.id.care_notice_receiver)).getText().toString().startsWith("Mum"));
    }
}
