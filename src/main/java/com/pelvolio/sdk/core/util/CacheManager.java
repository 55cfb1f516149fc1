/*
 * Process-wide singleton that stores strings as files under the app cache directory. Each key maps
 * to one file named by the key's MD5 hex digest plus ".tag". write replaces a file's contents,
 * read decodes the whole file as UTF-8, and isExisted checks whether the file is present.
 */
package com.pelvolio.sdk.core.util;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class CacheManager {
    public static final int NO_CACHED = 2;

    public static final int READ_CACHED = 4;

    public static final int WRITE_CACHED = 8;

    private static final String EXTENSION = ".tag";

    private Context mContext;

    private static CacheManager mCacheManager;

    private File mCacheDir;

    private CacheManager(Context context) {
        this.mContext = context;
        this.mCacheDir = this.mContext.getCacheDir();
    }

    /**
     * Only the first call's context is kept, and later arguments are ignored. An Activity is
     * swapped for its application context; other contexts are stored as given.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (mCacheManager == null) {
            if (context instanceof Activity) {
                context = context.getApplicationContext();
            }
            mCacheManager = new CacheManager(context);
            return mCacheManager;
        } else {
            return mCacheManager;
        }
    }

    /**
     * Returns false on any IO failure. FileWriter uses the platform default charset, which is
     * UTF-8 on Android and matches what read decodes.
     */
    public boolean write(String key, String value) {
        boolean isSuccess = false;
        File file = this.getLocation(key);
        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(value);
            bw.close();
            fw.close();
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isSuccess = false;
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Returns null when the file is missing, "" when reading fails, and the file's text otherwise;
     * the buffer is sized from available() for the whole local file.
     */
    public String read(String key) {
        String value = "";
        File file = this.getLocation(key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] b = new byte[fis.available()];
            fis.read(b);
            value = getString(b, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private String getString(byte[] bytes, String charset) {
        return getString(bytes, 0, bytes.length, charset);
    }

    /**
     * Falls back to the platform default charset if the charset name is not supported.
     */
    private String getString(byte[] bytes, int index, int length, String charset) {
        String result = "";
        try {
            result = new String(bytes, index, length, charset);
        } catch (UnsupportedEncodingException e) {
            result = new String(bytes, index, length);
        }
        return result;
    }

    public boolean isExisted(String key) {
        return this.getLocation(key).exists();
    }

    /**
     * Hashing turns any key, including one with path separators, into a flat file name inside the
     * cache directory.
     */
    private File getLocation(String key) {
        key = MD5.hexdigest(key);
        return new File(this.mCacheDir + File.separator + key + EXTENSION);
    }

}
