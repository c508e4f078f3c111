package com.evnoren.evohelp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evnoren.evohelp.evnoren.VirticalGridViewFragment;
import com.evnoren.evohelp.evnoren.listener.DataListener;
import com.evnoren.evohelp.network.SyncHelperTask;

/**
 * Serves as the sync task's listener: the spinner shows while syncing, and the dashboard fragment
 * is attached once sync ends.
 */
public class MainActivity extends FragmentActivity implements DataListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //call network request
        new SyncHelperTask(getApplicationContext(), this).startSyncProcess();
        new CheckEvoHelpUpdateTask(MainActivity.this).execute();

    }

    @Override
    public void onPreExecute() {

        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

    }

    /**
     * commitNow applies the replace at once, so the grid fragment, which reads the database when
     * created, is built only after sync finishes. A sync that ends after this activity is destroyed
     * (rotated) leaves the dashboard to the new activity's own sync, and one that ends after its
     * state is saved (in the background) still replaces.
     */
    @Override
    public void onPostExecute() {
        if (isDestroyed()) {
            return;
        }

        findViewById(R.id.progress_bar).setVisibility(View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.main_browse_fragment, new VirticalGridViewFragment())
                .commitNowAllowingStateLoss();
    }

}
