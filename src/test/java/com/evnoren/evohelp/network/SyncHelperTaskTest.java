/*
 * Tests SyncHelperTask against CSV files served by the local server. A newer version in the file's
 * first field replaces the stored rows and saves that version, an equal version keeps the rows,
 * and a file with a short row changes nothing at all. setUp seeds an old VIDEO row so that
 * replaced and kept rows can be told apart, and serve points the server's root at a temporary
 * folder.
 */
package com.evnoren.evohelp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnoren.evohelp.Host;
import com.evnoren.evohelp.database.DbHelper;
import com.evnoren.evohelp.evnoren.modal.DataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SyncHelperTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences preferences;
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        preferences = context.getSharedPreferences(SyncHelperTask.EVO_PREFERENCES, Context.MODE_PRIVATE);
        db = DbHelper.getDBHelper(context);
        // Marker row: it survives only when the sync leaves the table alone.
        db.insertContent("VIDEO", "", "", "", "Old video", "https://data.example/old.mp4", "", "1");
    }

    @After
    public void tearDown() {
        // Clears the root so later tests get the default served folder again.
        System.clearProperty(StandInServer.ROOT);
    }

    private List<String> videoTitles() {
        List<String> titles = new ArrayList<>();
        for (DataModel video : db.getAllVideos()) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    private void sync() {
        // startSyncProcess only queues the work; runTasks runs the download and whatever it posts
        // back.
        new SyncHelperTask(context, null).startSyncProcess();
        Host.runTasks();
    }

    @Test
    public void newerVersionReplacesTheRowsAndIsStored() {
        // With no stored version, the version 1 in the served file counts as newer.
        sync();
        assertEquals(List.of("Getting started", "Using the remote"), videoTitles());
        assertEquals(List.of("Keep the box connected to the internet", "Restart the box once a week",
                "Press Back to return to the dashboard"), db.getImportantPoints());
        assertEquals("1", preferences.getString("version", null));
    }

    @Test
    public void versionNotNewerLeavesTheRows() {
        // Storing 1, the same version that is served, makes the sync leave the rows alone.
        preferences.edit().putString("version", "1").commit();
        sync();
        assertEquals(List.of("Old video"), videoTitles());
    }

    private void serve(String csv) throws Exception {
        // A fresh temporary folder on each call, laid out as gameboxhelp/evoHelpData.csv, the path
        // the app requests.
        Path root = Files.createTempDirectory("stubs");
        Files.createDirectories(root.resolve("gameboxhelp"));
        Files.writeString(root.resolve("gameboxhelp/evoHelpData.csv"), csv);
        System.setProperty(StandInServer.ROOT, root.toString());
    }

    @Test
    public void quotedCommasTrailingEmptyFieldsAndBlankLinesAreRead() throws Exception {
        // The first line gives version 2. The blank line and the all-empty last row are skipped.
        // The quoted title keeps its comma, and each doubled quote becomes one, which gives Pause,
        // then "play". The empty Precedence at the row's end still counts as a field.
        serve("2,x,,,,,,\n\n"
                + "Category,Question,Answer,MoreInfo,Title,URL,IconUrl,Precedence\n"
                + "VIDEO,,,,\"Pause, then \"\"play\"\"\",https://data.example/new.mp4,,\n"
                + ",,,,,,,\n");
        sync();
        assertEquals(List.of("Pause, then \"play\""), videoTitles());
        assertEquals("2", preferences.getString("version", null));
    }

    @Test
    public void rowWithTooFewFieldsKeepsTheOldRowsAndVersion() throws Exception {
        // The last row has 5 of the 8 fields, so the whole file is rejected: the old row stays and
        // no version is stored, even though the row before it is valid.
        serve("2,x\n"
                + "Category,Question,Answer,MoreInfo,Title,URL,IconUrl,Precedence\n"
                + "VIDEO,,,,New video,https://data.example/new.mp4,,1\n"
                + "VIDEO,,,,Short row\n");
        sync();
        assertEquals(List.of("Old video"), videoTitles());
        // contains is false because nothing was stored before this sync either.
        assertFalse(preferences.contains("version"));
    }
}
