// Stand-in server (stubs/server): the radio service behind the radio SDK (com.pelvolio.sdk) and the app's radio
// screens: open.radio.example (app init/activation, album categories, search), open.radio-api.example (albums and
// their audio items, ranks, PGC radios, broadcasts and their programmes, the audio files) and msg.stats-host.example
// (statistics). One catalogue from data/radio-catalogue.json; no real radio service here.
package standin;

import static standin.Pay.md5;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves a fake radio service from one catalogue loaded by install, which must run before any
 * handler or appKey is used, since both read the static catalogue. Almost every catalogue route
 * goes through signed, so a request is answered only after checkSign has checked the MD5 sign
 * against the app key. The openid must also be one that active has handed out for some device. A
 * null result becomes error 40400, and anything else is wrapped with errcode 0, errmsg, result and
 * serverTime. The activated open ids in openIds and the recorded statsEvents are shared by all
 * requests and kept for the life of the server, so a device must POST to /v2/app/active before
 * signed routes or the statistics hosts accept it.
 */
public class RadioRoutes {

    static final String OPEN = "open.radio.example";
    static final String API = "open.radio-api.example";
    static final String STATS = "msg.stats-host.example";
    static final String AUDIO_BASE = "http://" + API + "/audio/";
    static final String LIVE_BASE = "http://" + API + "/live/";

    /** The common parameters the SDK signs (BaseDao.getCommonParams). */
    static final String[] SIGNED = {"appid", "openid", "deviceid", "os", "packagename"};

