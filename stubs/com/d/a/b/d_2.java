package com.d.a.b;

import android.widget.ImageView;

import backend.BackendAddress;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the obfuscated image loader: universal-image-loader {@code ImageLoader}. The app
 * sets no configuration of its own, so the first display sets up the library's default one. The URI
 * goes through {@link BackendAddress#rewrite(String)}, as the HTTP client's URLs do.
 */
public final class d_2 {

    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    /** Loads the image at the URI and shows it in the view. */
    public void a(String uri, ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        loader.displayImage(BackendAddress.rewrite(uri), imageView);
    }
}
