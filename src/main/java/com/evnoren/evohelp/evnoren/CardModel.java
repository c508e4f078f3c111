/*
 * Immutable holder for one dashboard card. It keeps the URLs, title and ordering text copied from
 * a database row, plus a category code that EvnorenCardPresenter uses to pick which screen a click
 * opens.
 */
package com.evnoren.evohelp.evnoren;

/**
 * CardModel class to store content information
 * that'll be help at the time of displaying content on UI
 */

public class CardModel {
    private final String videoUrl;
    private final String thumbnil;
    private final String title;
    private final String precedence;
    /**
     * 1 for video, 2 for FAQ and 3 for support, as set by EvnorenRowsSupportFragment; any value
     * other than 1 or 2 opens the support screen on click.
     */
    private final int category;
    private final String categoryName;

    public CardModel(String videoUrl, String thumbnil, String title, int category, String categoryName, String precedence) {
        this.videoUrl = videoUrl;
        this.thumbnil = thumbnil;
        this.title = title;
        this.category = category;
        this.categoryName = categoryName;
        this.precedence = precedence;
    }


    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbnil() {
        return thumbnil;
    }

    public String getTitle() {
        return title;
    }

    public int getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }


    public String getPrecedence() {
        return precedence;
    }
}
