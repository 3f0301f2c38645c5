/*
 * Robolectric tests of the subject picker that a teacher with no subject reaches after logging in.
 * The picked subject must take the teacher to the main screen and be saved in the local subject
 * table. pickSubject is package-private and static so RegisterActivityTest can use it in the
 * middle of sign-up.
 */
package com.renvivex.easicare.ui.register;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.dao.SubjectsInfo;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;

import org.junit.Test;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectSubjectActivityTest extends AppTestBase {

    @Test
    public void teacherWithoutSubjectPicksOneAndReachesMain() throws Exception {
        // The teacher account is created with a null subject, which is why login stops at the
        // subject picker.
        Backend.createAccount(null, "13800000007", "secret7", "teacher", "Fay", null);
        Activity select = loginFromStart("13800000007", "secret7");
        assertTrue(select instanceof SelectSubjectActivity);

        pickSubject(select, 1);
        await(() -> shadowOf(select).peekNextStartedActivity() != null);

        assertTrue(next(select) instanceof CareMainActivity);
        List<SubjectsInfo> subjects = DbManager.getInstance().getDaoSession().getSubjectsInfoDao().loadAll();
        assertEquals("Mathematics", subjects.get(0).getSubjectName());
    }

    /** Waits for the subject list and taps its row at the position. */
    static void pickSubject(Activity select, int position) throws Exception {
        final RecyclerView list = (RecyclerView) select.findViewById(R.id.select_subject_recyclerView);
        // The wait lasts until the list has laid out more children than the index, so
        // getChildAt(position) exists. Only laid-out rows count, so a position beyond the screen
        // would never pass.
        await(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(R.id.item_select_subject_root_layout).performClick();
        // Lets the tap's work run before the caller waits for the next screen.
        idle();
    }
}
