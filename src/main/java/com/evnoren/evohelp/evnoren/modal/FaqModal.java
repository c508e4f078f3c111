/*
 * Immutable pair of question and answer strings, set once in the constructor and stored as given,
 * nulls included.
 */
package com.evnoren.evohelp.evnoren.modal;

/**
 * One question of an FAQ category with its answer, as read from the database.
 */
public class FaqModal {
    private final String question;
    private final String answer;

    public FaqModal(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
