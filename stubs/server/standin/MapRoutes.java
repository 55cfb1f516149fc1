// Stand-in server (stubs/server): the map and trips area. Devices (the car's mirror, and the phone on the
// one-tap navigation screen) report GPS fixes; the car's last position, its trips (fixes split where the
// device was silent for more than ten minutes) and their track pages are computed from those fixes; a
// destination sent to the device is kept in the user's "navigations" list; the pick-me-up link page shows
// the shared position. Addresses are those of the nearest entry of data/map-places.json (no real servers here).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapRoutes {
    private static final long TRIP_GAP = 10 * 60 * 1000L;
    private static final double EARTH_RADIUS = 6371000.0;

    public static void install() {
        StandInServer.route("vehicle-service.example", "/app/device/gps", MapRoutes::deviceGps);
        StandInServer.route("vehicle-service.example", "/app/mycar/lastGpsLocation", MapRoutes::lastGpsLocation);
        for (String host : new String[]{"app-server.example", "carservice.example"}) {
            StandInServer.route(host, "/app/mycar/queryGPSTrips", MapRoutes::queryTrips);
            StandInServer.route(host, "/app/gps/queryGPSTrack", MapRoutes::queryTrack);
        }
        StandInServer.route("app-server.example", "/app/gps/trackPage", MapRoutes::trackPage);
        StandInServer.route("api.example", "/app/mycar/sendGPSNavigation", MapRoutes::sendNavigation);
        StandInServer.route("app-server.example", "/app/weixin/jieren", MapRoutes::pickMeUp);
    }

    /** The fixes one device reported, in the order they came (kept in the Store under "device-SN"). */
    private static List<Map<String, Object>> fixes(String devid) {
        return StandInServer.store().list("device-" + devid, "gps");
    }

    private static Response deviceGps(Request request) {
        String devid = request.param("devid", "");
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(request.param("lat"));
            lon = Double.parseDouble(request.param("lon"));
        } catch (RuntimeException e) {
            return status(0, "坐标错误");
        }
        if (devid.isEmpty()) {
            return status(0, "缺少设备号");
        }
        Map<String, Object> fix = new LinkedHashMap<>();
        fix.put("lat", lat);
        fix.put("lon", lon);
        fix.put("spd", request.param("spd", "0"));
        String time = request.param("time");
        fix.put("time", time == null ? System.currentTimeMillis() : Long.parseLong(time));
        fixes(devid).add(fix);
        return status(1, "ok");
    }

    private static Response lastGpsLocation(Request request) {
        if (StandInServer.store().user(request.param("phone")) == null) {
            return status(0, "用户不存在");
        }
        List<Map<String, Object>> fixes = sorted(request.param("deviceSN", ""));
        if (fixes.isEmpty()) {
            return status(0, "暂无车辆位置");
        }
        Map<String, Object> last = fixes.get(fixes.size() - 1);
        JsonObject content = new JsonObject();
        content.addProperty("latitude", String.valueOf(last.get("lat")));
        content.addProperty("longitude", String.valueOf(last.get("lon")));
        content.addProperty("gpsTime", String.valueOf(last.get("time")));
        JsonObject root = new JsonObject();
        root.addProperty("status", 1);
        root.add("content", content);
        return Response.json(root.toString());
    }

    private static Response queryTrips(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null || !user.phone.equals(request.param("phone"))) {
            return status(0, "用户不存在");
        }
        String sn = request.param("deviceSN", "");
        List<List<Map<String, Object>>> trips = trips(sn);
        Collections.reverse(trips);
        int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
        int pageSize = Math.max(1, Integer.parseInt(request.param("pageSize", "20")));
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * pageSize; i < trips.size() && i < page * pageSize; i++) {
            List<Map<String, Object>> trip = trips.get(i);
            Map<String, Object> first = trip.get(0);
            Map<String, Object> last = trip.get(trip.size() - 1);
            JsonObject item = new JsonObject();
            item.addProperty("travelId", sn + "-" + first.get("time"));
            item.addProperty("startTime", (Long) first.get("time"));
            item.addProperty("endTime", (Long) last.get("time"));
            item.addProperty("away", Math.round(length(trip)));
            item.add("startAddress", address(first));
            item.add("endAddress", address(last));
            content.add(item);
        }
        JsonObject root = new JsonObject();
        root.addProperty("status", 1);
        root.addProperty("msg", "");
        root.add("content", content);
        return Response.json(root.toString());
    }

    private static Response queryTrack(Request request) {
        if (StandInServer.store().user(request.param("phone")) == null) {
            return status(0, "用户不存在");
        }
        String sn = request.param("deviceId", "");
        String travelId = request.param("travelId", "");
        if (trip(sn, travelId) == null) {
            return status(0, "轨迹不存在");
        }
        JsonObject root = new JsonObject();
        root.addProperty("status", 1);
        root.addProperty("content", "http://app-server.example/app/gps/trackPage?deviceId=" + sn + "&travelId=" + travelId);
        return Response.json(root.toString());
    }

    private static Response trackPage(Request request) {
        List<Map<String, Object>> trip = trip(request.param("deviceId", ""), request.param("travelId", ""));
        if (trip == null) {
            return Response.text(404, "text/html;charset=UTF-8", "<html><body>轨迹不存在</body></html>");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>历史轨迹</h3><ol>");
        for (Map<String, Object> fix : trip) {
            html.append("<li>").append(fix.get("lat")).append(',').append(fix.get("lon")).append("</li>");
        }
        html.append("</ol><p>里程 ").append(Math.round(length(trip))).append(" 米</p></body></html>");
        return Response.text(200, "text/html;charset=UTF-8", html.toString());
    }

    private static Response sendNavigation(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null || !user.phone.equals(request.param("phone"))) {
            return navigationAnswer(0, "用户不存在");
        }
        String sn = request.param("deviceSN", "");
        if (sn.isEmpty()) {
            return navigationAnswer(0, "未绑定后视镜");
        }
        Map<String, Object> navigation = new LinkedHashMap<>();
        try {
            navigation.put("latitude", Double.parseDouble(request.param("latitude")));
            navigation.put("longitude", Double.parseDouble(request.param("longitude")));
        } catch (RuntimeException e) {
            return navigationAnswer(0, "坐标错误");
        }
        navigation.put("deviceSN", sn);
        navigation.put("pointName", request.param("pointName", ""));
        navigation.put("preferenceType", request.param("preferenceType", "1"));
        navigation.put("time", System.currentTimeMillis());
        StandInServer.store().list(user.id, "navigations").add(navigation);
        return navigationAnswer(1, "发送成功");
    }

    private static Response pickMeUp(Request request) {
        String html = "<html><body><h3>微信接人</h3><p>车辆位置：" + request.param("latitude", "") + ","
                + request.param("longitude", "") + "</p><p>" + request.param("phone", "") + "</p></body></html>";
        return Response.text(200, "text/html;charset=UTF-8", html);
    }

    private static Response navigationAnswer(int status, String msg) {
        JsonObject root = new JsonObject();
        root.addProperty("status", status);
        root.addProperty("msg", msg);
        root.addProperty("content", status == 1 ? "true" : "false");
        return Response.json(root.toString());
    }

    private static Response status(int status, String msg) {
        JsonObject root = new JsonObject();
        root.addProperty("status", status);
        root.addProperty("msg", msg);
        return Response.json(root.toString());
    }

    private static List<Map<String, Object>> sorted(String devid) {
        List<Map<String, Object>> list;
        synchronized (fixes(devid)) {
            list = new ArrayList<>(fixes(devid));
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare((Long) a.get("time"), (Long) b.get("time"));
            }
        });
        return list;
    }

    /** The device's trips, oldest first: runs of fixes with no gap over ten minutes, of two fixes or more. */
    private static List<List<Map<String, Object>>> trips(String devid) {
        List<List<Map<String, Object>>> trips = new ArrayList<>();
        List<Map<String, Object>> current = new ArrayList<>();
        for (Map<String, Object> fix : sorted(devid)) {
            if (!current.isEmpty()
                    && (Long) fix.get("time") - (Long) current.get(current.size() - 1).get("time") > TRIP_GAP) {
                if (current.size() > 1) {
                    trips.add(current);
                }
                current = new ArrayList<>();
            }
            current.add(fix);
        }
        if (current.size() > 1) {
            trips.add(current);
        }
        return trips;
    }

    private static List<Map<String, Object>> trip(String devid, String travelId) {
        for (List<Map<String, Object>> trip : trips(devid)) {
            if ((devid + "-" + trip.get(0).get("time")).equals(travelId)) {
                return trip;
            }
        }
        return null;
    }

    private static double length(List<Map<String, Object>> trip) {
        double metres = 0;
        for (int i = 1; i < trip.size(); i++) {
            metres += distance((Double) trip.get(i - 1).get("lat"), (Double) trip.get(i - 1).get("lon"),
                    (Double) trip.get(i).get("lat"), (Double) trip.get(i).get("lon"));
        }
        return metres;
    }

    private static JsonObject address(Map<String, Object> fix) {
        double lat = (Double) fix.get("lat");
        double lon = (Double) fix.get("lon");
        String best = lat + "," + lon;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : JsonParser.parseString(StandInServer.data("map-places.json")).getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            double d = distance(lat, lon, place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
            if (d < bestDistance) {
                bestDistance = d;
                best = place.get("address").getAsString();
            }
        }
        JsonObject address = new JsonObject();
        address.addProperty("address", best);
        return address;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
