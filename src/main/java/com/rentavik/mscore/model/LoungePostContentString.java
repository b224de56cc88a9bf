package com.rentavik.mscore.model;

/**
 * A text or image block: the content is the HTML text or the image name.
 */
public class LoungePostContentString extends LoungePostContent {
    /**
     * The type decides whether this string is HTML text or an image name.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
