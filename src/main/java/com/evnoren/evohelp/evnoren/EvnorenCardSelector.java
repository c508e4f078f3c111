package com.evnoren.evohelp.evnoren;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

/**
 * EvnorenCardSelector Custom PresenterSelecter class to take of Evnoren
 * EvoHelp view card for all kind of category.
 */

public class EvnorenCardSelector extends PresenterSelector {
    /**
     * One presenter serves every card, since all categories share the same card layout.
     */
    EvnorenCardPresenter evnorenCardPresenter = new EvnorenCardPresenter();

    @Override
    public Presenter getPresenter(Object item) {
        return evnorenCardPresenter;
    }
}
