package com.telratro.library.android.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Image cropping through the system crop activity.
 */
public class ImageUtils {

    /**
     * Starts the system crop on source and writes a JPEG of outputX by outputY pixels to output;
     * the result comes back with requestCode, carrying the bitmap too when returnData is true.
     */
    public static void cropImage(Activity activity, int requestCode, Uri source, Uri output,
                                 int outputX, int outputY, boolean returnData) {
        // If no installed app handles this action, startActivityForResult throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With returnData true the bitmap travels inside the result Intent, so outputX by outputY
        // must stay small enough for an Intent extra.
        intent.putExtra("return-data", returnData);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }
}
