/*
 * Seeds the database with one VIDEO row that has no URL and two CONTACT US rows. It then checks
 * that the Support card and the video card without a URL both start SupportActivity, and that the
 * support text joins the two CONTACT US entries.
 */
package com.evnoren.evohelp.evnoren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evnoren.evohelp.Host;
import com.evnoren.evohelp.MainActivity;
import com.evnoren.evohelp.R;
import com.evnoren.evohelp.database.DbHelper;
import com.evnoren.evohelp.network.SyncHelperTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void supportCardAndVideoCardWithoutUrlOpenTheSupportScreen() {
        // A stored version as new as the stand-in's keeps the rows put in here.
        RuntimeEnvironment.getApplication().getSharedPreferences(SyncHelperTask.EVO_PREFERENCES, 0)
                .edit().putString("version", "1").commit();
        // The insertContent arguments line up with the columns of the CSV header used in
        // SyncHelperTaskTest, so "No video yet" is a title with an empty URL, and the CONTACT US
        // rows carry a question and an answer.
        DbHelper db = DbHelper.getDBHelper(RuntimeEnvironment.getApplication());
        db.insertContent("VIDEO", "", "", "", "No video yet", "", "", "1");
        db.insertContent("CONTACT US", "Call us", "1800 000 111", "", "", "", "", "1");
        db.insertContent("CONTACT US", "Write to us", "help@evohelp.example", "", "", "", "", "2");
        MainActivity dashboard = Host.startDashboard();

        // card returns the first of the two CONTACT US cards that is shown.
        Host.card(dashboard, "CONTACT US").performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), intent.getComponent().getClassName());
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        // Traced through SupportActivity: each entry is its question, a newline, its answer and a
        // blank line, and the trailing blank line is trimmed away.
        assertEquals("Call us\n1800 000 111\n\nWrite to us\nhelp@evohelp.example",
                ((TextView) activity.findViewById(R.id.support_text)).getText().toString());

        // A VIDEO card with an empty URL opens SupportActivity instead of the player.
        Host.card(dashboard, "No video yet").performClick();
        assertEquals(SupportActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
