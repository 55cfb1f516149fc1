// Stand-in server (stubs/server): the car area's paths: the user's cars and their photos, the car model search,
// binding and unbinding the OBD device (with an SMS code), and the device's part in remote checks and photos,
// which it answers from what the server holds (the user's faulty systems, its photo lists); the order centre's
// order list, deleting an order and starting a payment (no real servers or devices here).
package standin;

import static standin.Response.fail;
import static standin.Response.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class CarRoutes {

    /** The systems a check covers, in the order the device reports them. */
    static final String[] SYSTEMS = {"发动机", "灯光", "电气", "刹车系统", "变速箱", "转向", "空调", "供油", "胎压"};

    private static final String PLATE = "^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5}$";

    public static void install() {
        StandInServer.route("carservice.example", "/app/mycar/queryAllCar", CarRoutes::queryAllCar);
        StandInServer.route("carservice.example", "/app/mycar/newCar", CarRoutes::newCar);
        StandInServer.route("carservice.example", "/app/mycar/updateCar", CarRoutes::updateCar);
        StandInServer.route("carservice.example", "/app/mycar/fecthCarDetail", CarRoutes::carDetail);
        StandInServer.route("carservice.example", "/app/mycar/deleteCar", CarRoutes::deleteCar);
        StandInServer.route("carservice.example", "/app/mycar/queryCarImages", CarRoutes::carImages);
        StandInServer.route("carservice.example", "/app/mycar/uploadCarImage", CarRoutes::uploadCarImage);
        StandInServer.route("carservice.example", "/app/mycar/queryVehicleModels", CarRoutes::vehicleModels);
        StandInServer.route("server.example", "/app/mycar/bindObdDevice", CarRoutes::bind);
        StandInServer.route("carserver.example", "/app/mycar/unbindCode", CarRoutes::unbindCode);
        StandInServer.route("carserver.example", "/app/mycar/unbindObdDevice", CarRoutes::unbind);
        StandInServer.route("carapp.example", "/app/mycar/sendExamCommand", CarRoutes::sendExam);
        StandInServer.route("carapp.example", "/app/mycar/pullExamResult", CarRoutes::pullExam);
        StandInServer.route("carapp.example", "/app/mycar/queryExamDetail", CarRoutes::examDetail);
        StandInServer.route("appserver.example", "/app/mycar/queryExamRecords", CarRoutes::examRecords);
        StandInServer.route("carserver.example", "/app/mycar/takePhone", CarRoutes::takePhoto);
        StandInServer.route("carserver.example", "/app/mycar/pullObdTakePhoto", CarRoutes::pullPhoto);
        StandInServer.route("carphoto.example", "/app/mycar/pullStealPhotoes", CarRoutes::shockPhotos);
        StandInServer.route("carphoto.example", "/app/mycar/deletePhotoes", CarRoutes::deletePhotos);
        StandInServer.route("carphoto.example", "/app/mycar/photo", CarRoutes::photo);
        StandInServer.route("orders.example", "/app/queryProductOrderList", CarRoutes::orders);
        StandInServer.route("orders.example", "/app/deleteOrder", CarRoutes::deleteOrder);
        StandInServer.route("pay-server.example", "/app/pay", CarRoutes::pay);
    }

    // ---- cars -------------------------------------------------------------------------------------------

    /** The user's cars (the user's "cars" list) in the order they were added. */
    private static Response queryAllCar(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonArray content = new JsonArray();
        List<Map<String, Object>> cars = StandInServer.store().list(user.id, "cars");
        synchronized (cars) {
            for (Map<String, Object> car : cars) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "plate", "vehicleName", "engineNo", "frameNo"}) {
                    item.addProperty(key, String.valueOf(car.get(key)));
                }
                content.add(item);
            }
        }
        return ok(content);
    }

    /** Adds a car; the answer's content is the new car's id. */
    private static Response newCar(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        String plate = request.param("plate", "").toUpperCase(Locale.ROOT);
        if (!plate.matches(PLATE)) {
            return fail("车牌号格式不对");
        }
        if (carByPlate(user.id, plate) != null) {
            return fail("该车辆已添加");
        }
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", StandInServer.store().newId());
        car.put("userId", user.id);
        car.put("images", new ArrayList<Map<String, Object>>());
        fill(car, request, plate);
        StandInServer.store().list(user.id, "cars").add(car);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "添加成功");
        answer.addProperty("content", (String) car.get("id"));
        return Response.json(answer.toString());
    }

    private static Response updateCar(Request request) {
        Map<String, Object> car = car(request.param("id", ""));
        if (car == null || !car.get("userId").equals(request.param("userId"))) {
            return fail("车辆不存在");
        }
        String plate = request.param("plate", "").toUpperCase(Locale.ROOT);
        if (!plate.matches(PLATE)) {
            return fail("车牌号格式不对");
        }
        Map<String, Object> same = carByPlate((String) car.get("userId"), plate);
        if (same != null && same != car) {
            return fail("该车辆已添加");
        }
        fill(car, request, plate);
        return status(1, "修改成功");
    }

    private static void fill(Map<String, Object> car, Request request, String plate) {
        car.put("plate", plate);
        car.put("vehicleName", request.param("vehicleName", ""));
        car.put("engineNo", request.param("engineNo", ""));
        car.put("frameNo", request.param("frameNo", "").toUpperCase(Locale.ROOT));
        car.put("licenseType", request.param("licenseType", "02"));
        car.put("provinceId", request.param("provinceId", ""));
        car.put("cityId", request.param("cityId", ""));
        car.put("provinceName", request.param("provinceName", ""));
        car.put("cityName", request.param("cityName", ""));
        String vehicleId = request.param("vehicleId", "");
        if (!"null".equals(vehicleId) || !car.containsKey("vehicleId")) {
            car.put("vehicleId", "null".equals(vehicleId) ? "" : vehicleId);
        }
        car.put("registDate", request.param("registDate", ""));
    }

    private static Response carDetail(Request request) {
        Map<String, Object> car = car(request.param("id", ""));
        if (car == null) {
            return fail("车辆不存在");
        }
        JsonObject content = new JsonObject();
        for (String key : new String[]{"id", "plate", "vehicleName", "engineNo", "frameNo", "licenseType", "provinceId",
                "cityId", "provinceName", "cityName", "vehicleId", "registDate"}) {
            content.addProperty(key, String.valueOf(car.get(key)));
        }
        return ok(content);
    }

    private static Response deleteCar(Request request) {
        Map<String, Object> car = car(request.param("id", ""));
        if (car == null) {
            return fail("车辆不存在");
        }
        StandInServer.store().list((String) car.get("userId"), "cars").remove(car);
        return status(1, "删除成功");
    }

    @SuppressWarnings("unchecked")
    private static Response carImages(Request request) {
        Map<String, Object> car = car(request.param("carId", ""));
        if (car == null) {
            return fail("车辆不存在");
        }
        JsonArray content = new JsonArray();
        synchronized (car) {
            for (Map<String, Object> image : (List<Map<String, Object>>) car.get("images")) {
                JsonObject item = new JsonObject();
                item.addProperty("imageType", (Integer) image.get("imageType"));
                item.addProperty("size", (Integer) image.get("size"));
                content.add(item);
            }
        }
        return ok(content);
    }

    /** Keeps one picture per type (1 driving licence, 2 the car) for the car; a new upload replaces the old. */
    @SuppressWarnings("unchecked")
    private static Response uploadCarImage(Request request) {
        Map<String, Object> car = car(request.param("carId", ""));
        if (car == null) {
            return fail("车辆不存在");
        }
        int imageType;
        try {
            imageType = Integer.parseInt(request.param("imageType", ""));
        } catch (NumberFormatException e) {
            return fail("图片类型不对");
        }
        if ((imageType != 1 && imageType != 2) || request.body.isEmpty()) {
            return fail("图片类型不对");
        }
        synchronized (car) {
            List<Map<String, Object>> images = (List<Map<String, Object>>) car.get("images");
            images.removeIf(image -> image.get("imageType").equals(imageType));
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("imageType", imageType);
            image.put("size", request.body.length());
            images.add(image);
        }
        return status(1, "上传成功");
    }

    /** The models of the catalogue whose name holds every word of the asked name. */
    private static Response vehicleModels(Request request) {
        String[] words = request.param("vehicleName", "").trim().toUpperCase(Locale.ROOT).split("\\s+");
        JsonArray content = new JsonArray();
        for (JsonElement e : JsonParser.parseString(StandInServer.data("car-models.json")).getAsJsonArray()) {
            String name = e.getAsJsonObject().get("vehicleName").getAsString().toUpperCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= name.contains(word);
            }
            if (all) {
                content.add(e);
            }
        }
        return ok(content);
    }

    private static Map<String, Object> car(String id) {
        for (Store.User user : StandInServer.store().users()) {
            List<Map<String, Object>> cars = StandInServer.store().list(user.id, "cars");
            synchronized (cars) {
                for (Map<String, Object> car : cars) {
                    if (car.get("id").equals(id)) {
                        return car;
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, Object> carByPlate(String userId, String plate) {
        List<Map<String, Object>> cars = StandInServer.store().list(userId, "cars");
        synchronized (cars) {
            for (Map<String, Object> car : cars) {
                if (plate.equals(car.get("plate"))) {
                    return car;
                }
            }
        }
        return null;
    }

    // ---- the device -------------------------------------------------------------------------------------

    /**
     * Binds a device of the catalogue (found by its label serial number or its IMEI) to the user. The user's
     * fields then hold deviceSN (the label's number), sn (the number the app uses: the label's for CHE_LIAN
     * devices, else the IMEI), provider, imei, deviceName and bindStatus "1".
     */
    private static Response bind(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null || !user.phone.equals(request.param("phone"))) {
            return fail("用户不存在");
        }
        JsonObject device = device(request.param("deviceSN", "").trim());
        if (device == null) {
            return fail("设备不存在，请核对序列号");
        }
        String sn = device.get("sn").getAsString();
        Store.User holder = holder(sn);
        if (holder != null && holder != user) {
            return fail("该设备已被其他用户绑定");
        }
        if (holder == null && "1".equals(user.fields.get("bindStatus"))) {
            return fail("请先解绑当前设备");
        }
        String provider = device.get("provider").getAsString();
        user.fields.put("deviceSN", sn);
        user.fields.put("sn", "CHE_LIAN".equals(provider) ? sn : device.get("imei").getAsString());
        user.fields.put("provider", provider);
        user.fields.put("imei", device.get("imei").getAsString());
        user.fields.put("deviceName", device.get("deviceName").getAsString());
        user.fields.put("bindStatus", "1");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "绑定成功");
        answer.add("content", device);
        return Response.json(answer.toString());
    }

    /** Sends the unbinding code by SMS: the stand-in keeps it in the user's field "unbindCode" and prints it. */
    private static Response unbindCode(Request request) {
        Store.User user = StandInServer.store().user(request.param("phone"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!"1".equals(user.fields.get("bindStatus"))) {
            return fail("您还没有绑定设备");
        }
        user.fields.put("unbindCode", String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000)));
        StandInServer.store().sms(user.phone, user.fields.get("unbindCode"));
        return status(1, "验证码已发送");
    }

    private static Response unbind(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null || !user.phone.equals(request.param("phone"))) {
            return fail("用户不存在");
        }
        if (!"1".equals(user.fields.get("bindStatus"))) {
            return fail("您还没有绑定设备");
        }
        String code = user.fields.get("unbindCode");
        if (code == null || !code.equals(request.param("verificationCode"))) {
            return fail("验证码错误");
        }
        for (String key : new String[]{"deviceSN", "sn", "provider", "imei", "deviceName", "bindStatus", "unbindCode"}) {
            user.fields.remove(key);
        }
        return status(1, "解绑成功");
    }

    static JsonObject device(String number) {
        for (JsonElement e : JsonParser.parseString(StandInServer.data("car-devices.json")).getAsJsonArray()) {
            JsonObject device = e.getAsJsonObject();
            if (device.get("sn").getAsString().equalsIgnoreCase(number) || device.get("imei").getAsString().equals(number)) {
                return device;
            }
        }
        return null;
    }

    /** The user the device with this number (as the app uses it) is bound to, or null. */
    static Store.User holder(String sn) {
        for (Store.User user : StandInServer.store().users()) {
            if ("1".equals(user.fields.get("bindStatus")) && (sn.equals(user.fields.get("sn")) || sn.equals(user.fields.get("deviceSN")))) {
                return user;
            }
        }
        return null;
    }

    /** The user of this id and phone if the device is bound to that user, else null. */
    private static Store.User owner(Request request) {
        Store.User user = StandInServer.store().user(request.param("phone"));
        if (user == null || (request.param("userId") != null && !user.id.equals(request.param("userId")))) {
            return null;
        }
        return holder(request.param("deviceSN", "")) == user ? user : null;
    }

    // ---- checks -----------------------------------------------------------------------------------------

    /**
     * The device runs a check: each system is normal (0) unless the user's field "faultSystems" (names joined
     * by ",") names it (-1). The check goes into the user's "exams" list; the answer's content is its time.
     */
    private static Response sendExam(Request request) {
        Store.User user = owner(request);
        if (user == null) {
            return fail("设备未绑定");
        }
        List<String> faulty = Arrays.asList(user.fields.getOrDefault("faultSystems", "").split(","));
        List<Map<String, Object>> details = new ArrayList<>();
        int faults = 0;
        for (String system : SYSTEMS) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("system", system);
            detail.put("checkScore", faulty.contains(system) ? -1 : 0);
            faults += faulty.contains(system) ? 1 : 0;
            details.add(detail);
        }
        Map<String, Object> exam = new LinkedHashMap<>();
        exam.put("id", StandInServer.store().newId());
        exam.put("deviceSN", request.param("deviceSN"));
        exam.put("checkDateTime", now());
        exam.put("checkScore", 100 - 10 * faults);
        exam.put("malfunction", faults);
        exam.put("problems", 0);
        exam.put("details", details);
        StandInServer.store().list(user.id, "exams").add(exam);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "体检命令已发送");
        answer.addProperty("content", (String) exam.get("checkDateTime"));
        return Response.json(answer.toString());
    }

    /** The check the device made at the asked time ("/" or "_" for the space); code "002" when the device is not bound. */
    private static Response pullExam(Request request) {
        Store.User user = owner(request);
        if (user == null) {
            return Response.json("{\"status\":0,\"code\":\"002\",\"msg\":\"设备不在线\"}");
        }
        Map<String, Object> exam = byTime(user.id, "exams", "checkDateTime", request);
        if (exam == null) {
            return Response.json("{\"status\":0,\"code\":\"001\",\"msg\":\"正在接收数据\"}");
        }
        JsonObject content = new JsonObject();
        content.addProperty("id", (String) exam.get("id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.add("content", content);
        return Response.json(answer.toString());
    }

    /** The user's checks, newest first, a page at a time. */
    private static Response examRecords(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null || !user.phone.equals(request.param("phone"))) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> exams = new ArrayList<>(StandInServer.store().list(user.id, "exams"));
        exams.sort((a, b) -> String.valueOf(b.get("checkDateTime")).compareTo(String.valueOf(a.get("checkDateTime"))));
        int page = Math.max(1, intParam(request, "page", 1));
        int size = Math.max(1, intParam(request, "pageSize", 20));
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(exams.size(), page * size); i++) {
            Map<String, Object> exam = exams.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("examId", (String) exam.get("id"));
            item.addProperty("examTime", (String) exam.get("checkDateTime"));
            item.addProperty("faultNum", String.valueOf(exam.get("malfunction")));
            item.addProperty("score", String.valueOf(exam.get("checkScore")));
            content.add(item);
        }
        return ok(content);
    }

    @SuppressWarnings("unchecked")
    private static Response examDetail(Request request) {
        String id = request.param("examId", "");
        for (Store.User user : StandInServer.store().users()) {
            for (Map<String, Object> exam : new ArrayList<>(StandInServer.store().list(user.id, "exams"))) {
                if (exam.get("id").equals(id)) {
                    JsonObject content = new JsonObject();
                    content.addProperty("id", id);
                    content.addProperty("examTime", (String) exam.get("checkDateTime"));
                    content.addProperty("score", String.valueOf(exam.get("checkScore")));
                    content.addProperty("faultNum", String.valueOf(exam.get("malfunction")));
                    JsonArray details = new JsonArray();
                    for (Map<String, Object> detail : (List<Map<String, Object>>) exam.get("details")) {
                        JsonObject item = new JsonObject();
                        item.addProperty("system", (String) detail.get("system"));
                        item.addProperty("checkScore", String.valueOf(detail.get("checkScore")));
                        details.add(item);
                    }
                    content.add("details", details);
                    return ok(content);
                }
            }
        }
        return fail("体检记录不存在");
    }

    // ---- photos -----------------------------------------------------------------------------------------

    /** The device takes a photo: it goes into the user's "remotePhotos" list; the answer's content is the command's time. */
    private static Response takePhoto(Request request) {
        Store.User user = owner(request);
        if (user == null) {
            return fail("设备未绑定");
        }
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("id", StandInServer.store().newId());
        photo.put("deviceSN", request.param("deviceSN"));
        photo.put("timestamp", now());
        photo.put("createTime", System.currentTimeMillis());
        StandInServer.store().list(user.id, "remotePhotos").add(photo);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "拍照命令已发送");
        answer.addProperty("content", (String) photo.get("timestamp"));
        return Response.json(answer.toString());
    }

    /** The address of the photo the device took for the command of the asked time. */
    private static Response pullPhoto(Request request) {
        Store.User user = owner(request);
        if (user == null) {
            return fail("设备不在线");
        }
        Map<String, Object> photo = byTime(user.id, "remotePhotos", "timestamp", request);
        if (photo == null) {
            return fail("正在接收照片");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.addProperty("content", photoUrl(photo));
        return Response.json(answer.toString());
    }

    /**
     * The photos the device took when the parked car was shaken (the holder's "shockPhotos" list, entries with id
     * and createTime in ms), newest first.
     */
    private static Response shockPhotos(Request request) {
        Store.User user = holder(request.param("deviceSN", ""));
        if (user == null) {
            return fail("设备未绑定");
        }
        List<Map<String, Object>> photos = new ArrayList<>(StandInServer.store().list(user.id, "shockPhotos"));
        photos.sort((a, b) -> Long.compare(((Number) b.get("createTime")).longValue(), ((Number) a.get("createTime")).longValue()));
        JsonArray content = new JsonArray();
        for (Map<String, Object> photo : photos) {
            JsonObject item = new JsonObject();
            item.addProperty("id", (String) photo.get("id"));
            item.addProperty("filePath", photoUrl(photo));
            item.addProperty("createTime", ((Number) photo.get("createTime")).longValue());
            content.add(item);
        }
        return ok(content);
    }

    private static Response deletePhotos(Request request) {
        List<String> ids = Arrays.asList(request.param("ids", "").split(","));
        int deleted = 0;
        for (Store.User user : StandInServer.store().users()) {
            List<Map<String, Object>> photos = StandInServer.store().list(user.id, "shockPhotos");
            synchronized (photos) {
                int before = photos.size();
                photos.removeIf(photo -> ids.contains(String.valueOf(photo.get("id"))));
                deleted += before - photos.size();
            }
        }
        return deleted == 0 ? fail("图片不存在") : status(1, "删除成功");
    }

    /** A photo's picture: a small PNG whose colour follows the photo's id. */
    private static Response photo(Request request) throws IOException {
        String id = request.param("id", "");
        for (Store.User user : StandInServer.store().users()) {
            for (String kind : new String[]{"remotePhotos", "shockPhotos"}) {
                for (Map<String, Object> photo : new ArrayList<>(StandInServer.store().list(user.id, kind))) {
                    if (id.equals(photo.get("id"))) {
                        return Response.bytes("image/png", png(id.hashCode()));
                    }
                }
            }
        }
        return Response.notFound();
    }

    private static String photoUrl(Map<String, Object> photo) {
        return "http://carphoto.example/app/mycar/photo?id=" + photo.get("id");
    }

    private static byte[] png(int seed) throws IOException {
        int w = 8;
        int h = 6;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((seed * 53) & 0xff);
                raw.write((seed * 97 + y * 20) & 0xff);
                raw.write((seed * 31 + x * 20) & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(idat);
        deflater.write(raw.toByteArray());
        deflater.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(w);
        ihdr.writeInt(h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] name = type.getBytes("US-ASCII");
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- orders -----------------------------------------------------------------------------------------

    /**
     * The user's orders (the user's "orders" list, which the areas that sell add to: id, orderNo, name, detail,
     * type, simIccid, typeName, amount in fen, status 1/2 pending or 3 done, createTime in ms), newest first, a
     * page at a time.
     */
    private static Response orders(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> orders = new ArrayList<>(StandInServer.store().list(user.id, "orders"));
        orders.sort((a, b) -> Long.compare(longOf(b.get("createTime")), longOf(a.get("createTime"))));
        int page = Math.max(1, intParam(request, "page", 1));
        int size = Math.max(1, intParam(request, "pageSize", 10));
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(orders.size(), page * size); i++) {
            Map<String, Object> order = orders.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "orderNo", "name", "detail", "type", "simIccid", "typeName", "amount",
                    "status", "createTime"}) {
                item.addProperty(key, order.containsKey(key) ? String.valueOf(order.get(key)) : "null");
            }
            item.addProperty("userId", user.id);
            content.add(item);
        }
        return ok(content);
    }

    private static Response deleteOrder(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        Map<String, Object> order = StandInServer.store().order(user.id, request.param("orderNumber", ""));
        if (order == null) {
            return fail("订单不存在");
        }
        StandInServer.store().list(user.id, "orders").remove(order);
        return status(1, "删除成功");
    }

    /**
     * Starts paying a pending order: type 1 (Alipay, amount in yuan) answers the order string for the Alipay SDK,
     * type 2 (WeChat Pay, amount in fen, at least 1) the prepay parameters. The amount must be the order's.
     */
    private static Response pay(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        Map<String, Object> order = StandInServer.store().order(user.id, request.param("orderNumber", ""));
        if (order == null) {
            return fail("订单不存在");
        }
        String state = String.valueOf(order.get("status"));
        if (!"1".equals(state) && !"2".equals(state)) {
            return fail("订单已支付");
        }
        long fen = longOf(order.get("amount"));
        double amount;
        try {
            amount = Double.parseDouble(request.param("amount", ""));
        } catch (NumberFormatException e) {
            return fail("金额不对");
        }
        String type = request.param("type", "");
        if ("1".equals(type)) {
            if (Math.round(amount * 100) != fen) {
                return fail("金额不对");
            }
            return ok(Pay.alipay("stand-in", String.valueOf(order.get("orderNo")), request.param("subject", ""),
                    request.param("detail", ""), String.format(Locale.ROOT, "%.2f", fen / 100.0)));
        } else if ("2".equals(type)) {
            if (Math.round(amount) != Math.max(1, fen)) {
                return fail("金额不对");
            }
            return ok(Pay.wechat("YOUR_WEIXIN_APP_ID", "stand-in", "wx" + order.get("orderNo"),
                    Long.toHexString(new Random().nextLong()), Integer.toHexString((order.get("orderNo") + "" + fen).hashCode())));
        }
        return fail("支付方式不对");
    }


    // ---- helpers ----------------------------------------------------------------------------------------

    /** The entry of the user's list whose time key equals the request's timestamp, "/" or "_" standing for the space. */
    private static Map<String, Object> byTime(String userId, String kind, String timeKey, Request request) {
        String time = request.param("timestamp", "").replace('/', ' ').replace('_', ' ');
        for (Map<String, Object> entry : new ArrayList<>(StandInServer.store().list(userId, kind))) {
            if (time.equals(entry.get(timeKey)) && String.valueOf(entry.get("deviceSN")).equals(request.param("deviceSN"))) {
                return entry;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static int intParam(Request request, String name, int def) {
        try {
            return Integer.parseInt(request.param(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long longOf(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    private static Response status(int status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return Response.json(answer.toString());
    }
}
