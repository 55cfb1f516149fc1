// Stand-in server (stubs/server): the shop (mall) service, the SIM data-plan service and their pay
// endpoints (no real shop, carrier or payment here). Goods, data plans and a new account's coupons come from the small
// catalogue data/shop-catalogue.json; each user's coupons are the Store list "coupons" (id, value
// in yuan, imageUrl, used), the SIM's usage the list "sim" (iccid, dataMegabyte, monthToDateUsage),
// and shop orders (type "4") and data-plan orders (type "1") go into the shared list "orders" in
// the order centre's shape (amount in fen, status "1" unpaid, createTime in ms). pay() answers
// carlink.example/app/pay, and https://pay.example/app/pay (the shop screen's) through
// OldInsuranceRoutes.pay, which hands it the orders it does not hold.
package standin;

import static standin.Pay.fen;
import static standin.Pay.md5;
import static standin.Response.fail;
import static standin.Response.ok;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopRoutes {

    static final String SERVICE = "service.example";
    static final String CARLINK = "carlink.example";
    static final String IMAGES = "http://" + SERVICE + "/app/mall/images/";
    /** The app's ShoppingGoodsOrderActivity.MAX_AMOUNT. */
    static final int MAX_BUY_NUM = 10;

    static class Catalogue {
        List<GoodsItem> goods;
        /** Given to each new account (value in yuan). */
        List<Map<String, String>> coupons;
        int simDataMegabyte;
        List<Plan> plans;
    }

    static class GoodsItem {
        String id;
        String name;
        BigDecimal price;
        int sortNo;
        long updateTime;
        List<String> pictures;
        String details;
        String parameters;
        List<TypeItem> types;
    }

    static class TypeItem {
        String id;
        String name;
        BigDecimal price;
        BigDecimal originalPrice;
    }

    /** A data plan, in the keys FlowRechargeActivity reads. */
    static class Plan {
        String planCode;
        String name;
        String dataMegabyte;
        String payType;
        String payAmount;
        String originalPrice;
        String memo;
    }

    private static Catalogue catalogue;

    public static void install() {
        catalogue = new Gson().fromJson(StandInServer.data("shop-catalogue.json"), Catalogue.class);
        StandInServer.route(SERVICE, "/app/mall/mall/getGoodsList", ShopRoutes::goodsList);
        StandInServer.route(SERVICE, "/app/mall/mall/getGoodsDetail", ShopRoutes::goodsDetail);
        StandInServer.route(SERVICE, "/app/mall/mall/goodsPage", ShopRoutes::goodsPage);
        StandInServer.route(SERVICE, "/app/mall/coupon/load", ShopRoutes::coupons);
        StandInServer.route(SERVICE, "/app/mall/mall/submitOrder", ShopRoutes::submitOrder);
        StandInServer.route(SERVICE, "/app/mall/mall/getOrderDetailByOrderNo", ShopRoutes::orderDetail);
        StandInServer.files(SERVICE, "/app/mall/images/", "standin/files/shop/");
        StandInServer.route(CARLINK, "/app/sim/ratePlanUsage", ShopRoutes::usage);
        StandInServer.route(CARLINK, "/app/sim/ratePlanes", ShopRoutes::plans);
        StandInServer.route(CARLINK, "/app/createOrder", ShopRoutes::createPlanOrder);
        StandInServer.route(CARLINK, "/app/pay", ShopRoutes::pay);
    }

    // ---- goods ------------------------------------------------------------------------------

    static GoodsItem goods(String id) {
        for (GoodsItem g : catalogue.goods) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** A goods in the shape of the app's Goods; the first type is the selected one. */
    static Map<String, Object> goodsJson(GoodsItem g) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", g.id);
        item.put("name", g.name);
        item.put("price", g.price);
        item.put("sortNo", g.sortNo);
        item.put("updateTime", g.updateTime);
        List<String> urls = new ArrayList<>();
        for (String picture : g.pictures) {
            urls.add(IMAGES + picture);
        }
        item.put("pictureUrl", urls.get(0));
        item.put("pictureUrls", urls);
        item.put("details", "http://" + SERVICE + "/app/mall/mall/goodsPage?goodsId=" + g.id + "&part=details");
        item.put("parameters", "http://" + SERVICE + "/app/mall/mall/goodsPage?goodsId=" + g.id + "&part=parameters");
        item.put("types", g.types);
        item.put("selectedType", g.types.isEmpty() ? null : g.types.get(0));
        return item;
    }

    static Response goodsList(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (GoodsItem g : catalogue.goods) {
            list.add(goodsJson(g));
        }
        return ok(list);
    }

    static Response goodsDetail(Request request) {
        GoodsItem g = goods(request.param("goodsId", ""));
        return g == null ? fail("商品不存在") : ok(goodsJson(g));
    }

    /** The detail or parameter page of a goods, which the detail screen loads in its WebViews. */
    static Response goodsPage(Request request) {
        GoodsItem g = goods(request.param("goodsId", ""));
        if (g == null) {
            return Response.text(404, "text/html;charset=UTF-8", "<html><body>商品不存在</body></html>");
        }
        String body = "parameters".equals(request.param("part")) ? g.parameters : g.details;
        return Response.text(200, "text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"></head><body>"
                + body + "</body></html>");
    }

    // ---- coupons ----------------------------------------------------------------------------

    /** The user's unused coupons. */
    static Response coupons(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> coupons = StandInServer.store().list(user.id, "coupons");
        synchronized (coupons) {
            for (Map<String, Object> coupon : coupons) {
                if (!Boolean.TRUE.equals(coupon.get("used"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", str(coupon.get("id")));
                    item.put("value", new BigDecimal(str(coupon.get("value"))));
                    item.put("imageUrl", coupon.containsKey("imageUrl") ? str(coupon.get("imageUrl")) : IMAGES + "coupon.png");
                    list.add(item);
                }
            }
        }
        return ok(list);
    }

    /** Gives a new account the catalogue's coupons, as a shop does for a new customer. */
    static void giveCoupons(Store.User user) {
        for (Map<String, String> coupon : catalogue.coupons) {
            Map<String, Object> given = new LinkedHashMap<String, Object>(coupon);
            given.put("id", StandInServer.store().newId());
            StandInServer.store().list(user.id, "coupons").add(given);
        }
    }

    static Map<String, Object> unusedCoupon(String userId, String couponId) {
        List<Map<String, Object>> coupons = StandInServer.store().list(userId, "coupons");
        synchronized (coupons) {
            for (Map<String, Object> coupon : coupons) {
                if (couponId.equals(str(coupon.get("id"))) && !Boolean.TRUE.equals(coupon.get("used"))) {
                    return coupon;
                }
            }
        }
        return null;
    }

    // ---- shop orders ------------------------------------------------------------------------

    /**
     * Orders buyNum (1 to 10) of a goods in one of its types (the first without one), delivered to
     * the user's profile address. amount = type price × buyNum, the coupon takes off up to its value
     * and is used up, the user pays actualAmount.
     */
    static Response submitOrder(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        GoodsItem g = goods(request.param("goodsId", ""));
        if (g == null) {
            return fail("商品不存在");
        }
        TypeItem type = null;
        String typeId = request.param("goodsTypeId", "null");
        for (TypeItem t : g.types) {
            if (t.id.equals(typeId) || ("null".equals(typeId) && type == null)) {
                type = t;
            }
        }
        if (type == null) {
            return fail("商品型号不存在");
        }
        int buyNum;
        try {
            buyNum = Integer.parseInt(request.param("buyNum", ""));
        } catch (NumberFormatException e) {
            return fail("购买数量有误");
        }
        if (buyNum < 1 || buyNum > MAX_BUY_NUM) {
            return fail("购买数量须在1到" + MAX_BUY_NUM + "之间");
        }
        if (empty(user.address)) {
            return fail("地址不能为空");
        }
        Map<String, Object> coupon = null;
        String couponId = request.param("couponId", "null");
        if (!"null".equals(couponId) && !couponId.isEmpty()) {
            coupon = unusedCoupon(user.id, couponId);
            if (coupon == null) {
                return fail("优惠券不可用");
            }
        }
        BigDecimal amount = type.price.multiply(BigDecimal.valueOf(buyNum));
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : new BigDecimal(str(coupon.get("value"))).min(amount);
        BigDecimal actual = amount.subtract(discount);
        if (coupon != null) {
            coupon.put("used", true);
        }

        Map<String, Object> order = new LinkedHashMap<>();
        String id = StandInServer.store().newId();
        String title = g.name + " " + type.name + " ×" + buyNum;
        order.put("id", id);
        order.put("userId", user.id);
        order.put("orderNo", "SC" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + id);
        order.put("name", title);
        order.put("detail", title);
        order.put("type", "4");
        order.put("typeName", "商城购物");
        order.put("amount", fen(actual));
        order.put("status", "1");
        order.put("createTime", System.currentTimeMillis());
        order.put("simIccid", "");
        order.put("goodsId", g.id);
        order.put("goodsTypeId", type.id);
        order.put("buyNum", buyNum);
        order.put("couponId", coupon == null ? "" : couponId);
        order.put("goodsAmount", amount);
        order.put("discountAmount", discount);
        order.put("expressName", user.name);
        order.put("expressPhone", empty(user.contact) ? user.phone : user.contact);
        order.put("expressAddress", user.address);
        StandInServer.store().list(user.id, "orders").add(order);
        return ok(goodsOrderJson(order));
    }

    /** A shop order in the shape of the app's GoodsOrder. */
    static Map<String, Object> goodsOrderJson(Map<String, Object> order) {
        BigDecimal actual = BigDecimal.valueOf(Long.parseLong(str(order.get("amount"))), 2);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", order.get("id"));
        content.put("orderNo", order.get("orderNo"));
        content.put("title", order.get("name"));
        content.put("content", order.get("detail"));
        content.put("amount", order.get("goodsAmount"));
        content.put("discountAmount", order.get("discountAmount"));
        content.put("actualAmount", actual);
        content.put("payTime", "3".equals(order.get("status")) ? str(order.get("payTime")) : "未支付");
        content.put("expressName", order.get("expressName"));
        content.put("expressPhone", order.get("expressPhone"));
        content.put("expressAddress", order.get("expressAddress"));
        content.put("expressCompany", order.containsKey("expressCompany") ? order.get("expressCompany") : "未发货");
        content.put("expressNo", order.containsKey("expressNo") ? order.get("expressNo") : "");
        return content;
    }

    static Response orderDetail(Request request) {
        Map<String, Object> order = StandInServer.store().order(null, request.param("orderNo", ""));
        if (order == null || !"4".equals(order.get("type"))) {
            return fail("订单不存在");
        }
        return ok(goodsOrderJson(order));
    }


    // ---- SIM data plans ---------------------------------------------------------------------

    /**
     * The SIM of the user's bound device (the Store user's field bindStatus "1"), made on first
     * use with the catalogue's monthly allowance and the device's usage this month (data/car-devices.json,
     * nothing used when it names none); null without a bound device.
     */
    static Map<String, Object> sim(Store.User user) {
        if (!"1".equals(user.fields.get("bindStatus"))) {
            return null;
        }
        List<Map<String, Object>> sims = StandInServer.store().list(user.id, "sim");
        synchronized (sims) {
            if (sims.isEmpty()) {
                String digits = (user.fields.containsKey("imei") ? user.fields.get("imei") : "") + user.id;
                digits = digits.replaceAll("\\D", "");
                while (digits.length() < 15) {
                    digits = "0" + digits;
                }
                Map<String, Object> sim = new LinkedHashMap<>();
                sim.put("iccid", "89860" + digits.substring(digits.length() - 15));
                sim.put("dataMegabyte", String.valueOf(catalogue.simDataMegabyte));
                JsonObject device = CarRoutes.device(user.fields.get("imei"));
                sim.put("monthToDateUsage", device != null && device.has("monthToDateUsage") ? device.get("monthToDateUsage").getAsString() : "0");
                sims.add(sim);
            }
            return sims.get(0);
        }
    }

    /**
     * The data-plan notice (noticeType DATA_PLAN_REMAIN) of the bound device's SIM, made once a month
     * when less than a tenth of the month's data is left, as the carrier's service sends it.
     */
    static void dataPlanNotice(Store.User user) {
        Map<String, Object> sim = sim(user);
        if (sim == null) {
            return;
        }
        BigDecimal total = new BigDecimal(str(sim.get("dataMegabyte")));
        BigDecimal left = total.subtract(new BigDecimal(str(sim.get("monthToDateUsage")))).max(BigDecimal.ZERO);
        if (left.multiply(BigDecimal.TEN).compareTo(total) >= 0) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        List<Map<String, Object>> notices = StandInServer.store().list(user.id, "notices");
        synchronized (notices) {
            for (Map<String, Object> notice : notices) {
                if (sim.get("iccid").equals(notice.get("iccid")) && str(notice.get("createTime")).startsWith(time.substring(0, 7))) {
                    return;
                }
            }
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("noticeType", "DATA_PLAN_REMAIN");
            notice.put("iccid", sim.get("iccid"));
            notice.put("title", "流量不足提醒");
            notice.put("content", "本月流量剩余" + left.toPlainString() + "MB，请及时充值");
            notice.put("createTime", time);
            notices.add(notice);
        }
    }

    static Response usage(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        Map<String, Object> sim = sim(user);
        if (sim == null) {
            return fail("请先绑定设备");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("iccid", sim.get("iccid"));
        content.put("dataMegabyte", str(sim.get("dataMegabyte")));
        content.put("monthToDateUsage", str(sim.get("monthToDateUsage")));
        return ok(content);
    }

    static Response plans(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        return ok(catalogue.plans);
    }

    static Plan plan(String planCode) {
        for (Plan p : catalogue.plans) {
            if (p.planCode.equals(planCode)) {
                return p;
            }
        }
        return null;
    }

    /** A data-plan order for the user's SIM; amount (fen) must be the plan's price. */
    static Response createPlanOrder(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        Map<String, Object> sim = sim(user);
        if (sim == null) {
            return fail("请先绑定设备");
        }
        if (!str(sim.get("iccid")).equals(request.param("simIccid", ""))) {
            return fail("SIM卡号不对");
        }
        Plan plan = plan(request.param("productCode", ""));
        if (plan == null) {
            return fail("套餐不存在");
        }
        String price = fen(new BigDecimal(plan.payAmount));
        if (!price.equals(request.param("amount", ""))) {
            return fail("金额不对");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        String id = StandInServer.store().newId();
        order.put("id", id);
        order.put("userId", user.id);
        order.put("orderNo", "LL" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + id);
        order.put("name", plan.name);
        order.put("detail", plan.name);
        order.put("type", "1");
        order.put("typeName", "套餐充值");
        order.put("amount", price);
        order.put("status", "1");
        order.put("createTime", System.currentTimeMillis());
        order.put("simIccid", sim.get("iccid"));
        order.put("planCode", plan.planCode);
        StandInServer.store().list(user.id, "orders").add(order);

        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderNo", order.get("orderNo"));
        content.put("detail", plan.name);
        content.put("userId", user.id);
        content.put("amount", price);
        return ok(content);
    }

    // ---- pay --------------------------------------------------------------------------------

    /**
     * Pay parameters for an unpaid order of the user: type 1 (Alipay, amount in yuan) answers the
     * signed order string, type 2 (WeChat, amount in fen) the prepay order. The amount must be what
     * the order costs (at least 1 fen).
     */
    static Response pay(Request request) {
        Map<String, Object> order = StandInServer.store().order(request.param("userId", ""), request.param("orderNumber", ""));
        if (order == null) {
            return fail("订单不存在");
        }
        if ("3".equals(order.get("status"))) {
            return fail("订单已支付");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("amount", ""));
        } catch (NumberFormatException e) {
            return fail("支付金额有误");
        }
        String type = request.param("type", "");
        long paidFen;
        if ("1".equals(type)) {
            paidFen = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        } else if ("2".equals(type)) {
            paidFen = amount.setScale(0, RoundingMode.HALF_UP).longValue();
        } else {
            return fail("不支持的支付方式");
        }
        if (paidFen != Math.max(1, Long.parseLong(str(order.get("amount"))))) {
            return fail("支付金额与订单不符");
        }
        String orderNo = str(order.get("orderNo"));
        if ("1".equals(type)) {
            return ok(Pay.alipaySigned(orderNo, request.param("subject", ""), BigDecimal.valueOf(paidFen, 2).toPlainString()));
        }
        return ok(Pay.wechatSigned(order, orderNo, "YOUR_WECHAT_APP_ID"));
    }

    // ---- helpers ----------------------------------------------------------------------------

    static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
