package com.rentavik.mscore.model;

import android.widget.ImageView;

/**
 * An uploaded image's view together with the name the server gave it.
 */
public class ImageContainer {
    private ImageView imageView;
    private String imageName;

    /**
     * Both values are fixed at construction, since there are no setters.
     */
    public ImageContainer(ImageView imageView, String imageName) {
        this.imageView = imageView;
        this.imageName = imageName;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getImageName() {
        return imageName;
    }
}
