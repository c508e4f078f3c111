/*
 * Starts a SyncHelperTask sync process for every broadcast this receiver gets, without checking
 * the intent's action.
 */
package com.evnoren.evohelp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnoren.evohelp.network.SyncHelperTask;

public class BootupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new SyncHelperTask(context, null).startSyncProcess();
    }
}
