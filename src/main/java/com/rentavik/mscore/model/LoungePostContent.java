package com.rentavik.mscore.model;

/**
 * One block of a post: "text", "image" or "quote". The content itself is declared by the
 * subclasses, because its type differs.
 */
public class LoungePostContent {
    private String type;

    public String getType() {
        return type;
    }

    /**
     * CreatePostActivity compares types with the exact strings "text" and "quote".
     */
    public void setType(String type) {
        this.type = type;
    }
}