    static JsonObject catalogue;
    /** Open id of each activated device (deviceid), kept for the life of the server. */
    static final Map<String, String> openIds = new ConcurrentHashMap<>();
    /** Statistics events received, in order, as their parameters. */
    static final List<Map<String, String>> statsEvents = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static void install() {
        catalogue = JsonParser.parseString(StandInServer.data("radio-catalogue.json")).getAsJsonObject();

        StandInServer.route(OPEN, "/v2/app/init", RadioRoutes::init);
        StandInServer.route(OPEN, "/v2/app/active", RadioRoutes::active);
        StandInServer.route(OPEN, "/v2/category", r -> signed(r, () -> categories(0)));
        StandInServer.route(OPEN, "/v2/category/sublist", r -> signed(r, () -> categories(intParam(r, "cid"))));
        StandInServer.route(OPEN, "/v2/resource/searchall", r -> signed(r, () -> search(r.param("q", ""), null)));
        StandInServer.route(OPEN, "/v2/resource/searchtype", r -> signed(r, () -> page(search(r.param("q", ""), r.param("rtype")), r)));

        StandInServer.route(API, "/v2/album/detail", r -> signed(r, () -> albumDetails(r.param("ids", ""))));
        StandInServer.route(API, "/v2/album/list", r -> signed(r, () -> page(sorted(categoryAlbums(intParam(r, "cid")), intParam(r, "sorttype")), r)));
        StandInServer.route(API, "/v2/album/related", r -> signed(r, () -> related(longParam(r, "aid"), intParam(r, "length"))));
        StandInServer.route(API, "/v2/album/top", r -> signed(r, () -> page(top(r.param("type", "all")), r)));
        StandInServer.route(API, "/v2/audio/detail", r -> signed(r, () -> audio(longParam(r, "id"))));
        StandInServer.route(API, "/v2/audio/details", r -> signed(r, () -> audios(r.param("ids", ""))));
        StandInServer.route(API, "/v2/audio/list", r -> signed(r, () -> albumAudios(r)));
        StandInServer.route(API, "/v2/category/radio", r -> signed(r, () -> copy(catalogue.getAsJsonArray("pgcCategories"))));
        StandInServer.route(API, "/v2/typeradio/list", r -> signed(r, () -> pgcs(intParam(r, "cid"))));
        StandInServer.route(API, "/v2/radio/detail", r -> signed(r, () -> pgc(longParam(r, "rid"))));
        StandInServer.route(API, "/v2/radio/list", r -> signed(r, () -> pgcAudios(longParam(r, "rid"))));
        StandInServer.route(API, "/v2/category/broadcast", r -> signed(r, () -> broadcastCategories(r.param("type"))));
        StandInServer.route(API, "/v2/broadcast/arealist", r -> signed(r, () -> copy(catalogue.getAsJsonArray("areas"))));
        StandInServer.route(API, "/v2/broadcast/getarea", r -> signed(r, () -> nearestArea(r)));
        StandInServer.route(API, "/v2/broadcast/list", r -> signed(r, () -> page(broadcasts(r), r)));
        StandInServer.route(API, "/v2/broadcast/detail", r -> signed(r, () -> broadcastDetail(longParam(r, "bid"))));
        StandInServer.route(API, "/v2/broadcast/date", r -> signed(r, RadioRoutes::dates));
        StandInServer.route(API, "/v2/broadcast/programlist", r -> signed(r, () -> programs(longParam(r, "bid"), r.param("date", ""))));
        StandInServer.route(API, "/v2/broadcast/currentprogram", r -> signed(r, () -> currentProgram(longParam(r, "bid"))));
        StandInServer.route(API, "/v2/program/detail", r -> signed(r, () -> program(longParam(r, "programid"))));
        StandInServer.prefix(API, "/audio/", r -> Response.bytes("audio/mpeg", new byte[1024]));
        StandInServer.prefix(API, "/img/", r -> Response.bytes("image/png", picture(r.path)));
        // The live playlist for every broadcast is the same fixed text, with one ten-second
        // segment pointing at live.mp3, which the /audio/ prefix answers with the zero bytes
        // above.
        StandInServer.prefix(API, "/live/", r -> Response.text(200, "application/vnd.apple.mpegurl",
                "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + AUDIO_BASE + "live.mp3\n"));

        StandInServer.route(STATS, "/c.gif", RadioRoutes::stats);
        StandInServer.route(STATS, "/e.gif", RadioRoutes::stats);
    }

    /** The statistics events the server has received (their parameters), for tests. */
    public static List<Map<String, String>> statsEvents() {
        synchronized (statsEvents) {
            return new ArrayList<>(statsEvents);
        }
    }

    /** The app key of a registered app id, or null. */
    static String appKey(String appId) {
        for (JsonElement e : catalogue.getAsJsonArray("apps")) {
            if (e.getAsJsonObject().get("appid").getAsString().equals(appId)) {
                return e.getAsJsonObject().get("appkey").getAsString();
            }
        }
        return null;
    }

    // ---- answers

    interface Result {
        Object get() throws Exception;
    }

    static Response ok(Object result) {
        JsonObject body = new JsonObject();
        body.addProperty("errcode", 0);
        body.addProperty("errmsg", "success");
        body.add("result", result instanceof JsonElement ? (JsonElement) result : new Gson().toJsonTree(result));
        body.addProperty("serverTime", String.valueOf(System.currentTimeMillis()));
        return Response.json(body.toString());
    }

    static Response error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("errcode", code);
        body.addProperty("errmsg", msg);
        return Response.json(body.toString());
    }

    /** Error 40001 for a wrong sign, 40002 for an unknown app, 40003 for an unknown open id; else the result. */
    static Response signed(Request r, Result result) throws Exception {
        Response refused = checkSign(r);
        if (refused != null) {
            return refused;
        }
        if (r.param("openid") == null || !openIds.containsValue(r.param("openid"))) {
            return error(40003, "invalid openid");
        }
        Object value = result.get();
        return value == null ? error(40400, "not found") : ok(value);
    }

    static Response checkSign(Request r) throws Exception {
        String key = appKey(r.param("appid"));
        if (key == null) {
            return error(40002, "unknown app");
        }
        List<String> params = new ArrayList<>();
        for (String name : SIGNED) {
            String value = r.param(name);
            if (value != null && !value.isEmpty()) {
                params.add(name + "=" + encode(value));
            }
        }
        Collections.sort(params);
        StringBuilder text = new StringBuilder(key);
        String last = null;
        int index = 0;
        for (String p : params) {
            if (!p.equals(last)) {
                text.append(index++).append(p);
                last = p;
            }
        }
        text.append(key);
        return md5(text.toString()).equals(r.param("sign")) ? null : error(40001, "sign error");
    }

    /** As android.net.Uri.encode: letters, digits and _-!.~'()* stay, everything else is %XX of its UTF-8 bytes. */
    static String encode(String value) {
        StringBuilder sb = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "_-!.~'()*".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }

    /** A 120x120 picture in one colour taken from its path (covers, category and station images). */
    static byte[] picture(String path) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xffffff;
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- app init and activation

    /** The device's open id when it has been activated, else no result (the SDK then activates). */
    static Response init(Request r) throws Exception {
        Response refused = checkSign(r);
        if (refused != null) {
            return refused;
        }
        String openId = openIds.get(r.param("deviceid", ""));
        if (openId == null) {
            return Response.json("{\"errcode\":0,\"errmsg\":\"not activated\",\"result\":null}");
        }
        JsonObject result = new JsonObject();
        result.addProperty("openid", openId);
        return ok(result);
    }

    /** Activates the device (POST with its details): its open id, the same one on every activation. */
    static Response active(Request r) throws Exception {
        Response refused = checkSign(r);
        if (refused != null) {
            return refused;
        }
        String device = r.param("deviceid", "");
        if (!"POST".equals(r.method) || device.isEmpty() || r.param("devicetype") == null) {
            return error(40004, "bad activation");
        }
        String openId = openIds.get(device);
        if (openId == null) {
            openId = md5(r.param("appid") + "/" + device).substring(0, 16);
            openIds.put(device, openId);
        }
        JsonObject result = new JsonObject();
        result.addProperty("openid", openId);
        return ok(result);
    }

    // ---- catalogue

    static int intParam(Request r, String name) {
        try {
            return Integer.parseInt(r.param(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long longParam(Request r, String name) {
        try {
            return Long.parseLong(r.param(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray copy(JsonArray array) {
        return array.deepCopy();
    }

    static List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject find(String name, String idField, long id) {
        for (JsonObject o : list(name)) {
            if (o.get(idField).getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    /** Children of the parent category (0: the top categories), with hasSub set. */
    static JsonArray categories(int parent) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("categories")) {
            if (c.get("parent").getAsInt() == parent) {
                JsonObject o = new JsonObject();
                o.add("cid", c.get("cid"));
                o.add("name", c.get("name"));
                o.add("img", c.get("img"));
                o.addProperty("hasSub", categories(c.get("cid").getAsInt()).size() > 0 ? 1 : 0);
                out.add(o);
            }
        }
        return out.size() == 0 && parent != 0 && find("categories", "cid", parent) == null ? null : out;
    }

    /** An album as the SDK's CommonRadioAlbum reads it. */
    static JsonObject album(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "img", "desc", "listenNum", "sortType"}) {
            o.add(f, a.get(f));
        }
        o.addProperty("type", "0");
        o.add("typeId", a.get("cid"));
        o.add("countNum", a.get("audioCount"));
        return o;
    }

    static JsonArray albumDetails(String ids) {
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            try {
                JsonObject a = find("albums", "id", Long.parseLong(id.trim()));
                if (a != null) {
                    out.add(album(a));
                }
            } catch (NumberFormatException e) {
                // not an id: nothing to add
            }
        }
        return out.size() == 0 ? null : out;
    }

    /** Albums of the category and of its sub-categories, in catalogue order. */
    static List<JsonObject> categoryAlbums(int cid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list("albums")) {
            int acid = a.get("cid").getAsInt();
            JsonObject c = find("categories", "cid", acid);
            if (acid == cid || (c != null && c.get("parent").getAsInt() == cid)) {
                out.add(album(a));
            }
        }
        return out;
    }

    /** sorttype -1 reverses the order. */
    static List<JsonObject> sorted(List<JsonObject> list, int sortType) {
        if (sortType == -1) {
            Collections.reverse(list);
        }
        return list;
    }

    /** Albums most played first: of all time (all), today (day), this week or this month. */
    static List<JsonObject> top(String type) {
        final String field = "day".equals(type) ? "dayListen" : "week".equals(type) ? "weekListen"
                : "month".equals(type) ? "monthListen" : "listenNum";
        List<JsonObject> albums = list("albums");
        albums.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong());
            }
        });
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : albums) {
            out.add(album(a));
        }
        return out;
    }

    /** Other albums of the album's top category, up to length. */
    static JsonArray related(long aid, int length) {
        JsonObject a = find("albums", "id", aid);
        if (a == null) {
            return null;
        }
        JsonObject c = find("categories", "cid", a.get("cid").getAsInt());
        int top = c.get("parent").getAsInt() == 0 ? c.get("cid").getAsInt() : c.get("parent").getAsInt();
        JsonArray out = new JsonArray();
        for (JsonObject o : categoryAlbums(top)) {
            if (o.get("id").getAsLong() != aid && out.size() < length) {
                out.add(o);
            }
        }
        return out;
    }

    /** Audio item n (1..audioCount) of the album: id album*100+n, ten minutes and n seconds long. */
    static JsonObject audio(JsonObject a, int n) {
        long id = a.get("id").getAsLong() * 100 + n;
        JsonObject o = new JsonObject();
        o.addProperty("audioId", id);
        o.addProperty("audioName", a.get("name").getAsString() + " 第" + n + "集");
        o.add("audioPic", a.get("img"));
        o.add("albumId", a.get("id"));
        o.add("albumName", a.get("name"));
        o.add("albumPic", a.get("img"));
        o.addProperty("playUrl", AUDIO_BASE + id + ".mp3");
        o.addProperty("shareUrl", "http://" + API + "/share/" + id);
        o.addProperty("duration", 600000 + n * 1000);
        o.addProperty("orderNum", n);
        return o;
    }

    static JsonObject audio(long id) {
        JsonObject a = find("albums", "id", id / 100);
        int n = (int) (id % 100);
        return a == null || n < 1 || n > a.get("audioCount").getAsInt() ? null : audio(a, n);
    }

    static JsonArray audios(String ids) {
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            try {
                JsonObject o = audio(Long.parseLong(id.trim()));
                if (o != null) {
                    out.add(o);
                }
            } catch (NumberFormatException e) {
                // not an id: nothing to add
            }
        }
        return out.size() == 0 ? null : out;
    }

