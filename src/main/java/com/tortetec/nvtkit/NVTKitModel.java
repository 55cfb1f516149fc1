/*
 * Static front for a networked camera. Most methods forward one to one to UnitCommands and return
 * its reply, while a few fix the argument or read the reply, as recordStart, recordStop and
 * devAPPSessionQryIsClosed do. Creating an instance runs InitRunnable on a worker thread and waits
 * for it, and getInitState reports the resulting state, which can be compared with the INIT_
 * codes. Video calls share one static VlcEngine: live view and photo capture build it lazily and
 * check state first, file playback always replaces it, and releaseNVTKitModel drops it. The wifi
 * event methods keep a single Handler across closing and reopening the notify socket.
 */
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
    /**
     * Outcome codes for the value reported by getInitState; 0 and 1 are the two values for which
     * the live-view and photo-capture methods start a player.
     */
    public static final int INIT_FAIL_BAD_COMMAND = 2;
    public static final int INIT_FAIL_CONNECTION_FAIL = 1;
    public static final int INIT_FAIL_UNKNOWN_DEVICE = 3;
    public static final int INIT_SUCCESS = 0;
    public static final int MODE_MOVIE = 1;
    public static final int MODE_PHOTO = 0;
    public static final int MODE_PLAYBACK = 2;
    public static boolean isHeartbeat = true;
    /**
     * Package-visible capability flags, false by default; nothing in this class sets them, and
     * qryDeviceCapForSocketHB and devAPPSessionFuncEnabled report them without contacting the
     * device.
     */
    static boolean isHeartbeatAble = false;
    /**
     * Last handler given to setWifiEventListener; removeWifiEventListener leaves it in place,
     * which is what lets resetWifiEventListener hand it back later.
     */
    static Handler eventHandler = null;
    static boolean isSupGsensor = false;
    static String TAG = "NVTKitModel";
    /**
     * The single engine shared by every video method: created lazily by live view and photo
     * capture, replaced unconditionally by videoPlayForFile, and set to null by
     * releaseNVTKitModel.
     */
    private static VlcEngine mVlcEngine = null;
    static boolean isSocketHeartbeatAble = false;
    private static String sdk_version = "1.4.1";
    private static boolean isValid = true;
    /**
     * Starts at 1, the INIT_FAIL_CONNECTION_FAIL code, and is returned as is by getInitState; no
     * method in this class assigns it.
     */
    static int state = 1;
    static boolean isTvFormat = false;
    Context mContext;

    public NVTKitModel(Context context) {
        // The context is stored before the thread starts, so it is already set when this instance
        // is handed to InitRunnable.
        this.mContext = context;
        // The constructor blocks until InitRunnable has run on its own thread, so init state is set before
        // the constructor returns.
        Thread thread = new Thread(new InitRunnable(this));
        thread.start();
        try {
            // If interrupted, the join is abandoned and the constructor returns without waiting
            // for InitRunnable to finish.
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
        return UnitCommands.sendSSIDPassphrase(str, str2);
    }

    public static void closeNotifySocket() {
        UnitCommands.closeNotifySocket();
    }

    public static void setHBCallback(SocketHBModel socketHBModel) {
        UnitCommands.setHBCallback(socketHBModel);
    }

    public static String qryBatteryStatus() {
        return UnitCommands.queryBattery();
    }

    public static ParseResult getFileList() {
        return UnitCommands.queryFileList();
    }

    public static String qryCardStatus() {
        return UnitCommands.queryCardStatus();
    }

    public static String qryDiskSpace() {
        return UnitCommands.queryDiskFreeSpace();
    }

    public static Map qrySSID() {
        return UnitCommands.querySSIDPassphrase();
    }

    public static String qryMaxRecSec() {
        return UnitCommands.queryMaxRecordTime();
    }

    public static String qryRecTime() {
        return UnitCommands.queryRecordingTime();
    }

    public static String qryMaxPhotoNum() {
        return UnitCommands.queryFreePicNum();
    }

    public static String qryFWVersion() {
        return UnitCommands.queryFWVersion();
    }

    public static Map qryDeviceStatus() {
        return UnitCommands.queryDeviceStatus();
    }

    public static ParseResult qryDeviceRecSizeList() {
        return UnitCommands.queryMovieSizeList();
    }

    public static String qryDeviceCapForTVOut() {
        return UnitCommands.queryHWCap();
    }

    public static String devExeFWUpdate() {
        return UnitCommands.updateFirmware();
    }

    public static String netSetSSID(String str) {
        return UnitCommands.setSSID(str);
    }

    public static Map get_liveView_FMT() {
        return UnitCommands.queryLiveViewFormat();
    }

    public static String netSetPassword(String str) {
        return UnitCommands.setPassphrase(str);
    }

    public static String setPhotoSize(String str) {
        return UnitCommands.setCaptureSize(str);
    }

    public static String setDeviceLanguage(String str) {
        return UnitCommands.setLanguage(str);
    }

    public static String devQryFWUploadURL() {
        return UnitCommands.queryUpdateFWPath();
    }

    public static boolean qryDeviceCapForSocketHB() {
        return isHeartbeatAble;
    }

    public static String set_station_mode(boolean z) {
        return UnitCommands.setWifiConnectMode(z);
    }

    public static String delAllDeviceFile() {
        return UnitCommands.deleteAllFiles();
    }

    public static String delFileFromUrl(String str) {
        return UnitCommands.deleteFile(str);
    }

    public static String getFileInfoFromUrl(String str) {
        return UnitCommands.getFileInfo(str);
    }

    public static String setMovieWDR(boolean z) {
        return UnitCommands.setMovieWDR(z);
    }

    public static String devSaveAllSettings() {
        return UnitCommands.saveMenuInfo();
    }

    public static String devSysReset() {
        return UnitCommands.sysReset();
    }

    public static String autoTestDone() {
        // Unlike the other commands, the request URL is built here from the device IP and sent
        // through customCommand; customFunctionForCommand sends a URL the caller has built.
        return UnitCommands.customCommand("http://" + Util.getDeciceIP() + "/test.htm?custom=1&cmd=3034&par=0");
    }

    public static String setMovieCyclicRec(String str) {
        return UnitCommands.setCyclicRecord(str);
    }

    public static String setMovieRecordSize(String str) {
        return UnitCommands.setMovieRecordSize(str);
    }

    public static String setMovieMotionDet(boolean z) {
        return UnitCommands.setMotionDetection(z);
    }

    public static String setMovieEV(String str) {
        return UnitCommands.setMovieEV(str);
    }

    public static String setMovieTime(String str, String str2, String str3) {
        return UnitCommands.setTime(str, str2, str3);
    }

    public static String setMovieDate(String str, String str2, String str3) {
        return UnitCommands.setDate(str, str2, str3);
    }

    public static String setMovieAudio(boolean z) {
        return UnitCommands.setMovieAudio(z);
    }

    public static String setMovieDTOSD(boolean z) {
        return UnitCommands.setDateImprint(z);
    }

    public static String setMovieGSensorSens(String str) {
        return UnitCommands.setGSensorSens(str);
    }

    public static String setMovieRecOnConnect(boolean z) {
        return UnitCommands.setAutoRecording(z);
    }

    public static String qryStatus() {
        return UnitCommands.queryStatus();
    }

    public static String changeMode(int i) {
        return UnitCommands.changeMode(i);
    }

    /**
     * Start and stop share UnitCommands.record and differ only in the argument: "1" starts, "0"
     * stops.
     */
    public static String recordStart() {
        return UnitCommands.record("1");
    }

    public static String recordStop() {
        return UnitCommands.record("0");
    }

    public static String takePictureOnRecord() {
        return UnitCommands.triggerRawEncode();
    }

    public static Map takePhoto() {
        return UnitCommands.takePhoto();
    }

    public static String qryMode() {
        return UnitCommands.queryMode();
    }

    public static Bitmap getThumbnailImageFromURL(String str) {
        return UnitCommands.getThumbnailImage(str);
    }

    public static Bitmap getScreenImageFromURL(String str) {
        return UnitCommands.getScreenImage(str);
    }

    public static void setWificmdTimeout(int i) {
        UnitCommands.setTimeout(i);
    }

    public static void initNotifySocket() {
        UnitCommands.initNotifySocket();
    }

    public static void netReConnect() {
        UnitCommands.reconnectWifi();
    }

    public static String netRemoveLast() {
        return UnitCommands.removeUser();
    }

    public static void setWifiEventListener(Handler handler) {
        Log.e("WifiEvent", "set eventHandler");
        eventHandler = handler;
        // The handler is stored so resetWifiEventListener can hand the same one back to UnitCommands before
        // reopening the notify socket.
        UnitCommands.setEventHandler(eventHandler);
        // The handler is handed to UnitCommands before initNotifySocket is called.
        UnitCommands.initNotifySocket();
    }

    public static void resetWifiEventListener() {
        Log.e("WifiEvent", "reset eventHandler");
        // If setWifiEventListener was never called, eventHandler is still null and null is what
        // gets handed over here.
        UnitCommands.setEventHandler(eventHandler);
        UnitCommands.initNotifySocket();
    }

    public static void removeWifiEventListener() {
        Log.e("WifiEvent", "remove eventHandler");
        // Only the socket is closed; eventHandler is kept for a later resetWifiEventListener.
        UnitCommands.closeNotifySocket();
    }

    public static String devHeartBeat() {
        return UnitCommands.heartBeat();
    }

    public static boolean devAPPSessionQryIsClosed() {
        // The heartbeat reply is compared with the literal "-22"; any other reply, including null,
        // counts as an open session.
        return "-22".equals(devHeartBeat());
    }

    public static boolean devAPPSessionFuncEnabled() {
        return isSocketHeartbeatAble;
    }

    public static String devAPPSessionOpen() {
        return UnitCommands.openSession();
    }

    public static String devAPPSessionClose() {
        return UnitCommands.closeSession();
    }

    public static String devFormatStorage(String str) {
        return UnitCommands.formatStorage(str);
    }

    public static void sendSockectHB() {
        UnitCommands.sendSocketHB();
    }

    public static int getInitState() {
        return state;
    }

    public static void stopWifiEventListener() {
        Log.e("WifiEvent", "stop eventHandler");
    }

    public static TreeMap qryMenuItemList() {
        return UnitCommands.queryMenuItemList();
    }

    public static void releaseNVTKitModel() {
        // The player is released before the reference is dropped; with mVlcEngine null, the next
        // live-view or photo-capture call builds a fresh engine and starts its runnable again.
        VlcEngine.releasePlayer();
        mVlcEngine = null;
    }

    public static String customFunctionForCommand(String str) {
        return UnitCommands.customCommand(str);
    }

    public static void videoPlayForLiveView(Context context, VideoInterface videoInterface, Handler handler, SurfaceHolder surfaceHolder, SurfaceView surfaceView) {
        // Example: with state 2 or 3 the call returns without creating an engine or a player, and
        // the handler receives nothing from here.
        if (state == 0 || state == 1) {
            if (mVlcEngine == null) {
                mVlcEngine = new VlcEngine(context);
                // A new engine gets its player from a background thread in LiveViewRunnable; an existing one
                // stops its current media and reuses the live URL at once.
                new Thread(new LiveViewRunnable(surfaceHolder, handler, surfaceView)).start();
            } else {
                if (mVlcEngine.getMediaPlayer() != null) {
                    mVlcEngine.getMediaPlayer().stop();
                }
                // getAlive(true) is called only on this reuse path; the photo-capture reuse path
                // goes straight to createPlayer.
                VlcEngine.getAlive(true);
                VlcEngine.createPlayer(Util.movie_url, surfaceHolder, true, handler, surfaceView);
            }
        }
    }

    public static void videoPlayForFile(String str, Context context, VideoInterface videoInterface, Handler handler, SurfaceHolder surfaceHolder, SurfaceView surfaceView) {
        // Always replaces mVlcEngine with a new engine, whatever state is and whether an engine
        // already exists, then plays the given URL with the flag false, as photo capture does.
        mVlcEngine = new VlcEngine(context);
        VlcEngine.createPlayer(str, surfaceHolder, false, handler, surfaceView);
    }

    public static void videoPlayForPhotoCapture(Context context, VideoInterface videoInterface, Handler handler, SurfaceHolder surfaceHolder, SurfaceView surfaceView) {
        // Same state check and two paths as live view, but on Util.photo_url; a new engine gets
        // its player from PhotoCaptureRunnable, which checks the heartbeat first.
        if (state == 0 || state == 1) {
            if (mVlcEngine == null) {
                mVlcEngine = new VlcEngine(context);
                new Thread(new PhotoCaptureRunnable(surfaceHolder, handler, surfaceView)).start();
            } else {
                if (mVlcEngine.getMediaPlayer() != null) {
                    mVlcEngine.getMediaPlayer().stop();
                }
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
        // These setters call static VlcEngine methods rather than going through mVlcEngine, so no
        // engine needs to exist for the call itself.
        VlcEngine.setVideoAspectRatio(i);
    }

    public static void setVideoBrokenMapTolerate(int i) {
        UnitCommands.setBrokenMapTolerate(i);
    }

    public static void setNetwork_cache(int i) {
        VlcEngine.setNetwork_cache(i);
    }

    public static int getNetwork_cache() {
        return VlcEngine.getNetwork_cache();
    }

    public static String setPowerOffTime(String str) {
        return UnitCommands.setPowerOffTime(str);
    }

    public static String setTVFormat(String str) {
        return UnitCommands.setTVFormat(str);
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
        // Checks the player but not mVlcEngine, so an engine must already have been created by one
        // of the videoPlayFor methods; videoStop checks both.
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
        // The int is widened to the float rate, so 2 becomes 2.0f; this and the calls below expect
        // both the engine and its player to exist.
        mVlcEngine.getMediaPlayer().setRate(i);
    }

    public static void videoPause() {
        mVlcEngine.getMediaPlayer().pause();
    }

    public static boolean videoQryisPlaying() {
        return mVlcEngine.getMediaPlayer().isPlaying();
    }

    public static void videoSetPosition(long j) {
        // The position goes straight to setTime, in the same unit that videoQryCurtime reads back
        // through getTime.
        mVlcEngine.getMediaPlayer().setTime(j);
    }

    public static void videoStop() {
        // With no engine the call does nothing; with one, VlcEngine.isPlay is cleared even when no
        // player exists.
        if (mVlcEngine != null) {
            if (mVlcEngine.getMediaPlayer() != null) {
                mVlcEngine.getMediaPlayer().stop();
            }
            VlcEngine.isPlay = false;
        }
    }
}
