/*
 * Callbacks the sync task calls before and after its background sync.
 */
package com.evnoren.evohelp.evnoren.listener;

public interface DataListener {
    void onPreExecute();
    void onPostExecute();
}
