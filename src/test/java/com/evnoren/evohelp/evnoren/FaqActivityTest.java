/*
 * Follows an FAQ card from the dashboard into FaqActivity and checks the list: the category title,
 * two questions, and that tapping a row opens its answer with the arrow rotated to 90 degrees,
 * while a second tap closes it again.
 */
package com.evnoren.evohelp.evnoren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoren.evohelp.Host;
import com.evnoren.evohelp.MainActivity;
import com.evnoren.evohelp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void faqCardOpensItsQuestionsAndATapTogglesTheAnswer() {
        MainActivity dashboard = Host.startDashboard();
        Host.card(dashboard, "ACCOUNT").performClick();
        // getNextStartedActivity only returns the recorded intent, so the activity is built from
        // it by hand on the next lines.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), intent.getComponent().getClassName());

        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class, intent).setup().get();
        assertEquals("ACCOUNT", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt(0) is adapter position 0, because the list starts unscrolled.
        View row = list.getChildAt(0);
        assertEquals("How do I change my PIN?", ((TextView) row.findViewById(R.id.Question)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.expand_layout).getVisibility());

        row.findViewById(R.id.liner_layout).performClick();
        // runTasks idles the main looper so that the rebind after the tap gets laid out.
        Host.runTasks();
        // The holder is looked up again because after the rebind position 0 may use a different
        // view from the one that was tapped.
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.expand_layout).getVisibility());
        assertEquals("Open Settings then Account then PIN.", ((TextView) row.findViewById(R.id.answer)).getText().toString());
        // With a delta of 0 the arrow must sit at exactly 90 degrees, not somewhere in between.
        assertEquals(90f, row.findViewById(R.id.arrow_image).getRotation(), 0);

        row.findViewById(R.id.liner_layout).performClick();
        Host.runTasks();
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.expand_layout).getVisibility());
        assertEquals(0f, row.findViewById(R.id.arrow_image).getRotation(), 0);
    }
}
