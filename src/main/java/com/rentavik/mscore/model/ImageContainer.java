package com.rentavik.mscore.model;

import android.widget.ImageView;

/**
 * An uploaded image's view together with the name the server gave it.
 */
public class ImageContainer {
    private ImageView imageView;
    private String imageUrl;

    public ImageContainer(ImageView imageView, String imageUrl) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
