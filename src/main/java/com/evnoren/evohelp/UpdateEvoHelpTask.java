/*
 * Streams the APK from the update server straight into a PackageInstaller session on
 * DownloadTask's background thread, then commits the session so the system installs it. The
 * session id both opens the session and serves as the PendingIntent request code, so each session
 * gets its own PendingIntent. The install's outcome arrives later at PackageInstallerReceiver, not
 * here. Any failure is only printed, and the connection is disconnected in finally whether or not
 * the install went ahead.
 */
package com.evnoren.evohelp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new EvoHelp APK and installs it through PackageInstaller, while DownloadTask's
 * "Installing" dialog shows. The installer reports its status to PackageInstallerReceiver.
 */
class UpdateEvoHelpTask extends DownloadTask {

    public UpdateEvoHelpTask(Context context) {
        super(context);
    }

    @Override
    protected Void doInBackground(Integer... integers) {
        HttpURLConnection httpConnection = null;
        try {
            URL url = new URL("https://api.helpdesk.example/gameboxhelp/apk/EvoHelp.apk");
            httpConnection = (HttpURLConnection) url.openConnection();
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            // MODE_FULL_INSTALL asks for a session that replaces the whole package rather than
            // adding split parts to it.
            int sessionId = packageInstaller.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = packageInstaller.openSession(sessionId)) {
                try (InputStream in = httpConnection.getInputStream();
                     OutputStream out = session.openWrite("EvoHelp.apk", 0, -1)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    // fsync pushes the written bytes to the session's storage; the commit comes
                    // after this try block so the write stream is already closed, which
                    // PackageInstaller needs before a commit.
                    session.fsync(out);
                }
                Intent intent = new Intent(context, PackageInstallerReceiver.class);
                // FLAG_MUTABLE lets the installer add its status extras to this intent when it
                // fires it; FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent
                // with the same request code.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(pendingIntent.getIntentSender());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return null;
    }
}
