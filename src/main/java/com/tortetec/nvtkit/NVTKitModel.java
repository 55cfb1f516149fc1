package com.tortetec.nvtkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tortetec.util.ParseResult;
import com.tortetec.util.SocketHBModel;
import com.tortetec.util.Util;

import java.util.Map;
import java.util.TreeMap;

import org.videolan.libvlc.VideoInterface;
import org.videolan.libvlc.VlcEngine;

public class NVTKitModel {
    public static final int INIT_FAIL_BAD_COMMAND = 2;
    public static final int INIT_FAIL_CONNECTION_FAIL = 1;
    public static final int INIT_FAIL_UNKNOWN_DEVICE = 3;
    public static final int INIT_SUCCESS = 0;
    public static final int MODE_MOVIE = 1;
    public static final int MODE_PHOTO = 0;
    public static final int MODE_PLAYBACK = 2;
    public static boolean isHeartbeat = true;
    static boolean isHeartbeatAble = false;
    static Handler eventHandler = null;
    static boolean isSupGsensor = false;
    static String TAG = "NVTKitModel";
    private static VlcEngine mVlcEngine = null;
    static boolean isSocketHeartbeatAble = false;
    private static String sdk_version = "1.4.1";
    private static boolean isValid = true;
    /**
     * Starts at 1, the INIT_FAIL_CONNECTION_FAIL value; live view and photo capture start only
     * when this is 0 or 1.
     */
    static int state = 1;
    static boolean isTvFormat = false;
    Context mContext;

