package com.rentavik.mscore.model;

/**
 * A forum category: its id and title.
 */
public class LoungeCategory {
    /**
     * catId is an int, unlike the long thread and post ids.
     */
    private int catId;
    private String title;

    public int getCatId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }
}
