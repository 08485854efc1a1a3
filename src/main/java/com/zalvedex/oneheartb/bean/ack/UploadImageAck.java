package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.UploadImage;

/**
 * Answer to uploads and account steps; data is the stored image when an image was sent.
 */
public class UploadImageAck extends AckBase {

    private UploadImage data;

    public UploadImage getData() {
        return data;
    }
}
