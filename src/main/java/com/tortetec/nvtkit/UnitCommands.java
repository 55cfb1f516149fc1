/*
 * Sends every command to the unit as one blocking HTTP GET. send builds the query from the command
 * number and an optional URL-encoded par or str, and fetch reads the whole body. The reply text is
 * then reduced by elements, status, result or value, or walked by a pull-parser loop of its own
 * for the list queries. No reply, a non-200 code or an I/O error ends as null rather than an
 * exception. Shared static state is the request timeout, the notification thread with its socket
 * and flag, the event handler and the heartbeat callback.
 */
package com.tortetec.nvtkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import com.tortetec.util.FileItem;
import com.tortetec.util.ParseResult;
import com.tortetec.util.SocketHBModel;
import com.tortetec.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * The kit's link to the unit. Commands go as HTTP GET http://IP/?custom=1&cmd=N[&par=P|&str=S]
 * and the unit answers in XML: <Function><Cmd>N</Cmd><Status>0</Status>[<Value>..</Value>]
 * [<String>..</String>]</Function>, Status 0 meaning done. Setters give "success" when the unit
 * accepted, the unit's status otherwise and null when it did not answer. Notifications come on
 * the TCP port 3333 (see NotifySocketRunnable).
 */
class UnitCommands {
    static final int CMD_CAPTURE = 1001;
    static final int CMD_CAPTURE_SIZE = 1002;
    static final int CMD_FREE_PIC_NUM = 1003;
    static final int CMD_RECORD = 2001;
    static final int CMD_MOVIE_REC_SIZE = 2002;
    static final int CMD_CYCLIC_REC = 2003;
    static final int CMD_MOVIE_WDR = 2004;
    static final int CMD_MOVIE_EV = 2005;
    static final int CMD_MOTION_DET = 2006;
    static final int CMD_MOVIE_AUDIO = 2007;
    static final int CMD_DATEIMPRINT = 2008;
    static final int CMD_MAX_RECORD_TIME = 2009;
    static final int CMD_GSENSOR_SENS = 2011;
    static final int CMD_AUTO_RECORDING = 2012;
    static final int CMD_RECORDING_TIME = 2016;
    static final int CMD_TRIGGER_RAWENC = 2017;
    static final int CMD_LIVEVIEW_FMT = 2019;
    static final int CMD_MODECHANGE = 3001;
    static final int CMD_SET_SSID = 3003;
    static final int CMD_SET_PASSPHRASE = 3004;
    static final int CMD_SET_DATE = 3005;
    static final int CMD_SET_TIME = 3006;
    static final int CMD_POWEROFF_TIME = 3007;
    static final int CMD_LANGUAGE = 3008;
    static final int CMD_TVFORMAT = 3009;
    static final int CMD_FORMAT = 3010;
    static final int CMD_SYSRESET = 3011;
    static final int CMD_VERSION = 3012;
    static final int CMD_FWUPDATE = 3013;
    static final int CMD_QUERY_CUR_STATUS = 3014;
    static final int CMD_FILELIST = 3015;
    static final int CMD_HEARTBEAT = 3016;
    static final int CMD_DISK_FREE_SPACE = 3017;
    static final int CMD_RECONNECT_WIFI = 3018;
    static final int CMD_GET_BATTERY = 3019;
    static final int CMD_SAVE_MENUINFO = 3021;
    static final int CMD_GET_HW_CAP = 3022;
    static final int CMD_REMOVE_USER = 3023;
    static final int CMD_GET_CARD_STATUS = 3024;
    static final int CMD_GET_UPDATEFW_PATH = 3026;
    static final int CMD_GET_SSID_PASSPHRASE = 3029;
    static final int CMD_QUERY_MOVIE_SIZE = 3030;
    static final int CMD_QUERY_MENUITEM = 3031;
    static final int CMD_SEND_SSID_PASSPHRASE = 3032;
    static final int CMD_SET_WIFI_CONNECT_MODE = 3033;
    static final int CMD_SESSION_OPEN = 3035;
    static final int CMD_SESSION_CLOSE = 3036;
    static final int CMD_QUERY_MODE = 3037;
    static final int CMD_THUMB = 4001;
    static final int CMD_SCREEN = 4002;
    static final int CMD_DELETE_ONE = 4003;
    static final int CMD_DELETE_ALL = 4004;
    static final int CMD_FILE_INFO = 4005;

