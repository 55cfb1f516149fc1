// Stand-in for the youth banner 1.x image loader (no real banner library here): the app subclass
// loads a picture into the ImageView the banner creates for each page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
