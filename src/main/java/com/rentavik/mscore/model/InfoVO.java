package com.rentavik.mscore.model;

/**
 * One announcement info entry; every value is shown as text as it is.
 */
public class InfoVO {
    /**
     * date stays a string and is never parsed, so any server format shows unchanged.
     */
    private String date;
    private String title;
    private String detail;

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