    /** Hardware capability bits of cmd 3022. */
    static final int CAP_HEARTBEAT = 1;
    /**
     * Each capability is one distinct bit, so a single value carries several: 6 means socket
     * heartbeat plus G-sensor.
     */
    static final int CAP_SOCKET_HEARTBEAT = 2;
    static final int CAP_GSENSOR = 4;
    static final int CAP_TV_FORMAT = 8;

    static final String TAG = "NVTKit";

    /** The notification socket, port 3333. */
    static Socket notifySocket;
    /** Where notifications go (what 1, obj the status or the auto-test event). */
    static Handler eventHandler;
    /** True while the notification listener runs. */
    static boolean notifyListening;

    /**
     * Read and replaced only under the class lock in initNotifySocket.
     */
    private static Thread notifyThread;
    private static SocketHBModel hbCallback;
    /**
     * Milliseconds, applied separately to connecting and to each read, so one request can take
     * longer than this in total.
     */
    private static int timeout = 10000;
    private static int brokenMapTolerate;

    // ---- notifications

    /** Starts listening for notifications; a listener already running is stopped first. */
    static void initNotifySocket() {
        Thread old;
        synchronized (UnitCommands.class) {
            // The thread is read under the lock, but the join happens outside it, so other callers
            // are not blocked for up to two seconds.
            old = notifyThread;
        }
        if (old != null && old.isAlive()) {
            // Clears notifyListening and closes the socket before the wait.
            closeNotifySocket();
            try {
                // Waits at most 2000 ms; a listener still alive after that is left running and a
                // new one is started anyway.
                old.join(2000);
            } catch (InterruptedException ex) {
                // An interrupt ends the wait early, and the new listener is still started.
                Log.e(TAG, "notify listener still running");
            }
        }
        synchronized (UnitCommands.class) {
            // The flag is set before start(), so the new thread sees it true from its first step.
            notifyListening = true;
            notifyThread = new Thread(new NotifySocketRunnable());
            // A daemon thread does not keep the process alive on its own.
            notifyThread.setDaemon(true);
            notifyThread.start();
        }
    }

    static void setEventHandler(Handler handler) {
        eventHandler = handler;
    }

