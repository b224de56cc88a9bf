/*
 * Wraps a list of FeedbackCatVO entries.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class FeedbackCatModel{
    /**
     * Only a getter exists, so through this class's methods the list can be read but never
     * assigned; it starts null.
     */
    private List<FeedbackCatVO> feedcat;

    public List<FeedbackCatVO> getFeedcat() {
        return feedcat;
    }
}
