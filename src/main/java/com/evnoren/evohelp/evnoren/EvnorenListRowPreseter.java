/*
 * Row presenter for the dashboard rails that restyles each row's header text after the base class
 * binds the row.
 */
package com.evnoren.evohelp.evnoren;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowHeaderView;
import androidx.leanback.widget.RowPresenter;

import com.evnoren.evohelp.R;

/**
 * EvnorenListRowPresenter class.
 * This class will take care of handling row
 * title (VIDEOS, SUPPORT, FAQs)
 */

public class EvnorenListRowPreseter extends ListRowPresenter {
    public EvnorenListRowPreseter() {
        // Passes the leanback focus zoom factor 3 and turns on the focus dimmer for rows without
        // focus.
        super(3, true);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        RowHeaderView rowHeaderView = holder.getHeaderViewHolder().view.findViewById(R.id.row_header);
        rowHeaderView.setTextAppearance(R.style.TextViewRailTitle);
    }
}
