// Stand-in server (stubs/server): the back ends of the earlier car insurance flows (no real insurer here):
// G1 "ebtins" (the user's cars and their details, the insurers, a quote and its result), G2 "app/insurance" (cars
// with their order counts, an order asked from one insurer, a car's orders, the pay parameters) and G3 on
// service.example (cars to insure, the insurance areas, quote tasks with every insurer, quote details, photo
// uploads, underwriting and the pay page). Quotes are computed from the chosen cover, the car's price and the
// insurers' rates in fanhua-insurers.json; cars are the user's "cars" list of the Store. Per-user lists:
// "ebtinsQuotes", "insuranceOrders", "winsureQuotes"; G1 and underwritten G3 quotes are filed in "orders" too.
package standin;

import static standin.Response.fail;
import static standin.Response.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OldInsuranceRoutes {

    /** Car value for the price-based kinds when the car's model is unknown. */
    private static final double DEFAULT_PRICE = 100000;

    /** G1 kind codes 1-9 as risk codes of the rate table. */
    private static final String[] EBTINS_KINDS = {"VehicleDemageIns", "ThirdPartyIns", "DriverIns", "PassengerIns",
            "TheftIns", "GlassIns", "ScratchIns", "CombustionIns", "WadingIns"};

    /** G2 provider codes 1001-1005 (the app's five insurer names) as insurers of the rate table. */
    private static final String[] PROVIDERS = {"PINGAN", "CPIC", "PICC", null, null};
    private static final String[] PROVIDER_NAMES = {"中国平安", "太平洋保险", "中国人民保险", "中国大地保险", "英大泰和财险"};

    private static final String G3 = "service.example";

    /** Sizes of the files posted to service.example/app/upload, by the name the answer gives. */
    private static final Map<String, Integer> uploads = new ConcurrentHashMap<>();

    public static void install() {
        StandInServer.route("carapp.example", "/app/mycar/fetchCars", OldInsuranceRoutes::fetchCars);
        StandInServer.route("carapp.example", "/app/mycar/fecthCarDetail", OldInsuranceRoutes::ebtinsCarDetail);
        StandInServer.route("carapp.example", "/app/ebtins/insurance/fetchCompanies", OldInsuranceRoutes::companies);
        StandInServer.route("quote-service.example", "/app/ebtins/insurance/quote", OldInsuranceRoutes::ebtinsQuote);
        StandInServer.route("app-server.example", "/app/ebtins/insurance/quoteResult", OldInsuranceRoutes::ebtinsQuoteResult);

        StandInServer.route("app-server.example", "/app/insurance/findCars", OldInsuranceRoutes::findCars);
        StandInServer.route("insurance-service.example", "/app/insurance/submitOrder", OldInsuranceRoutes::submitOrder);
        StandInServer.route("server.example", "/app/insurance/findOrders", OldInsuranceRoutes::findOrders);
        StandInServer.route("pay.example", "/app/pay", OldInsuranceRoutes::pay);

        StandInServer.route(G3, "/app/fanhua/queryCarInsure", OldInsuranceRoutes::carInsure);
        StandInServer.route(G3, "/app/fanhua/getAgreementAreas", OldInsuranceRoutes::areas);
        StandInServer.route(G3, "/app/fanhua/createTask", OldInsuranceRoutes::createTask);
        StandInServer.route(G3, "/app/fanhua/queryQuoteResult", OldInsuranceRoutes::quoteResult);
        StandInServer.route(G3, "/app/fanhua/queryQuoteInfo", OldInsuranceRoutes::quoteInfo);
        StandInServer.route(G3, "/app/imagesPath", request -> ok("", new JsonPrimitive("http://" + G3 + "/app/images/")));
        StandInServer.route(G3, "/app/upload", OldInsuranceRoutes::upload);
        StandInServer.route(G3, "/app/fanhua/uploadImage", OldInsuranceRoutes::uploadImage);
        StandInServer.route(G3, "/app/fanhua/submitInsure", OldInsuranceRoutes::submitInsure);
        StandInServer.route(G3, "/app/fanhua/pay", OldInsuranceRoutes::winsurePay);
        StandInServer.route(G3, "/app/fanhua/payPage", OldInsuranceRoutes::payPage);
        StandInServer.route(G3, "/app/fanhua/payConfirm", OldInsuranceRoutes::payConfirm);
    }

    // ---------------------------------------------------------------- G1: ebtins

    private static Response fetchCars(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonArray content = new JsonArray();
        for (Map<String, Object> car : copy(StandInServer.store().list(user.id, "cars"))) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "plate", "engineNo", "frameNo", "licenseType"}) {
                item.addProperty(key, car.get(key) == null ? "" : String.valueOf(car.get(key)));
            }
            item.addProperty("modelCode", car.get("vehicleId") == null ? "" : String.valueOf(car.get("vehicleId")));
            content.add(item);
        }
        return ok("", content);
    }

    /** The car's model, seats and prices (with and without the 17% purchase tax) from the model catalogue. */
    private static Response ebtinsCarDetail(Request request) {
        Map<String, Object> car = carById(request.param("id", ""));
        if (car == null) {
            return fail("车辆不存在");
        }
        JsonObject model = model(car);
        if (model == null) {
            return fail("请先完善车型信息");
        }
        double price = Double.parseDouble(str(model, "price"));
        JsonObject content = new JsonObject();
        content.addProperty("brandName", str(model, "vehicleName"));
        content.addProperty("purchasePrice", str(model, "price"));
        content.addProperty("seatCount", str(model, "seat"));
        content.addProperty("purchasePriceNotTax", String.valueOf(round(price / 1.17)));
        return ok("", content);
    }

    private static Response companies(Request request) {
        JsonArray content = new JsonArray();
        for (JsonElement e : insurers()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", str(e.getAsJsonObject(), "prvId"));
            item.addProperty("nameCN", str(e.getAsJsonObject(), "prvName"));
            content.add(item);
        }
        return ok("", content);
    }

    /**
     * Quotes the nine kinds with the chosen insurer. Every quote is kept under a new order id; one the insurer
     * refuses (area or kind it does not cover, end date before start) is kept as failed with the reason.
     */
    private static Response ebtinsQuote(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject insurer = insurer(str(body, "companyType"));
        if (insurer == null) {
            return fail("请选择保险公司");
        }
        JsonObject license = body.has("carLicenseInfo") ? body.getAsJsonObject("carLicenseInfo") : new JsonObject();
        JsonObject owner = body.has("carOwnerInfo") ? body.getAsJsonObject("carOwnerInfo") : new JsonObject();
        JsonObject model = body.has("carModelInfo") ? body.getAsJsonObject("carModelInfo") : new JsonObject();
        if (isEmpty(str(license, "licenseNo")) || isEmpty(str(owner, "carOwner")) || isEmpty(str(owner, "ownerIdentifyNumber"))) {
            return fail("请完善车辆和车主信息");
        }
        double price = number(str(model, "purchasePrice"), DEFAULT_PRICE);
        List<String> refused = new ArrayList<>();
        JsonArray items = new JsonArray();
        JsonArray riskKinds = new JsonArray();
        double biPremium = 0;
        JsonObject rates = insurer.getAsJsonObject("kinds");
        JsonObject names = kindNames();
        if (body.has("carQuoteInsItemList")) {
            for (JsonElement e : body.getAsJsonArray("carQuoteInsItemList")) {
                JsonObject item = e.getAsJsonObject();
                String insured = str(item, "insuredAmount");
                int kindCode = (int) number(str(item, "kindCode"), 0);
                if (insured == null || "不投保".equals(insured) || kindCode < 1 || kindCode > 9) {
                    continue;
                }
                String code = EBTINS_KINDS[kindCode - 1];
                double amount = "投保".equals(insured) ? 1 : number(insured, 0);
                if (!rates.has(code)) {
                    refused.add(names.get(code).getAsString());
                    continue;
                }
                double premium = premium(rates.getAsJsonObject(code), amount, price);
                JsonObject out = new JsonObject();
                out.addProperty("kindCode", kindCode);
                out.addProperty("kindName", names.get(code).getAsString());
                out.addProperty("premium", String.valueOf(premium));
                items.add(out);
                JsonObject kind = new JsonObject();
                kind.addProperty("riskCode", code);
                kind.addProperty("riskName", names.get(code).getAsString());
                kind.addProperty("amount", amount);
                kind.addProperty("premium", premium);
                kind.addProperty("notDeductible", "N");
                riskKinds.add(kind);
                biPremium += premium;
            }
        }
        String remark = null;
        if (!serves(insurer, str(body, "runAreaCode"))) {
            remark = "该保险公司暂不承保" + str(body, "runArea") + "地区车辆";
        } else if (!refused.isEmpty()) {
            remark = "本公司不承保" + String.join("、", refused) + "<br/>请修改投保方案";
        } else if (items.size() == 0) {
            remark = "请至少投保一种商业险";
        } else if (isEmpty(str(body, "startDateBI")) || isEmpty(str(body, "endDateBI"))
                || str(body, "endDateBI").compareTo(str(body, "startDateBI")) <= 0) {
            remark = "商业险终保日期须晚于起保日期";
        }
        String orderId = "EB" + (100000 + Integer.parseInt(StandInServer.store().newId()));
        JsonObject quote = new JsonObject();
        quote.addProperty("quoteNo", "Q" + orderId.substring(2));
        quote.addProperty("insurerName", str(insurer, "prvName"));
        double ciPremium = insurer.get("efcPremium").getAsDouble();
        double tax = insurer.get("taxFee").getAsDouble();
        biPremium = round(biPremium);
        quote.addProperty("sumInsured", String.valueOf(round(price + sumInsured(body))));
        quote.addProperty("sumStdPrem", String.valueOf(round(biPremium + ciPremium)));
        quote.addProperty("sumPayablePrem", String.valueOf(round(biPremium + ciPremium)));
        quote.addProperty("sumPayTax", String.valueOf(tax));
        quote.addProperty("actualValue", String.valueOf(round(price * 0.8)));
        quote.addProperty("sumBiPremium", String.valueOf(biPremium));
        quote.addProperty("sumCiPremium", String.valueOf(ciPremium));
        quote.addProperty("sumPayAmount", String.valueOf(round(biPremium + ciPremium + tax)));
        quote.add("carQuoteInsItemList", remark == null ? items : new JsonArray());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("status", remark == null ? "1" : "2");
        order.put("remark", remark);
        order.put("quote", quote);
        order.put("plate", str(license, "licenseNo"));
        StandInServer.store().list(user.id, "ebtinsQuotes").add(order);
        if (remark != null) {
            return fail(remark.replace("<br/>", ""));
        }
        Map<String, Object> listed = new LinkedHashMap<>();
        listed.put("id", StandInServer.store().newId());
        listed.put("orderNo", orderId + "_" + str(insurer, "prvId"));
        listed.put("name", "车险询价");
        listed.put("detail", str(insurer, "prvName") + " " + str(license, "licenseNo"));
        listed.put("type", "3");
        listed.put("typeName", "保险订单");
        listed.put("amount", Pay.fen(new BigDecimal(quote.get("sumPayAmount").getAsString())));
        listed.put("status", "1");
        listed.put("createTime", System.currentTimeMillis());
        // The quote and its car as FanhuaRoutes' queryQuoteInfo reads them, for the order's details screen.
        JsonObject efc = new JsonObject();
        efc.addProperty("startDate", str(body, "startDateCI"));
        efc.addProperty("premium", ciPremium);
        JsonObject taxInfo = new JsonObject();
        taxInfo.addProperty("isPaymentTax", "Y");
        taxInfo.addProperty("taxFee", tax);
        JsonObject biz = new JsonObject();
        biz.addProperty("startDate", str(body, "startDateBI"));
        biz.addProperty("ncfPremium", 0);
        biz.add("riskKinds", riskKinds);
        JsonObject insureInfo = new JsonObject();
        insureInfo.add("efcInsureInfo", efc);
        insureInfo.add("taxInsureInfo", taxInfo);
        insureInfo.add("bizInsureInfo", biz);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("state", 3);
        details.put("isPayed", false);
        details.put("amount", quote.get("sumPayAmount").getAsDouble());
        details.put("prvName", str(insurer, "prvName"));
        details.put("taskStateDescription", "询价成功");
        details.put("insureInfo", insureInfo);
        listed.put("quote", details);
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("insureAreaCode", str(body, "runAreaCode"));
        task.put("carNo", str(license, "licenseNo"));
        task.put("vehicleName", str(model, "brandName"));
        task.put("vinCode", str(license, "vin"));
        task.put("engineNo", str(license, "engineNo"));
        task.put("registDate", str(license, "enrollDate"));
        JsonObject carOwner = new JsonObject();
        carOwner.addProperty("name", str(owner, "carOwner"));
        carOwner.addProperty("idcardNo", str(owner, "ownerIdentifyNumber"));
        carOwner.addProperty("phone", str(owner, "ownerPhone"));
        task.put("carOwner", carOwner);
        listed.put("task", task);
        StandInServer.store().list(user.id, "orders").add(listed);
        JsonObject content = new JsonObject();
        content.addProperty("status", "1");
        content.addProperty("orderId", orderId);
        JsonArray quoteList = new JsonArray();
        quoteList.add(quote);
        content.add("quoteList", quoteList);
        return ok("询价成功", content);
    }

    private static double sumInsured(JsonObject body) {
        double sum = 0;
        for (JsonElement e : body.getAsJsonArray("carQuoteInsItemList")) {
            double amount = number(str(e.getAsJsonObject(), "insuredAmount"), 0);
            if (amount > 5) {
                sum += amount;
            }
        }
        return sum;
    }

    private static Response ebtinsQuoteResult(Request request) {
        String orderId = request.param("orderId", "");
        for (Store.User user : StandInServer.store().users()) {
            for (Map<String, Object> order : copy(StandInServer.store().list(user.id, "ebtinsQuotes"))) {
                if (orderId.equals(order.get("orderId"))) {
                    JsonObject content = new JsonObject();
                    content.addProperty("status", (String) order.get("status"));
                    content.addProperty("remark", (String) order.get("remark"));
                    JsonArray quoteList = new JsonArray();
                    quoteList.add((JsonObject) order.get("quote"));
                    content.add("quoteList", quoteList);
                    return ok("", content);
                }
            }
        }
        return fail("订单不存在");
    }

    // ---------------------------------------------------------------- G2: app/insurance

    private static Response findCars(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonArray content = new JsonArray();
        for (Map<String, Object> car : copy(StandInServer.store().list(user.id, "cars"))) {
            int count = 0;
            for (Map<String, Object> order : copy(StandInServer.store().list(user.id, "insuranceOrders"))) {
                if (order.get("carNo").equals(car.get("plate"))) {
                    count++;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("carNo", (String) car.get("plate"));
            item.addProperty("count", count);
            content.add(item);
        }
        return ok("", content);
    }

    /** Prices the chosen cover with the chosen insurer; the order then waits for payment (state 2). */
    private static Response submitOrder(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        Store.User user = StandInServer.store().userById(str(body, "userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        Map<String, Object> car = carByPlate(user.id, str(body, "carNo"));
        if (car == null) {
            return fail("车辆不存在");
        }
        int provider = (int) number(str(body, "providerCode"), 0) - 1001;
        if (provider < 0 || provider >= PROVIDERS.length) {
            return fail("请选择保险公司");
        }
        if (PROVIDERS[provider] == null) {
            return fail(PROVIDER_NAMES[provider] + "暂未开通网上投保");
        }
        JsonObject insurer = insurer(PROVIDERS[provider]);
        JsonObject rates = insurer.getAsJsonObject("kinds");
        double price = carPrice(car);
        Object[][] cover = {
                {"VehicleDemageIns", bool(body, "is_insure_1001") ? 1 : 0, "flag_1001"},
                {"ThirdPartyIns", number(str(body, "code_1002"), 0), "flag_1002"},
                {"DriverIns", number(str(body, "code_1003"), 0), "flag_1003"},
                {"PassengerIns", number(str(body, "code_1004"), 0), "flag_1004"},
                {"TheftIns", bool(body, "is_insure_1005") ? 1 : 0, "flag_1005"},
                {"GlassIns", number(str(body, "code_2000"), 0), null},
                {"CombustionIns", bool(body, "code_2001") ? 1 : 0, "flag_2001"},
                {"ScratchIns", number(str(body, "code_2002"), 0), "flag_2002"},
                {"WadingIns", bool(body, "is_insure_2003") ? 1 : 0, "flag_2003"},
                {"GoodsOnVehicleIns", number(str(body, "code_2004"), 0), "flag_2004"},
                {"CompensationForMentalDistressIns", number(str(body, "code_2005"), 0), "flag_2005"}};
        double total = 0;
        List<String> refused = new ArrayList<>();
        for (Object[] kind : cover) {
            double amount = ((Number) kind[1]).doubleValue();
            if (amount <= 0) {
                continue;
            }
            if (!rates.has((String) kind[0])) {
                refused.add(kindNames().get((String) kind[0]).getAsString());
                continue;
            }
            double premium = premium(rates.getAsJsonObject((String) kind[0]), amount, price);
            if (kind[2] != null && bool(body, (String) kind[2])) {
                premium += premium * insurer.get("ncfRate").getAsDouble();
            }
            total += premium;
        }
        if (!refused.isEmpty()) {
            return fail(PROVIDER_NAMES[provider] + "不承保" + String.join("、", refused));
        }
        if (total == 0) {
            return fail("请至少投保一种商业险");
        }
        total += insurer.get("efcPremium").getAsDouble() + insurer.get("taxFee").getAsDouble();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", "BX" + (100000 + Integer.parseInt(StandInServer.store().newId())));
        order.put("carNo", car.get("plate"));
        order.put("providerName", PROVIDER_NAMES[provider]);
        order.put("amount", round(total));
        order.put("state", 2);
        StandInServer.store().list(user.id, "insuranceOrders").add(order);
        return ok("提交成功", new JsonObject());
    }

    private static Response findOrders(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        String carNo = request.param("carNo", "");
        JsonArray content = new JsonArray();
        for (Map<String, Object> order : copy(StandInServer.store().list(user.id, "insuranceOrders"))) {
            if (carNo.equals(order.get("carNo"))) {
                JsonObject item = new JsonObject();
                item.addProperty("orderNo", (String) order.get("orderNo"));
                item.addProperty("providerName", (String) order.get("providerName"));
                item.addProperty("amount", (Double) order.get("amount"));
                item.addProperty("state", (Integer) order.get("state"));
                content.add(item);
            }
        }
        return ok("", content);
    }

    /**
     * Pay parameters of an order that waits for payment: type 1 (Alipay, amount in yuan) the order string for the
     * Alipay SDK, type 2 (WeChat Pay, amount in fen) the prepay parameters. The amount must be the order's. Orders
     * that are not insurance orders (the shop's) are ShopRoutes.pay's.
     */
    private static Response pay(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        Map<String, Object> order = null;
        for (Map<String, Object> o : copy(StandInServer.store().list(user.id, "insuranceOrders"))) {
            if (o.get("orderNo").equals(request.param("orderNumber"))) {
                order = o;
            }
        }
        if (order == null) {
            return ShopRoutes.pay(request);
        }
        if ((Integer) order.get("state") != 2) {
            return fail("订单不是待支付状态");
        }
        double yuan = (Double) order.get("amount");
        String type = request.param("type", "");
        double amount = number(request.param("amount"), -1);
        if ("1".equals(type) && Math.abs(amount - yuan) < 0.01) {
            // The sign here is the fixed word "standin", whereas an order string for the Alipay
            // SDK normally carries an RSA signature computed over its content.
            String orderString = Pay.alipay("standin", String.valueOf(order.get("orderNo")), request.param("subject", ""),
                    request.param("detail", ""), String.format("%.2f", yuan)) + "&sign_type=\"RSA\"&sign=\"standin\"";
            return ok("", new JsonPrimitive(orderString));
        }
        if ("2".equals(type) && Math.abs(amount - yuan * 100) < 1) {
            return ok(Pay.wechat("YOUR_WX_APP_ID", "standin", "wx" + order.get("orderNo"), Long.toHexString(System.nanoTime()),
                    "standin"));
        }
        return fail("支付金额有误");
    }

    // ---------------------------------------------------------------- G3: service.example fanhua

    private static Response areas(Request request) {
        JsonObject content = new JsonObject();
        content.add("agreementAreas", JsonParser.parseString(StandInServer.data("fanhua-areas.json")));
        return ok("", content);
    }

    /** The user's cars: 0 no quote yet, 1 quoted (with the number of insurers that answered), 3 details missing. */
    private static Response carInsure(Request request) {
        Store.User user = StandInServer.store().userById(request.param("userId", ""));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonArray content = new JsonArray();
        for (Map<String, Object> car : copy(StandInServer.store().list(user.id, "cars"))) {
            int count = 0;
            String time = "";
            for (Map<String, Object> quote : copy(StandInServer.store().list(user.id, "winsureQuotes"))) {
                if (quote.get("carNo").equals(car.get("plate"))) {
                    count++;
                    time = (String) quote.get("updateTime");
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", (String) car.get("id"));
            item.addProperty("plate", (String) car.get("plate"));
            item.addProperty("state", isEmpty((String) car.get("engineNo")) || isEmpty((String) car.get("frameNo")) ? 3
                    : count > 0 ? 1 : 0);
            item.addProperty("updateTime", time);
            item.addProperty("quoteCount", count);
            content.add(item);
        }
        return ok("", content);
    }

    /**
     * A quote task for one of the user's cars: every insurer quotes the cover (one task id each); one that does not
     * insure the area or a chosen kind answers state 2 with the reason. A new task replaces the car's old quotes.
     */
    private static Response createTask(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        Store.User user = StandInServer.store().userById(str(body, "channelUserId"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject carInfo = body.has("carInfo") ? body.getAsJsonObject("carInfo") : new JsonObject();
        Map<String, Object> car = carByPlate(user.id, str(carInfo, "carLicenseNo"));
        if (car == null) {
            return fail("车辆不存在");
        }
        JsonObject owner = body.has("carOwner") ? body.getAsJsonObject("carOwner") : null;
        if (owner == null || isEmpty(str(owner, "name")) || isEmpty(str(owner, "idcardNo")) || isEmpty(str(owner, "phone"))) {
            return fail("请完善车主信息");
        }
        String area = str(body, "insureAreaCode");
        if (isEmpty(area)) {
            return fail("请选择投保地区");
        }
        JsonObject cover = body.has("insureInfo") ? body.getAsJsonObject("insureInfo") : new JsonObject();
        List<Map<String, Object>> quotes = StandInServer.store().list(user.id, "winsureQuotes");
        synchronized (quotes) {
            quotes.removeIf(q -> q.get("carNo").equals(car.get("plate")));
        }
        double price = carPrice(car);
        String first = null;
        for (JsonElement e : insurers()) {
            JsonObject insurer = e.getAsJsonObject();
            Map<String, Object> quote = new LinkedHashMap<>();
            String taskId = String.valueOf(20000 + Integer.parseInt(StandInServer.store().newId()));
            first = first == null ? taskId : first;
            quote.put("taskId", taskId);
            quote.put("prvId", str(insurer, "prvId"));
            quote.put("prvName", str(insurer, "prvName"));
            quote.put("carNo", car.get("plate"));
            quote.put("userId", user.id);
            quote.put("insureAreaCode", area);
            quote.put("owner", owner);
            quote.put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject insureInfo = new JsonObject();
            List<String> refused = new ArrayList<>();
            double amount = winsurePremiums(insurer, cover, price, insureInfo, refused);
            quote.put("insureInfo", insureInfo);
            if (!serves(insurer, area)) {
                quote.put("state", 2);
                quote.put("amount", 0.0);
                quote.put("description", "该保险公司暂不承保此地区");
            } else if (!refused.isEmpty()) {
                quote.put("state", 2);
                quote.put("amount", 0.0);
                quote.put("description", "本公司不承保" + String.join("、", refused));
            } else {
                quote.put("state", 3);
                quote.put("amount", amount);
                quote.put("description", "报价成功");
            }
            quote.put("paid", false);
            quotes.add(quote);
        }
        JsonObject content = new JsonObject();
        content.addProperty("taskId", first);
        return ok("询价已提交", content);
    }

    /** Fills insureInfo with the premiums of the cover and answers the total. */
    private static double winsurePremiums(JsonObject insurer, JsonObject cover, double price, JsonObject insureInfo,
                                          List<String> refused) {
        double total = 0;
        JsonObject names = kindNames();
        JsonObject rates = insurer.getAsJsonObject("kinds");
        if (cover.has("efcInsureInfo")) {
            JsonObject efc = cover.getAsJsonObject("efcInsureInfo");
            JsonObject out = new JsonObject();
            out.addProperty("startDate", str(efc, "startDate"));
            out.addProperty("endDate", str(efc, "endDate"));
            out.addProperty("amount", "1");
            out.addProperty("premium", insurer.get("efcPremium").getAsString());
            insureInfo.add("efcInsureInfo", out);
            total += insurer.get("efcPremium").getAsDouble();
        }
        if (cover.has("taxInsureInfo") && "Y".equals(str(cover.getAsJsonObject("taxInsureInfo"), "isPaymentTax"))) {
            JsonObject out = new JsonObject();
            out.addProperty("isPaymentTax", "Y");
            out.addProperty("taxFee", insurer.get("taxFee").getAsString());
            out.addProperty("lateFee", "0");
            insureInfo.add("taxInsureInfo", out);
            total += insurer.get("taxFee").getAsDouble();
        }
        JsonObject biz = cover.has("bizInsureInfo") ? cover.getAsJsonObject("bizInsureInfo") : new JsonObject();
        JsonArray kinds = new JsonArray();
        double bizPremium = 0;
        double ncf = 0;
        if (biz.has("riskKinds")) {
            for (JsonElement e : biz.getAsJsonArray("riskKinds")) {
                JsonObject kind = e.getAsJsonObject();
                String code = str(kind, "riskCode");
                double amount = number(str(kind, "amount"), 0);
                if (amount <= 0) {
                    continue;
                }
                if (!rates.has(code)) {
                    refused.add(names.has(code) ? names.get(code).getAsString() : code);
                    continue;
                }
                double premium = premium(rates.getAsJsonObject(code), amount, price);
                double kindNcf = "Y".equals(str(kind, "notDeductible")) ? round(premium * insurer.get("ncfRate").getAsDouble()) : 0;
                JsonObject out = new JsonObject();
                out.addProperty("riskCode", code);
                out.addProperty("riskName", names.has(code) ? names.get(code).getAsString() : code);
                out.addProperty("amount", str(kind, "amount"));
                out.addProperty("premium", String.valueOf(premium));
                out.addProperty("ncfPremium", String.valueOf(kindNcf));
                out.addProperty("notDeductible", "Y".equals(str(kind, "notDeductible")) ? "Y" : "N");
                kinds.add(out);
                bizPremium += premium;
                ncf += kindNcf;
            }
        }
        JsonObject bizOut = new JsonObject();
        bizOut.addProperty("startDate", str(biz, "startDate"));
        bizOut.addProperty("endDate", str(biz, "endDate"));
        bizOut.addProperty("premium", String.valueOf(round(bizPremium)));
        bizOut.addProperty("nfcPremium", String.valueOf(round(ncf)));
        bizOut.add("riskKinds", kinds);
        insureInfo.add("bizInsureInfo", bizOut);
        total = round(total + bizPremium + ncf);
        insureInfo.addProperty("amount", String.valueOf(total));
        return total;
    }

    private static Response quoteResult(Request request) {
        String carNo = request.param("carNo", "");
        JsonArray list = new JsonArray();
        String name = null;
        for (Store.User user : StandInServer.store().users()) {
            for (Map<String, Object> quote : copy(StandInServer.store().list(user.id, "winsureQuotes"))) {
                if (carNo.equals(quote.get("carNo"))) {
                    list.add(detail(quote, false));
                    name = str((JsonObject) quote.get("owner"), "name");
                }
            }
        }
        JsonObject content = new JsonObject();
        content.add("quoteList", list);
        content.addProperty("name", name);
        content.addProperty("carNo", carNo);
        return ok("", content);
    }

    private static Response quoteInfo(Request request) {
        Map<String, Object> quote = winsureQuote(request.param("taskId"));
        return quote == null ? fail("订单不存在") : ok("", detail(quote, true));
    }

    /** A quote as the app's InsuranceQuote.Detail reads it; with the persons and delivery once underwritten. */
    private static JsonObject detail(Map<String, Object> quote, boolean full) {
        JsonObject detail = new JsonObject();
        detail.addProperty("taskId", (String) quote.get("taskId"));
        detail.addProperty("prvId", (String) quote.get("prvId"));
        detail.addProperty("prvName", (String) quote.get("prvName"));
        detail.addProperty("state", (Boolean) quote.get("paid") ? 4 : (Integer) quote.get("state"));
        detail.addProperty("amount", (Double) quote.get("amount"));
        detail.addProperty("taskStateDescription", (String) quote.get("description"));
        JsonObject carInfo = new JsonObject();
        carInfo.addProperty("carLicenseNo", (String) quote.get("carNo"));
        detail.add("carInfo", carInfo);
        JsonObject owner = ((JsonObject) quote.get("owner")).deepCopy();
        if (!owner.has("idcardType")) {
            owner.addProperty("idcardType", "0");
        }
        detail.add("carOwner", owner);
        if (full) {
            detail.add("insureInfo", (JsonObject) quote.get("insureInfo"));
            for (String key : new String[]{"applicant", "insured", "beneficiary", "delivery"}) {
                if (quote.get(key) != null) {
                    detail.add(key, (JsonObject) quote.get(key));
                }
            }
        } else {
            JsonObject insureInfo = new JsonObject();
            insureInfo.addProperty("amount", ((JsonObject) quote.get("insureInfo")).get("amount").getAsString());
            detail.add("insureInfo", insureInfo);
        }
        return detail;
    }

    /** Keeps a posted file (multipart, field "file") and answers its name under imagesPath. */
    private static Response upload(Request request) {
        String body = request.body;
        int start = body.indexOf("\r\n\r\n", body.indexOf("filename="));
        int end = body.lastIndexOf("\r\n--");
        if (body.indexOf("filename=") < 0 || start < 0 || end <= start + 4) {
            return fail("请选择图片");
        }
        String name = "img" + StandInServer.store().newId() + ".jpg";
        uploads.put(name, end - start - 4);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.addProperty("content", name);
        return Response.json(answer.toString());
    }

    /** Links uploaded pictures (by their image type) to an order. */
    private static Response uploadImage(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        Map<String, Object> quote = winsureQuote(str(body, "taskId"));
        if (quote == null) {
            return fail("订单不存在");
        }
        JsonArray infos = body.has("imageInfos") ? body.getAsJsonArray("imageInfos") : new JsonArray();
        if (infos.size() == 0) {
            return fail("请选择要上传的照片");
        }
        Map<String, String> images = new LinkedHashMap<>();
        for (JsonElement e : infos) {
            String url = str(e.getAsJsonObject(), "imageUrl");
            String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
            if (!uploads.containsKey(name) || isEmpty(str(e.getAsJsonObject(), "imageType"))) {
                return fail("照片有误");
            }
            images.put(str(e.getAsJsonObject(), "imageType"), url);
        }
        quote.put("images", images);
        return ok("上传成功", new JsonObject());
    }

    /** Underwriting: a successful quote gets its applicant, insured, claimant and delivery once the ID card and
     * driving-licence pictures are in. */
    @SuppressWarnings("unchecked")
    private static Response submitInsure(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        Map<String, Object> quote = winsureQuote(str(body, "taskId"));
        if (quote == null || !quote.get("prvId").equals(str(body, "prvId"))) {
            return fail("订单不存在");
        }
        if ((Integer) quote.get("state") != 3 || (Boolean) quote.get("paid")) {
            return fail("当前订单状态不能投保");
        }
        Map<String, String> images = (Map<String, String>) quote.get("images");
        for (String type : new String[]{"25", "26", "3", "4"}) {
            if (images == null || !images.containsKey(type)) {
                return fail("请上传身份证和行驶证照片");
            }
        }
        for (String key : new String[]{"applicant", "insured", "beneficiary"}) {
            JsonObject person = body.has(key) ? body.getAsJsonObject(key) : null;
            if (person == null || isEmpty(str(person, "name")) || isEmpty(str(person, "idcardNo")) || isEmpty(str(person, "phone"))) {
                return fail("请完整填写投保信息");
            }
        }
        JsonObject delivery = body.has("delivery") ? body.getAsJsonObject("delivery") : null;
        if (delivery == null || isEmpty(str(delivery, "name")) || isEmpty(str(delivery, "phone")) || isEmpty(str(delivery, "address"))) {
            return fail("请完整填写配送信息");
        }
        for (String key : new String[]{"applicant", "insured", "beneficiary", "delivery"}) {
            quote.put(key, body.getAsJsonObject(key));
        }
        fileOrder(quote);
        return ok("提交成功", new JsonObject());
    }

    /**
     * Files an underwritten quote in its user's orders (an insurance order numbered taskId_prvId, its amount in fen,
     * pending until paid) with the quote and car as FanhuaRoutes' queryQuoteInfo reads them, for its details screen.
     */
    private static void fileOrder(Map<String, Object> quote) {
        String userId = (String) quote.get("userId");
        Map<String, Object> order = FanhuaRoutes.fileOrder(userId, quote);
        boolean paid = (Boolean) quote.get("paid");
        order.put("status", paid ? "3" : "1");
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("state", paid ? 4 : quote.get("state"));
        details.put("isPayed", paid);
        details.put("amount", quote.get("amount"));
        details.put("prvName", quote.get("prvName"));
        details.put("taskStateDescription", quote.get("description"));
        details.put("insureInfo", quote.get("insureInfo"));
        for (String key : new String[]{"applicant", "insured", "beneficiary"}) {
            details.put(key, quote.get(key));
        }
        JsonObject delivery = (JsonObject) quote.get("delivery");
        JsonObject shown = new JsonObject();
        shown.addProperty("name", str(delivery, "name"));
        shown.addProperty("phone", str(delivery, "phone"));
        shown.addProperty("allAddress", str(delivery, "address"));
        details.put("delivery", shown);
        order.put("quote", details);
        Map<String, Object> car = carByPlate(userId, (String) quote.get("carNo"));
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("insureAreaCode", quote.get("insureAreaCode"));
        task.put("carNo", quote.get("carNo"));
        task.put("vehicleName", car == null ? null : car.get("vehicleName"));
        task.put("vinCode", car == null ? null : car.get("frameNo"));
        task.put("engineNo", car == null ? null : car.get("engineNo"));
        task.put("registDate", car == null ? null : car.get("registDate"));
        task.put("carOwner", quote.get("owner"));
        order.put("task", task);
    }

    private static Response winsurePay(Request request) {
        Map<String, Object> quote = winsureQuote(request.param("taskId"));
        if (quote == null || !quote.get("prvId").equals(request.param("prvId"))) {
            return fail("订单不存在");
        }
        if ((Boolean) quote.get("paid")) {
            return fail("订单已支付");
        }
        if (quote.get("applicant") == null) {
            return fail("请先提交投保信息");
        }
        JsonObject content = new JsonObject();
        content.addProperty("payUrl", "http://" + G3 + "/app/fanhua/payPage?taskId=" + quote.get("taskId"));
        return ok("", content);
    }

    private static Response payPage(Request request) {
        Map<String, Object> quote = winsureQuote(request.param("taskId"));
        if (quote == null) {
            return Response.notFound();
        }
        return Response.text(200, "text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>保险支付</title></head>"
                + "<body><h3>" + quote.get("prvName") + "</h3><p>订单号 " + quote.get("taskId") + "</p><p>应付金额 ￥"
                + quote.get("amount") + "</p><p><a href=\"/app/fanhua/payConfirm?taskId=" + quote.get("taskId")
                + "\">确认支付</a></p></body></html>");
    }

    /** Marks the order paid when a test set the next payment as made (Pay.setNextPagePaid), else answers unpaid. */
    private static Response payConfirm(Request request) {
        Map<String, Object> quote = winsureQuote(request.param("taskId"));
        if (quote == null || quote.get("applicant") == null || (Integer) quote.get("state") != 3) {
            return Response.text(200, "text/html;charset=UTF-8", "<html><body><p>订单不能支付</p></body></html>");
        }
        if (!Pay.takeNextPagePaid()) {
            return Response.text(200, "text/html;charset=UTF-8", "<html><body><p>支付未完成</p></body></html>");
        }
        quote.put("paid", true);
        quote.put("description", "已支付，核保中");
        fileOrder(quote);
        return Response.text(200, "text/html;charset=UTF-8", "<html><body><p>支付成功</p></body></html>");
    }

    private static Map<String, Object> winsureQuote(String taskId) {
        for (Store.User user : StandInServer.store().users()) {
            for (Map<String, Object> quote : copy(StandInServer.store().list(user.id, "winsureQuotes"))) {
                if (quote.get("taskId").equals(taskId)) {
                    return quote;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- shared

    /** base + rate x insured amount; an amount up to 5 (1 = insured, glass 1/2) is rated on the car's price. */
    private static double premium(JsonObject rate, double amount, double price) {
        double base = amount > 5 ? amount : price * amount;
        return round(rate.get("base").getAsDouble() + rate.get("rate").getAsDouble() * base);
    }

    private static JsonArray insurers() {
        return JsonParser.parseString(StandInServer.data("fanhua-insurers.json")).getAsJsonObject().getAsJsonArray("insurers");
    }

    private static JsonObject kindNames() {
        return JsonParser.parseString(StandInServer.data("fanhua-insurers.json")).getAsJsonObject().getAsJsonObject("kindNames");
    }

    private static JsonObject insurer(String prvId) {
        for (JsonElement e : insurers()) {
            if (str(e.getAsJsonObject(), "prvId").equals(prvId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean serves(JsonObject insurer, String area) {
        for (JsonElement e : insurer.getAsJsonArray("areas")) {
            if (e.getAsString().equals(area)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject model(Map<String, Object> car) {
        for (JsonElement e : JsonParser.parseString(StandInServer.data("car-models.json")).getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "vehicleId").equals(car.get("vehicleId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double carPrice(Map<String, Object> car) {
        JsonObject model = model(car);
        return model == null ? DEFAULT_PRICE : Double.parseDouble(str(model, "price"));
    }

    private static Map<String, Object> carById(String id) {
        for (Store.User user : StandInServer.store().users()) {
            for (Map<String, Object> car : copy(StandInServer.store().list(user.id, "cars"))) {
                if (id.equals(car.get("id"))) {
                    return car;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> carByPlate(String userId, String plate) {
        for (Map<String, Object> car : copy(StandInServer.store().list(userId, "cars"))) {
            if (car.get("plate").equals(plate)) {
                return car;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    private static double number(String s, double def) {
        try {
            return s == null ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

}
