/*
 * Test helper shared by the Robolectric tests. reset prepares each test by starting the local
 * HTTPS server once, clearing the DbHelper singleton and routing AsyncTasks onto a paused
 * executor. runTasks and startDashboard then drive the app, and rails and card read what its
 * screen shows. reset must run first in each test, because the executor that runTasks drains is
 * created there.
 */
package com.evnoren.evohelp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import com.evnoren.evohelp.database.DbHelper;
import com.evnoren.evohelp.evnoren.CardModel;
import com.evnoren.evohelp.evnoren.EvnorenRowsSupportFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/**
 * Runs the app in Robolectric against the stand-in servers: a fresh database, the app's AsyncTasks
 * run when asked, and what the dashboard shows.
 */
public final class Host {

    /**
     * Holds AsyncTask background work until runTasks runs it, and is replaced on each reset so
     * that a test never inherits another test's queue.
     */
    private static PausedExecutorService tasks;

    private Host() {
    }

    public static void reset() throws Exception {
        StandInServer.start();
        // Sets DbHelper's private static dbHelper field to null by reflection, so the helper of an
        // earlier test, built on that test's application, does not carry over.
        Field dbHelper = DbHelper.class.getDeclaredField("dbHelper");
        dbHelper.setAccessible(true);
        dbHelper.set(null, null);
        tasks = new PausedExecutorService();
        // From here on, AsyncTask work waits in tasks instead of running on its own.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    /** Runs the queued background work and what it posts back, until nothing is left. */
    public static void runTasks() {
        // Loops because running tasks or idling the main looper can queue new tasks, for example
        // an onPostExecute that starts another task; it stops once a pass leaves the queue empty.
        do {
            tasks.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.hasQueuedTasks());
    }

    /** Starts the app as its launcher does and lets the sync and the update check finish. */
    public static MainActivity startDashboard() {
        // setup drives create, start and resume; the tasks these start stay queued until runTasks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        return activity;
    }

    /** Each rail's header with its cards' titles, in screen order. */
    public static Map<String, List<String>> rails(FragmentActivity activity) {
        // Looks the rows fragment up by its TAG, so the dashboard must already be shown, or rows
        // is null and the loop throws.
        EvnorenRowsSupportFragment rows = (EvnorenRowsSupportFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EvnorenRowsSupportFragment.TAG);
        // LinkedHashMap keeps the rails in adapter order; two rows with the same header would
        // collapse into one entry, and the later row would win.
        Map<String, List<String>> rails = new LinkedHashMap<>();
        for (int i = 0; i < rows.getAdapter().size(); i++) {
            ListRow row = (ListRow) rows.getAdapter().get(i);
            List<String> titles = new ArrayList<>();
            ArrayObjectAdapter cards = (ArrayObjectAdapter) row.getAdapter();
            for (int j = 0; j < cards.size(); j++) {
                // Every item of every row must be a CardModel, or the cast throws.
                titles.add(((CardModel) cards.get(j)).getTitle());
            }
            rails.put(row.getHeaderItem().getName(), titles);
        }
        return rails;
    }

    /** The clickable image of the first shown card with this title. */
    public static View card(FragmentActivity activity, String title) {
        // Searches the window's view tree depth first, so only cards that are currently laid out
        // can be found.
        return findCard(activity.getWindow().getDecorView(), title);
    }

    private static View findCard(View view, String title) {
        // A card is recognised by its card_text view, and the row_card view in the same parent is
        // returned, so both must share one parent.
        if (view.getId() == R.id.card_text && title.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).findViewById(R.id.row_card);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View card = findCard(((ViewGroup) view).getChildAt(i), title);
                if (card != null) {
                    return card;
                }
            }
        }
        // null means that no shown card has this title.
        return null;
    }
}
