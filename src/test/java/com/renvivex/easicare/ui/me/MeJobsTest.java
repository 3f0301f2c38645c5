/*
 * Drives the me tab's screens end to end under Robolectric. Each test creates an account on the
 * Backend, logs in from the launcher and taps through to a screen. It then checks both what the UI
 * shows and what the backend or the local database stored. The helpers chain screens: a click
 * records a started intent, next() or controller() builds that activity, and giveBack() returns a
 * finished screen's result to the screen that started it. Work that finishes later is polled with
 * await() rather than asserted at once.
 */
package com.renvivex.easicare.ui.me;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.SettingInfo;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.network.NetConfig;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.auth.LoginActivity;
import com.renvivex.easicare.ui.chat.ShowCareImageActivity;
import com.renvivex.easicare.ui.register.UserAgreementActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's jobs, each started from the app's launcher and login. */
public class MeJobsTest extends AppTestBase {

    /**
     * One phone number serves every test; each test creates its own account under it.
     */
    private static final String PHONE = "13800000017";

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        String uid = Backend.createAccount(null, PHONE, "secret1", "parent", "Alice", null);
        Activity info = open(loginFromStart(PHONE, "secret1"), R.id.me_user_info_view);
        assertEquals("Alice", text(info, R.id.my_info_name_textView));
        click(info, R.id.my_info_head_imageView);
        Intent big = shadowOf(info).getNextStartedActivity();
        assertEquals(ShowCareImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("Alice", big.getStringExtra("name"));

        // A real 300x200 JPEG is written under the camera folder, so the picker and the cropper
        // have a file they can decode.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_1.jpg");
        picture.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreImages.path = picture.getPath();
        // Registering the provider under MediaStore's authority sends the gallery's queries to
        // MediaStoreImages.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        click(info, R.id.my_info_head_layout);
        Activity picker = next(info);
        GridView grid = picker.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount()); // camera tile + the picture
        // Index 1 is the picture; tapping its image view selects it, and the picker finishes with
        // a result.
        grid.getChildAt(1).findViewById(R.id.iv).performClick();
        // The picker's result makes the info screen open the crop screen, which giveBack returns.
        Activity crop = giveBack(info, picker);
        click(crop, R.id.care_base_toolbar_right_layout);
        // The crop's result starts nothing further, so giveBack returns null; the upload completes
        // later, hence the awaits below.
        assertNull(giveBack(info, crop));

