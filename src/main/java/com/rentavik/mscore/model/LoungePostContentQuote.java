/*
 * Content entry that itself holds a list of content entries.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class LoungePostContentQuote extends LoungePostContent{
    /**
     * The list's element type is LoungePostContent, which this class extends, so a quote can
     * contain another quote and nest to any depth.
     */
    private List<LoungePostContent> content;

    public List<LoungePostContent> getContent() {
        return content;
    }

    public void setContent(List<LoungePostContent> content) {
        this.content = content;
    }
}
