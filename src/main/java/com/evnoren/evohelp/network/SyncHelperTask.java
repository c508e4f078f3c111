package com.evnoren.evohelp.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.evnoren.evohelp.evnoren.listener.DataListener;
import com.evnoren.evohelp.database.DbHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the content CSV and replaces the table when the CSV's version is newer than the stored
 * one.
 */
public class SyncHelperTask {

    public static final String EVO_PREFERENCES = "EvoHelpPref";
    /** A comma followed by an even number of double quotes, so one outside a quoted field. */
    private static final String CSV_COMMA = ",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";
    /**
     * Calls on mctx.get() throw once the context is cleared, and the catch below then ends the
     * sync.
     */
    private WeakReference<Context> mctx;
    private DataListener dataListener;

    public SyncHelperTask(Context c, DataListener dataListener) {
        mctx = new WeakReference<Context>(c);
        this.dataListener = dataListener;
    }

    public void startSyncProcess() {
        new ReadCsvFile().execute();
    }

    /*fields should be equal to the column of database and in same order*/
    enum EvoHelp {
        Category,
        Question,
        Answer,
        MoreInfo,
        Title,
        URL,
        IconUrl,
        Precedence
    }

    // Reads the CSV file from the URL and stores it in the database
    @SuppressLint("ApplySharedPref")
    private class ReadCsvFile extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            SQLiteDatabase db = null;
            try {
                URL url = new URL("https://data.example/gameboxhelp/evoHelpData.csv");
                conn = (HttpURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Read the csv line by line
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String inputLine;
                    int lineCounter = 0;
                    DbHelper mdb = DbHelper.getDBHelper(mctx.get());
                    String nVersion = "";
                    while ((inputLine = br.readLine()) != null) {

                        // Blank lines, and rows of commas alone, are skipped.
                        if (inputLine.matches("[,\\s]*")) {
                            continue;
                        }
                        lineCounter++;
                        // The split is on commas outside double quotes, and trailing empty fields
                        // are dropped, so a version line padded with commas still has 2 fields.
                        String[] col = inputLine.split(CSV_COMMA);

                        if (col.length == 2 && lineCounter == 1) {
                            int localVersion = Integer.parseInt(mctx.get().getSharedPreferences(EVO_PREFERENCES, Context.MODE_PRIVATE).getString("version", "0"));
                            nVersion = col[0];
                            // Stopping here keeps the table, but nVersion is already set. The
                            // remote number is then stored even when it is lower than the local
                            // one.
                            if (localVersion < Integer.parseInt(col[0])) {
                                // The old rows are wiped in a transaction that commits only after
                                // the last row, so a failure part way keeps the old rows and version.
                                db = mdb.getWritableDatabase();
                                db.beginTransaction();
                                mdb.clearAllData();
                            } else {
                                break;
                            }
                            continue;
                        }

                        if (lineCounter == 2) {
                            //Ignore the Column Name
                            continue;
                        }
                        // Adds the row into the database, with its trailing empty fields
                        // and without the quotes around a field
                        col = inputLine.split(CSV_COMMA, -1);
                        for (int i = 0; i < col.length; i++) {
                            col[i] = col[i].replaceAll("^\"(.*)\"$", "$1").replace("\"\"", "\"");
                        }
                        mdb.insertContent(
                                col[EvoHelp.Category.ordinal()],
                                col[EvoHelp.Question.ordinal()],
                                col[EvoHelp.Answer.ordinal()],
                                col[EvoHelp.MoreInfo.ordinal()],
                                col[EvoHelp.Title.ordinal()],
                                col[EvoHelp.URL.ordinal()],
                                col[EvoHelp.IconUrl.ordinal()],
                                col[EvoHelp.Precedence.ordinal()]
                        );
                    }

                    // Only reached when reading ends without an exception.
                    if (db != null) {
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                    if (!nVersion.equals("")) {
                        SharedPreferences sp = mctx.get().getSharedPreferences(EVO_PREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("version", nVersion);
                        editor.commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != conn)
                    conn.disconnect();
                if (null != db && db.inTransaction())
                    db.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs after every attempt, because doInBackground always returns null.
            if (dataListener != null)
                dataListener.onPostExecute();
        }

        @Override
        protected void onPreExecute() {
            if (dataListener != null)
                dataListener.onPreExecute();

        }
    }

}
