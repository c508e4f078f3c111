package com.evnoren.evohelp.evnoren.listener;

/**
 * Receives a list position together with a type value.
 */
public interface ExpandListener {
    void onExpand(int position, int type);
}
