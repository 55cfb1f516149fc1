// Stand-in server (stubs/server): the car insurer's back end under /app/fanhua/* (the hosts the app names for it):
// insurance areas and insurers, a plate registry to open quote tasks, quotes computed from the chosen cover and
// the insurers' rate table, underwriting data, pictures, the pay page and refunds, kept per user in the Store
// (lists "fhTasks" and "fhQuotes", an underwritten order also in the shared list "orders"; no real insurer here).
package standin;

import static standin.Response.fail;
import static standin.Response.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FanhuaRoutes {

    private static final String[] HOSTS = {"insurance-api.example", "app-server.example", "carservice.example",
            "api.example", "api.insurance.example"};

    /** Car value used for the price-based kinds when neither the task nor the model catalogue gives one. */
    private static final double DEFAULT_PRICE = 100000;

    public static void install() {
        route("/app/fanhua/getAgreementAreas", FanhuaRoutes::areas);
        route("/app/fanhua/getProviders", FanhuaRoutes::providers);
        route("/app/fanhua/createTaskA", FanhuaRoutes::createTask);
        route("/app/fanhua/getCarModelInfos", FanhuaRoutes::carModels);
        route("/app/fanhua/submitQuote", FanhuaRoutes::submitQuote);
        route("/app/fanhua/submitHumanQuote", FanhuaRoutes::submitHumanQuote);
        route("/app/fanhua/queryQuoteResult", FanhuaRoutes::quoteResult);
        route("/app/fanhua/queryQuoteInfo", FanhuaRoutes::quoteInfo);
        route("/app/fanhua/queryHistory", FanhuaRoutes::history);
        route("/app/fanhua/deleteHistory", FanhuaRoutes::deleteHistory);
        route("/app/fanhua/updateInsureInfo", FanhuaRoutes::updateInsureInfo);
        route("/app/fanhua/uploadImage", FanhuaRoutes::uploadImage);
        route("/app/fanhua/pay", FanhuaRoutes::pay);
        route("/app/fanhua/payPage", FanhuaRoutes::payPage);
        route("/app/fanhua/payConfirm", FanhuaRoutes::payConfirm);
        route("/app/fanhua/reimbursement", FanhuaRoutes::reimbursement);
    }

    private static void route(String path, Handler handler) {
        for (String host : HOSTS) {
            StandInServer.route(host, path, handler);
        }
    }

    // ---------------------------------------------------------------- catalogue

    private static Response areas(Request request) {
        JsonObject content = new JsonObject();
        content.add("agreementAreas", JsonParser.parseString(StandInServer.data("fanhua-areas.json")));
        return ok("", content);
    }

    /** The insurers that insure in the asked area (city code). */
    private static Response providers(Request request) {
        String area = request.param("insureAreaCode", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : insurers()) {
            JsonObject insurer = e.getAsJsonObject();
            if (serves(insurer, area)) {
                JsonObject provider = new JsonObject();
                provider.addProperty("prvId", str(insurer, "prvId"));
                provider.addProperty("prvName", str(insurer, "prvName"));
                list.add(provider);
            }
        }
        JsonObject content = new JsonObject();
        content.add("providers", list);
        return ok("", content);
    }

    /** The car models whose name contains the asked name. */
    private static Response carModels(Request request) {
        String name = request.param("vehicleName", "").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : JsonParser.parseString(StandInServer.data("fanhua-models.json")).getAsJsonArray()) {
            if (!name.isEmpty() && str(e.getAsJsonObject(), "vehicleName").contains(name)) {
                list.add(e);
            }
        }
        JsonObject content = new JsonObject();
        content.add("carModelInfos", list);
        return ok("", content);
    }

    // ---------------------------------------------------------------- tasks and quotes

    /**
     * Opens a quote task for a plate. Without an ID number the registry's owner name must match; with one, the
     * ID number must be the owner's. A plate the registry does not know, or knows without its details, needs the
     * car's details first.
     */
    private static Response createTask(Request request) {
        Store.User user = StandInServer.store().userById(request.param("channelUserId"));
        if (user == null) {
            return fail("用户不存在");
        }
        String area = request.param("insureAreaCode", "");
        if (!areaExists(area)) {
            return fail("不支持的投保地区");
        }
        String plate = request.param("carLicenseNo", "").toUpperCase();
        String owner = request.param("carOwner", "").trim();
        String idcardNo = request.param("idcardNo");
        JsonObject car = registryCar(plate);
        boolean complete = car != null && car.has("registDaysAgo") && car.has("vehicleName");
        if (idcardNo == null) {
            if (!complete || !owner.equals(str(car, "owner"))) {
                return fail("车主信息核对失败，请输入车主身份证号");
            }
        } else {
            if (car != null && !idcardNo.equalsIgnoreCase(str(car, "idcardNo"))) {
                return fail("身份证号与车主信息不符");
            }
            if (!complete) {
                return fail("车辆信息不齐全,请补齐车辆信息");
            }
        }
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("taskId", newTaskId());
        task.put("carNo", plate);
        task.put("insureAreaCode", area);
        task.put("registDate", daysAgo(car.get("registDaysAgo").getAsInt()));
        task.put("vehicleName", str(car, "vehicleName"));
        task.put("vinCode", str(car, "vinCode"));
        task.put("engineNo", str(car, "engineNo"));
        task.put("ownerName", owner);
        task.put("idcardNo", idcardNo);
        StandInServer.store().list(user.id, "fhTasks").add(task);
        JsonObject carInfo = new JsonObject();
        carInfo.addProperty("registDate", (String) task.get("registDate"));
        carInfo.addProperty("vehicleName", (String) task.get("vehicleName"));
        JsonObject content = new JsonObject();
        content.addProperty("taskId", (String) task.get("taskId"));
        content.add("carInfo", carInfo);
        return ok("", content);
    }

    /**
     * Quotes the chosen cover with each chosen insurer. A task id names a task made by createTaskA (the body may
     * add the car's price); without one the body's car details open a new task (a car without a plate is listed
     * as "新车未上牌" + task id).
     */
    private static Response submitQuote(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        Store.User user = StandInServer.store().userById(str(body, "channelUserId"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject carInfo = body.has("carInfo") ? body.getAsJsonObject("carInfo") : new JsonObject();
        Map<String, Object> task;
        if (body.has("taskId")) {
            task = find(StandInServer.store().list(user.id, "fhTasks"), "taskId", str(body, "taskId"));
            if (task == null) {
                return fail("任务不存在");
            }
        } else {
            if (str(carInfo, "registDate") == null || str(carInfo, "vinCode") == null || str(carInfo, "engineNo") == null
                    || str(carInfo, "vehicleName") == null) {
                return fail("车辆信息不齐全,请补齐车辆信息");
            }
            task = new LinkedHashMap<>();
            String taskId = newTaskId();
            task.put("taskId", taskId);
            String plate = str(carInfo, "carLicenseNo");
            task.put("carNo", plate == null ? "新车未上牌" + taskId : plate);
            task.put("insureAreaCode", str(body, "insureAreaCode"));
            task.put("registDate", str(carInfo, "registDate"));
            task.put("vehicleName", str(carInfo, "vehicleName"));
            task.put("vehicleId", str(carInfo, "vehicleId"));
            task.put("vinCode", str(carInfo, "vinCode"));
            task.put("engineNo", str(carInfo, "engineNo"));
            task.put("transferDate", str(carInfo, "transferDate"));
            StandInServer.store().list(user.id, "fhTasks").add(task);
        }
        if (str(carInfo, "price") != null && !str(carInfo, "price").isEmpty()) {
            task.put("price", str(carInfo, "price"));
        }
        JsonObject carOwner = body.getAsJsonObject("carOwner");
        if (carOwner == null || isEmpty(str(carOwner, "name")) || isEmpty(str(carOwner, "idcardNo"))) {
            return fail("请填写车主信息");
        }
        task.put("carOwner", carOwner);
        List<String> prvIds = prvIds(body);
        for (String prvId : prvIds) {
            if (insurer(prvId) == null) {
                return fail("请选择保险公司");
            }
        }
        if (prvIds.isEmpty()) {
            return fail("请选择保险公司");
        }
        for (String prvId : prvIds) {
            quote(user, task, prvId, body.getAsJsonObject("insureInfo"));
        }
        JsonObject content = new JsonObject();
        content.addProperty("taskId", (String) task.get("taskId"));
        return ok("报价已提交", content);
    }

    /** Quotes a task again with one insurer (after "承保政策限制"), with the changed cover. */
    private static Response submitHumanQuote(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        Store.User user = StandInServer.store().userById(str(body, "channelUserId"));
        if (user == null) {
            return fail("用户不存在");
        }
        Map<String, Object> task = find(StandInServer.store().list(user.id, "fhTasks"), "taskId", str(body, "taskId"));
        if (task == null) {
            return fail("任务不存在");
        }
        String prvId = request.param("prvId");
        if (prvId == null || insurer(prvId) == null) {
            return fail("请选择保险公司");
        }
        if (body.has("carOwner")) {
            task.put("carOwner", body.getAsJsonObject("carOwner"));
        }
        quote(user, task, prvId, body.getAsJsonObject("insureInfo"));
        return ok("报价已提交", new JsonObject());
    }

    /** Computes the quote of a task with one insurer from the cover and the insurer's rates and keeps it. */
    private static void quote(Store.User user, Map<String, Object> task, String prvId, JsonObject cover) {
        List<Map<String, Object>> quotes = StandInServer.store().list(user.id, "fhQuotes");
        Map<String, Object> quote = findQuote(quotes, (String) task.get("taskId"), prvId);
        if (quote == null) {
            quote = new LinkedHashMap<>();
            quote.put("taskId", task.get("taskId"));
            quote.put("prvId", prvId);
            quote.put("isPayed", false);
            quotes.add(quote);
        }
        JsonObject insurer = insurer(prvId);
        quote.put("prvName", str(insurer, "prvName"));
        quote.put("carNo", task.get("carNo"));
        quote.put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Result result = premiums(insurer, cover == null ? new JsonObject() : cover, carPrice(task));
        quote.put("insureInfo", result.insureInfo);
        if (!serves(insurer, (String) task.get("insureAreaCode"))) {
            quote.put("state", 2);
            quote.put("amount", 0.0);
            quote.put("taskStateDescription", "该保险公司暂不承保此地区");
        } else if (!result.refused.isEmpty()) {
            quote.put("state", 18);
            quote.put("amount", 0.0);
            quote.put("taskStateDescription", "本公司不承保" + String.join("、", result.refused) + "，请修改保险配置");
        } else {
            quote.put("state", 3);
            quote.put("amount", result.amount);
            quote.put("taskStateDescription", "报价成功");
        }
    }

    private static class Result {
        JsonObject insureInfo = new JsonObject();
        double amount;
        List<String> refused = new ArrayList<>();
    }

    /**
     * The premiums of a cover: compulsory insurance and vehicle tax at the insurer's fixed price; each commercial
     * kind at base + rate x insured amount, where a kind insured without a sum (amount up to 5: 1 = insured,
     * glass 1 = domestic, 2 = imported) is rated on the car's price times that amount; "notDeductible" kinds add
     * the insurer's no-deductible rate of their premium. Kinds the insurer does not offer are listed as refused.
     */
    static Result premiums(JsonObject insurer, JsonObject cover, double price) {
        Result result = new Result();
        JsonObject names = JsonParser.parseString(StandInServer.data("fanhua-insurers.json")).getAsJsonObject()
                .getAsJsonObject("kindNames");
        JsonObject rates = insurer.getAsJsonObject("kinds");
        double total = 0;
        if (cover.has("efcInsureInfo")) {
            JsonObject efc = cover.getAsJsonObject("efcInsureInfo");
            JsonObject out = new JsonObject();
            out.addProperty("startDate", str(efc, "startDate"));
            out.addProperty("endDate", str(efc, "endDate"));
            out.addProperty("premium", insurer.get("efcPremium").getAsDouble());
            result.insureInfo.add("efcInsureInfo", out);
            total += insurer.get("efcPremium").getAsDouble();
        }
        if (cover.has("taxInsureInfo") && "Y".equals(str(cover.getAsJsonObject("taxInsureInfo"), "isPaymentTax"))) {
            JsonObject out = new JsonObject();
            out.addProperty("isPaymentTax", "Y");
            out.addProperty("taxFee", insurer.get("taxFee").getAsDouble());
            result.insureInfo.add("taxInsureInfo", out);
            total += insurer.get("taxFee").getAsDouble();
        }
        JsonObject biz = cover.has("bizInsureInfo") ? cover.getAsJsonObject("bizInsureInfo") : new JsonObject();
        JsonArray kinds = new JsonArray();
        double ncf = 0;
        if (biz.has("riskKinds")) {
            for (JsonElement e : biz.getAsJsonArray("riskKinds")) {
                JsonObject kind = e.getAsJsonObject();
                String code = str(kind, "riskCode");
                double amount = Double.parseDouble(str(kind, "amount"));
                String name = names.has(code) ? names.get(code).getAsString() : code;
                double premium = 0;
                if (rates.has(code)) {
                    JsonObject rate = rates.getAsJsonObject(code);
                    double base = amount > 5 ? amount : price * amount;
                    premium = round(rate.get("base").getAsDouble() + rate.get("rate").getAsDouble() * base);
                    if ("Y".equals(str(kind, "notDeductible"))) {
                        ncf += premium * insurer.get("ncfRate").getAsDouble();
                    }
                } else {
                    result.refused.add(name);
                }
                JsonObject out = new JsonObject();
                out.addProperty("riskCode", code);
                out.addProperty("riskName", name);
                out.addProperty("amount", amount);
                out.addProperty("premium", premium);
                out.addProperty("notDeductible", str(kind, "notDeductible"));
                kinds.add(out);
                total += premium;
            }
        }
        JsonObject bizOut = new JsonObject();
        bizOut.addProperty("startDate", str(biz, "startDate"));
        bizOut.addProperty("endDate", str(biz, "endDate"));
        bizOut.addProperty("ncfPremium", round(ncf));
        bizOut.add("riskKinds", kinds);
        result.insureInfo.add("bizInsureInfo", bizOut);
        result.amount = round(total + round(ncf));
        return result;
    }

    /** The quotes of one of the user's cars. */
    private static Response quoteResult(Request request) {
        String carNo = request.param("carNo", "");
        JsonArray list = new JsonArray();
        for (Map<String, Object> quote : StandInServer.store().list(request.param("userId"), "fhQuotes")) {
            if (carNo.equals(quote.get("carNo"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"taskId", "prvId", "prvName", "updateTime", "taskStateDescription"}) {
                    item.addProperty(key, (String) quote.get(key));
                }
                item.addProperty("state", (Integer) quote.get("state"));
                item.addProperty("amount", (Double) quote.get("amount"));
                list.add(item);
            }
        }
        JsonObject content = new JsonObject();
        content.add("quoteList", list);
        return ok("", content);
    }

    /** One quote or order with its cover, car and persons; an order of the earlier flow keeps its quote and task. */
    @SuppressWarnings("unchecked")
    private static Response quoteInfo(Request request) {
        Found found = findQuote(request.param("taskId"), request.param("prvId"));
        Map<String, Object> order = found != null ? null
                : StandInServer.store().order(null, request.param("taskId") + "_" + request.param("prvId"));
        if (order != null && order.get("task") != null) {
            found = new Found();
            found.quote = (Map<String, Object>) order.get("quote");
            found.task = (Map<String, Object>) order.get("task");
        }
        if (found == null) {
            return fail("订单不存在");
        }
        Map<String, Object> quote = found.quote;
        Map<String, Object> task = found.task;
        JsonObject content = new JsonObject();
        content.addProperty("state", (Integer) quote.get("state"));
        content.addProperty("isPayed", (Boolean) quote.get("isPayed"));
        content.addProperty("amount", (Double) quote.get("amount"));
        content.addProperty("prvName", (String) quote.get("prvName"));
        content.addProperty("insureAreaCode", (String) task.get("insureAreaCode"));
        content.addProperty("taskStateDescription", (String) quote.get("taskStateDescription"));
        JsonObject carInfo = new JsonObject();
        carInfo.addProperty("carLicenseNo", (String) task.get("carNo"));
        carInfo.addProperty("vehicleName", (String) task.get("vehicleName"));
        carInfo.addProperty("vinCode", (String) task.get("vinCode"));
        carInfo.addProperty("engineNo", (String) task.get("engineNo"));
        carInfo.addProperty("registDate", (String) task.get("registDate"));
        content.add("carInfo", carInfo);
        if (task.get("carOwner") != null) {
            JsonObject owner = ((JsonObject) task.get("carOwner")).deepCopy();
            if (!owner.has("idcardType")) {
                owner.addProperty("idcardType", "0");
            }
            content.add("carOwner", owner);
        }
        for (String key : new String[]{"applicant", "insured", "beneficiary", "delivery"}) {
            if (quote.get(key) != null) {
                content.add(key, (JsonObject) quote.get(key));
            }
        }
        content.add("insureInfo", (JsonObject) quote.get("insureInfo"));
        return ok("", content);
    }

    /** The plates the user has quotes for, in the order first quoted. */
    private static Response history(Request request) {
        Set<String> carNos = new LinkedHashSet<>();
        for (Map<String, Object> quote : StandInServer.store().list(request.param("userId"), "fhQuotes")) {
            carNos.add((String) quote.get("carNo"));
        }
        JsonArray content = new JsonArray();
        for (String carNo : carNos) {
            JsonObject car = new JsonObject();
            car.addProperty("carNo", carNo);
            content.add(car);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.add("content", content);
        return Response.json(answer.toString());
    }

    /** Deletes the quotes and tasks of the given plates (comma separated). */
    private static Response deleteHistory(Request request) {
        String userId = request.param("userId");
        List<String> carNos = Arrays.asList(request.param("carNoes", "").split(","));
        List<Map<String, Object>> quotes = StandInServer.store().list(userId, "fhQuotes");
        List<Map<String, Object>> tasks = StandInServer.store().list(userId, "fhTasks");
        boolean removed;
        synchronized (quotes) {
            removed = quotes.removeIf(q -> carNos.contains((String) q.get("carNo")));
        }
        synchronized (tasks) {
            tasks.removeIf(t -> carNos.contains((String) t.get("carNo")));
        }
        return removed ? ok("删除成功", new JsonObject()) : fail("没有找到车辆");
    }

    // ---------------------------------------------------------------- underwriting, pictures, payment, refund

    /** Keeps the applicant, insured, claimant, owner and delivery of a successful, unpaid quote. */
    private static Response updateInsureInfo(Request request) throws IOException {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        Found found = findQuote(str(body, "taskId"), str(body, "prvId"));
        if (found == null) {
            return fail("订单不存在");
        }
        if ((Integer) found.quote.get("state") != 3 || (Boolean) found.quote.get("isPayed")) {
            return fail("当前订单状态不能投保");
        }
        for (String key : new String[]{"applicant", "insured", "beneficiary"}) {
            JsonObject person = body.getAsJsonObject(key);
            if (person == null || isEmpty(str(person, "name")) || isEmpty(str(person, "idcardNo"))
                    || isEmpty(str(person, "phone"))) {
                return fail("请完整填写投保信息");
            }
        }
        JsonObject delivery = body.getAsJsonObject("delivery");
        if (delivery == null || isEmpty(str(delivery, "name")) || isEmpty(str(delivery, "phone"))
                || isEmpty(str(delivery, "address")) || isEmpty(str(delivery, "area"))) {
            return fail("请完整填写配送信息");
        }
        found.quote.put("applicant", body.getAsJsonObject("applicant"));
        found.quote.put("insured", body.getAsJsonObject("insured"));
        found.quote.put("beneficiary", body.getAsJsonObject("beneficiary"));
        if (body.has("carOwner")) {
            found.task.put("carOwner", body.getAsJsonObject("carOwner"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("name", str(delivery, "name"));
        out.addProperty("phone", str(delivery, "phone"));
        out.addProperty("province", str(delivery, "province"));
        out.addProperty("city", str(delivery, "city"));
        out.addProperty("area", str(delivery, "area"));
        out.addProperty("allAddress", areaNames(delivery) + str(delivery, "address"));
        found.quote.put("delivery", out);
        found.quote.put("inviteCode", str(body, "inviteCode"));
        fileOrder(found.userId, found.quote);
        return ok("提交成功", new JsonObject());
    }

    /**
     * The quote's order in its user's order centre (an insurance order numbered taskId_prvId, pending when filed),
     * filed the first time, with the quote's amount in fen.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> fileOrder(String userId, Map<String, Object> quote) {
        Map<String, Object> order = (Map<String, Object>) quote.get("order");
        if (order == null) {
            order = new LinkedHashMap<>();
            order.put("id", StandInServer.store().newId());
            order.put("orderNo", quote.get("taskId") + "_" + quote.get("prvId"));
            order.put("name", quote.get("prvName") + " " + quote.get("carNo"));
            order.put("detail", quote.get("prvName") + " " + quote.get("carNo"));
            order.put("type", "3");
            order.put("typeName", "车险");
            order.put("status", "1");
            order.put("createTime", System.currentTimeMillis());
            quote.put("order", order);
            StandInServer.store().list(userId, "orders").add(order);
        }
        order.put("amount", Pay.fen(BigDecimal.valueOf((Double) quote.get("amount"))));
        return order;
    }

    /** Keeps the pictures of an order (image type codes); an order waiting for pictures goes to underwriting. */
    private static Response uploadImage(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        Found found = findQuote(str(body, "taskId"), str(body, "prvId"));
        if (found == null) {
            return fail("订单不存在");
        }
        JsonArray infos = body.has("imageInfos") ? body.getAsJsonArray("imageInfos") : new JsonArray();
        if (infos.size() == 0) {
            return fail("请选择要上传的照片");
        }
        @SuppressWarnings("unchecked")
        Map<String, Integer> images = (Map<String, Integer>) found.quote.get("images");
        if (images == null) {
            images = new LinkedHashMap<>();
            found.quote.put("images", images);
        }
        for (JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject();
            byte[] bytes = Base64.getDecoder().decode(str(info, "image"));
            if (isEmpty(str(info, "imageType")) || bytes.length == 0) {
                return fail("照片有误");
            }
            images.put(str(info, "imageType"), bytes.length);
        }
        if ((Integer) found.quote.get("state") == 5) {
            found.quote.put("state", 17);
            found.quote.put("taskStateDescription", "影像已补齐，核保中");
        }
        return ok("上传成功", new JsonObject());
    }

    /** The pay page of an underwritten, unpaid quote. */
    private static Response pay(Request request) {
        Found found = findQuote(request.param("taskId"), request.param("prvId"));
        if (found == null) {
            return fail("订单不存在");
        }
        if ((Boolean) found.quote.get("isPayed")) {
            return fail("订单已支付");
        }
        if ((Integer) found.quote.get("state") != 3 || found.quote.get("applicant") == null) {
            return fail("请先提交投保信息");
        }
        JsonObject content = new JsonObject();
        content.addProperty("payUrl", "http://api.insurance.example/app/fanhua/payPage?taskId=" + found.quote.get("taskId")
                + "&prvId=" + found.quote.get("prvId"));
        return ok("", content);
    }

    private static Response payPage(Request request) {
        Found found = findQuote(request.param("taskId"), request.param("prvId"));
        if (found == null) {
            return Response.notFound();
        }
        String confirm = "/app/fanhua/payConfirm?taskId=" + found.quote.get("taskId") + "&prvId=" + found.quote.get("prvId");
        return Response.text(200, "text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>保险支付</title></head>"
                + "<body><h3>" + found.quote.get("prvName") + "</h3><p>订单号 " + found.quote.get("taskId") + "</p><p>应付金额 ￥"
                + found.quote.get("amount") + "</p><p><a href=\"" + confirm + "\">确认支付</a></p></body></html>");
    }

    /**
     * Marks the order paid when a test set the next payment as made (Pay.setNextPagePaid), else answers unpaid; a paid
     * order goes to underwriting when its pictures are in, otherwise it waits for them.
     */
    @SuppressWarnings("unchecked")
    private static Response payConfirm(Request request) {
        Found found = findQuote(request.param("taskId"), request.param("prvId"));
        if (found == null || (Integer) found.quote.get("state") != 3 || found.quote.get("applicant") == null) {
            return Response.text(200, "text/html;charset=UTF-8", "<html><body><p>订单不能支付</p></body></html>");
        }
        if (!Pay.takeNextPagePaid()) {
            return Response.text(200, "text/html;charset=UTF-8", "<html><body><p>支付未完成</p></body></html>");
        }
        found.quote.put("isPayed", true);
        ((Map<String, Object>) found.quote.get("order")).put("status", "3");
        if (found.quote.get("images") != null) {
            found.quote.put("state", 17);
            found.quote.put("taskStateDescription", "已支付，核保中");
        } else {
            found.quote.put("state", 5);
            found.quote.put("taskStateDescription", "已支付，请上传身份证及行驶证照片");
        }
        return Response.text(200, "text/html;charset=UTF-8", "<html><body><p>支付成功</p></body></html>");
    }

    /** Refunds a paid order that waits for pictures or was refused; the order is closed. */
    private static Response reimbursement(Request request) {
        Found found = findQuote(request.param("taskId"), request.param("prvId"));
        if (found == null) {
            return fail("订单不存在");
        }
        int state = (Integer) found.quote.get("state");
        if (!(Boolean) found.quote.get("isPayed") || (state != 5 && state != 19 && state != 22)) {
            return fail("该订单不能退款");
        }
        found.quote.put("isPayed", false);
        found.quote.put("state", 14);
        found.quote.put("taskStateDescription", "已退款");
        StandInServer.store().list(found.userId, "orders").remove(found.quote.get("order"));
        JsonObject content = new JsonObject();
        content.addProperty("msg", "退款申请已提交，保费将原路退回");
        return ok("", content);
    }

    // ---------------------------------------------------------------- helpers

    private static class Found {
        Map<String, Object> quote;
        Map<String, Object> task;
        String userId;
    }

    /** A quote (and its task) by task id and insurer, whichever user it belongs to. */
    private static Found findQuote(String taskId, String prvId) {
        for (Store.User user : StandInServer.store().users()) {
            Map<String, Object> quote = findQuote(StandInServer.store().list(user.id, "fhQuotes"), taskId, prvId);
            if (quote != null) {
                Found found = new Found();
                found.quote = quote;
                found.task = find(StandInServer.store().list(user.id, "fhTasks"), "taskId", taskId);
                found.userId = user.id;
                return found.task == null ? null : found;
            }
        }
        return null;
    }

    private static Map<String, Object> findQuote(List<Map<String, Object>> quotes, String taskId, String prvId) {
        synchronized (quotes) {
            for (Map<String, Object> quote : quotes) {
                if (quote.get("taskId").equals(taskId) && quote.get("prvId").equals(prvId)) {
                    return quote;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        synchronized (list) {
            for (Map<String, Object> item : list) {
                if (value != null && value.equals(item.get(key))) {
                    return item;
                }
            }
        }
        return null;
    }

    private static List<String> prvIds(JsonObject body) {
        List<String> ids = new ArrayList<>();
        if (body.has("providers")) {
            for (JsonElement e : body.getAsJsonArray("providers")) {
                ids.add(str(e.getAsJsonObject(), "prvId"));
            }
        }
        return ids;
    }

    private static JsonArray insurers() {
        return JsonParser.parseString(StandInServer.data("fanhua-insurers.json")).getAsJsonObject().getAsJsonArray("insurers");
    }

    static JsonObject insurer(String prvId) {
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

    private static boolean areaExists(String area) {
        for (JsonElement p : JsonParser.parseString(StandInServer.data("fanhua-areas.json")).getAsJsonArray()) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("citys")) {
                if (str(c.getAsJsonObject(), "city").equals(area)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The names of the delivery's province, city and district codes, from the area list the app bundles. */
    private static String areaNames(JsonObject delivery) throws IOException {
        JsonArray level = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/city.txt")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("content");
        StringBuilder names = new StringBuilder();
        for (String key : new String[]{"province", "city", "area"}) {
            for (JsonElement e : level) {
                if (str(e.getAsJsonObject(), "comcode").equals(str(delivery, key))) {
                    names.append(str(e.getAsJsonObject(), "comcodename"));
                    level = e.getAsJsonObject().has("childs") ? e.getAsJsonObject().getAsJsonArray("childs") : new JsonArray();
                    break;
                }
            }
        }
        return names.toString();
    }

    private static JsonObject registryCar(String plate) {
        for (JsonElement e : JsonParser.parseString(StandInServer.data("fanhua-cars.json")).getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "carLicenseNo").equals(plate)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The car's price: the one given for the task, else the model catalogue's for its model. */
    private static double carPrice(Map<String, Object> task) {
        if (task.get("price") != null) {
            try {
                return Double.parseDouble((String) task.get("price"));
            } catch (NumberFormatException e) {
                // not a number: fall back to the catalogue
            }
        }
        for (JsonElement e : JsonParser.parseString(StandInServer.data("fanhua-models.json")).getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "vehicleName").equals(task.get("vehicleName"))) {
                return Double.parseDouble(str(e.getAsJsonObject(), "price"));
            }
        }
        return DEFAULT_PRICE;
    }

    private static String newTaskId() {
        return String.valueOf(10000 + Integer.parseInt(StandInServer.store().newId()));
    }

    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

}
