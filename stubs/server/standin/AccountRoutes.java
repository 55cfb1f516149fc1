// Stand-in server (stubs/server): the account area's paths: log in, captcha, register, reset and change the
// password, profile edits, feedback and the help pages, the news centre, the data-plan notice list, the newest
// app version and its package, and the annual inspection reminder's cars (no real servers here). A captcha is
// "sent" by keeping it under the phone number (list "captcha") and printing it; it lasts ten minutes.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class AccountRoutes {

    private static final long CAPTCHA_LIFE = 10 * 60 * 1000L;
    private static final Random random = new Random();

    public static void install() {
        StandInServer.route("app-server.example", "/app/user/login", AccountRoutes::login);
        StandInServer.route("carapp.example", "/app/user/sendCaptcha", AccountRoutes::sendCaptcha);
        StandInServer.route("carapp.example", "/app/user/register", AccountRoutes::register);
        StandInServer.route("carapp.example", "/app/user/resetPassword", AccountRoutes::resetPassword);
        StandInServer.route("carapp.example", "/app/user/updateInfo", AccountRoutes::updateInfo);
        StandInServer.route("app-server.example", "/app/user/updateInfo", AccountRoutes::updateInfo);
        StandInServer.route("carserver.example", "/app/feeback/save", AccountRoutes::feedback);
        StandInServer.route("carserver.example", "/app/device/help_install", request -> helpPage("install"));
        StandInServer.route("carserver.example", "/app/device/help_used", request -> helpPage("used"));
        StandInServer.prefix("carserver.example", "/app/device/help/", AccountRoutes::helpHtml);
        StandInServer.route("app-server.example", "/app/advertisement/list", AccountRoutes::news);
        StandInServer.route("app-server.example", "/app/advertisement/page", AccountRoutes::newsPage);
        StandInServer.files("app-server.example", "/test/images/", "standin/files/account/");
        StandInServer.route("app-server.example", "/app/notice/list", AccountRoutes::notices);
        StandInServer.route("appserver.example", "/app/version/newVersion", AccountRoutes::newVersion);
        StandInServer.prefix("appserver.example", "/app/android/", AccountRoutes::apk);
        StandInServer.route("service.example", "/app/carreg/list", AccountRoutes::carRegList);
        StandInServer.route("service.example", "/app/carreg/newCar", AccountRoutes::carRegNew);
        StandInServer.route("service.example", "/app/carreg/del", AccountRoutes::carRegDel);
    }

    private static Response status(int status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return Response.json(answer.toString());
    }

    private static Response content(JsonElement content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.add("content", content);
        return Response.json(answer.toString());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The account when phone and password (MD5) match a registered user: profile, head image and the device
     * the user bound (user fields provider, sn, imei, deviceName, bindStatus); status -1 otherwise.
     */
    private static Response login(Request request) {
        Store.User user = StandInServer.store().user(request.param("account"));
        if (user == null || !user.password.equalsIgnoreCase(request.param("password", ""))) {
            return status(-1, "用户名或密码出错");
        }
        JsonObject content = new JsonObject();
        content.addProperty("id", user.id);
        content.addProperty("name", user.name);
        content.addProperty("phone", user.phone);
        content.addProperty("headerImage", user.fields.containsKey("headImage") ? user.fields.get("headImage") : "");
        content.addProperty("contact", user.contact == null ? "" : user.contact);
        content.addProperty("address", user.address == null ? "" : user.address);
        if (user.fields.containsKey("provider")) {
            JsonObject device = new JsonObject();
            for (String key : new String[]{"provider", "sn", "imei", "deviceName", "bindStatus"}) {
                device.addProperty(key, user.fields.containsKey(key) ? user.fields.get(key) : "");
            }
            content.add("obdDevice", device);
        }
        return content(content);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static Response sendCaptcha(Request request) {
        String phone = request.param("phone");
        JsonObject answer = new JsonObject();
        if (!isPhone(phone)) {
            answer.addProperty("status", 0);
            answer.addProperty("msg", "手机号码格式不正确");
            answer.addProperty("content", false);
            return Response.json(answer.toString());
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        List<Map<String, Object>> captcha = StandInServer.store().list(phone, "captcha");
        synchronized (captcha) {
            captcha.clear();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("code", code);
            entry.put("time", System.currentTimeMillis());
            captcha.add(entry);
        }
        StandInServer.store().sms(phone, code);
        answer.addProperty("status", 1);
        answer.addProperty("msg", "验证码已发送");
        answer.addProperty("content", true);
        return Response.json(answer.toString());
    }

    /** 1 when the captcha sent to the phone matches and is fresh (and is then used up); -1 none sent; -2 wrong or old. */
    private static int checkCaptcha(String phone, String code) {
        List<Map<String, Object>> captcha = StandInServer.store().list(phone, "captcha");
        synchronized (captcha) {
            if (captcha.isEmpty()) {
                return -1;
            }
            Map<String, Object> entry = captcha.get(0);
            if (!entry.get("code").equals(code)
                    || System.currentTimeMillis() - (Long) entry.get("time") > CAPTCHA_LIFE) {
                return -2;
            }
            captcha.clear();
            return 1;
        }
    }

    /**
     * A new account for the phone, given the shop's coupons for a new customer: 1 made; 0 bad phone or password;
     * -3 already registered; -1/-2 captcha.
     */
    private static Response register(Request request) {
        String phone = request.param("phone");
        String password = request.param("password", "");
        if (!isPhone(phone) || !password.matches("[0-9a-fA-F]{32}")) {
            return status(0, "注册失败");
        }
        if (StandInServer.store().user(phone) != null) {
            return status(-3, "该手机号码已注册");
        }
        int captcha = checkCaptcha(phone, request.param("captcha"));
        if (captcha != 1) {
            return status(captcha, captcha == -1 ? "请先获取验证码" : "验证码错误或过期");
        }
        Store.User user = StandInServer.store().addUser(phone, password);
        user.name = phone;
        ShopRoutes.giveCoupons(user);
        return status(1, "注册成功");
    }

    /** The new password for a registered phone: 1 done; -3 not registered; -1/-2 captcha; 0 bad password. */
    private static Response resetPassword(Request request) {
        Store.User user = StandInServer.store().user(request.param("phone"));
        if (user == null) {
            return status(-3, "该手机号码没有注册");
        }
        String password = request.param("password", "");
        if (!password.matches("[0-9a-fA-F]{32}")) {
            return status(0, "重置失败");
        }
        int captcha = checkCaptcha(user.phone, request.param("captcha"));
        if (captcha != 1) {
            return status(captcha, captcha == -1 ? "请先获取验证码" : "验证码错误或过期");
        }
        user.password = password;
        return status(1, "重置成功");
    }

    /** Changes what is given: the password (the old one must match, else -1), the address, the contact. */
    private static Response updateInfo(Request request) {
        Store.User user = StandInServer.store().userById(request.param("id", ""));
        if (user == null) {
            return status(0, "用户不存在");
        }
        if (request.param("newPassword") != null) {
            if (!user.password.equalsIgnoreCase(request.param("oldPassword", ""))) {
                return status(-1, "旧密码不正确");
            }
            if (!request.param("newPassword").matches("[0-9a-fA-F]{32}")) {
                return status(0, "修改失败");
            }
            user.password = request.param("newPassword");
        }
        if (request.param("address") != null) {
            user.address = request.param("address");
        }
        if (request.param("contact") != null) {
            user.contact = request.param("contact");
        }
        return status(1, "更新成功");
    }

    /** Keeps the feedback under the user of the phone (list "feedback"). */
    private static Response feedback(Request request) {
        Store.User user = StandInServer.store().user(request.param("phone"));
        if (user == null || request.param("content", "").trim().isEmpty()) {
            return status(0, "反馈失败");
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        for (String key : new String[]{"phone", "os", "osVersion", "chelianVersion", "content"}) {
            entry.put(key, request.param(key, ""));
        }
        entry.put("createTime", now());
        StandInServer.store().list(user.id, "feedback").add(entry);
        return status(1, "反馈成功");
    }

    /** The address of a help page, in field content. */
    private static Response helpPage(String name) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.addProperty("content", "http://carserver.example/app/device/help/" + name + ".html");
        return Response.json(answer.toString());
    }

    private static Response helpHtml(Request request) {
        String name = request.path.substring("/app/device/help/".length());
        if (!name.equals("install.html") && !name.equals("used.html")) {
            return Response.notFound();
        }
        return Response.text(200, "text/html;charset=UTF-8",
                StandInServer.data("account-help-" + name.replace(".html", "") + ".html"));
    }

    private static JsonArray newsItems() {
        return JsonParser.parseString(StandInServer.data("account-news.json")).getAsJsonArray();
    }

    /** The news centre (position 2, type 1): newest first, each with its picture name and page address. */
    private static Response news(Request request) {
        JsonArray content = new JsonArray();
        if ("2".equals(request.param("position")) && "1".equals(request.param("type"))) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : newsItems()) {
                items.add(e.getAsJsonObject());
            }
            items.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            for (JsonObject news : items) {
                JsonObject item = new JsonObject();
                item.addProperty("id", news.get("id").getAsString());
                item.addProperty("title", news.get("title").getAsString());
                item.addProperty("content", news.get("content").getAsString());
                item.addProperty("image", news.get("image").getAsString());
                item.addProperty("createTime", news.get("createTime").getAsString());
                item.addProperty("url", "http://app-server.example/app/advertisement/page?id=" + news.get("id").getAsString());
                content.add(item);
            }
        }
        return content(content);
    }

    private static Response newsPage(Request request) {
        for (JsonElement e : newsItems()) {
            JsonObject news = e.getAsJsonObject();
            if (news.get("id").getAsString().equals(request.param("id"))) {
                return Response.text(200, "text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>"
                        + news.get("title").getAsString() + "</title></head><body><h1>" + news.get("title").getAsString()
                        + "</h1><p>" + news.get("content").getAsString() + "</p></body></html>");
            }
        }
        return Response.notFound();
    }

    /**
     * The first page of the user's notices of the asked type (list "notices": noticeType, title, content,
     * createTime; a low SIM's notice is made first), newest first; the listed ones count as read from then on.
     */
    private static Response notices(Request request) {
        if (StandInServer.store().userById(request.param("userId", "")) == null) {
            return status(0, "用户不存在");
        }
        ShopRoutes.dataPlanNotice(StandInServer.store().userById(request.param("userId")));
        int pageSize = Math.max(1, Integer.parseInt(request.param("pageSize", "20")));
        List<Map<String, Object>> matching = new ArrayList<>();
        List<Map<String, Object>> list = StandInServer.store().list(request.param("userId"), "notices");
        synchronized (list) {
            for (Map<String, Object> notice : list) {
                if (String.valueOf(notice.get("noticeType")).equals(request.param("noticeType"))) {
                    matching.add(notice);
                }
            }
        }
        matching.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
        JsonArray content = new JsonArray();
        for (Map<String, Object> notice : matching.subList(0, Math.min(pageSize, matching.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("title", String.valueOf(notice.get("title")));
            item.addProperty("content", String.valueOf(notice.get("content")));
            item.addProperty("createTime", String.valueOf(notice.get("createTime")));
            content.add(item);
            notice.put("read", true);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.addProperty("totalPages", (matching.size() + pageSize - 1) / pageSize);
        answer.add("content", content);
        return Response.json(answer.toString());
    }

    private static int compareVersions(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** The newest release of the catalogue for the system. */
    private static JsonObject newest(String osType) {
        JsonObject newest = null;
        for (JsonElement e : JsonParser.parseString(StandInServer.data("account-versions.json")).getAsJsonArray()) {
            JsonObject release = e.getAsJsonObject();
            if (release.get("osType").getAsString().equals(osType)
                    && (newest == null || compareVersions(release.get("version").getAsString(),
                    newest.get("version").getAsString()) > 0)) {
                newest = release;
            }
        }
        return newest;
    }

    private static Response newVersion(Request request) {
        JsonObject newest = newest(request.param("osType", ""));
        if (newest == null) {
            return status(0, "没有版本信息");
        }
        return content(newest);
    }

    /** The package of a release of the catalogue, at chezhen_VERSION.apk. */
    private static Response apk(Request request) {
        String name = request.path.substring("/app/android/".length());
        for (JsonElement e : JsonParser.parseString(StandInServer.data("account-versions.json")).getAsJsonArray()) {
            String version = e.getAsJsonObject().get("version").getAsString();
            if (name.equals("chezhen_" + version + ".apk")) {
                return Response.bytes("application/vnd.android.package-archive",
                        ("stand-in package of chezhen " + version).getBytes(StandardCharsets.UTF_8));
            }
        }
        return Response.notFound();
    }

    /**
     * The next annual inspection after today for a car first registered on regDate: every two years in its
     * first six years, then every year, and every six months from its fifteenth year.
     */
    static String nextCheckDate(String regDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar reg = Calendar.getInstance();
        reg.setTime(format.parse(regDate));
        Calendar next = (Calendar) reg.clone();
        Calendar today = Calendar.getInstance();
        while (!next.after(today)) {
            int months = (next.get(Calendar.YEAR) - reg.get(Calendar.YEAR)) * 12
                    + next.get(Calendar.MONTH) - reg.get(Calendar.MONTH);
            next.add(Calendar.MONTH, months < 72 ? 24 : months < 180 ? 12 : 6);
        }
        return format.format(next.getTime());
    }

    private static Response carRegList(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return status(0, "用户不存在");
        }
        JsonArray content = new JsonArray();
        List<Map<String, Object>> cars = StandInServer.store().list(user.id, "carreg");
        synchronized (cars) {
            for (Map<String, Object> car : cars) {
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(car.get("id")));
                item.addProperty("carNo", String.valueOf(car.get("carNo")));
                item.addProperty("regDate", String.valueOf(car.get("regDate")));
                try {
                    item.addProperty("nextCheckDate", nextCheckDate(String.valueOf(car.get("regDate"))));
                } catch (ParseException e) {
                    item.addProperty("nextCheckDate", "");
                }
                content.add(item);
            }
        }
        return content(content);
    }

    private static Response carRegNew(Request request) throws ParseException {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return status(0, "用户不存在");
        }
        String carNo = request.param("carNo", "").trim().toUpperCase(Locale.ROOT);
        String regDate = request.param("regDate", "");
        if (carNo.length() != 7) {
            return status(0, "车牌号有误");
        }
        if (!regDate.matches("\\d{4}-\\d{2}-\\d{2}")
                || new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(regDate).after(new Date())) {
            return status(0, "初登日期有误");
        }
        List<Map<String, Object>> cars = StandInServer.store().list(user.id, "carreg");
        synchronized (cars) {
            for (Map<String, Object> car : cars) {
                if (carNo.equals(car.get("carNo"))) {
                    return status(0, "该车辆已添加");
                }
            }
            Map<String, Object> car = new LinkedHashMap<>();
            car.put("id", StandInServer.store().newId());
            car.put("carNo", carNo);
            car.put("regDate", regDate);
            cars.add(car);
        }
        return status(1, "添加成功");
    }

    private static Response carRegDel(Request request) {
        String id = request.param("id", "");
        for (Store.User user : StandInServer.store().users()) {
            List<Map<String, Object>> cars = StandInServer.store().list(user.id, "carreg");
            synchronized (cars) {
                for (Map<String, Object> car : cars) {
                    if (id.equals(car.get("id"))) {
                        cars.remove(car);
                        return status(1, "删除成功");
                    }
                }
            }
        }
        return status(0, "记录不存在");
    }
}
