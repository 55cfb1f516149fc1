// Stand-in server (stubs/server): the traffic violation service (no real violation service here).
// Violation records come from the small plate table in data/violation-plates.json; a car is found
// by plate, plate type and the (end of its) engine and frame numbers. Each user's past queries are
// kept in the Store list "violation-queries", the violation orders in the shared list "orders" in
// the order centre's shape (type "2", amount in fen, status "1" unpaid, createTime in ms), and
// /app/pay on HttpService's host builds the Alipay order string or the WeChat prepay order for an
// order the user holds. The user's bound cars are read from the car area's Store list "cars".
package standin;

import static standin.Pay.fen;
import static standin.Pay.md5;
import static standin.Response.fail;
import static standin.Response.ok;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ViolationRoutes {

    static final String API = "api.example";
    static final String SERVICE = "service.example";
    /** The WeChat app id the pay server is configured with (the app's Constants.WX_APP_ID). */
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /** The service fee of a violation order: 10 % of fines and overdue fines. */
    static final BigDecimal FEE_RATE = new BigDecimal("0.10");

    /** One car of the plate table and its violation records. */
    static class Plate {
        String plate;
        String carType;
        String engineNo;
        String frameNo;
        List<Record> records;
    }

    /** One violation record, in the keys the app reads (weizhangList). */
    static class Record {
        String recordId;
        String occuredTime;
        String violationCity;
        String occuredPlace;
        String violationName;
        int deductPoint;
        BigDecimal fineAmount;
        BigDecimal overdueFine;
        boolean nopass;
    }

    private static List<Plate> plates;

    public static void install() {
        plates = new Gson().fromJson(StandInServer.data("violation-plates.json"),
                new TypeToken<List<Plate>>() { }.getType());
        StandInServer.route(API, "/app/chewang/queryWeizhangDetailExt2", ViolationRoutes::query);
        StandInServer.route(API, "/app/chewang/queryWeizhangHistory", ViolationRoutes::history);
        StandInServer.route(API, "/app/chewang/queryWeizhangDetail", ViolationRoutes::queryAgain);
        StandInServer.route(SERVICE, "/app/chewang/queryWeizhang", ViolationRoutes::carStates);
        StandInServer.route(SERVICE, "/app/chewang/queryCarState", ViolationRoutes::carState);
        StandInServer.route(SERVICE, "/app/chewang/addWeizhangOrder", ViolationRoutes::addOrder);
        StandInServer.route(SERVICE, "/app/chewang/getOrder2", ViolationRoutes::orderDetail);
        StandInServer.route(SERVICE, "/app/pay", ViolationRoutes::pay);
    }

    // ---- look-up -------------------------------------------------------------------------

    /** The table entry for the car, or null when the plate, plate type or numbers do not match. */
    static Plate find(String carNo, String carType, String engineNo, String frameNo) {
        for (Plate p : plates) {
            if (p.plate.equalsIgnoreCase(trim(carNo))) {
                boolean typeOk = empty(carType) || p.carType.equals(carType);
                return typeOk && numberMatches(p.engineNo, engineNo) && numberMatches(p.frameNo, frameNo) ? p : null;
            }
        }
        return null;
    }

    static boolean plateKnown(String carNo) {
        for (Plate p : plates) {
            if (p.plate.equalsIgnoreCase(trim(carNo))) {
                return true;
            }
        }
        return false;
    }

    /** The full number, or at least its last six characters. */
    static boolean numberMatches(String full, String typed) {
        String t = trim(typed).toUpperCase(Locale.ROOT);
        return t.length() >= 6 && full.toUpperCase(Locale.ROOT).endsWith(t);
    }

    /** content of a query answer: state 1 with the records, 0 with none, -1 when the car is not found. */
    static Map<String, Object> queryContent(Plate p) {
        Map<String, Object> content = new LinkedHashMap<>();
        if (p == null) {
            content.put("returnInfo", "车辆信息有误，无法查询");
            content.put("state", -1);
        } else {
            content.put("returnInfo", p.records.isEmpty() ? "没有违章记录" : "查询成功");
            content.put("state", p.records.isEmpty() ? 0 : 1);
            content.put("weizhangList", p.records);
        }
        return content;
    }

    static Response query(Request request) {
        String carNo = trim(request.param("carNo")).toUpperCase(Locale.ROOT);
        String carType = request.param("carType");
        String engineNo = request.param("enginNo");
        String frameNo = request.param("frameNo");
        Plate p = find(carNo, carType, engineNo, frameNo);
        Store.User user = StandInServer.store().userById(request.param("userId"));
        if (p != null && user != null) {
            remember(user.id, null, carNo, carType, engineNo, frameNo);
        }
        return ok(queryContent(p));
    }

    /** Adds or refreshes the user's past query of this plate (or of the entry with this id) as the newest. */
    static void remember(String userId, Map<String, Object> entry, String carNo, String carType,
                         String engineNo, String frameNo) {
        List<Map<String, Object>> queries = StandInServer.store().list(userId, "violation-queries");
        synchronized (queries) {
            if (entry == null) {
                for (Map<String, Object> q : queries) {
                    if (carNo.equals(q.get("plate"))) {
                        entry = q;
                    }
                }
            }
            if (entry == null) {
                entry = new LinkedHashMap<>();
                entry.put("id", StandInServer.store().newId());
            }
            queries.remove(entry);
            entry.put("plate", carNo);
            entry.put("carType", carType);
            entry.put("enginNo", engineNo);
            entry.put("frameNo", frameNo);
            entry.put("updateDateTime", now());
            queries.add(0, entry);
        }
    }

    static Response history(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> content = new ArrayList<>();
        List<Map<String, Object>> queries = StandInServer.store().list(user.id, "violation-queries");
        synchronized (queries) {
            for (Map<String, Object> q : queries) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", q.get("id"));
                row.put("plate", q.get("plate"));
                row.put("updateDateTime", q.get("updateDateTime"));
                content.add(row);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 1);
        body.put("msg", content.isEmpty() ? "暂无查询记录" : "");
        body.put("content", content);
        return Response.json(body);
    }

    /** Queries a past query again by its id. */
    static Response queryAgain(Request request) {
        String id = request.param("carId");
        for (Store.User user : StandInServer.store().users()) {
            List<Map<String, Object>> queries = StandInServer.store().list(user.id, "violation-queries");
            synchronized (queries) {
                for (Map<String, Object> q : queries) {
                    if (q.get("id").equals(id)) {
                        String carNo = (String) q.get("plate");
                        String carType = (String) q.get("carType");
                        String engineNo = (String) q.get("enginNo");
                        String frameNo = (String) q.get("frameNo");
                        remember(user.id, q, carNo, carType, engineNo, frameNo);
                        return ok(queryContent(find(carNo, carType, engineNo, frameNo)));
                    }
                }
            }
        }
        return fail("没有该车辆的查询记录");
    }

    // ---- the user's bound cars (the car area's Store list "cars") ------------------------

    /** A bound car with its violation state: "2" numbers missing or wrong, "1" violations, "0" none. */
    static Map<String, Object> carState(Map<String, Object> car) {
        String plate = str(car.get("plate"));
        String engineNo = str(car.get("engineNo"));
        String frameNo = str(car.get("frameNo"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", str(car.get("id")));
        info.put("plate", plate);
        info.put("updateTime", now());
        int points = 0;
        BigDecimal fine = BigDecimal.ZERO;
        BigDecimal overdue = BigDecimal.ZERO;
        String state;
        if (empty(engineNo) || empty(frameNo)) {
            state = "2";
        } else if (!plateKnown(plate)) {
            state = "0";
        } else {
            Plate p = find(plate, str(car.get("licenseType")), engineNo, frameNo);
            if (p == null) {
                state = "2";
            } else {
                for (Record r : p.records) {
                    points += r.deductPoint;
                    fine = fine.add(r.fineAmount);
                    overdue = overdue.add(r.overdueFine);
                }
                state = p.records.isEmpty() ? "0" : "1";
            }
        }
        info.put("state", state);
        info.put("deductPoint", points);
        info.put("fineAmount", fine);
        info.put("overdueFine", overdue);
        return info;
    }

    static Response carStates(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> content = new ArrayList<>();
        List<Map<String, Object>> cars = StandInServer.store().list(user.id, "cars");
        synchronized (cars) {
            for (Map<String, Object> car : cars) {
                content.add(carState(car));
            }
        }
        return ok(content);
    }

    static Response carState(Request request) {
        String id = request.param("carId");
        for (Store.User user : StandInServer.store().users()) {
            List<Map<String, Object>> cars = StandInServer.store().list(user.id, "cars");
            synchronized (cars) {
                for (Map<String, Object> car : cars) {
                    if (str(car.get("id")).equals(id)) {
                        return ok(carState(car));
                    }
                }
            }
        }
        return fail("车辆不存在");
    }

    // ---- orders ----------------------------------------------------------------------------

    /** The plate that holds the record with this id, or null. */
    static Plate plateOf(String recordId) {
        for (Plate p : plates) {
            if (recordOf(p, recordId) != null) {
                return p;
            }
        }
        return null;
    }

    static Record recordOf(Plate p, String recordId) {
        for (Record r : p.records) {
            if (r.recordId.equals(recordId)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Makes an order of the chosen records of one car: fine = fines + overdue fines, service fee
     * 10 % of it, amount = fine + fee. A record cannot be ordered twice.
     */
    static Response addOrder(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        String contactName = trim(request.param("contactName"));
        String tel = trim(request.param("tel"));
        if (contactName.isEmpty() || tel.isEmpty()) {
            return fail("车主信息必须填写");
        }
        String ids = trim(request.param("recordIds"));
        if (ids.isEmpty() || "null".equals(ids)) {
            return fail("没有选择违章");
        }
        List<Map<String, Object>> orders = StandInServer.store().list(user.id, "orders");
        Plate plate = null;
        List<Record> chosen = new ArrayList<>();
        for (String id : ids.split(",")) {
            Plate p = plateOf(id.trim());
            Record r = p == null ? null : recordOf(p, id.trim());
            if (r == null || r.nopass) {
                return fail("所选违章无法代办");
            }
            if (plate != null && plate != p) {
                return fail("只能选择同一辆车的违章");
            }
            if (ordered(orders, r.recordId)) {
                return fail("违章已在订单中");
            }
            plate = p;
            if (!chosen.contains(r)) {
                chosen.add(r);
            }
        }
        BigDecimal fine = BigDecimal.ZERO;
        BigDecimal overdue = BigDecimal.ZERO;
        for (Record r : chosen) {
            fine = fine.add(r.fineAmount).add(r.overdueFine);
            overdue = overdue.add(r.overdueFine);
        }
        BigDecimal fee = fine.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP);
        BigDecimal amount = fine.add(fee);

        Map<String, Object> order = new LinkedHashMap<>();
        String id = StandInServer.store().newId();
        order.put("id", id);
        order.put("userId", user.id);
        order.put("orderNo", "WZ" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + id);
        order.put("name", plate.plate);
        order.put("detail", "违章代办" + chosen.size() + "条");
        order.put("type", "2");
        order.put("typeName", "违章代办");
        order.put("amount", fen(amount));
        order.put("status", "1");
        order.put("createTime", System.currentTimeMillis());
        order.put("simIccid", "");
        order.put("contactName", contactName);
        order.put("tel", tel);
        order.put("fineAmount", fine);
        order.put("overdueFine", overdue);
        order.put("agencyFee", fee);
        order.put("records", chosen);
        orders.add(order);

        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderNo", order.get("orderNo"));
        content.put("amount", amount);
        content.put("carNumber", plate.plate);
        content.put("name", contactName);
        content.put("tel", tel);
        content.put("fineAmount", fine);
        content.put("overdueFine", overdue);
        content.put("agencyFee", fee);
        content.put("fastFei", 0);
        content.put("rs", chosen);
        return ok(content);
    }

    static boolean ordered(List<Map<String, Object>> orders, String recordId) {
        synchronized (orders) {
            for (Map<String, Object> order : orders) {
                if ("2".equals(order.get("type"))) {
                    for (Object r : (List<?>) order.get("records")) {
                        if (((Record) r).recordId.equals(recordId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /** A violation order in the shape of the order detail screen (IllegalListsBean). */
    static Response orderDetail(Request request) {
        Map<String, Object> order = StandInServer.store().order(null, request.param("orderNumber"));
        if (order == null || !"2".equals(order.get("type"))) {
            return fail("订单不存在");
        }
        boolean paid = "3".equals(order.get("status"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", order.get("id"));
        content.put("orderNumber", order.get("orderNo"));
        content.put("carNumber", order.get("name"));
        content.put("name", order.get("contactName"));
        content.put("tel", order.get("tel"));
        content.put("fineAmount", plain((BigDecimal) order.get("fineAmount")));
        content.put("fastFei", 0);
        content.put("agencyFee", plain((BigDecimal) order.get("agencyFee")));
        content.put("allFee", plain(new BigDecimal(str(order.get("amount"))).movePointLeft(2)));
        content.put("state", paid ? 5 : 0);
        content.put("pay", paid);
        List<Map<String, Object>> rs = new ArrayList<>();
        for (Object o : (List<?>) order.get("records")) {
            Record r = (Record) o;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", r.recordId);
            row.put("chePaiHaoMa", order.get("name"));
            row.put("weiFaSheJiang", r.occuredTime);
            row.put("cityName", r.violationCity);
            row.put("weiFaDiZhi", r.occuredPlace);
            row.put("weiFaXinWeiMingCheng", r.violationName);
            row.put("faKuanJinHe", plain(r.fineAmount));
            row.put("overdueFine", plain(r.overdueFine));
            row.put("deductPoint", r.deductPoint);
            row.put("noPass", r.nopass);
            rs.add(row);
        }
        content.put("rs", rs);
        return ok(content);
    }

    // ---- pay --------------------------------------------------------------------------------

    /**
     * Pay parameters for an unpaid order of the user: type 1 (Alipay, amount in yuan) answers the
     * signed order string, type 2 (WeChat, amount in fen) the prepay order. The amount must be the
     * order's.
     */
    static Response pay(Request request) {
        Map<String, Object> order = StandInServer.store().order(request.param("userId", ""), request.param("orderNumber"));
        if (order == null) {
            return fail("订单不存在");
        }
        if ("3".equals(order.get("status"))) {
            return fail("订单已支付");
        }
        String type = request.param("type", "");
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("amount", ""));
        } catch (NumberFormatException e) {
            return fail("支付金额有误");
        }
        long orderFen = Long.parseLong(str(order.get("amount")));
        long paidFen;
        if ("1".equals(type)) {
            paidFen = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        } else if ("2".equals(type)) {
            paidFen = amount.setScale(0, RoundingMode.HALF_UP).longValue();
        } else {
            return fail("不支持的支付方式");
        }
        if (paidFen != orderFen) {
            return fail("支付金额与订单不符");
        }
        String orderNo = str(order.get("orderNo"));
        String subject = request.param("subject", "");
        if (empty(subject) || "null".equals(subject)) {
            subject = str(order.get("typeName"));
        }
        if ("1".equals(type)) {
            return ok(Pay.alipaySigned(orderNo, subject, plain(BigDecimal.valueOf(orderFen, 2))));
        }
        return ok(Pay.wechatSigned(order, orderNo, WX_APP_ID));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** A yuan amount without trailing zeros, e.g. "200" or "27.5". */
    static String plain(BigDecimal yuan) {
        return yuan.stripTrailingZeros().toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
