/*
 * Shows a cancelable spinner dialog reading "Installing..please wait" from onPreExecute, on the
 * main thread before the background step. doInBackground does no work and returns null. The dialog
 * is built from the context given to the constructor.
 */
package com.evnoren.evohelp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Task that shows an "Installing" progress dialog;
 * its background work is empty.
 */

class DownloadTask extends AsyncTask<Integer,Integer,Void> {
    Context context;

    private ProgressDialog progressDialog;
    public DownloadTask(Context context){
        this.context = context;
    }

    @Override
    protected Void doInBackground(Integer... integers) {

        return null;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Installing..please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }


}
