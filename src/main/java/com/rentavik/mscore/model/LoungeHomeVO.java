/*
 * Holds the two lists behind a lounge home view: categories and hot short posts.
 */
package com.rentavik.mscore.model;

import java.util.ArrayList;
import java.util.List;

public class LoungeHomeVO {
    /**
     * Both lists start as empty ArrayLists, so the getters return an empty list rather than null
     * until a setter replaces them, possibly with null.
     */
    private List<LoungeCategory> category = new ArrayList<>();
    private List<LoungeShortPost> hot = new ArrayList<>();

    public List<LoungeCategory> getCategory() {
        return category;
    }

    public List<LoungeShortPost> getHot() {
        return hot;
    }

    public void setCategory(List<LoungeCategory> category) {
        this.category = category;
    }

    public void setHot(List<LoungeShortPost> hot) {
        this.hot = hot;
    }
}
