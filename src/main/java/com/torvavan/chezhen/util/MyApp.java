package com.torvavan.chezhen.util;

import android.app.Application;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.lzy.okhttputils.OkHttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torvavan.chezhen.bean.PhotoBean;
import com.torvavan.chezhen.others.Constants;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the shared Volley queue, the image display options and the photos
 * picked for sharing, and sets up the libraries the screens use.
 */
public class MyApp extends Application {

    private static MyApp instance;

    public static RequestQueue requestQueue;

    public static DisplayImageOptions options;

    /**
     * Photos currently selected on the photo screens, for sharing or deleting.
     */
    public List<PhotoBean> shareBeans = new ArrayList<PhotoBean>();

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the libraries below start, so code they run can already use getInstance.
        // getInstance returns null before onCreate.
        instance = this;

        requestQueue = Volley.newRequestQueue(this);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        // This must run before any ImageLoader display call, which throws if init has not
        // happened.
        ImageLoader.getInstance().init(config);

        OkHttpUtils.init(this);

        // The map SDK must be initialised with the application context before any map view is
        // inflated.
        SDKInitializer.initialize(this);

        PlatformConfig.setWeixin(Constants.WX_APP_ID, Constants.WX_APP_SECRET);
    }
}
