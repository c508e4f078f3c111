/*
 * Tests the update path end to end. With the server's newest version raised, starting the
 * dashboard must show the installing dialog and create exactly one install session that holds the
 * APK's bytes, and a session marked as succeeded must send its status to PackageInstallerReceiver.
 * With the server's default version there is no dialog and no session. @Config installs
 * RecordingSession for every Session in these tests.
 */
package com.evnoren.evohelp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageInstaller;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateEvoHelpTaskTest.RecordingSession.class)
public class UpdateEvoHelpTaskTest {

    /** Keeps what the app writes into an install session, which Robolectric's session drops. */
    @Implements(PackageInstaller.Session.class)
    public static class RecordingSession extends ShadowPackageInstaller.ShadowSession {
        /**
         * Static so the test can read the bytes after the task has closed its stream; each
         * openWrite replaces it, so it holds only the latest write.
         */
        static ByteArrayOutputStream written;

        @Implementation
        @Override
        protected OutputStream openWrite(String name, long offsetBytes, long lengthBytes) throws IOException {
            // The shadow's own stream is still opened so that the shadow keeps its usual session
            // state, but the bytes are written only to written.
            OutputStream session = super.openWrite(name, offsetBytes, lengthBytes);
            written = new ByteArrayOutputStream();
            return new FilterOutputStream(written) {
                @Override
                public void close() throws IOException {
                    // Closing is passed on to the shadow's stream and not to written, so the
                    // shadow sees the write stream closed when the task closes it.
                    session.close();
                }
            };
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's newest version from reaching the next test, which
        // expects the server's default.
        System.clearProperty(StandInServer.NEWEST_VERSION);
    }

    private PackageInstaller installer() {
        return RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // A newest version above the server's default makes the update check answer 1, so the app
        // downloads and installs.
        System.setProperty(StandInServer.NEWEST_VERSION, "4");
        Host.startDashboard();

        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Installing..please wait", shadowOf(dialog).getMessage().toString());
        // A single session shows that the download ran once; its bytes must equal the build's
        // packaged APK, which is the file the server sends.
        List<PackageInstaller.SessionInfo> sessions = installer().getAllSessions();
        assertEquals(1, sessions.size());
        assertArrayEquals(Files.readAllBytes(Paths.get("target", "app.ap_")), RecordingSession.written.toByteArray());

        // The shadow fires the committed status IntentSender only for a session marked as
        // succeeded; runTasks then idles until the broadcast has been sent.
        shadowOf(installer()).setSessionSucceeds(sessions.get(0).getSessionId());
        Host.runTasks();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken because the app may have sent others before it.
        Intent status = broadcasts.get(broadcasts.size() - 1);
        assertEquals(PackageInstallerReceiver.class.getName(), status.getComponent().getClassName());
        // The receiver that the status names is the one that the manifest registers.
        RuntimeEnvironment.getApplication().getPackageManager().getReceiverInfo(status.getComponent(), 0);
    }

    @Test
    public void sameVersionMakesNoSession() {
        // Without NEWEST_VERSION the server's default applies, so the check answers 0 and neither
        // a dialog nor a session appears.
        Host.startDashboard();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(installer().getAllSessions().isEmpty());
    }
}
