package com.telratro.library.android.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * File paths and deletion.
 */
public class FileUtils {

    /**
     * The file path behind a file: or content: Uri (a content Uri is looked up in the media
     * store); null when there is none.
     */
    public static String getAbsPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the media store's DATA column is asked for; a cursor without that column, or
            // with no rows, leaves the path null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Deletes the file; true if it is gone afterwards.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            // A null path gives false rather than an error; a file that does not exist counts as
            // deleted.
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
