package com.rentavik.mscore.model;

/**
 * The answer of an image upload: the name the server stored the image under.
 */
public class UploadImageVO {
    private String name;

    /**
     * Gson leaves this null when the answer has no name field.
     */
    public String getName() {
        return name;
    }
}
