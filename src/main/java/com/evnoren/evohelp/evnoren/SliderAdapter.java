/*
 * Binds an array of strings to a RecyclerView adapter, one page per element, and uses each page's
 * inflated slider_item layout directly as the TextView.
 */
package com.evnoren.evohelp.evnoren;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoren.evohelp.R;

/**
 * Shows each important point as one page of the dashboard's ViewPager2.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderVH> {

    /**
     * The array is kept as passed, so a later change to it reaches the pages only when they are
     * bound again.
     */
    private final String[] list;

    public SliderAdapter(String[] list) {
        this.list = list;
    }

    @NonNull
    @Override
    public SliderVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so that the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false);
        return new SliderVH(view);
    }

    /**
     * The cast requires slider_item's root to be a TextView, or binding throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull SliderVH holder, int position) {
        ((TextView) holder.itemView).setText(list[position]);
    }

    @Override
    public int getItemCount() {
        // An empty array shows no pages.
        return list.length;
    }

    /**
     * Keeps no child references, because the text is reached through itemView.
     */
    static class SliderVH extends RecyclerView.ViewHolder {
        SliderVH(View itemView) {
            super(itemView);
        }
    }
}
