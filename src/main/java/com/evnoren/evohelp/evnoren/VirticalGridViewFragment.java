/*
 * Shows the important points as a swiping pager with one dot per page, and puts a fresh rows
 * fragment into the rail container. After the view is made, a runnable posted on the main-thread
 * handler moves the pager every 10 seconds, running forward to the last page and then back to the
 * first, and repeats. The dots follow any page change through the pager callback. onDestroyView
 * removes the pending runnable so the loop ends with the view.
 */
package com.evnoren.evohelp.evnoren;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.evnoren.evohelp.R;
import com.evnoren.evohelp.database.DbHelper;

import java.util.ArrayList;

public class VirticalGridViewFragment extends Fragment implements Handler.Callback {
    private LinearLayout dotsLayout;
    private TextView[] dots;

    private ViewPager2 pager2;
    private SliderAdapter adapter;
    /**
     * Copy of the important-point titles; its length sets the page count and the dot count.
     */
    private String[] list;

    /**
     * Page the auto-scroll last moved to; only the runnable changes it, so a manual swipe does not
     * move it.
     */
    private int pos = 0;
    /**
     * True while the auto-scroll is walking back toward the first page.
     */
    private boolean backward;
    /**
     * Bound to the main looper so the posted runnable may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.virtical_grid_view_layout, container, false);
        dotsLayout = view.findViewById(R.id.dots_container);
        pager2 = view.findViewById(R.id.pager2);

        ArrayList<String> arrayList = DbHelper.getDBHelper(getContext()).getImportantPoints();
        list = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            list[i] = arrayList.get(i);
        }

        adapter = new SliderAdapter(list);
        pager2.setAdapter(adapter);


        // One dot for each page.
        dots = new TextView[list.length];
        dotsIndicator();
        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for the auto-scroll alike, so the dots always match the
                // shown page.
                selectedIndicator(position);
                super.onPageSelected(position);
            }
        });
        return view;
    }

    private void selectedIndicator(int position) {

        for (int i = 0; i < dots.length; i++) {
            if (i == position) {
                // The current page's dot is white; every other dot is grey.
                dots[i].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                dots[i].setTextColor(ContextCompat.getColor(getContext(), R.color.lb_grey));
            }
        }
    }

    private void dotsIndicator() {
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            // Each dot is a TextView showing an HTML entity, added to the dots row in page order.
            dots[i].setText(Html.fromHtml("&#9679;"));
            dots[i].setTextSize(18);
            dotsLayout.addView(dots[i]);

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rail container gets a new rows fragment every time this view is created, also when
        // the sync ends after the activity's state was saved.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.rail_fragment, new EvnorenRowsSupportFragment(), EvnorenRowsSupportFragment.TAG)
                .commitAllowingStateLoss();
        // With 3 pages the positions run 1, 2, then 3 is out of range so pos becomes 1 and
        // backward; next 0, then -1 turns into 1 going forward, then 2, and so on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops any other pending copy of this runnable, so after the repost only one is
                // queued.
                handler.removeCallbacks(this);
                FragmentActivity activity = getActivity();
                // Ends the loop without reposting once the activity is gone or finishing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (backward) {
                    pos--;
                } else {
                    pos++;
                }

                if (backward && pos < 0) {
                    pos = 1;
                    backward = false;
                } else if (pos >= list.length) {
                    pos = pos - 2;
                    backward = true;
                }
                pager2.setCurrentItem(pos, true);
                // Queues the next step 10000 ms later.
                handler.postDelayed(this, 10000);
            }
        }, 10000);
    }

    /**
     * Ends the loop that this view started; a new view starts its own.
     */
    @Override
    public void onDestroyView() {
        // The null token removes every runnable and message on this handler, so no step runs
        // against the destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returns false: the loop uses only posted runnables, so no message is handled here.
        return false;
    }
}