        await(() -> "Avatar updated".equals(ShadowToast.getTextOfLatestToast()));
        String photo = PassSession.getInstance().getLoginUser().getPhotoUri();
        // The session's photo now points at the uploaded file under the configured server's file/
        // path; the message argument prints the actual value on failure.
        assertTrue(photo, photo.startsWith(NetConfig.configuredUrl + "file/"));
        // The backend copy can lag behind the session, so it is polled until it matches.
        await(() -> photo.equals(profile(uid).getJSONObject("data").getString("photoUri")));
    }

    @Test
    public void nameIsCheckedAndSavedAndTeacherSubjectChanged() throws Exception {
        String uid = Backend.createAccount(null, PHONE, "secret1", "teacher", "Tom", "Mathematics");
        Activity info = open(loginFromStart(PHONE, "secret1"), R.id.me_user_info_view);
        click(info, R.id.my_info_name_layout);
        Activity edit = next(info);
        // Each pair is an input and the toast it must produce: a blank name, a name of 17
        // characters (one over the 16 limit), and a name containing an emoji.
        String[][] refused = {{"  ", "Enter a name"}, {"Tom Lee the Third", "A name can have at most 16 characters"},
                {"Tom \uD83D\uDE00", "Emoji are not allowed"}};
        for (String[] c : refused) {
            type(edit, R.id.edit_my_info_editText, c[0]);
            click(edit, R.id.care_base_toolbar_right_layout);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Surrounding spaces are trimmed before saving, as both the session and the backend show
        // "Tom Lee".
        type(edit, R.id.edit_my_info_editText, " Tom Lee ");
        click(edit, R.id.care_base_toolbar_right_layout);
        // Waits until the editor closes before the saved name is checked below.
        await(edit::isFinishing);
        assertEquals("Tom Lee", PassSession.getInstance().getLoginUser().getNickName());
        assertEquals("Tom Lee", profile(uid).getJSONObject("data").getString("nickName"));

        click(info, R.id.my_info_description_layout);
        Activity subjects = next(info);
        RecyclerView list = subjects.findViewById(R.id.select_subject_recyclerView);
        // The subject list is filled asynchronously, so wait for more than three rows before
        // searching it.
        await(() -> list.getChildCount() > 3);
        // Only laid-out children are searched, so English must be among the rows on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if ("English".equals(text(item, R.id.item_select_subject_name_textView))) item.performClick();
        }
        await(subjects::isFinishing);
        // The first stored subject row now holds the chosen subject, and the backend profile
        // agrees.
        assertEquals("English", DbManager.getInstance().getDaoSession().getSubjectsInfoDao().loadAll().get(0).getSubjectName());
        assertEquals("English", profile(uid).getJSONObject("data").getString("subjectName"));
    }

    @Test
    public void settingsSaveNoticeSwitchesAndFontSizeCheckUpdatesAndLogOut() throws Exception {
        String uid = Backend.createAccount(null, PHONE, "secret1", "parent", "Ann", null);
        Activity main = loginFromStart(PHONE, "secret1");
        tap(main, R.id.me_settings_view);
        // Keeps the settings screen's ActivityController so its lifecycle can be driven later,
        // making it show the changed font size.
        ActivityController<Activity> settings = controller(main);
        Activity screen = settings.get();
        // A new account's font size is labelled Standard.
        await(() -> "Standard".equals(text(screen, R.id.me_main_font_current_size_textView)));

        click(screen, R.id.me_main_notice_settings_view);
        Activity notice = next(screen);
        // Each toggle is clicked once; afterwards all four stored flags are false.
        for (int id : new int[]{R.id.receive_message_notice_toggleButton, R.id.receive_message_detail_toggleButton,
                R.id.receive_message_sound_toggleButton, R.id.receive_message_vibrate_toggleButton}) {
            click(notice, id);
        }
        // Settings are stored per account, keyed by the user id.
        SettingInfo saved = DbManager.getInstance().getDaoSession().getSettingInfoDao().load(uid);
        assertFalse(saved.getReceiveNotice() || saved.getShowDetail() || saved.getSound() || saved.getVibrate());

        click(screen, R.id.me_main_font_size_view);
        ActivityController<Activity> font = controller(screen);
        SeekBar bar = font.get().findViewById(R.id.me_update_font_size_seekBar);
        // The bar opens at 10 for the Standard size shown above.
        assertEquals(10, bar.getProgress());
        bar.setProgress(37);
        // setProgress does not fire the touch callbacks, so the stop-tracking handler is called
        // directly; it snaps 37 to the step at 40.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(40, bar.getProgress());
        // Pausing the font screen has stored the size by the next line; the stored value is 25,
        // not the bar's 40, so the bar and the database use different scales.
        font.pause();
        assertEquals(25, (int) DbManager.getInstance().getDaoSession().getSettingInfoDao().load(uid).getFontSize());
        // Cycling the settings screen through pause, stop, restart and resume makes it show the
        // new size, now labelled Biggest.
        settings.pause().stop().restart().resume();
        await(() -> "Biggest".equals(text(screen, R.id.me_main_font_current_size_textView)));

        click(screen, R.id.me_main_check_update_view);
        // The update check answers with a toast at once, so no await is needed here.
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());

        // Logging out opens the login screen, finishes settings and clears the session's user.
        click(screen, R.id.me_main_logout_view);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertNull(PassSession.getInstance().getLoginUser());
    }

    @Test
    public void passwordChangeRefusesWrongOldOneAndNewOneLogsIn() throws Exception {
        Backend.createAccount(null, PHONE, "secret1", "parent", "Ann", null);
        Activity settings = open(loginFromStart(PHONE, "secret1"), R.id.me_settings_view);
        click(settings, R.id.me_main_reset_password_view);
        Activity reset = next(settings);
        type(reset, R.id.me_reset_password_former_exitText, "wrong1");
        type(reset, R.id.me_reset_password_new_exitText, "secret2");
        type(reset, R.id.me_reset_password_confirm_exitText, "secret2");
        // A wrong old password is reported in a status line that appears once the check returns,
        // hence the await.
        click(reset, R.id.care_base_toolbar_right_layout);
        View status = reset.findViewById(R.id.me_original_password_status_textView);
        await(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("The current password is wrong", text(reset, R.id.me_original_password_status_textView));

        // Only the old password is retyped; the new and confirmation fields still hold secret2.
        type(reset, R.id.me_reset_password_former_exitText, "secret1");
        click(reset, R.id.care_base_toolbar_right_layout);
        await(reset::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // Logging out from the still-open settings screen leads to the login screen, where the new
        // password must work.
        click(settings, R.id.me_main_logout_view);
        Activity login = next(settings);
        type(login, R.id.pass_login_username_editText, PHONE);
        type(login, R.id.pass_login_password_editText, "secret2");
        click(login, R.id.pass_login_button);
        // Login completes asynchronously, so wait until some screen has been started before
        // reading which one.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(CareMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsCheckedAndStoredAndAboutPagesOpen() throws Exception {
        String uid = Backend.createAccount(null, PHONE, "secret1", "parent", "Ann", null);
        Activity about = open(loginFromStart(PHONE, "secret1"), R.id.me_about_view);
        assertEquals("Version 1.0", text(about, R.id.me_about_version_info_textView));
        click(about, R.id.me_about_care_web_site_layout);
        // The website row opens a web view loaded with the configured address.
        WebView site = next(about).findViewById(R.id.web_site_webView);
        assertEquals("http://website.example", shadowOf(site).getLastLoadedUrl());
        click(about, R.id.me_about_agreement_layout);
        assertTrue(next(about) instanceof UserAgreementActivity);

        click(about, R.id.me_about_feedback_layout);
        Activity feedback = next(about);
        View commit = feedback.findViewById(R.id.feedback_commit_button);
        // The commit button stays disabled while the text is empty or only spaces.
        assertFalse(commit.isEnabled());
        type(feedback, R.id.feedback_content_editText, "   ");
        assertFalse(commit.isEnabled());
        // 1001 'a' characters, one over the 1000 limit named in the toast; such text enables the
        // button but is refused on click.
        type(feedback, R.id.feedback_content_editText, new String(new char[1001]).replace('\0', 'a'));
        commit.performClick();
        assertEquals("Feedback can have at most 1000 characters", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_content_editText, "Nice \uD83D\uDE00");
        commit.performClick();
        assertEquals("Emoji are not allowed", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are trimmed, and the backend keeps the sender's id together with the
        // text.
        type(feedback, R.id.feedback_content_editText, " Great app ");
        commit.performClick();
        await(feedback::isFinishing);
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{uid, "Great app"}, Backend.feedback().get(0));
    }

    @Test
    public void fontSizePastLargestStepAndEditorWithoutActionDoNotCrash() throws Exception {
        Backend.createAccount(null, PHONE, "secret1", "parent", "Ann", null);
        Activity main = loginFromStart(PHONE, "secret1");
        SettingInfo info = PassSession.getInstance().getSettingInfo();
        // 30 is past the largest step the seek bar offers, yet the settings screen still labels it
        // Biggest.
        info.setFontSize(30);
        DbManager.getInstance().getDaoSession().getSettingInfoDao().insertOrReplace(info);
        Activity settings = open(main, R.id.me_settings_view);
        await(() -> "Biggest".equals(text(settings, R.id.me_main_font_current_size_textView)));

        // Started directly with a bare intent, the name editor finishes at once instead of
        // failing.
        assertTrue(start(new Intent(main, MyInfoEditActivity.class)).isFinishing());
    }

    /** Taps a row of the me tab and opens the screen it starts. */
    private static Activity open(Activity main, int row) throws Exception {
        tap(main, row);
        return next(main);
    }

    /** Switches the main screen to the me tab and taps one of its rows. */
    private static void tap(Activity main, int row) {
        click(main, R.id.main_tab_me);
        click(main, row);
    }

    /** Like next(), keeping the controller to drive the screen's lifecycle. */
    private static ActivityController<Activity> controller(Activity from) throws Exception {
        // Consumes the started intent, so a later next() from the same screen sees the one after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible; idle() then lets posted
        // work run.
        ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** Hands the result of the finished screen back to the one that started it; returns what that opens next. */
    private static Activity giveBack(Activity to, Activity done) throws Exception {
        // The finished screen must have called finish(); its result code and data are read from
        // its shadow.
        assertTrue(done.isFinishing());
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
        // peek leaves the intent in place for next() to consume; null means the result started
        // nothing.
        return shadowOf(to).peekNextStartedActivity() == null ? null : next(to);
    }

    /**
     * Reads a text view on a screen; the View overload below does the same inside a list row.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The account as the backend keeps it (an update without fields answers with the profile). */
    private static JSONObject profile(String uid) throws Exception {
        return call("account/" + uid, "");
    }

    /** The device's media store as the gallery reads it: one picture. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * registering the provider.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query, whatever its URI, selection or order, gets the same one-row cursor
            // holding only the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; there is nothing to open.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
