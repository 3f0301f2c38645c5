/*
 * Checks the first launch screen: the app opens on the guide activity, whose pager holds three
 * pages and starts on the first, with the start button hidden.
 */
package com.renvivex.easicare.ui.guide;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.pro.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CareGuideActivityTest extends AppTestBase {

    @Test
    public void launcherShowsFirstGuidePage() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof CareGuideActivity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.care_guide_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // GONE rather than INVISIBLE, so on the first page the button also takes no layout space.
        assertEquals(View.GONE, activity.findViewById(R.id.care_guide_start_button).getVisibility());
    }
}
