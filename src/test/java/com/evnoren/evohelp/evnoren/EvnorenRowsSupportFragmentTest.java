/*
 * Checks the dashboard's rails after a sync: the exact headers and card titles in order, that a
 * card's image has a drawable and the matching caption, and the size of the header text.
 */
package com.evnoren.evohelp.evnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.RowHeaderView;

import com.evnoren.evohelp.Host;
import com.evnoren.evohelp.MainActivity;
import com.evnoren.evohelp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EvnorenRowsSupportFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void railsShowTheSyncedCardsUnderStyledHeaders() {
        MainActivity activity = Host.startDashboard();

        // Equality between maps ignores order, so the next line checks the header order on its
        // own; the two CONTACT US cards come from two rows of that category.
        assertEquals(Map.of(
                "Videos", List.of("Getting started", "Using the remote"),
                "FAQS", List.of("NETWORK", "ACCOUNT"),
                "Support", List.of("CONTACT US", "CONTACT US")), Host.rails(activity));
        assertEquals(List.of("Videos", "FAQS", "Support"), new ArrayList<>(Host.rails(activity).keySet()));

        AppCompatImageView card = (AppCompatImageView) Host.card(activity, "NETWORK");
        assertNotNull(card.getDrawable());
        assertEquals("NETWORK", ((AppCompatTextView) ((View) card.getParent())
                .findViewById(R.id.card_text)).getText().toString());

        // findViewById returns the first row_header in the tree, which is the first rail's header.
        RowHeaderView header = activity.findViewById(R.id.row_header);
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity turns sp into pixels, so at a scale of 1.0 a 24 sp header measures 24 px;
        // the 0.01 tolerance absorbs float rounding.
        assertEquals(24 * density, header.getTextSize(), 0.01);
    }
}
