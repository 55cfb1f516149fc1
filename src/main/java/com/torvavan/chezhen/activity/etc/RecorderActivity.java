/*
 * Drives a device over Wi‑Fi: after the user connects, it shows the device's live video on a
 * SurfaceView and lets the user take a photo or a ten-second clip on the device, then copies the
 * resulting file into a local folder. A tap on the connect button sets isConnected, installs
 * eventHandler as the device notification listener and calls startVideo. startVideo runs the
 * heartbeat and status checks, the mode and clock setup and then playback, in that order, on one
 * worker thread. Photo and clip requests pass through checkReadPersion and run their device calls
 * on worker threads, returning to the UI with runOnUiThread. Both end in a DownloadFileFromURL
 * task, which shows a progress dialog while it streams the file.
 */
package com.torvavan.chezhen.activity.etc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.tortetec.album.ListItem;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.FileItem;
import com.tortetec.util.ParseResult;
import com.tortetec.util.SocketHBModel;
import com.tortetec.util.Util;
import com.tortetec.util.WifiAPUtil;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.receiver.NetworkStateReceiver;
import com.torvavan.chezhen.util.DisplayUtil;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.LogUtil;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.xml.PullParserToPhotoXml;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.videolan.libvlc.VideoInterface;

/**
 * Implements VideoInterface so the live-view player can resize the preview through setSize. A
 * single onClick switch handles every button wired in initView.
 */
public class RecorderActivity extends Activity implements VideoInterface, View.OnClickListener {


    private PercentRelativeLayout jiluyiRel;
    private PercentRelativeLayout noJiluyi;
    private SurfaceView mSurface;
    private SurfaceHolder holder;
    private Button lianjieJiluyi;
    private boolean isShowTitle = false;//点击预览区域标题栏是否显示
    private TextView title, setting;
    private ProgressBar loading;
    private PercentRelativeLayout playVideo;
    private RelativeLayout luxiang, meitiku, xiangce;
    private ColorView statusBar;
    /**
     * Dialog id shared by showDialog in onPreExecute, the case in onCreateDialog and dismissDialog
     * in onPostExecute; all three must use the same value.
     */
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;//dialog样式
    private SVProgressHUD mSVProgress;
    /**
     * Assigned on connect and again in onResume. checkDeviceStatus dereferences it, so it has to
     * be set before startVideo runs, which is the order used in onClick.
     */
    private WifiAPUtil mWifiAPUtil;
    /**
     * Set by getLastFile to the newest device file when that file's name lacks "JPG". If the list
     * is empty or the newest entry is a JPG, it keeps whatever an earlier call left.
     */
    private ListItem listItem;//照片
    /**
     * Filled by checkDeviceStatus; a null reply there makes that check return false.
     */
    private String max_rec_time;//录影时间限制
    /**
     * Filled by checkDeviceStatus right after max_rec_time, and a null reply likewise makes the
     * check return false.
     */
    private String free_capture_num;//照相张数限制
    /**
     * Created on the first shootSound call and reused for later shots; onDestroy stops it if it
     * exists.
     */
    private MediaPlayer shootMP;
    private PercentLinearLayout functionLin;//底部个功能栏
    private ImageView max;
    private LinearLayout back, back2;
    private RelativeLayout title2, title3;
    private boolean isShowLand = true;//横屏的时候，如果为true,则言行有标题栏，如果为false则没有
    private boolean isConnected = false;//wifi链接是否成功
    /**
     * Only ever assigned true, in checkDeviceStatus. Once set, later checks load the live-view
     * links and limits even when the init-state test fails.
     */
    private boolean isHeartbeat = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches this Activity
     * instance.
     */
    private NetworkStateReceiver networkStateReceiver;

