// Stand-in for the on-board unit (toll-card reader and dash camera) at the address setting deviceIP
// (127.0.0.1 in tests and runs): answers the `/?custom=1&cmd=N[&par=P|&str=S]` commands with the unit's
// XML replies, serves the photo and clip files it holds under /CARDV/, and sends notifications to the
// app on TCP port 3333. It keeps its own state (toll card, balance, trades and pending events;
// recording, mode, settings, clock and files) and changes it as commands arrive. What happens to the
// unit outside the app (a toll gate, a top-up, a tag taken off the windscreen, an auto test) comes from
// the methods below marked "event". No real unit here.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public class EtcRoutes {

    public static final String HOST = "127.0.0.1";
    public static final int NOTIFY_PORT = 3333;

    /** Card types in data2: stored-value card and account (post-paid) card. */
    public static final int CARD_STORED_VALUE = 0x16;
    public static final int CARD_ACCOUNT = 0x17;
    /** Card status byte, most significant bit first: no card, program ok, plate mismatch, -, card error, entered, tag lost, low power. */
    public static final int STATUS_NO_CARD = 0x80;
    public static final int STATUS_PROGRAM_OK = 0x40;
    public static final int STATUS_TAG_LOST = 0x02;
    public static final int STATUS_LOW_POWER = 0x01;

    private static final String PIN = "123456";
    private static final String TERMINAL = "440100000001";
    private static final String VERSION = "ETC车载单元 V2.1.0";
    private static final String FW_VERSION = "NT96658-CARDV-V1.0.3";
    private static final long CARD_CAPACITY = 8L * 1024 * 1024 * 1024;
    /** The recording sizes (cmd 2002 index) and the bytes a second of each takes in this stand-in. */
    private static final String[] SIZES = {"1080P 1920x1080", "720P 1280x720", "WVGA 848x480"};
    private static final int[] BYTES_PER_SECOND = {4096, 2048, 1024};
    private static final int PHOTO_BYTES = 3072;
    /** Settings the unit keeps (command number to value) and how many values each takes. */
    private static final int[][] SETTINGS = {{1002, 5}, {2002, SIZES.length}, {2003, 4}, {2004, 2}, {2005, 13},
            {2006, 2}, {2007, 2}, {2008, 2}, {2011, 4}, {2012, 2}, {3007, 4}, {3008, 8}, {3009, 2}, {3033, 2}};
    private static final String[] DEFAULTS = {"0", "0", "1", "0", "6", "0", "1", "1", "2", "1", "0", "0", "0", "0"};

    /** A file on the unit's card. */
    public static class UnitFile {
        public final String folder;
        public final String name;
        public final byte[] data;
        public final long time;

        UnitFile(String folder, String name, byte[] data, long time) {
            this.folder = folder;
            this.name = name;
            this.data = data;
            this.time = time;
        }

        String fpath() {
            return "A:\\CARDV\\" + folder + "\\" + name;
        }
    }

    // toll card
    private static boolean cardIn;
    private static int cardType;
    private static int cardStatus;
    private static long balance;
    private static final List<String> trades = new ArrayList<>();
    private static int tradeSeq;
    /** Pending events data3 to data6 (index 3 to 6); null when there is none. */
    private static final String[] events = new String[7];

    // camera
    private static boolean sdCard;
    private static boolean recording;
    private static long recordingSince;
    /** Mode as set by cmd 3001: photo 0, movie 1, playback 2. */
    private static int mode;
    private static long clockOffset;
    private static int fileSeq;
    private static final Map<Integer, String> settings = new LinkedHashMap<>();
    private static final List<UnitFile> files = new ArrayList<>();
    private static String ssid;
    private static String passphrase;
    private static boolean autoTestDone;
    private static final List<Socket> listeners = new ArrayList<>();
    private static volatile long delay;

    public static void install() {
        reset();
        StandInServer.route(HOST, "/", EtcRoutes::answer);
        StandInServer.route(HOST, "/test.htm", EtcRoutes::answer);
        StandInServer.prefix(HOST, "/CARDV/", EtcRoutes::file);
        listenForApp();
    }

    /** The unit as it comes from the shop, with a few files on its card. */
    public static synchronized void reset() {
        cardIn = true;
        cardType = CARD_STORED_VALUE;
        cardStatus = STATUS_PROGRAM_OK;
        balance = 20000;
        trades.clear();
        tradeSeq = 0;
        Arrays.fill(events, null);
        sdCard = true;
        recording = false;
        mode = 1;
        clockOffset = 0;
        fileSeq = 0;
        settings.clear();
        for (int i = 0; i < SETTINGS.length; i++) {
            settings.put(SETTINGS[i][0], DEFAULTS[i]);
        }
        files.clear();
        long now = System.currentTimeMillis();
        addFile("MOVIE", "MOV", 60 * BYTES_PER_SECOND[0], now - 3600000);
        addFile("PHOTO", "JPG", PHOTO_BYTES, now - 3000000);
        addFile("RO", "MOV", 60 * BYTES_PER_SECOND[0], now - 2400000);
        addFile("MOVIE", "MOV", 60 * BYTES_PER_SECOND[0], now - 1800000);
        ssid = "ETC_CARDV_0001";
        passphrase = "12345678";
        autoTestDone = false;
        delay = 0;
        synchronized (listeners) {
            for (Socket socket : listeners) {
                closeQuietly(socket);
            }
            listeners.clear();
        }
    }

    // ---- events from outside the app and what the unit holds

    /** Event: the car passes a toll gate that charges cents. */
    public static synchronized void toll(int cents) {
        if (!cardIn) {
            events[3] = "03";
            return;
        }
        if (cardType == CARD_STORED_VALUE && balance < cents) {
            events[3] = "01";
            return;
        }
        if (cardType == CARD_STORED_VALUE) {
            balance -= cents;
            addTrade(cents, "06");
        } else {
            addTrade(cents, "09");
        }
        events[3] = "00";
    }

    /** Event: the card is topped up by cents at a service point. */
    public static synchronized void load(int cents) {
        balance += cents;
        addTrade(cents, "02");
    }

    /** Event: the tag is taken off the windscreen. */
    public static synchronized void tagLost() {
        cardStatus |= STATUS_TAG_LOST;
        events[4] = "02";
    }

    /** Event: a special-vehicle card is imported (activation false) or activated, with the unit's message. */
    public static synchronized void specialVehicle(boolean activation, boolean ok, String message) {
        events[5] = (activation ? "0e" : "0d") + (ok ? "00" : "01") + hex(message.getBytes(Charset.forName("GB2312")));
    }

    /** Event: the result of writing the last trade back to the card. */
    public static synchronized void writeBack(boolean ok) {
        events[6] = ok ? "00" : "01";
    }

    /** Event: a card of the given type is inserted, or the card is taken out (type 0). */
    public static synchronized void card(int type) {
        cardIn = type != 0;
        if (cardIn) {
            cardType = type;
        }
    }

    /** Sets the card status byte the unit reports (the STATUS_ bits). */
    public static synchronized void setCardStatus(int status) {
        cardStatus = status;
    }

    /** Event: the unit's Wi-Fi is weak, so it answers each command only after millis. */
    public static void slow(long millis) {
        delay = millis;
    }

    /** Event: the unit's SD card is taken out or put back. */
    public static synchronized void sdCard(boolean in) {
        sdCard = in;
    }

    /** Event: the unit's factory auto test reports type&value to the app. */
    public static void autoTest(String type, String value) {
        notifyApp("<AutoTest>" + type + "&amp;" + value + "</AutoTest>\n");
    }

    public static synchronized long balance() {
        return balance;
    }

    public static synchronized String pendingEvent(int data) {
        return events[data];
    }

    public static synchronized boolean isRecording() {
        return recording;
    }

    public static synchronized int mode() {
        return mode;
    }

    public static synchronized String setting(int cmd) {
        return settings.get(cmd);
    }

    public static synchronized List<UnitFile> files() {
        return new ArrayList<>(files);
    }

    public static synchronized boolean isAutoTestDone() {
        return autoTestDone;
    }

    /** How many notification connections the app holds open. */
    public static int listenerCount() {
        synchronized (listeners) {
            return listeners.size();
        }
    }

    // ---- commands

    private static Response answer(Request request) throws InterruptedException {
        Thread.sleep(delay);
        return command(request);
    }

    private static synchronized Response command(Request request) {
        String cmdText = request.param("cmd");
        if (!"1".equals(request.param("custom")) || cmdText == null) {
            return Response.notFound();
        }
        int cmd = Integer.parseInt(cmdText);
        String par = request.param("par");
        String str = request.param("str");
        String host = request.host;
        switch (cmd) {
            case 8005:
                return reply(cmd, 0, "<Value1>" + hex(VERSION.getBytes(Charset.forName("GB2312"))) + "</Value1>\n");
            case 8016:
                return reply(cmd, 0, cardEvents());
            case 8014:
                return tradeRecords(cmd, str);
            case 8018:
                int data = str == null ? 0 : Integer.parseInt(str);
                if (data < 3 || data > 6) {
                    return reply(cmd, -1, "");
                }
                events[data] = null;
                return reply(cmd, 0, "");
            case 1001:
                return capture(cmd);
            case 1003:
                return reply(cmd, 0, value(sdCard ? freeBytes() / PHOTO_BYTES : 0));
            case 2001:
                return record(cmd, par);
            case 2009:
                return reply(cmd, 0, value(sdCard ? freeBytes() / bytesPerSecond() : 0));
            case 2016:
                return reply(cmd, 0, value(recording ? (System.currentTimeMillis() - recordingSince) / 1000 : 0));
            case 2019:
                return reply(cmd, 0, "<MovieLiveViewLink>rtsp://" + host + "/xxx.mov</MovieLiveViewLink>\n"
                        + "<PhotoLiveViewLink>http://" + host + ":8192</PhotoLiveViewLink>\n");
            case 3001:
                return changeMode(cmd, par);
            case 3003:
                ssid = str;
                return reply(cmd, str == null || str.isEmpty() ? -1 : 0, "");
            case 3004:
                if (str == null || str.length() < 8) {
                    return reply(cmd, -1, "");
                }
                passphrase = str;
                return reply(cmd, 0, "");
            case 3005:
                return setClock(cmd, str, "yyyy-MM-dd", "HH:mm:ss");
            case 3006:
                return setClock(cmd, str, "HH:mm:ss", "yyyy-MM-dd");
            case 3010:
                if (recording || !sdCard) {
                    return reply(cmd, -1, "");
                }
                files.clear();
                return reply(cmd, 0, "");
            case 3011:
                settings.clear();
                for (int i = 0; i < SETTINGS.length; i++) {
                    settings.put(SETTINGS[i][0], DEFAULTS[i]);
                }
                return reply(cmd, 0, "");
            case 3012:
                return reply(cmd, 0, "<String>" + FW_VERSION + "</String>\n");
            case 3014:
                return currentStatus();
            case 3015:
                return fileList();
            case 3016:
                return reply(cmd, 0, "");
            case 3017:
                return reply(cmd, 0, value(sdCard ? freeBytes() : 0));
            case 3021:
            case 3023:
            case 3034:
            case 3035:
            case 3036:
                if (cmd == 3034) {
                    autoTestDone = true;
                }
                return reply(cmd, 0, "");
            case 3022:
                // heartbeat, socket heartbeat and G-sensor; no TV out
                return reply(cmd, 0, value(7));
            case 3024:
                return reply(cmd, 0, value(sdCard ? 1 : 0));
            case 3029:
                return reply(cmd, 0, "<SSID>" + ssid + "</SSID>\n<PASSPHRASE>" + passphrase + "</PASSPHRASE>\n");
            case 3030:
                return sizeList();
            case 3037:
                // the unit's screen state: movie 0, playback 2, photo 4
                return reply(cmd, 0, value(mode == 1 ? 0 : mode == 0 ? 4 : 2));
            default:
                return setSetting(cmd, par);
        }
    }

    private static Response setSetting(int cmd, String par) {
        for (int[] setting : SETTINGS) {
            if (setting[0] == cmd) {
                int index;
                try {
                    index = Integer.parseInt(par);
                } catch (NumberFormatException e) {
                    return reply(cmd, -1, "");
                }
                if (index < 0 || index >= setting[1]) {
                    return reply(cmd, -1, "");
                }
                boolean liveViewChanges = cmd == 2002 && !par.equals(settings.get(cmd));
                settings.put(cmd, par);
                if (liveViewChanges) {
                    notifyStatus("8");
                }
                return reply(cmd, 0, "");
            }
        }
        // not a command of this unit
        return reply(cmd, -256, "");
    }

    private static Response changeMode(int cmd, String par) {
        int newMode;
        try {
            newMode = Integer.parseInt(par);
        } catch (NumberFormatException e) {
            return reply(cmd, -1, "");
        }
        if (newMode < 0 || newMode > 2) {
            return reply(cmd, -1, "");
        }
        if (recording) {
            stopRecording();
        }
        boolean changed = newMode != mode;
        mode = newMode;
        if (changed) {
            // the live view restarts in the new mode
            notifyStatus("8");
        }
        return reply(cmd, 0, "");
    }

    private static Response capture(int cmd) {
        if (!sdCard) {
            return reply(cmd, -1, "");
        }
        UnitFile photo = addFile("PHOTO", "JPG", PHOTO_BYTES, unitTime());
        return reply(cmd, 0, "<File>\n<NAME>" + photo.name + "</NAME>\n<FPATH>" + photo.fpath() + "</FPATH>\n</File>\n"
                + "<FREEPICNUM>" + freeBytes() / PHOTO_BYTES + "</FREEPICNUM>\n");
    }

    private static Response record(int cmd, String par) {
        if ("1".equals(par)) {
            if (!sdCard || mode != 1) {
                return reply(cmd, -1, "");
            }
            if (!recording) {
                recording = true;
                recordingSince = System.currentTimeMillis();
            }
            return reply(cmd, 0, "");
        } else if ("0".equals(par)) {
            if (recording) {
                stopRecording();
            }
            return reply(cmd, 0, "");
        }
        return reply(cmd, -1, "");
    }

    /** Closes the clip being recorded: it is named after its start on the unit's clock. */
    private static void stopRecording() {
        long seconds = Math.max(1, (System.currentTimeMillis() - recordingSince + 999) / 1000);
        addFile("MOVIE", "MOV", (int) (seconds * bytesPerSecond()), recordingSince + clockOffset);
        recording = false;
    }

    private static Response setClock(int cmd, String str, String pattern, String keptPattern) {
        if (str == null) {
            return reply(cmd, -1, "");
        }
        try {
            String kept = new SimpleDateFormat(keptPattern).format(new Date(unitTime()));
            Date date = new SimpleDateFormat(pattern + " " + keptPattern).parse(str + " " + kept);
            clockOffset = date.getTime() - System.currentTimeMillis();
            return reply(cmd, 0, "");
        } catch (java.text.ParseException e) {
            return reply(cmd, -1, "");
        }
    }

    private static Response currentStatus() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<Integer, String> e : settings.entrySet()) {
            body.append("<Cmd>").append(e.getKey()).append("</Cmd>\n<Status>").append(e.getValue()).append("</Status>\n");
        }
        return Response.xml(head() + "<Function>\n" + body + "</Function>\n");
    }

    private static Response fileList() {
        StringBuilder body = new StringBuilder(head() + "<LIST>\n");
        if (sdCard) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            for (UnitFile f : files) {
                body.append("<ALLFile><File>\n<NAME>").append(f.name).append("</NAME>\n<FPATH>").append(f.fpath())
                        .append("</FPATH>\n<SIZE>").append(f.data.length).append("</SIZE>\n<TIMECODE>")
                        .append(f.time / 1000).append("</TIMECODE>\n<TIME>").append(format.format(new Date(f.time)))
                        .append("</TIME>\n<ATTR>").append("RO".equals(f.folder) ? 33 : 32).append("</ATTR>\n</File>\n</ALLFile>\n");
            }
        }
        return Response.xml(body + "</LIST>\n");
    }

    private static Response sizeList() {
        StringBuilder body = new StringBuilder(head() + "<LIST>\n");
        for (int i = 0; i < SIZES.length; i++) {
            body.append("<Item>\n<Name>").append(SIZES[i]).append("</Name>\n<Index>").append(i).append("</Index>\n</Item>\n");
        }
        return Response.xml(body + "</LIST>\n");
    }

    private static synchronized Response file(Request request) {
        String path = request.path.substring("/CARDV/".length());
        for (UnitFile f : files) {
            if (sdCard && path.equals(f.folder + "/" + f.name)) {
                return Response.bytes("JPG".equals(extension(f.name)) ? "image/jpeg" : "video/quicktime", f.data);
            }
        }
        return Response.notFound();
    }

    // ---- toll card replies

    private static String cardEvents() {
        String data2 = cardIn
                ? String.format("%02x%02x%08x", cardStatus, cardType, balance)
                : String.format("%02x%02x%08x", STATUS_NO_CARD | STATUS_PROGRAM_OK, 0, 0);
        StringBuilder body = new StringBuilder();
        body.append("<data1>").append(cardIn ? "4401160212345678" : "ff").append("</data1>\n");
        body.append("<data2>").append(data2).append("</data2>\n");
        for (int i = 3; i <= 6; i++) {
            body.append("<data").append(i).append(">").append(events[i] == null ? "ff" : events[i])
                    .append("</data").append(i).append(">\n");
        }
        return body.toString();
    }

    /** str: the card's PIN followed by the number of records wanted (2 hex digits), newest first. */
    private static Response tradeRecords(int cmd, String str) {
        if (!cardIn || str == null || !str.startsWith(PIN) || str.length() != PIN.length() + 2) {
            return reply(cmd, -1, "");
        }
        int count = Math.min(10, Integer.parseInt(str.substring(PIN.length()), 16));
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            String record = i < count && i < trades.size() ? trades.get(trades.size() - 1 - i) : repeat("f", 46);
            body.append("<data").append(i + 1).append(">").append(record).append("</data").append(i + 1).append(">\n");
        }
        return reply(cmd, 0, body.toString());
    }

    /** A card record: seq (2 bytes), overdraft (3), amount (4), type (1), terminal (6), date and time (7, BCD). */
    private static void addTrade(int cents, String type) {
        tradeSeq++;
        String when = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(unitTime()));
        trades.add(String.format("%04x", tradeSeq) + "000000" + String.format("%08x", cents) + type + TERMINAL + when);
    }

    // ---- helpers

    private static UnitFile addFile(String folder, String extension, int size, long time) {
        fileSeq++;
        String name = new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date(time)) + String.format("_%03d.", fileSeq) + extension;
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (name.charAt(i % name.length()) + i);
        }
        if ("JPG".equals(extension)) {
            data = jpeg(Color.HSBtoRGB(fileSeq / 7f, 0.6f, 0.9f));
        }
        UnitFile file = new UnitFile(folder, name, data, time);
        files.add(file);
        return file;
    }

    /** A photo: a small JPEG image of one plain colour. */
    private static byte[] jpeg(int rgb) {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[320 * 240];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 320, 240, pixels, 0, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static long freeBytes() {
        long used = 0;
        for (UnitFile f : files) {
            used += f.data.length;
        }
        return CARD_CAPACITY - used;
    }

    private static int bytesPerSecond() {
        return BYTES_PER_SECOND[Integer.parseInt(settings.get(2002))];
    }

    private static long unitTime() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String value(long value) {
        return "<Value>" + value + "</Value>\n";
    }

    private static String head() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
    }

    private static Response reply(int cmd, int status, String body) {
        return Response.xml(head() + "<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n" + body + "</Function>\n");
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }

    private static String repeat(String s, int n) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            out.append(s);
        }
        return out.toString();
    }

    // ---- notifications on port 3333

    /** Sends a status notification to every app connection. */
    public static void notifyStatus(String status) {
        notifyApp("<Cmd>3020</Cmd>\n<Status>" + status + "</Status>\n");
    }

    /** Sends a notification that carries no status. */
    public static void notifyWithoutStatus() {
        notifyApp("<Cmd>3020</Cmd>\n");
    }

    private static void notifyApp(String body) {
        byte[] message = (head() + "<Function>\n" + body + "</Function>\n").getBytes(StandardCharsets.UTF_8);
        synchronized (listeners) {
            for (Socket socket : new ArrayList<>(listeners)) {
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(message);
                    out.flush();
                } catch (IOException e) {
                    closeQuietly(socket);
                    listeners.remove(socket);
                }
            }
        }
    }

    private static void accept(Socket socket) {
        synchronized (listeners) {
            listeners.removeIf(Socket::isClosed);
            listeners.add(socket);
        }
        // the app only listens; its end closing shows as the end of the stream
        Thread reader = new Thread(() -> {
            try {
                while (socket.getInputStream().read() != -1) {
                    // nothing the unit needs from the app on this port
                }
            } catch (IOException e) {
                // closed
            }
            synchronized (listeners) {
                listeners.remove(socket);
            }
            closeQuietly(socket);
        }, "standin-etc-notify-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Listens on port 3333 once per JVM; connections go to the accept() of the EtcRoutes copy that
     * installed last (each Robolectric sandbox has its own copy of this class).
     */
    @SuppressWarnings("unchecked")
    private static void listenForApp() {
        AtomicReference<Consumer<Socket>> current;
        boolean start = false;
        synchronized (System.class) {
            current = (AtomicReference<Consumer<Socket>>) System.getProperties().get("standin.etc.notify");
            if (current == null) {
                current = new AtomicReference<>();
                System.getProperties().put("standin.etc.notify", current);
                start = true;
            }
        }
        current.set(EtcRoutes::accept);
        if (!start) {
            return;
        }
        final AtomicReference<Consumer<Socket>> target = current;
        final ServerSocket server;
        try {
            server = new ServerSocket(NOTIFY_PORT, 50, InetAddress.getByName(HOST));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in unit cannot listen on port " + NOTIFY_PORT, e);
        }
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    target.get().accept(server.accept());
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-etc-notify");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
