package com.torvavan.chezhen.others;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader the shopping, FM and insurance screens use: a thin front for Universal Image
 * Loader, which MyApp sets up with the app's default display options.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private ImageLoader() {
    }

    /**
     * Made lazily once under the class lock; the instance holds no state of its own.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) {
        // Both overloads pass the uri through local(), so a plain path works either way.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(local(uri), imageView);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(local(uri), imageView, options);
    }

    /** Callers pass plain file paths for local pictures; Universal Image Loader wants them as file:// URIs. */
    private static String local(String uri) {
        return uri != null && uri.startsWith("/") ? "file://" + uri : uri;
    }
}
