package com.evnoren.evohelp.evnoren;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

/**
 * Custom RailPresenter Selector for Evnoren layout
 * Using own ListrowPresenter for each Rail
 */

public class EvnorenRailPresenterSelector extends PresenterSelector {
    /**
     * All three rows share one presenter, so they get the same header style and focus behaviour.
     */
    EvnorenListRowPreseter evnorenListRowPreseter = new EvnorenListRowPreseter();

    @Override
    public Presenter getPresenter(Object item) {
        return evnorenListRowPreseter;
    }
}
