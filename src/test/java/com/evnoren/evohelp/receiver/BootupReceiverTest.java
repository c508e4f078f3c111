/*
 * Sends BOOT_COMPLETED and then expects the database to hold the two synced videos, which shows
 * that the boot broadcast starts the sync.
 */
package com.evnoren.evohelp.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evnoren.evohelp.Host;
import com.evnoren.evohelp.database.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootupReceiverTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void bootCompletedSyncsTheContent() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so the looper must be idled before there
        // is a sync for runTasks to run.
        shadowOf(Looper.getMainLooper()).idle();
        Host.runTasks();
        assertEquals(2, DbHelper.getDBHelper(context).getAllVideos().size());
    }
}
