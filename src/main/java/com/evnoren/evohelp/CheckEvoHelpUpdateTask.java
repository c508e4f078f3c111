/*
 * Asks a server whether a newer build of the app exists and, if so, starts the update flow.
 * doInBackground sends a GET with this build's version code as the ver query parameter and stores
 * the joined response body in serverResponse. onPostExecute then reads that field on the main
 * thread and launches UpdateEvoHelpTask only when the body is exactly "1". Every error is printed
 * and swallowed, and no update starts.
 */
package com.evnoren.evohelp;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Class to check for EvoHelp app's update.
 * It'll make request to server with local application's version number.
 * If it gets '1' then there is an update, otherwise not.
 */

class CheckEvoHelpUpdateTask extends AsyncTask<Integer, Integer, Void> {
    /**
     * Written by doInBackground and read by onPostExecute, which AsyncTask runs in that order, so
     * the read sees the background result. It stays null when the request fails or the reply is
     * not HTTP 200.
     */
    String serverResponse = null;
    private Context context;

    public CheckEvoHelpUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Integer... integers) {
        HttpURLConnection httpConnection = null;

        try {
            String baseUrl = "https://api.helpdesk.example/gameboxhelp/apk/check_evohelp_update.php";
            int evoHelpVersion = BuildConfig.VERSION_CODE;

            // With VERSION_CODE 3 the query becomes "?ver=3".
            String queryParams = "?ver=" + evoHelpVersion;
            String serverUrl = baseUrl + queryParams;

            URL url = new URL(serverUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = httpConnection.getInputStream();
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = null;
                StringBuffer response = new StringBuffer();
                try {
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    // Lines are appended without separators, so a body of "1\n" becomes "1" and
                    // still matches the check in onPostExecute.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    serverResponse = response.toString();
                    System.out.println("serverResponse = " + serverResponse);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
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

    @Override
    protected void onPostExecute(Void unused) {
        // The comparison is exact: "0", an empty body or "1 " with a trailing space start nothing.
        if (serverResponse != null && serverResponse.equals("1")) {
            new UpdateEvoHelpTask(context).execute();
        }
    }
}
