package com.rentavik.mscore.model;

/**
 * One news item of a news page; the date is shown as it is.
 */
public class NewsVO {
    /**
     * An int, matching the int extra that NewsDetailActivity reads from Const.INTENT_NEWS_ID.
     */
    private int idnews;
    private String title;
    private String date;
    private String image;

    public int getIdnews() {
        return idnews;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }
}
