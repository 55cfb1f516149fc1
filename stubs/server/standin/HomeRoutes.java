// Stand-in server (stubs/server): the home tabs' paths: the home banner and its pages, the weather for a city
// (Baidu's telematics weather path), the data-plan notice bell, the user's points and coupons, the bound car's
// latest readings and its last check (no real servers here).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeRoutes {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static void install() {
        StandInServer.route("app.example", "/app/advertisement/list", HomeRoutes::banners);
        StandInServer.route("app.example", "/app/advertisement/page", HomeRoutes::bannerPage);
        StandInServer.files("app.example", "/images/", "standin/files/images/");
        StandInServer.route("api.map.baidu.com", "/telematics/v3/weather", HomeRoutes::weather);
        StandInServer.route("app.example", "/app/notice/remind", HomeRoutes::noticeRemind);
        StandInServer.route("app-server.example", "/app/mall/coupon/award", HomeRoutes::couponAward);
        StandInServer.route("carservice.example", "/app/mycar/fecthCarWholeInfo", HomeRoutes::carWholeInfo);
        StandInServer.route("carservice.example", "/app/mycar/queryLastRecord", HomeRoutes::lastRecord);
    }

    /** The adverts of the catalogue for the asked position, type and system, in catalogue order. */
    private static Response banners(Request request) {
        JsonArray content = new JsonArray();
        for (JsonElement e : JsonParser.parseString(StandInServer.data("home-banners.json")).getAsJsonArray()) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("position").getAsString().equals(request.param("position"))
                    && ad.get("type").getAsString().equals(request.param("type"))
                    && (request.param("os") == null || ad.get("os").getAsString().equals(request.param("os")))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", ad.get("id").getAsString());
                item.addProperty("image", ad.get("image").getAsString());
                item.addProperty("url", "http://app.example/app/advertisement/page?id=" + ad.get("id").getAsString());
                item.addProperty("title", ad.get("title").getAsString());
                item.addProperty("content", ad.get("content").getAsString());
                content.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.add("content", content);
        return Response.json(answer.toString());
    }

    /** The page an advert opens: its title and text. */
    private static Response bannerPage(Request request) {
        for (JsonElement e : JsonParser.parseString(StandInServer.data("home-banners.json")).getAsJsonArray()) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("id").getAsString().equals(request.param("id"))) {
                return Response.text(200, "text/html;charset=UTF-8", "<html><head><title>" + ad.get("title").getAsString()
                        + "</title></head><body><h1>" + ad.get("title").getAsString() + "</h1><p>"
                        + ad.get("content").getAsString() + "</p></body></html>");
            }
        }
        return Response.notFound();
    }

    /**
     * The city's forecast from today on, in the shape of Baidu's telematics weather answer. The dressing index
     * follows today's highest temperature, the car-wash index the rain or snow of the next three days.
     */
    private static Response weather(Request request) {
        String city = request.param("location", "").trim();
        // Each city's forecast comes from the fixed home-weather.json table, so the days' weather,
        // wind and temperatures stay the same from call to call (only the dates move with today),
        // unlike Baidu's weather service, which answers live forecasts.
        JsonObject cities = JsonParser.parseString(StandInServer.data("home-weather.json")).getAsJsonObject();
        String name = cities.has(city) ? city : city.replaceFirst("市$", "");
        Calendar today = Calendar.getInstance();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today.getTime());
        JsonObject answer = new JsonObject();
        if (request.param("ak", "").isEmpty() || !cities.has(name)) {
            answer.addProperty("error", request.param("ak", "").isEmpty() ? 200 : -3);
            answer.addProperty("status", request.param("ak", "").isEmpty() ? "APP不存在，AK有误请检查再重试" : "No result available");
            answer.addProperty("date", date);
            return Response.json(answer.toString());
        }
        JsonArray days = cities.getAsJsonArray(name);
        JsonArray weatherData = new JsonArray();
        boolean wet = false;
        for (int i = 0; i < days.size(); i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            Calendar c = (Calendar) today.clone();
            c.add(Calendar.DAY_OF_MONTH, i);
            JsonObject item = new JsonObject();
            item.addProperty("date", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]
                    + (i == 0 ? new SimpleDateFormat(" MM月dd日", Locale.CHINA).format(c.getTime()) : ""));
            item.addProperty("weather", day.get("weather").getAsString());
            item.addProperty("wind", day.get("wind").getAsString());
            item.addProperty("temperature", day.get("high").getAsInt() + " ~ " + day.get("low").getAsInt() + "℃");
            weatherData.add(item);
            if (i < 3 && (day.get("weather").getAsString().contains("雨") || day.get("weather").getAsString().contains("雪"))) {
                wet = true;
            }
        }
        int high = days.get(0).getAsJsonObject().get("high").getAsInt();
        JsonArray index = new JsonArray();
        index.add(index("穿衣", "穿衣指数", high >= 28 ? "炎热" : high >= 20 ? "舒适" : high >= 10 ? "较冷" : "寒冷"));
        index.add(index("洗车", "洗车指数", wet ? "不宜" : "适宜"));
        JsonObject result = new JsonObject();
        result.addProperty("currentCity", name);
        result.add("index", index);
        result.add("weather_data", weatherData);
        JsonArray results = new JsonArray();
        results.add(result);
        answer.addProperty("error", 0);
        answer.addProperty("status", "success");
        answer.addProperty("date", date);
        answer.add("results", results);
        return Response.json(answer.toString());
    }

    private static JsonObject index(String title, String tipt, String zs) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("zs", zs);
        item.addProperty("tipt", tipt);
        return item;
    }

    /** Whether the user has an unread notice of the asked type (the user's "notices" list). */
    private static Response noticeRemind(Request request) {
        if (StandInServer.store().userById(request.param("userId", "")) == null) {
            return Response.json("{\"status\":0,\"msg\":\"用户不存在\"}");
        }
        ShopRoutes.dataPlanNotice(StandInServer.store().userById(request.param("userId")));
        boolean unread = false;
        List<Map<String, Object>> notices = StandInServer.store().list(request.param("userId"), "notices");
        synchronized (notices) {
            for (Map<String, Object> notice : notices) {
                if (String.valueOf(notice.get("noticeType")).equals(request.param("noticeType"))
                        && !Boolean.TRUE.equals(notice.get("read"))) {
                    unread = true;
                }
            }
        }
        return Response.json("{\"status\":1,\"msg\":\"\",\"content\":" + unread + "}");
    }

    /** The user's points (field "score") and the number of the user's unused coupons (the "coupons" list). */
    private static Response couponAward(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return Response.json("{\"status\":0,\"msg\":\"用户不存在\"}");
        }
        int coupons = 0;
        List<Map<String, Object>> list = StandInServer.store().list(user.id, "coupons");
        synchronized (list) {
            for (Map<String, Object> coupon : list) {
                if (!Boolean.TRUE.equals(coupon.get("used"))) {
                    coupons++;
                }
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("score", user.fields.containsKey("score") ? user.fields.get("score") : "0");
        content.addProperty("coupon", String.valueOf(coupons));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.add("content", content);
        return Response.json(answer.toString());
    }

    /** The latest readings the user's device reported (the user's "carData" list, one entry per report). */
    private static Response carWholeInfo(Request request) {
        Map<String, Object> latest = latest(request, "carData", "createTime");
        if (latest == null) {
            return Response.json("{\"status\":0,\"msg\":\"暂无车辆数据\"}");
        }
        JsonObject content = new JsonObject();
        for (String key : new String[]{"mile", "residualFuelA", "engineCoolantTemp", "batteryVoltage", "createTime",
                "engineFaultState"}) {
            content.addProperty(key, latest.containsKey(key) ? String.valueOf(latest.get(key)) : "");
        }
        content.addProperty("deviceSN", request.param("deviceSN"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.add("content", content);
        return Response.json(answer.toString());
    }

    /** The user's latest car check (the user's "exams" list) with its score and fault counts. */
    private static Response lastRecord(Request request) {
        Map<String, Object> latest = latest(request, "exams", "checkDateTime");
        if (latest == null) {
            return Response.json("{\"status\":0,\"msg\":\"暂无体检记录\"}");
        }
        JsonObject content = new JsonObject();
        for (String key : new String[]{"id", "checkDateTime", "checkScore", "malfunction", "problems"}) {
            content.addProperty(key, latest.containsKey(key) ? String.valueOf(latest.get(key)) : "");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.add("content", content);
        return Response.json(answer.toString());
    }

    /** The entry of the user's list for the asked device with the greatest value of the time key, or null. */
    private static Map<String, Object> latest(Request request, String kind, String timeKey) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null || !user.phone.equals(request.param("phone"))) {
            return null;
        }
        Map<String, Object> latest = null;
        List<Map<String, Object>> list = StandInServer.store().list(user.id, kind);
        synchronized (list) {
            for (Map<String, Object> entry : list) {
                if (String.valueOf(entry.get("deviceSN")).equals(request.param("deviceSN"))
                        && (latest == null || String.valueOf(entry.get(timeKey)).compareTo(String.valueOf(latest.get(timeKey))) >= 0)) {
                    latest = entry;
                }
            }
        }
        return latest;
    }
}
