/*
 * Holds one entry's display fields as read from the help table. For FAQ and contact entries the
 * category fills both title and categoryName; for videos the title column fills the title.
 */
package com.evnoren.evohelp.evnoren.modal;

public class DataModel {
    private final String title;
    private final String thumbnil;
    private final String videoUrl;
    /**
     * Not final, but nothing here changes it after construction.
     */
    private String precedence;
    private String categoryName;

    public DataModel(String title, String thumbnil, String videoUrl, String precedence, String categoryName) {
        this.title = title;
        this.thumbnil = thumbnil;
        this.videoUrl = videoUrl;
        this.precedence = precedence;
        this.categoryName = categoryName;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnil() {
        return thumbnil;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPrecedence() {
        return precedence;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