    /** The album's items in pages (sorttype -1: last first); pagenum 0 with audioid: the page holding that item. */
    static Object albumAudios(Request r) {
        JsonObject a = find("albums", "id", longParam(r, "aid"));
        if (a == null) {
            return null;
        }
        List<JsonObject> items = new ArrayList<>();
        for (int n = 1; n <= a.get("audioCount").getAsInt(); n++) {
            items.add(audio(a, n));
        }
        sorted(items, intParam(r, "sorttype"));
        int size = Math.max(1, intParam(r, "pagesize"));
        int pageNum = intParam(r, "pagenum");
        long audioId = longParam(r, "audioid");
        if (pageNum == 0 && audioId > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).get("audioId").getAsLong() == audioId) {
                    pageNum = i / size + 1;
                }
            }
        }
        return page(items, Math.max(1, pageNum), size);
    }

    /** One page (pagenum from 1, pagesize) of the list as the SDK's list data reads it. */
    static JsonObject page(List<JsonObject> items, Request r) {
        return page(items, Math.max(1, intParam(r, "pagenum")), Math.max(1, intParam(r, "pagesize")));
    }

    static JsonObject page(List<JsonObject> items, int pageNum, int pageSize) {
        JsonArray data = new JsonArray();
        int from = (pageNum - 1) * pageSize;
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            data.add(items.get(i));
        }
        boolean next = from + pageSize < items.size();
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.addProperty("haveNext", next ? 1 : 0);
        o.addProperty("nextPage", next ? pageNum + 1 : pageNum);
        o.addProperty("havePre", pageNum > 1 ? 1 : 0);
        o.addProperty("prePage", pageNum > 1 ? pageNum - 1 : pageNum);
        o.add("dataList", data);
        return o;
    }

    // ---- PGC radios

    static JsonObject pgc(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.add("name", p.get("name"));
        o.add("img", p.get("img"));
        o.add("typeId", p.get("cid"));
        o.addProperty("type", "3");
        return o;
    }

    static JsonObject pgc(long rid) {
        JsonObject p = find("pgcs", "id", rid);
        return p == null ? null : pgc(p);
    }

    static JsonArray pgcs(int cid) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list("pgcs")) {
            if (p.get("cid").getAsInt() == cid) {
                out.add(pgc(p));
            }
        }
        return out;
    }

    /** The radio's audio items, each with the radio's clock id. */
    static JsonArray pgcAudios(long rid) {
        JsonObject p = find("pgcs", "id", rid);
        if (p == null) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("audios")) {
            JsonObject o = audio(id.getAsLong());
            o.add("clockId", p.get("clockId"));
            out.add(o);
        }
        return out;
    }

    // ---- search

    /** Albums ("0", rtype 20000), audio items ("1", 30000), PGC radios ("3") and broadcasts ("11", 50000) whose name holds q. */
    static List<JsonObject> search(String q, String rtype) {
        List<JsonObject> out = new ArrayList<>();
        if (q.trim().isEmpty()) {
            return out;
        }
        for (JsonObject a : list("albums")) {
            if ((rtype == null || "20000".equals(rtype)) && a.get("name").getAsString().contains(q)) {
                out.add(hit(a.get("id").getAsLong(), a.get("name").getAsString(), a.get("img").getAsString(), "0", a));
                out.get(out.size() - 1).add("desc", a.get("desc"));
            }
            if (rtype == null || "30000".equals(rtype)) {
                for (int n = 1; n <= a.get("audioCount").getAsInt(); n++) {
                    JsonObject o = audio(a, n);
                    if (o.get("audioName").getAsString().contains(q)) {
                        out.add(hit(o.get("audioId").getAsLong(), o.get("audioName").getAsString(), o.get("audioPic").getAsString(), "1", a));
                    }
                }
            }
        }
        for (JsonObject p : list("pgcs")) {
            if (rtype == null && p.get("name").getAsString().contains(q)) {
                out.add(hit(p.get("id").getAsLong(), p.get("name").getAsString(), p.get("img").getAsString(), "3", null));
            }
        }
        for (JsonObject b : list("broadcasts")) {
            if ((rtype == null || "50000".equals(rtype)) && b.get("name").getAsString().contains(q)) {
                out.add(hit(b.get("broadcastId").getAsLong(), b.get("name").getAsString(), b.get("img").getAsString(), "11", null));
            }
        }
        return out;
    }

    static JsonObject hit(long id, String name, String img, String type, JsonObject album) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("img", img);
        o.addProperty("type", type);
        if (album != null) {
            o.add("albumId", album.get("id"));
            o.add("albumName", album.get("name"));
        }
        return o;
    }

    // ---- broadcasts

    static JsonArray broadcastCategories(String type) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("broadcastCategories")) {
            if (type == null || c.get("type").getAsString().equals(type)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The first area (the stand-in has no map of areas to places). */
    static JsonObject nearestArea(Request r) {
        return r.param("lat", "").isEmpty() || r.param("lon", "").isEmpty() ? null : list("areas").get(0);
    }

    static JsonObject station(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"broadcastId", "name", "img", "classifyId", "classifyName", "onLineNum", "areaId"}) {
            o.add(f, b.get(f));
        }
        o.addProperty("isSubscribe", false);
        o.addProperty("playUrl", LIVE_BASE + b.get("broadcastId").getAsLong() + ".m3u8");
        o.addProperty("shareUrl", "http://" + API + "/share/broadcast/" + b.get("broadcastId").getAsLong());
        return o;
    }

    /** Broadcasts of the type (0 any), category (classifyid, empty or 0 any) and area (0 any). */
    static List<JsonObject> broadcasts(Request r) {
        int type = intParam(r, "type");
        int classify = intParam(r, "classifyid");
        int area = intParam(r, "area");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : list("broadcasts")) {
            if ((type == 0 || b.get("type").getAsInt() == type) && (classify == 0 || b.get("classifyId").getAsInt() == classify)
                    && (area == 0 || b.get("areaId").getAsInt() == area)) {
                out.add(station(b));
            }
        }
        return out;
    }

    static JsonObject broadcastDetail(long bid) {
        JsonObject b = find("broadcasts", "broadcastId", bid);
        return b == null ? null : station(b);
    }

    static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The last seven days, today last. */
    static JsonArray dates() {
        JsonArray out = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("date", day(c.getTime()));
            o.addProperty("name", i == 6 ? "今天" : i == 5 ? "昨天" : day(c.getTime()).substring(5));
            out.add(o);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** Programme id: broadcast id, date (yyyyMMdd) and index of the programme that day. */
    static long programId(long bid, String date, int index) {
        return (bid * 100000000L + Long.parseLong(date.replace("-", ""))) * 100 + index;
    }

    /** The broadcast's programmes of the date (yyyy-MM-dd, empty for today), each with its times, status and neighbours. */
    static JsonArray programs(long bid, String date) throws Exception {
        JsonObject b = find("broadcasts", "broadcastId", bid);
        if (b == null) {
            return null;
        }
        if (date.isEmpty()) {
            date = day(new Date());
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        long now = System.currentTimeMillis();
        JsonArray programs = b.getAsJsonArray("programs");
        JsonArray out = new JsonArray();
        for (int i = 0; i < programs.size(); i++) {
            JsonObject p = programs.get(i).getAsJsonObject();
            long start = format.parse(date + " " + p.get("begin").getAsString()).getTime();
            String end = p.get("end").getAsString();
            long finish = "24:00".equals(end) ? format.parse(date + " 00:00").getTime() + 24 * 3600 * 1000L
                    : format.parse(date + " " + end).getTime();
            long id = programId(bid, date, i);
            JsonObject o = new JsonObject();
            o.addProperty("programId", id);
            o.add("title", p.get("title"));
            o.add("host", p.get("host"));
            o.add("comperes", p.get("host"));
            o.add("beginTime", p.get("begin"));
            o.add("endTime", p.get("end"));
            o.addProperty("startTime", start);
            o.addProperty("finishTime", finish);
            o.addProperty("status", now >= finish ? 2 : now >= start ? 1 : 3);
            o.addProperty("preProgramId", i > 0 ? id - 1 : -1);
            o.addProperty("nextProgramId", i < programs.size() - 1 ? id + 1 : -1);
            o.addProperty("backLiveUrl", AUDIO_BASE + "program/" + id + ".mp3");
            o.add("broadcastId", b.get("broadcastId"));
            o.add("broadcastRadioName", b.get("name"));
            o.add("broadcastName", b.get("name"));
            o.add("img", b.get("img"));
            o.add("broadcastImg", b.get("img"));
            o.add("classifyId", b.get("classifyId"));
            o.add("classifyName", b.get("classifyName"));
            o.add("onLineNum", b.get("onLineNum"));
            o.addProperty("playUrl", LIVE_BASE + bid + ".m3u8");
            out.add(o);
        }
        return out;
    }

    static JsonObject currentProgram(long bid) throws Exception {
        JsonArray programs = programs(bid, "");
        if (programs != null) {
            for (JsonElement e : programs) {
                if (e.getAsJsonObject().get("status").getAsInt() == 1) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject program(long programId) throws Exception {
        long rest = programId / 100;
        String date = String.valueOf(rest % 100000000L);
        if (date.length() != 8) {
            return null;
        }
        JsonArray programs = programs(rest / 100000000L, date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6));
        int index = (int) (programId % 100);
        return programs == null || index >= programs.size() ? null : programs.get(index).getAsJsonObject();
    }

    // ---- statistics

    /** Keeps an event of a registered app and an activated device; anything else is refused (400). */
    static Response stats(Request r) {
        if (appKey(r.param("appid")) == null || !openIds.containsValue(r.param("openid", ""))) {
            return Response.text(400, "text/plain", "refused");
        }
        Map<String, String> event = new LinkedHashMap<>(r.params);
        event.put("path", r.path);
        statsEvents.add(event);
        // The body is only the six header characters of a GIF, not a whole image.
        return Response.text(200, "image/gif", "GIF89a");
    }
}
