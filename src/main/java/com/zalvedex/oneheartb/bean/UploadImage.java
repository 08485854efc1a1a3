package com.zalvedex.oneheartb.bean;

/**
 * An image stored by the server: its id and address.
 */
public class UploadImage {

    private String imageId;
    private String imageUrl;

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
