package com.evnoren.evohelp.evnoren.listener;

/**
 * Receives the position of a toggled list row together with that row's height.
 */
public interface ExpandListener {
    void onExpand(int position, int height);
}
