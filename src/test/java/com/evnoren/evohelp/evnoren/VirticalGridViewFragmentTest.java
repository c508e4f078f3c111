/*
 * Checks the dashboard's pager of important points as the main looper is advanced ten seconds at a
 * time: which page is current, the page's text, and that only the current dot is white while the
 * others are grey.
 */
package com.evnoren.evohelp.evnoren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evnoren.evohelp.Host;
import com.evnoren.evohelp.MainActivity;
import com.evnoren.evohelp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VirticalGridViewFragmentTest {

    /**
     * These must match, in order, the important points that the sync stores.
     */
    private static final String[] POINTS = {"Keep the box connected to the internet",
            "Restart the box once a week", "Press Back to return to the dashboard"};

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        activity = Host.startDashboard();
    }

    private void assertShown(int page) {
        ViewPager2 pager = activity.findViewById(R.id.pager2);
        assertEquals(page, pager.getCurrentItem());
        // ViewPager2's first child is its internal RecyclerView, which holds the page views.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // A page that is not laid out has no holder, and then this line fails with a
        // NullPointerException.
        assertEquals(POINTS[page], ((TextView) pages.findViewHolderForAdapterPosition(page).itemView).getText().toString());
        ViewGroup dots = activity.findViewById(R.id.dots_container);
        assertEquals(POINTS.length, dots.getChildCount());
        for (int i = 0; i < dots.getChildCount(); i++) {
            int grey = activity.getColor(R.color.lb_grey);
            assertEquals(i == page ? Color.WHITE : grey, ((TextView) dots.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void pagerMovesBackAndForthEveryTenSeconds() {
        assertShown(0);
        // Pages expected after each 10 s step: 1, 2, then back to 1 and 0, then forward to 1, so
        // the pager turns around at each end instead of wrapping.
        for (int page : new int[]{1, 2, 1, 0, 1}) {
            // idleFor advances the paused looper's clock and runs the delayed posts that fall due
            // in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertShown(page);
        }
    }
}