    ///////////////////////////////////////////////////////////////////////////
    // 视频监听
    ///////////////////////////////////////////////////////////////////////////
    private Handler videoHandler = new Handler() {
        // Handed to the live-view player in every videoPlayForLiveView call; messages it receives
        // are ignored.
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Receives device notifications as strings in msg.obj. It is installed with
     * setWifiEventListener on connect and also handed to SocketHBModel in checkDeviceStatus, so
     * both sources end up here on the main thread.
     */
    private Handler eventHandler = new Handler() {

        // Dispatches on substrings of msg.obj.toString(), so msg.obj must not be null. The tests
        // are tried in order, and a string that matches none of them is dropped.
        @Override
        public void handleMessage(Message msg) {
            int evt_id = -1;
            String str = msg.obj.toString();
            //自动测试结束通知
            if (Util.isContainExactWord(str, "&")) {
                // Example: "2&3" splits into ["2","3"]; type "2" maps to evt_id 1 and calls
                // setEV("3"). A type outside 1, 2, 3, 5 and 6, such as "4", leaves evt_id at -1
                // and reaches the default branch.
                String[] mineType = str.split("&");
                String type = mineType[0];
                // Maps types 1, 2, 3, 5 and 6 to evt_id 0 to 4. Of these, only evt_id 1 does
                // anything below.
                switch (type) {
                    case "1":
                        evt_id = 0;
                        break;
                    case "2":
                        evt_id = 1;
                        break;
                    case "3":
                        evt_id = 2;
                        break;
                    case "5":
                        evt_id = 3;
                        break;
                    case "6":
                        evt_id = 4;
                        break;
                }
                switch (evt_id) {
                    case 0:
                        break;
                    case 1:
                        setEV(mineType[1]);
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                    default:
                        // Only unknown types report the auto test done. The call runs on a new
                        // thread, like the other NVTKitModel calls in this class, so the main
                        // thread does not wait on it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                NVTKitModel.autoTestDone();
                            }
                        }).start();
                        break;
                }
            } else if (Util.isContainExactWord(str, "qwer")) {//监听Socket
                // Any string containing "qwer" is shown to the user as is.
                Toast.makeText(RecorderActivity.this, str, Toast.LENGTH_SHORT).show();
            } else if (Util.isContainExactWord(str, "SocketHBModel")) {//Hearbeat状态
                // Heartbeat "on" and "off" notices are recognised, but both branches are empty.
                if (Util.isContainExactWord(str, "on")) {
                } else if (Util.isContainExactWord(str, "off")) {
                }
            } else if (str.equals(String.valueOf(8))) {//重新获取预览地址并播放
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map map = NVTKitModel.get_liveView_FMT();
                        // Only the movie link is checked for null; the photo link is then read on
                        // the assumption that the same reply includes it.
                        if (map != null && map.get("MovieLiveViewLink") != null) {
                            Util.movie_url = map.get("MovieLiveViewLink").toString();
                            Util.photo_url = map.get("PhotoLiveViewLink").toString();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Playback restarts even when the map was null, in which case Util
                                // keeps the links from the previous lookup.
                                NVTKitModel.videoPlayForLiveView(RecorderActivity.this, RecorderActivity.this, videoHandler, holder, mSurface);
                            }
                        });
                    }
                });
                t.start();
            }
        }
    };

    /**
     * Does nothing device-related at creation time; the device work waits for the connect button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        initView();
        // 注册监听网络断开的广播接收器
        networkStateReceiver = new NetworkStateReceiver();
        // Listens for CONNECTIVITY_ACTION so NetworkStateReceiver sees connection changes for as
        // long as this Activity lives.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, intentFilter);
    }

    /**
     * Binds every view, routes all clickable ones to onClick and keeps the SurfaceHolder that each
     * videoPlayForLiveView call renders into.
     */
    private void initView() {
        jiluyiRel = (PercentRelativeLayout) findViewById(R.id.jiluyi_rel);
        statusBar = (ColorView) findViewById(R.id.status_bar);
        title = (TextView) findViewById(R.id.title);
        mSurface = (SurfaceView) findViewById(R.id.surface);
        loading = (ProgressBar) findViewById(R.id.loading);
        lianjieJiluyi = (Button) findViewById(R.id.lianjie_jiluyi);
        noJiluyi = (PercentRelativeLayout) findViewById(R.id.no_jiluyi);
        playVideo = (PercentRelativeLayout) findViewById(R.id.play_video);
        luxiang = (RelativeLayout) findViewById(R.id.luxiang);
        meitiku = (RelativeLayout) findViewById(R.id.meitiku);
        xiangce = (RelativeLayout) findViewById(R.id.xiangce);
        functionLin = (PercentLinearLayout) findViewById(R.id.function_lin);
        back = (LinearLayout) findViewById(R.id.back);
        setting = (TextView) findViewById(R.id.setting);
        max = (ImageView) findViewById(R.id.max);
        back2 = (LinearLayout) findViewById(R.id.back2);
        title2 = (RelativeLayout) findViewById(R.id.title2);
        title3 = (RelativeLayout) findViewById(R.id.title3);
        //沉浸式状态栏
        InitStatusBarUtil.InitStatus(statusBar, this);
        mSVProgress = new SVProgressHUD(this);
        lianjieJiluyi.setOnClickListener(this);
        xiangce.setOnClickListener(this);
        meitiku.setOnClickListener(this);
        luxiang.setOnClickListener(this);
        playVideo.setOnClickListener(this);
        back.setOnClickListener(this);
        setting.setOnClickListener(this);
        max.setOnClickListener(this);
        back2.setOnClickListener(this);
        // holder must be set here before any playback call, because startVideo and eventHandler
        // both pass it to the player.
        holder = mSurface.getHolder();

    }


    /**
     * Clears isConnected, stops the click sound if one was created, closes a visible HUD and
     * unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isConnected = false;
        if (shootMP != null) {
            shootMP.stop();
        }
        if (mSVProgress.isShowing()) {
            mSVProgress.dismiss();
        }
        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
        }
    }

    /**
     * 解析拍照结果并下载照片
     */
    private void getPhoto() {
        // Asks the device for the last capture with an HTTP GET and parses the XML reply with
        // PullParserToPhotoXml. A result of "1" or "2" counts as failure; anything else is taken
        // as the photo's file name. Either way the device is switched back to mode 1 and xiangce
        // becomes clickable again.
        String url = "http://" + Util.getDeciceIP() + "/?custom=1&cmd=1001";
        OkHttpUtils.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // String.getBytes() uses the platform default charset to turn the reply
                        // back into bytes for the parser.
                        InputStream is = new ByteArrayInputStream(s.getBytes());
                        final String result = PullParserToPhotoXml.getManeger(is);
                        // Example: a result of "A.JPG" takes the success path and downloads that
                        // file; a result of "2" shows the failure message.
                        if (!result.equals("1") && !result.equals("2")) {
                            mSVProgress.dismiss();
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    // Switches to mode 1 only when the queried mode is not "0".
                                    // This runs on its own thread because it queries the device.
                                    if (!NVTKitModel.qryMode().equals("0")) {
                                        NVTKitModel.changeMode(1);
                                    }
                                }
                            }.start();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    xiangce.setFocusable(true);
                                    mSVProgress.showSuccessWithStatus("拍照成功");
                                    Log.e("image", "http://" + Util.getDeciceIP() + "DCIM/PHOTO/" + result);
                                    Util.checkLocalFolder();
                                    // Names containing "JPG" are fetched from /CARDV/PHOTO/ and
                                    // other names from /PHOTO/. The name also goes in as the
                                    // second task argument, which picks the local folder.
                                    if (Util.isContainExactWord(result, "JPG")) {
                                        new DownloadFileFromURL().execute("http://" + Util.getDeciceIP() + "/CARDV/PHOTO/" + result, result);
                                    } else {
                                        new DownloadFileFromURL().execute("http://" + Util.getDeciceIP() + "/PHOTO/" + result, result);
                                    }
                                }
                            });
                        } else {
                            mSVProgress.dismiss();
                            // On failure the device is switched to mode 1 without first querying
                            // its current mode.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    NVTKitModel.changeMode(1);
                                }
                            }.start();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    xiangce.setFocusable(true);
                                    mSVProgress.showErrorWithStatus("拍照失败");
                                }
                            });

                        }
                    }
                });
    }


    /**
     * Called by the player through VideoInterface and by this class. The arguments are pixels:
     * screen width by 650 in portrait, and the full screen size in landscape.
     */
    @Override
    public void setSize(int width, int height) {
        //这儿的height指的是控件的高度，单位为像素
        ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
        // The sizes are written straight into the existing LayoutParams, and setLayoutParams then
        // applies them to the surface.
        lp.width = width;
        lp.height = height;
        mSurface.setLayoutParams(lp);
        mSurface.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isConnected is set only by a successful tap on the connect button, so nothing starts
        // before the user connects. After a pause the device model and AP helper are rebuilt and
        // the notification listener that onPause closed is reopened before the video restarts.
        if (isConnected) {
            new NVTKitModel(RecorderActivity.this);
            mWifiAPUtil = new WifiAPUtil(RecorderActivity.this);
            NVTKitModel.resetWifiEventListener();
            startVideo();
        }
    }

    /**
     * Runs on every pause, connected or not, and drops the notification listener and socket.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("onPause");
        NVTKitModel.removeWifiEventListener();
        NVTKitModel.closeNotifySocket();
    }

    /**
     * Adds nothing to the default stop handling.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 启动视频
     */
    private void startVideo() {
        // The whole sequence runs on one worker thread and only when NVTKitModel.isHeartbeat is
        // true. Otherwise the method returns with no message to the user.
        new Thread() {
            @Override
            public void run() {
                if (NVTKitModel.isHeartbeat == true) {
                    try {
                        // This first heartbeat call's reply is discarded and any exception is only
                        // logged. The second call below is the one whose reply gates the rest.
                        NVTKitModel.devHeartBeat();
                    } catch (Exception e) {
                        Log.e("catch", e + "");
                    }
                    try {
                        if (StringUtils.isNotEmpty(NVTKitModel.devHeartBeat())) {
                            // A heartbeat reply together with an empty netRemoveLast reply shows
                            // the "reconnect wifi" toast; an empty heartbeat reply shows nothing.
                            if (StringUtils.isNotEmpty(NVTKitModel.netRemoveLast())) {
                                // checkDeviceStatus also starts the heartbeat socket and loads the
                                // recording limits; if it returns false, playback is skipped
                                // silently.
                                if (NVTKitModel.isHeartbeat == true && checkDeviceStatus()) {
                                    // Any mode other than "0" is changed to mode 1 before the
                                    // clock is set and the preview starts.
                                    if (!NVTKitModel.qryMode().equals("0")) {
                                        NVTKitModel.changeMode(1);
                                    }
                                    // The "yyyy-MM-dd" text split on '-' gives zero-padded year,
                                    // month and day strings at indexes 0, 1 and 2, which go to
                                    // setMovieDate in that order.
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                    String[] array = formatter.format(curDate).split("-");
                                    //设置相机date
                                    NVTKitModel.setMovieDate(array[0], array[1], array[2]);
                                    //设置相机time
                                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                                    Date curTime = new Date(System.currentTimeMillis());//获取当前时间
                                    String time = format.format(curTime);
                                    // The "HH:mm:ss" 24-hour time is appended to the query
                                    // unencoded, and the device's reply is only logged.
                                    String url = "http://" + Util.getDeciceIP() + "/?custom=1&cmd=3006&str=" + time;
                                    OkHttpUtils.get(url)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                                    LogUtil.e("time" + s);
                                                }
                                            });
                                    // Playback is started on the UI thread with holder and
                                    // mSurface, and the surface is then fixed at screen width by
                                    // 650 px to match the portrait layout.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //播放视频
                                            NVTKitModel.videoPlayForLiveView(RecorderActivity.this, RecorderActivity.this, videoHandler, holder, mSurface);
                                            setSize(DisplayUtil.getMobileWidth(RecorderActivity.this), 650);
                                        }
                                    });
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RecorderActivity.this, "设备出现异常，请重新连接wifi", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // An exception anywhere in the sequence, including in checkDeviceStatus,
                        // is logged and stops the sequence.
                        Log.e("catch", e + "");
                    }
                }
            }
        }.start();
    }

    /**
     * Picks the layout from isShowLand, not from newConfig. onClick sets that flag before it
     * requests landscape (max) or portrait (back2).
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait keeps the title bar hidden and restores the function bar, status bar, maximise
        // button and the 650 px preview height.
        if (isShowLand) {
            title2.setVisibility(View.GONE);
            title3.setVisibility(View.VISIBLE);
            functionLin.setVisibility(View.VISIBLE);
            setSize(DisplayUtil.getMobileWidth(RecorderActivity.this), 650);
            statusBar.setVisibility(View.VISIBLE);
            max.setVisibility(View.VISIBLE);
        } else {
            max.setVisibility(View.GONE);
            functionLin.setVisibility(View.GONE);
            setSize(DisplayUtil.getMobileWidth(RecorderActivity.this), DisplayUtil.getMobileHeight(RecorderActivity.this));
            statusBar.setVisibility(View.GONE);
            title3.setVisibility(View.GONE);
        }
    }

    /**
     * 停止录影
     */
    private void stopRecord() {
        // Stops recording on a worker thread. Only the reply "success" leads to fetching the new
        // file with getLastFile.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String result = NVTKitModel.recordStop();
                LogUtil.e("stop" + result + ">>>");
                if (result.equals("success")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getLastFile();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 拍摄完成后，查询文件
     */
    private void getLastFile() {
        // Reads the device file list on a worker thread, turns its last entry into listItem and
        // then starts the download on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                ParseResult result = NVTKitModel.getFileList();
                // A null list skips both the scan and the UI step, so the HUD shown by play_vedio
                // is not dismissed on this path.
                if (result.getFileItemList() != null) {
                    // The loop visits every index but acts only on the last one; an empty list
                    // leaves listItem unchanged.
                    for (int i = 0; i < result.getFileItemList().size(); i++) {
                        if (i == result.getFileItemList().size() - 1) {
                            ListItem newsData = new ListItem();
                            // When the newest entry is a JPG, this branch does nothing, and any
                            // earlier listItem is downloaded again below.
                            if (Util.isContainExactWord(((FileItem) result.getFileItemList().get(i)).NAME, "JPG")) {

                            } else {
                                String url = ((FileItem) result.getFileItemList().get(i)).FPATH;
                                String url2 = url.replace("A:", "http://" + Util.getDeciceIP()).replace("\\", "/");
                                newsData.setUrl(url2);
                                newsData.setName(((FileItem) result.getFileItemList().get(i)).NAME);
                                newsData.setFpath(((FileItem) result.getFileItemList().get(i)).FPATH);
                                newsData.setTime(((FileItem) result.getFileItemList().get(i)).TIME);
                                listItem = newsData;
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // checkLocalFolder must return true before the download starts; when
                            // it returns false, the HUD stays up and luxiang stays unfocusable.
                            if (Util.checkLocalFolder()) {//创建照片路径
                                luxiang.setFocusable(true);
                                mSVProgress.dismiss();

                                if (listItem != null) {
                                    LogUtil.e("name" + listItem.getName());
                                    // Both branches start the same download; the local folder is
                                    // chosen later in doInBackground by the same "JPG" test.
                                    if (Util.isContainExactWord(listItem.getName(), "JPG")) {
                                        new DownloadFileFromURL().execute(listItem.getUrl(), listItem.getName());
                                    } else {
                                        new DownloadFileFromURL().execute(listItem.getUrl(), listItem.getName());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * The connect button needs Wi‑Fi that NetUtil.isETCWifi accepts. The photo, clip, media and
     * settings buttons all need isConnected.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lianjie_jiluyi://连接旅拍记录仪
                if (NetUtil.isWifi(this)) {
                    // Only an accepted network sets isConnected, which onResume and the action
                    // buttons depend on.
                    if (NetUtil.isETCWifi(this)) {
                        isConnected = true;
                        noJiluyi.setVisibility(View.GONE);
                        jiluyiRel.setVisibility(View.VISIBLE);
                        mWifiAPUtil = new WifiAPUtil(RecorderActivity.this);
                        // Any previous listener is stopped before eventHandler is installed, so
                        // repeated taps on connect do not stack listeners.
                        NVTKitModel.stopWifiEventListener();
                        NVTKitModel.setWifiEventListener(eventHandler);
                        startVideo();
                    } else {
                        mSVProgress.showErrorWithStatus("请连接ETC wifi");
                    }
                } else {
                    mSVProgress.showErrorWithStatus("请连接ETC wifi");
                }
                break;
            case R.id.play_video://点击播放区域
                // Taps on the preview toggle title2 only in landscape, where isShowLand is false.
                if (!isShowLand) {
                    isShowTitle = !isShowTitle;
                    if (isShowTitle) {
                        title2.setVisibility(View.VISIBLE);
                    } else {
                        title2.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.max://最大化
                // The flag must change before the orientation request, because
                // onConfigurationChanged reads it when the rotation arrives.
                isShowLand = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.back2://恢复竖屏
                isShowLand = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.back://返回键
                finish();
                break;
            case R.id.setting://设置键
                if (isConnected) {
                    Intent settingIntent = new Intent(RecorderActivity.this, ETCSettingActivity.class);
                    startActivity(settingIntent);
                } else {
                    mSVProgress.showInfoWithStatus("请连接设备");
                }
                break;
            case R.id.luxiang://录像
                if (isConnected) {
                    // checkReadPersion codes: 0 takes a photo, 1 records a clip, 2 opens the media
                    // library.
                    checkReadPersion(1);
                } else {
                    mSVProgress.showInfoWithStatus("请连接设备");
                }
                break;
            case R.id.meitiku://媒体库
                if (isConnected) {
                    checkReadPersion(2);
                } else {
                    mSVProgress.showInfoWithStatus("请连接设备");
                }
                break;
            case R.id.xiangce://相机
                if (isConnected) {
                    checkReadPersion(0);
                } else {
                    mSVProgress.showInfoWithStatus("请连接设备");
                }
                break;
        }
    }

    /**
     * Managed-dialog hook: showDialog calls it the first time an id is shown and reuses the
     * returned dialog afterwards, so pDialog keeps pointing at that one dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                // A horizontal, non-cancelable bar from 0 to 100, matching the percent strings
                // sent by doInBackground.
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("正在免流量传输，请稍后...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }

    }

    /**
     * 判断是否开启读写权限
     */
    public void checkReadPersion(int type) {
        // On Android 6.0 and later, without READ_EXTERNAL_STORAGE it only requests the permission
        // with code 1 and does not run the action. The user must tap again after granting it.
        // Older versions run the action directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                if (type == 0) {
                    takePhoto();
                } else if (type == 1) {
                    play_vedio();
                } else if (type == 2) {
                    Intent intent = new Intent(RecorderActivity.this, MediaLibActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            if (type == 0) {
                takePhoto();
            } else if (type == 1) {
                play_vedio();
            } else if (type == 2) {
                Intent intent = new Intent(RecorderActivity.this, MediaLibActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Blocks repeat taps on xiangce and shows a HUD and a click sound before any device call.
        // Every path that follows restores xiangce's focus.
        xiangce.setFocusable(false);
        mSVProgress.showWithStatus("正在拍照...");
        shootSound();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Only a card status of "1" goes on to capture; anything else restores xiangce and
                // reports a card problem.
                if (NVTKitModel.qryCardStatus().equals("1")) {
                    // Switches to mode 0 unless the device already reports mode "4", then asks for
                    // the photo from this same worker thread.
                    if (!NVTKitModel.qryMode().equals("4")) {
                        NVTKitModel.changeMode(0);
                    }
                    getPhoto();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            xiangce.setFocusable(true);//恢复可以相应点击事件
                            mSVProgress.showErrorWithStatus("请检查内存卡是否存在...");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Matches request code 1 from checkReadPersion. The granted branch is empty, so the action the
     * user tapped is not re-run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    /**
     * 录制短视频并下载
     */
    private void play_vedio() {
        // Records one clip of about ten seconds: it stops any current recording, starts a new one
        // and stops it with a timer. The timer then hands over to stopRecord and getLastFile.
        luxiang.setFocusable(false);
        mSVProgress.showWithStatus("抓拍中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (NVTKitModel.qryCardStatus().equals("1")) {
                    // Stopping first means recordStart always follows a stop, whatever state the
                    // device was in.
                    NVTKitModel.recordStop();
                    String result = NVTKitModel.recordStart();
                    if (result.equals("success")) {
                        // The CountDownTimer is created on the UI thread because it posts its
                        // callbacks through a Handler on the creating thread's Looper, which this
                        // worker thread does not have.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //倒记时Timer
                                CountDownTimer timer = new CountDownTimer(10000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Fires once, ten seconds after start; the one-second
                                        // ticks are ignored.
                                        stopRecord();
                                    }
                                };
                                timer.start();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                luxiang.setFocusable(true);//恢复可以相应点击事件
                                mSVProgress.showErrorWithStatus("录像失败");
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            luxiang.setFocusable(true);//恢复可以相应点击事件
                            mSVProgress.showErrorWithStatus("请检查内存卡是否存在...");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Plays the click only when the notification stream volume is above zero. MediaPlayer.create
     * returns null if it cannot load the sound, which both null checks cover.
     */
    public void shootSound() {
        AudioManager meng = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if (volume != 0) {
            if (shootMP == null)
                shootMP = MediaPlayer.create(this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            if (shootMP != null)
                shootMP.start();
        }
    }

    /**
     * 同步info获取后的EV设定
     */
    private void setEV(final String which) {
        // Sends the EV value on a worker thread; a non-null reply marks the auto test done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ack = NVTKitModel.setMovieEV(which);
                if (ack != null) {
                    NVTKitModel.autoTestDone();
                }
            }
        }).start();
    }


    /**
     * Runs on startVideo's worker thread. It returns true once the heartbeat gets a non-empty
     * reply, but only if, whenever isHeartbeat is true, both recording limits also load. With init
     * state 2 or 3 and isHeartbeat still false, it returns true without loading links or limits.
     */
    private boolean checkDeviceStatus() {
        boolean result = false;
        // The heartbeat model reports to eventHandler, so its status strings go through the
        // "SocketHBModel" branch there.
        new SocketHBModel(eventHandler);

        //--------- 开启心跳 socket
        SocketHBModel.startSocketHB();
        String ack_heartbeat = NVTKitModel.devHeartBeat();

        if (!StringUtils.isEmpty(ack_heartbeat)) {
            if (NVTKitModel.getInitState() != 2
                    && NVTKitModel.getInitState() != 3) {
                isHeartbeat = true;
                // The device MAC is saved only while the phone's hotspot is disabled.
                if (mWifiAPUtil.getWifiApState().equals(WifiAPUtil.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED)) {//WIFI_AP_STATE_DISABLED
                    // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, which is
                    // acceptable because this method runs off the main thread.
                    SharedPreferences settings = getSharedPreferences("device_info", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("device_mac", mWifiAPUtil.getDeviceMac());
                    editor.commit();
                }
            }
            if (isHeartbeat) {
                // Same link refresh as eventHandler's "8" case: only the movie link is
                // null-checked.
                Map<String, String> gpsMap = NVTKitModel.get_liveView_FMT();
                if (gpsMap != null && gpsMap.get("MovieLiveViewLink") != null) {
                    Util.movie_url = gpsMap.get("MovieLiveViewLink").toString();
                    Util.photo_url = gpsMap.get("PhotoLiveViewLink").toString();
                }

                //* 1. Duration (Sec.)
                max_rec_time = NVTKitModel.qryMaxRecSec();
                if (max_rec_time == null) {//请求失败
                    return result;
                }
                //* 2. Free Capture
                free_capture_num = NVTKitModel.qryMaxPhotoNum();
                if (free_capture_num == null) {
                    return result;
                }
            }
            // Reached when the heartbeat reply is non-empty and, if isHeartbeat was true, both
            // limits loaded.
            result = true;
        }
        return result;
    }

    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * 在执行实际的后台操作前，被UI 线程调用。
         * 可以在该方法中做一些准备工作，如在界面
         * 上显示一个进度条，或者一些控件的实例化，这个方法可以不用实现。
         */
        @Override
        protected void onPreExecute() {
            // The download task: params[0] is the URL and params[1] the file name. It must be
            // started on the UI thread, which both callers do through runOnUiThread, and it shows
            // the progress dialog before the background work starts.
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        /**
         * 这个方法的返回值是传给 OnPostExecute()的
         * 或者在运行实际的耗时操作。
         */
        @Override
        protected String doInBackground(String... params) {
            // Returns "error" if anything throws, otherwise null, and publishes the progress as a
            // percent string per chunk.
            int count;
            try {
                // The name decides both the target folder and the local file name.
                String file_name = params[1];//Downloading file path & name here
                URL url = new URL(params[0]);
                // The connection is used for the content length, while the body is read through
                // url.openStream().
                URLConnection conection = url.openConnection();
                conection.connect();

                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();
                File outFile;
                // Names containing "JPG" go to the photo folder and all other names to the
                // short-video folder.
                if (Util.isContainExactWord(file_name, "JPG")) {
                    outFile = resolveInFolder(Util.local_photo_path, file_name);
                } else {
                    outFile = resolveInFolder(Util.short_video, file_name);
                }
                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream
                OutputStream output = new FileOutputStream(outFile);

                // Each loop pass reads at most 1024 bytes and writes exactly count bytes, so a
                // short read is written correctly.
                byte[] data = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Example: after 512000 of 1024000 bytes, (512000*100)/1024000 gives 50. total
                    // is a long, so the multiplication does not overflow for large files.
                    total += count;

                    // publishProgress() releases the progress counter
                    // which is sent to the onProgressUpdate method
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to the file
                    output.write(data, 0, count);
                }

                // Flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                LogUtil.e("Error: " + e.getMessage());
                // Any failure, including a name rejected by resolveInFolder, becomes "error",
                // which onPostExecute shows as a failed download.
                return "error";
            }

            // Returns null on success and a non-null value when the download threw, so
            // onPostExecute can report the outcome.
            return null;
        }

        /**
         * Builds folder/name and accepts it only if its canonical path lies under the canonical
         * folder. The trailing separator keeps a folder "/a/photo" from accepting "/a/photo2/x". A
         * name like "../x.JPG" resolves outside and throws IOException.
         */
        private File resolveInFolder(String folder, String name) throws IOException {
            File target = new File(folder + "/" + name);
            String dirPath = new File(folder + "/").getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            if (!target.getCanonicalPath().startsWith(prefix)) {
                throw new IOException("Invalid file name: " + name);
            }
            return target;
        }

        /**
         * 可以使用进度条增加用户体验度，
         * 此方法在调用 publishProgress 时被调用。
         */
        @Override
        protected void onProgressUpdate(String... progress) {

            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * 在doInBackground 执行完成后，
         * onPostExecute 方法将被UI 线程调用，
         * 后台的计算结果将通过该方法传递到UI 线程，
         * 并且在界面上展示给用户,这个方法可以不用实现。
         */
        @Override
        protected void onPostExecute(final String failure) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(progress_bar_type);

            // onPostExecute already runs on the UI thread, so this Runnable runs right away. A
            // non-null result shows the failure HUD, and null shows success.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (failure != null) {
                        mSVProgress.showErrorWithStatus("下载失败");
                    } else {
                        mSVProgress.showSuccessWithStatus("下载完成");
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();

                }
            });
        }
    }
}