    public NVTKitModel(Context context) {
        this.mContext = context;
        // The constructor blocks until s has run on its own thread, so init state is set before
        // the constructor returns.
        Thread thread = new Thread(new s(this));
        thread.start();
        try {
            // If interrupted, the join is abandoned and the constructor returns without waiting
            // for s to finish.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Gives other classes of the package access to the private engine.
    static VlcEngine access$7() {
        return mVlcEngine;
    }

    public static String send_hotspot_ssid_pwd(String str, String str2) {
        return ae.b(str, str2);
    }

    public static void closeNotifySocket() {
        ae.c();
    }

    public static void setHBCallback(SocketHBModel socketHBModel) {
        ae.a(socketHBModel);
    }

    public static String qryBatteryStatus() {
        return ae.u();
    }

    public static ParseResult getFileList() {
        return ae.q();
    }

    public static String qryCardStatus() {
        return ae.y();
    }

    public static String qryDiskSpace() {
        return ae.s();
    }

    public static Map qrySSID() {
        return ae.A();
    }

    public static String qryMaxRecSec() {
        return ae.g();
    }

    public static String qryRecTime() {
        return ae.i();
    }

    public static String qryMaxPhotoNum() {
        return ae.f();
    }

    public static String qryFWVersion() {
        return ae.n();
    }

    public static Map qryDeviceStatus() {
        return ae.p();
    }

    public static ParseResult qryDeviceRecSizeList() {
        return ae.B();
    }

    public static String qryDeviceCapForTVOut() {
        return ae.w();
    }

    public static String devExeFWUpdate() {
        return ae.o();
    }

    public static String netSetSSID(String str) {
        return ae.l(str);
    }

    public static Map get_liveView_FMT() {
        return ae.k();
    }

    public static String netSetPassword(String str) {
        return ae.m(str);
    }

    public static String setPhotoSize(String str) {
        return ae.f(str);
    }

    public static String setDeviceLanguage(String str) {
        return ae.o(str);
    }

    public static String devQryFWUploadURL() {
        return ae.z();
    }

    public static boolean qryDeviceCapForSocketHB() {
        return isHeartbeatAble;
    }

    public static String set_station_mode(boolean z) {
        return ae.g(z);
    }

    public static String delAllDeviceFile() {
        return ae.G();
    }

    public static String delFileFromUrl(String str) {
        return ae.r(str);
    }

    public static String getFileInfoFromUrl(String str) {
        return ae.s(str);
    }

    public static String setMovieWDR(boolean z) {
        return ae.a(z);
    }

    public static String devSaveAllSettings() {
        return ae.v();
    }

    public static String devSysReset() {
        return ae.m();
    }

    public static String autoTestDone() {
        // Builds the request URL from the current device IP, so it must be set before the call.
        return ae.a("http://" + Util.getDeciceIP() + "/test.htm?custom=1&cmd=3034&par=0");
    }

    public static String setMovieCyclicRec(String str) {
        return ae.i(str);
    }

    public static String setMovieRecordSize(String str) {
        return ae.h(str);
    }

    public static String setMovieMotionDet(boolean z) {
        return ae.b(z);
    }

    public static String setMovieEV(String str) {
        return ae.j(str);
    }

    public static String setMovieTime(String str, String str2, String str3) {
        return ae.b(str, str2, str3);
    }

    public static String setMovieDate(String str, String str2, String str3) {
        return ae.a(str, str2, str3);
    }

    public static String setMovieAudio(boolean z) {
        return ae.c(z);
    }

    public static String setMovieDTOSD(boolean z) {
        return ae.d(z);
    }

    public static String setMovieGSensorSens(String str) {
        return ae.k(str);
    }

    public static String setMovieRecOnConnect(boolean z) {
        return ae.e(z);
    }

    public static String qryStatus() {
        return ae.l();
    }

    public static String changeMode(int i) {
        return ae.c(i);
    }

    public static String recordStart() {
        // Recording is toggled through the same call, "1" to start and "0" to stop.
        return ae.g("1");
    }

    public static String recordStop() {
        return ae.g("0");
    }

    public static String takePictureOnRecord() {
        return ae.h();
    }

    public static Map takePhoto() {
        return ae.e();
    }

    public static String qryMode() {
        return ae.F();
    }

    public static Bitmap getThumbnailImageFromURL(String str) {
        return ae.u(str);
    }

    public static Bitmap getScreenImageFromURL(String str) {
        return ae.t(str);
    }

    public static void setWificmdTimeout(int i) {
        ae.a(i);
    }

    public static void initNotifySocket() {
        ae.a();
    }

    public static void netReConnect() {
        ae.t();
    }

    public static String netRemoveLast() {
        return ae.x();
    }

    public static void setWifiEventListener(Handler handler) {
        Log.e("WifiEvent", "set eventHandler");
        eventHandler = handler;
        // The handler is stored so resetWifiEventListener can hand the same one back to ae before
        // reopening the notify socket.
        ae.a(eventHandler);
        ae.a();
    }

    public static void resetWifiEventListener() {
        Log.e("WifiEvent", "reset eventHandler");
        // Reuses the last stored handler; it is null if setWifiEventListener was never called.
        ae.a(eventHandler);
        ae.a();
    }

    public static void removeWifiEventListener() {
        Log.e("WifiEvent", "remove eventHandler");
        ae.c();
    }

    public static String devHeartBeat() {
        return ae.r();
    }

    public static boolean devAPPSessionQryIsClosed() {
        // "-22" is the only heartbeat reply treated as a closed session; a null reply counts as
        // open.
        return "-22".equals(devHeartBeat());
    }

    public static boolean devAPPSessionFuncEnabled() {
        return isSocketHeartbeatAble;
    }

    public static String devAPPSessionOpen() {
        return ae.D();
    }

    public static String devAPPSessionClose() {
        return ae.E();
    }

    public static String devFormatStorage(String str) {
        return ae.q(str);
    }

    public static void sendSockectHB() {
        ae.b();
    }

    public static int getInitState() {
        return state;
    }

    public static void stopWifiEventListener() {
        Log.e("WifiEvent", "stop eventHandler");
    }

    public static TreeMap qryMenuItemList() {
        return ae.C();
    }

    public static void releaseNVTKitModel() {
        // The field is cleared after release so the next playback call builds a fresh engine.
        VlcEngine.releasePlayer();
        mVlcEngine = null;
    }

    public static String customFunctionForCommand(String str) {
        return ae.a(str);
    }

    public static void videoPlayForLiveView(Context context, VideoInterface videoInterface, Handler handler, SurfaceHolder surfaceHolder, SurfaceView surfaceView) {
        // Playback starts only when init state is 0 or 1; any other state leaves the call doing
        // nothing.
        if (state == 0 || state == 1) {
            if (mVlcEngine == null) {
                mVlcEngine = new VlcEngine(context);
                // A new engine gets its player from a background thread in t; an existing one
                // stops its current media and reuses the live URL at once.
                new Thread(new t(surfaceHolder, handler, surfaceView)).start();
            } else {
                if (mVlcEngine.getMediaPlayer() != null) {
                    mVlcEngine.getMediaPlayer().stop();
                }
                VlcEngine.getAlive(true);
                VlcEngine.createPlayer(Util.movie_url, surfaceHolder, true, handler, surfaceView);
            }
        }
    }

    public static void videoPlayForFile(String str, Context context, VideoInterface videoInterface, Handler handler, SurfaceHolder surfaceHolder, SurfaceView surfaceView) {
        // Always replaces the shared engine, dropping any earlier one without releasing it.
        mVlcEngine = new VlcEngine(context);
        VlcEngine.createPlayer(str, surfaceHolder, false, handler, surfaceView);
    }

    public static void videoPlayForPhotoCapture(Context context, VideoInterface videoInterface, Handler handler, SurfaceHolder surfaceHolder, SurfaceView surfaceView) {
        if (state == 0 || state == 1) {
            if (mVlcEngine == null) {
                mVlcEngine = new VlcEngine(context);
                new Thread(new PhotoCaptureRunnable(surfaceHolder, handler, surfaceView)).start();
            } else {
                if (mVlcEngine.getMediaPlayer() != null) {
                    mVlcEngine.getMediaPlayer().stop();
                }
                // Unlike the live-view path, no heartbeat check runs before reuse of an existing
                // engine.
                VlcEngine.createPlayer(Util.photo_url, surfaceHolder, false, handler, surfaceView);
            }
        }
    }

    public static boolean isVideoEngineNull() {
        // Reports true when no engine or no player exists yet.
        if (mVlcEngine == null || mVlcEngine.getMediaPlayer() == null) {
            return true;
        }
        return false;
    }

    public static void setVideoAspectRatio(int i) {
        VlcEngine.setVideoAspectRatio(i);
    }

    public static void setVideoBrokenMapTolerate(int i) {
        ae.b(i);
    }

    public static void setNetwork_cache(int i) {
        VlcEngine.setNetwork_cache(i);
    }

    public static int getNetwork_cache() {
        return VlcEngine.getNetwork_cache();
    }

    public static String setPowerOffTime(String str) {
        return ae.n(str);
    }

    public static String setTVFormat(String str) {
        return ae.p(str);
    }

    public static String getVersion() {
        return sdk_version;
    }

    public static float videoQryCurtime() {
        if (mVlcEngine != null && mVlcEngine.getMediaPlayer() != null) {
            // Both the engine and its player are null-checked before the time is read.
            return mVlcEngine.getMediaPlayer().getTime();
        }
        // -1 means no engine or player exists, for both time and length.
        return -1.0f;
    }

    public static float videoQryLenth() {
        if (mVlcEngine != null && mVlcEngine.getMediaPlayer() != null) {
            return mVlcEngine.getMediaPlayer().getLength();
        }
        return -1.0f;
    }

    public static void videoStopPlay() {
        if (mVlcEngine.getMediaPlayer() != null) {
            mVlcEngine.getMediaPlayer().stop();
        }
    }

    public static void videoResumePlay() {
        if (mVlcEngine.getMediaPlayer() != null) {
            mVlcEngine.getMediaPlayer().play();
        }
    }

    public static void videoSetSpeed(int i) {
        // Throws if there is no engine or player.
        mVlcEngine.getMediaPlayer().setRate(i);
    }

    public static void videoPause() {
        mVlcEngine.getMediaPlayer().pause();
    }

    public static boolean videoQryisPlaying() {
        return mVlcEngine.getMediaPlayer().isPlaying();
    }

    public static void videoSetPosition(long j) {
        mVlcEngine.getMediaPlayer().setTime(j);
    }

    public static void videoStop() {
        if (mVlcEngine != null) {
            // Clears isPlay only when an engine exists.
            if (mVlcEngine.getMediaPlayer() != null) {
                mVlcEngine.getMediaPlayer().stop();
            }
            VlcEngine.isPlay = false;
        }
    }
}
