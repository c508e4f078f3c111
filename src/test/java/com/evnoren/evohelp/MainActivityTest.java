/*
 * Checks that MainActivity shows its progress bar until the queued sync runs and then shows the
 * grid fragment, including when the sync ends while the activity is stopped or after it has been
 * recreated.
 */
package com.evnoren.evohelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evnoren.evohelp.evnoren.VirticalGridViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void showsProgressWhileSyncingThenTheDashboard() {
        // Until runTasks the sync stays queued, so the progress bar is still visible and
        // main_browse_fragment holds no fragment yet.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment));

        Host.runTasks();

        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment)
                instanceof VirticalGridViewFragment);
    }

    @Test
    public void syncEndingInTheBackgroundOrAfterRotationStillShowsTheDashboard() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Stops the activity before the sync runs, so the sync's result arrives while the activity
        // is in the background.
        controller.pause().stop();
        Host.runTasks();
        controller.restart().resume();
        // The 3 counts the rails: Videos, FAQS and Support.
        assertEquals(3, Host.rails(controller.get()).size());

        // recreate comes before runTasks, so the result is delivered after the activity has been
        // destroyed and rebuilt.
        controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        Host.runTasks();
        assertEquals(3, Host.rails(controller.get()).size());
    }
}
