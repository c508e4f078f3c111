/*
 * Extends the immutable FaqModal with the one mutable field a list needs, whether the answer is
 * shown, which is read by isExpandable and flipped by setExpandable.
 */
package com.evnoren.evohelp.evnoren;

import com.evnoren.evohelp.evnoren.modal.FaqModal;

/**
 * One row of the FAQ list: a question and its answer, and whether the answer is shown. A new row
 * starts closed.
 */
public class Faq extends FaqModal {
    private boolean expandable;

    public Faq(String question, String answer) {
        super(question, answer);
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
}