    /** Stops the notification listener and closes its socket. */
    static void closeNotifySocket() {
        notifyListening = false;
        // Copied to a local so that a concurrent reassignment between the null check and close()
        // cannot cause a null dereference.
        Socket socket = notifySocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ex) {
                Log.e(TAG, "notify socket close: " + ex);
            }
        }
    }

    /** Reads a notification, <Function><Cmd>3020</Cmd><Status>S</Status></Function>; null if it is not one. */
    static ParseResult parseNotification(String str) {
        // Cmd is not checked, so any readable reply yields a result; its status is null when there
        // is no Status element.
        Map<String, String> map = elements(str);
        if (map == null) {
            return null;
        }
        ParseResult result = new ParseResult();
        result.setStatus(map.get("Status"));
        return result;
    }

    /** The event of an auto-test notification, <Function><Cmd>3020</Cmd><AutoTest>type&amp;value</AutoTest></Function>. */
    static String parseAutoTestEvent(String str) {
        Map<String, String> map = elements(str);
        // Null both for an unreadable string and for a readable one without an AutoTest element.
        return map == null ? null : map.get("AutoTest");
    }

    // ---- heartbeat and session

    static void setHBCallback(SocketHBModel model) {
        hbCallback = model;
    }

    /** Sends one heartbeat and tells the heartbeat callback whether the unit answered. */
    static void sendSocketHB() {
        String status = heartBeat();
        // The callback is read once, so setHBCallback(null) running between the check and the call
        // is harmless.
        SocketHBModel model = hbCallback;
        if (model != null) {
            // True only when the unit replied with a Status and that Status is not "-22".
            model.onHeartbeat(status != null && !"-22".equals(status));
        }
    }

    static String heartBeat() {
        // Returns the raw Status text, not "success", and null when there is no reply.
        return status(send(CMD_HEARTBEAT, null, null));
    }

    static String openSession() {
        return result(send(CMD_SESSION_OPEN, null, null));
    }

    static String closeSession() {
        return result(send(CMD_SESSION_CLOSE, null, null));
    }

    static String removeUser() {
        return result(send(CMD_REMOVE_USER, null, null));
    }

    static void reconnectWifi() {
        // The reply, if any, is thrown away.
        send(CMD_RECONNECT_WIFI, null, null);
    }

    static void setTimeout(int millis) {
        // Affects only requests started after the call.
        timeout = millis;
    }

    static void setBrokenMapTolerate(int tolerate) {
        brokenMapTolerate = tolerate;
    }

    // ---- queries

    static String queryFreePicNum() {
        // Like every value query here, gives the Value (or String) text only when Status is 0, and
        // null for no reply, a refused command or a reply with neither element.
        return value(send(CMD_FREE_PIC_NUM, null, null));
    }

    static String queryMaxRecordTime() {
        return value(send(CMD_MAX_RECORD_TIME, null, null));
    }

    static String queryRecordingTime() {
        return value(send(CMD_RECORDING_TIME, null, null));
    }

    static String queryStatus() {
        // If the reply repeats Status, as the list read by queryDeviceStatus does, elements keeps
        // the last one, so that is what comes back.
        return status(send(CMD_QUERY_CUR_STATUS, null, null));
    }

    static String queryFWVersion() {
        return value(send(CMD_VERSION, null, null));
    }

    static String queryDiskFreeSpace() {
        return value(send(CMD_DISK_FREE_SPACE, null, null));
    }

    static String queryBattery() {
        return value(send(CMD_GET_BATTERY, null, null));
    }

    static String queryHWCap() {
        return value(send(CMD_GET_HW_CAP, null, null));
    }

    static String queryCardStatus() {
        return value(send(CMD_GET_CARD_STATUS, null, null));
    }

    static String queryUpdateFWPath() {
        return value(send(CMD_GET_UPDATEFW_PATH, null, null));
    }

    static String queryMode() {
        return value(send(CMD_QUERY_MODE, null, null));
    }

    /** Link names (MovieLiveViewLink, PhotoLiveViewLink) to the live-view addresses. */
    static Map<String, String> queryLiveViewFormat() {
        // Flattened by elements, so only leaf elements appear, and a repeated name keeps its last
        // text.
        return elements(send(CMD_LIVEVIEW_FMT, null, null));
    }

    /** SSID and PASSPHRASE of the unit's Wi-Fi. */
    static Map querySSIDPassphrase() {
        return elements(send(CMD_GET_SSID_PASSPHRASE, null, null));
    }

    /** The current value of each setting: command number to value. */
    static Map<String, String> queryDeviceStatus() {
        String xml = send(CMD_QUERY_CUR_STATUS, null, null);
        if (xml == null) {
            return null;
        }
        // LinkedHashMap keeps the reply's order of commands.
        Map<String, String> map = new LinkedHashMap<String, String>();
        try {
            XmlPullParser parser = parser(xml);
            String cmd = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    if ("Cmd".equals(parser.getName())) {
                        // nextText() leaves the parser on the end tag, so the loop's next() moves
                        // past it cleanly.
                        cmd = parser.nextText();
                    } else if ("Status".equals(parser.getName()) && cmd != null) {
                        map.put(cmd, parser.nextText());
                        cmd = null;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "status list: " + ex);
            // Any parse error drops the whole map, unlike elements, which keeps what it read.
            return null;
        }
        return map;
    }

    /** The files on the unit's card, oldest first. */
    static ParseResult queryFileList() {
        String xml = send(CMD_FILELIST, null, null);
        if (xml == null) {
            return null;
        }
        ParseResult result = new ParseResult();
        try {
            XmlPullParser parser = parser(xml);
            // Null outside a File element, so NAME, FPATH or TIME tags outside one are ignored.
            FileItem item = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("File".equals(name)) {
                        item = new FileItem();
                    } else if (item != null && "NAME".equals(name)) {
                        item.NAME = parser.nextText();
                    } else if (item != null && "FPATH".equals(name)) {
                        item.FPATH = parser.nextText();
                    } else if (item != null && "TIME".equals(name)) {
                        item.TIME = parser.nextText();
                    }
                } else if (type == XmlPullParser.END_TAG && "File".equals(parser.getName()) && item != null) {
                    result.addFileItem(item);
                    item = null;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "file list: " + ex);
            // A parse error anywhere discards every file read so far.
            return null;
        }
        return result;
    }

    /** The recording sizes the unit offers, in the order of their index (cmd 2002 values). */
    static ParseResult queryMovieSizeList() {
        String xml = send(CMD_QUERY_MOVIE_SIZE, null, null);
        if (xml == null) {
            return null;
        }
        ParseResult result = new ParseResult();
        try {
            XmlPullParser parser = parser(xml);
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "Name".equals(parser.getName())) {
                    // Every Name element in the reply counts, wherever it sits, in document order.
                    result.addRecInfo(parser.nextText());
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "size list: " + ex);
            return null;
        }
        return result;
    }

    /** The menu items of the unit: command number to item name. */
    static TreeMap queryMenuItemList() {
        String xml = send(CMD_QUERY_MENUITEM, null, null);
        if (xml == null) {
            return null;
        }
        // Keys sort as strings, which matches numeric order only for keys of equal length: "999"
        // would come after "2002".
        TreeMap<String, String> map = new TreeMap<String, String>();
        try {
            XmlPullParser parser = parser(xml);
            String cmd = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    if ("Cmd".equals(parser.getName())) {
                        cmd = parser.nextText();
                    } else if ("Name".equals(parser.getName()) && cmd != null) {
                        // cmd is not cleared, so a second Name after the same Cmd replaces the
                        // first.
                        map.put(cmd, parser.nextText());
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "menu items: " + ex);
            return null;
        }
        return map;
    }

    /** Takes a photo; the reply's elements (Status, NAME, FPATH, FREEPICNUM). */
    static Map takePhoto() {
        // The raw map, so success has to be judged from its Status entry.
        return elements(send(CMD_CAPTURE, null, null));
    }

    // ---- settings and actions

    static String setMovieWDR(boolean on) {
        // Each boolean setter sends par "1" for on and "0" for off.
        return result(send(CMD_MOVIE_WDR, flag(on), null));
    }

    static String setMotionDetection(boolean on) {
        return result(send(CMD_MOTION_DET, flag(on), null));
    }

    static String setMovieAudio(boolean on) {
        return result(send(CMD_MOVIE_AUDIO, flag(on), null));
    }

    static String setDateImprint(boolean on) {
        return result(send(CMD_DATEIMPRINT, flag(on), null));
    }

    static String setAutoRecording(boolean on) {
        return result(send(CMD_AUTO_RECORDING, flag(on), null));
    }

    static String setWifiConnectMode(boolean on) {
        return result(send(CMD_SET_WIFI_CONNECT_MODE, flag(on), null));
    }

    static String changeMode(int mode) {
        // The mode goes out as its decimal text.
        return result(send(CMD_MODECHANGE, String.valueOf(mode), null));
    }

    static String setCaptureSize(String size) {
        return result(send(CMD_CAPTURE_SIZE, size, null));
    }

    /** Starts ("1") or stops ("0") recording. */
    static String record(String onOff) {
        return result(send(CMD_RECORD, onOff, null));
    }

    static String triggerRawEncode() {
        return result(send(CMD_TRIGGER_RAWENC, null, null));
    }

    static String setMovieRecordSize(String index) {
        return result(send(CMD_MOVIE_REC_SIZE, index, null));
    }

    static String setCyclicRecord(String index) {
        return result(send(CMD_CYCLIC_REC, index, null));
    }

    static String setMovieEV(String ev) {
        return result(send(CMD_MOVIE_EV, ev, null));
    }

    static String setGSensorSens(String sens) {
        return result(send(CMD_GSENSOR_SENS, sens, null));
    }

    static String setSSID(String ssid) {
        // Text settings go in str, not par.
        return result(send(CMD_SET_SSID, null, ssid));
    }

    static String setPassphrase(String password) {
        return result(send(CMD_SET_PASSPHRASE, null, password));
    }

    static String sysReset() {
        return result(send(CMD_SYSRESET, null, null));
    }

    static String setPowerOffTime(String index) {
        return result(send(CMD_POWEROFF_TIME, index, null));
    }

    static String updateFirmware() {
        return result(send(CMD_FWUPDATE, null, null));
    }

    static String setLanguage(String language) {
        return result(send(CMD_LANGUAGE, language, null));
    }

    static String setTVFormat(String format) {
        return result(send(CMD_TVFORMAT, format, null));
    }

    static String formatStorage(String storage) {
        return result(send(CMD_FORMAT, storage, null));
    }

    static String saveMenuInfo() {
        return result(send(CMD_SAVE_MENUINFO, null, null));
    }

    static String deleteAllFiles() {
        return result(send(CMD_DELETE_ALL, null, null));
    }

    static String setDate(String year, String month, String day) {
        // The parts are joined with hyphens exactly as given, with no padding added.
        return result(send(CMD_SET_DATE, null, year + "-" + month + "-" + day));
    }

    static String setTime(String hour, String minute, String second) {
        // For example, "12", "30", "05" becomes str 12%3A30%3A05 once send encodes the colons.
        return result(send(CMD_SET_TIME, null, hour + ":" + minute + ":" + second));
    }

    static String sendSSIDPassphrase(String ssid, String password) {
        // Joined with a colon, then URL-encoded as one str value.
        return result(send(CMD_SEND_SSID_PASSPHRASE, null, ssid + ":" + password));
    }

    /** Deletes the file at its download address. */
    static String deleteFile(String url) {
        // The command query is appended straight to the address, so the address is expected to
        // have no query of its own.
        return result(get(url + "?custom=1&cmd=" + CMD_DELETE_ONE));
    }

    /** The reply to the file-info command for the file at its download address. */
    static String getFileInfo(String url) {
        // The reply is returned unparsed.
        return get(url + "?custom=1&cmd=" + CMD_FILE_INFO);
    }

    static Bitmap getScreenImage(String url) {
        // Null when there is no reply or the bytes do not decode as an image.
        return bitmap(url + "?custom=1&cmd=" + CMD_SCREEN);
    }

    static Bitmap getThumbnailImage(String url) {
        return bitmap(url + "?custom=1&cmd=" + CMD_THUMB);
    }

    /** Sends a whole request URL and gives the reply as it is (null if none). */
    static String customCommand(String url) {
        return get(url);
    }

    // ---- transport

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static String send(int cmd, String par, String str) {
        // For example, setTime("12","30","05") builds the query
        // ?custom=1&cmd=3006&str=12%3A30%3A05 after the host from Util.getDeciceIP().
        StringBuilder url = new StringBuilder("http://" + Util.getDeciceIP() + "/?custom=1&cmd=" + cmd);
        try {
            if (par != null) {
                url.append("&par=").append(URLEncoder.encode(par, "UTF-8"));
            }
            if (str != null) {
                url.append("&str=").append(URLEncoder.encode(str, "UTF-8"));
            }
        } catch (IOException ex) {
            // URLEncoder signals an unsupported charset with UnsupportedEncodingException, a
            // subclass of IOException; that case gives null without sending anything.
            return null;
        }
        return get(url.toString());
    }

    private static String get(String address) {
        byte[] body = fetch(address);
        // The body is decoded as UTF-8 whatever charset the response declares.
        return body == null ? null : new String(body, java.nio.charset.Charset.forName("UTF-8"));
    }

    private static Bitmap bitmap(String address) {
        byte[] body = fetch(address);
        return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
    }

    private static byte[] fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // Any code other than 200 gives null and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, address + " answered " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until end of stream, holding the whole body in memory,
            // which also serves image bytes.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException ex) {
            Log.e(TAG, address + ": " + ex);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early non-200 return.
                connection.disconnect();
            }
        }
    }

    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }

    /** The text of each element without children, by element name; null if xml is missing or unreadable. */
    private static Map<String, String> elements(String xml) {
        if (xml == null) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        try {
            // Leading whitespace is dropped because XML allows nothing before a declaration.
            XmlPullParser parser = parser(xml.trim());
            String name = null;
            StringBuilder text = new StringBuilder();
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    // Each start tag opens a fresh candidate, so text is collected only for the
                    // innermost open element.
                    name = parser.getName();
                    text.setLength(0);
                } else if (type == XmlPullParser.TEXT && name != null) {
                    text.append(parser.getText());
                } else if (type == XmlPullParser.END_TAG) {
                    // Only a leaf matches here. For <Function><Cmd>3016</Cmd>…</Function>, Cmd's
                    // end tag stores "3016" and clears name, so Function's end tag finds null and
                    // is skipped. A repeated leaf name keeps its last text at its first position.
                    if (parser.getName().equals(name)) {
                        map.put(name, text.toString().trim());
                    }
                    name = null;
                }
            }
        } catch (Exception ex) {
            // A second message in the same read ends the parse; what came before it stands.
            Log.e(TAG, "reply: " + ex);
            // With nothing read before the error, the caller gets null, the same as for no reply.
            return map.isEmpty() ? null : map;
        }
        return map;
    }

    /** The Status of a reply, null if there is none. */
    private static String status(String xml) {
        Map<String, String> map = elements(xml);
        return map == null ? null : map.get("Status");
    }

    /** "success" for Status 0, else the status; null if the unit did not answer. */
    private static String result(String xml) {
        String status = status(xml);
        // For example, Status "0" gives "success", Status "1" gives "1", and a reply without
        // Status gives null.
        return "0".equals(status) ? "success" : status;
    }

    /** The Value (or String) of a reply whose Status is 0; null otherwise. */
    private static String value(String xml) {
        Map<String, String> map = elements(xml);
        if (map == null || !"0".equals(map.get("Status"))) {
            return null;
        }
        // Value wins whenever it is present, even when it is empty; String is used only when Value
        // is absent.
        return map.containsKey("Value") ? map.get("Value") : map.get("String");
    }
}
