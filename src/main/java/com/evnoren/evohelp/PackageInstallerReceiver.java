package com.evnoren.evohelp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for results from the apk installer.
 * It currently ignores every broadcast.
 */

public class PackageInstallerReceiver extends BroadcastReceiver {

    /**
     * Left empty, so installer status broadcasts have no effect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
