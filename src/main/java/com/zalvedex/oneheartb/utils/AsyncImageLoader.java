package com.zalvedex.oneheartb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import backend.BackendAddress;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalvedex.oneheartb.api.ApiAsyncHttpClient;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads pictures from the web with the app's HTTP client and keeps them in memory. The view is
 * tagged with the URL it asked for, so the callback can tell whether the view still wants that
 * picture when the download ends.
 */
public class AsyncImageLoader {

    private static final String TAG = "AsyncImageLoader";

    private final Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    public interface ImageDownloadCallBack {
        void onImageDownloaded(ImageView imageView, Bitmap bitmap);
    }

    public AsyncImageLoader(Context context) {
    }

    /**
     * Returns the picture at once when it is in memory; otherwise downloads it and hands it to the
     * callback on the main thread, and returns null.
     */
    public Bitmap loadImage(final ImageView imageView, final String imageUrl, final ImageDownloadCallBack callBack) {
        imageView.setTag(imageUrl);
        SoftReference<Bitmap> cached = imageCache.get(imageUrl);
        if (cached != null && cached.get() != null) {
            return cached.get();
        }
        ApiAsyncHttpClient.getHttpClient().get(BackendAddress.rewrite(imageUrl), new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Bitmap bitmap = responseBody == null ? null
                        : BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                if (bitmap == null) {
                    L.d(TAG, "not a picture: " + imageUrl);
                    return;
                }
                imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
                callBack.onImageDownloaded(imageView, bitmap);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.d(TAG, "download of " + imageUrl + " failed: " + statusCode);
            }
        });
        return null;
    }
}
