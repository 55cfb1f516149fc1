/*
 * Drives the insurance screens end to end under Robolectric, against the server that StandInServer
 * starts. Before each test its store is reset and seeded with one user, who is marked as logged in
 * through preferences. The tests follow one path through the screens: the insurance tab (city,
 * plate, owner), insurer choice, cover inquiry, the quote list, details, underwriting, payment and
 * document upload. Each test asserts the intents a screen starts and the records the store then
 * holds. The helpers build activities from name/value extras, find views by their visible text,
 * tap with a main-looper idle, and poll with waitFor because the screens answer from network
 * calls. quoted chains createTask, inquiry and submit, so later tests start from one task with two
 * quotes.
 */
package com.torvavan.chezhen.activity.insurance;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.OrderCenterActivity;
import com.torvavan.chezhen.activity.Webview;
import com.torvavan.chezhen.fragment.InsuranceFragment;
import com.torvavan.chezhen.others.WebActivity;
import com.torvavan.chezhen.util.DateUtils;
import com.torvavan.chezhen.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.Pay;
import standin.RunSteps;
import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FanhuaInsuranceTest {

    /**
     * An ID number that, for the plate used in failedTaskAsksIdRetriesOrCompletesCar, moves the
     * flow on to insurer choice; the same number with a different last digit gets an error toast
     * instead.
     */
    private static final String OWNER_ID = "440304198503121235";
    /**
     * Application context used for preferences and for the component of every intent that start
     * builds.
     */
    private Context app;
    /**
     * The user added in setUp; its id picks out the store lists that quote, createTask and the
     * later asserts read.
     */
    private Store.User user;

    @Before
    public void setUp() {
        // The server is started before the reset so the store exists, and the reset empties it.
        // Later tests rely on that: historyListsAndDeletes expects exactly one row and
        // carEditedBeforeSubmitIsSent reads task 0.
        StandInServer.start();
        StandInServer.store().reset();
        app = RuntimeEnvironment.getApplication();
        user = StandInServer.store().addUser("13800138000", "e14fcd72fc01736928c70c08a0328de5");
        // Seeds preferences with a logged-in flag and this user's id and phone;
        // webInsuranceOpensItsPage shows the id reaching a URL the screen builds.
        PreferencesUtils.putBoolean(app, "isLoad", true);
        PreferencesUtils.putString(app, "id", user.id);
        PreferencesUtils.putString(app, "phone", user.phone);
    }


    /**
     * tab() has already confirmed the city dialog's default, so the plate gains its province
     * prefix and the task goes out with area code 440300; type 0 is the plain insurer choice.
     */
    @Test
    public void tabCreatesTaskAndOpensInsurers() throws Exception {
        FragmentActivity host = tab();
        plate(host, "B12345", "张三");
        Intent next = started(host);
        assertEquals(SelectInsuranceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals("粤B12345", next.getStringExtra("carLicenseNo"));
        assertEquals("440300", next.getStringExtra("insureAreaCode"));
        assertNotNull(next.getStringExtra("taskId"));
    }

    /**
     * Same flow as the previous test with another plate, but here the next screen gets type 5 and
     * a model price instead of type 0.
     */
    @Test
    public void carWithin270DaysGetsModelPriceFirst() throws Exception {
        FragmentActivity host = tab();
        plate(host, "B66666", "李四");
        Intent next = started(host);
        assertEquals(5, next.getIntExtra("type", -1));
        assertEquals("139800", next.getStringExtra("priceFromA"));
    }

    /**
     * Five characters after the province prefix, one short of the accepted B12345, gets a message
     * on the tab.
     */
    @Test
    public void plateOfWrongShapeIsRefused() throws Exception {
        FragmentActivity host = tab();
        plate(host, "B1234", "张三");
        assertNotNull(find(host, "车牌类型不对"));
        // A fragment's starts land in the application's queue, so an empty queue there shows that
        // nothing was opened.
        assertEquals(null, shadowOf(host.getApplication()).getNextStartedActivity());
    }

    /**
     * For this owner the task fails and a profile dialog asks for an ID number. A wrong number
     * only gets a toast, and the dialog's next button brings the query back. The right number
     * opens insurer choice with the ID as an extra.
     */
    @Test
    public void failedTaskAsksIdRetriesOrCompletesCar() throws Exception {
        FragmentActivity host = tab();
        plate(host, "B12345", "某人");
        waitFor(() -> find(host, "请完善你的个人资料！") != null);
        type(host, R.id.etName, "440304198503121234");
        click(host, "精确查询");
        assertEquals("身份证有误", ShadowToast.getTextOfLatestToast());
        click(host, "下一步");
        waitFor(() -> find(host, "精确查询") != null);
        type(host, R.id.etName, OWNER_ID);
        click(host, "精确查询");
        Intent next = started(host);
        assertEquals(SelectInsuranceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OWNER_ID, next.getStringExtra("idcardNo"));

        // The same tab, without being rebuilt, takes a second plate and owner; this time the ID
        // query leads to the car details screen with type 2 instead of insurer choice.
        plate(host, "B55555", "赵六");
        waitFor(() -> find(host, "精确查询") != null);
        type(host, R.id.etName, "440305199211112346");
        click(host, "精确查询");
        next = started(host);
        assertEquals(FHCompleteCarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", -1));
        assertEquals("粤B55555", next.getStringExtra("carLicenseNo"));
    }

    @Test
    public void webInsuranceOpensItsPage() throws Exception {
        FragmentActivity host = tab();
        tap(host.findViewById(R.id.web_insurance));
        Intent next = started(host);
        assertEquals(Webview.class.getName(), next.getComponent().getClassName());
        // The web page's URL ends with the logged-in user's id.
        assertEquals("http://203.0.113.10:8088/app/dadi/insurance?userId=" + user.id, next.getStringExtra("webUrl"));
    }


    @Test
    public void completeCarDetailsWithPickedModel() throws Exception {
        Activity a = start(FHCompleteCarInfoActivity.class, "type", 2, "carOwerName", "赵六", "insureAreaCode", "440300",
                "carLicenseNo", "粤B55555", "idcardNo", "440305199211112346");
        // The registration row opens a date dialog; confirming its default keeps today's date,
        // which later comes back as the registDate extra.
        tap(a.findViewById(R.id.register_lin));
        clickIn(ShadowDialog.getLatestDialog(), "确定");
        type(a, R.id.edt_car_Identifier, "LSVAM4187C2100001");
        type(a, R.id.edt_car_engine, "EA211001");
        tap(a.findViewById(R.id.model_code_lin));
        Intent picker = shadowOf(a).getNextStartedActivity();
        // The model picker's answer comes back with result code 2 and the model's id, name and
        // price. The name and price reappear as extras of the next screen, with isPrice set.
        shadowOf(a).receiveResult(picker, 2, new Intent().putExtra("vehicleId", "DZ0001")
                .putExtra("vehicleName", "大众朗逸 1.6L 自动舒适版").putExtra("price", "149900"));
        click(a, "确定");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectInsuranceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DateUtils.getTime(new java.util.Date()), next.getStringExtra("registDate"));
        assertEquals("大众朗逸 1.6L 自动舒适版", next.getStringExtra("vehicleName"));
        assertEquals("149900", next.getStringExtra("price"));
        assertTrue(next.getBooleanExtra("isPrice", false));
        // The engine number is also kept in preferences, which is where
        // newCarRegisteredOver270DaysAgoIsRefused puts its car details for a type 3 start.
        assertEquals("EA211001", PreferencesUtils.getString(app, "engineNo"));
    }

    @Test
    public void newCarRegisteredOver270DaysAgoIsRefused() throws Exception {
        // The type 3 screen gets no car extras; the registration date, VIN, engine number, model
        // and price are put in preferences before it starts.
        PreferencesUtils.putString(app, "registDate", DateUtils.getLastDateStr(271));
        PreferencesUtils.putString(app, "vinCode", "LSVAM4187C2100001");
        PreferencesUtils.putString(app, "engineNo", "EA211001");
        PreferencesUtils.putString(app, "vehicleName", "大众朗逸 1.6L 自动舒适版");
        PreferencesUtils.putString(app, "price", "149900");
        Activity a = start(FHCompleteCarInfoActivity.class, "type", 3, "carOwerName", "张三", "insureAreaCode", "440300",
                "idcardNo", OWNER_ID);
        click(a, "确定");
        // Registered 271 days ago is refused with a message, while 269 days passes, so the 270-day
        // limit falls between the two.
        assertNotNull(find(a, "新车未上牌超过270天，禁止报价"));
        PreferencesUtils.putString(app, "registDate", DateUtils.getLastDateStr(269));
        // A new activity is started so that the changed preference is read again.
        a = start(FHCompleteCarInfoActivity.class, "type", 3, "carOwerName", "张三", "insureAreaCode", "440300",
                "idcardNo", OWNER_ID);
        click(a, "确定");
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("isPrice", false));
    }


    @Test
    public void chooseInsurers() throws Exception {
        Activity a = start(SelectInsuranceActivity.class, "type", 0, "taskId", "1", "insureAreaCode", "440300",
                "carLicenseNo", "粤B12345", "carOwerName", "张三");
        ListView list = a.findViewById(R.id.insurance_list);
        // The insurer list fills from the network, so the test waits until all three rows are
        // there.
        waitFor(() -> list.getAdapter().getCount() == 3);
        click(a, "下一步");
        // Next with nothing picked shows a prompt and starts nothing.
        assertNotNull(find(a, "请选择保险商"));
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        click(a, "下一步");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FHInquiryActivity.class.getName(), next.getComponent().getClassName());
        // Rows 0 and 2 are picked, and their ids reach the inquiry screen in list order as the
        // prvId string list.
        assertEquals(Arrays.asList("PICC", "CPIC"), next.getStringArrayListExtra("prvId"));
        assertEquals("粤B12345", next.getStringExtra("carLicenseNo"));
    }


    @Test
    public void chosenCoverIsQuotedFromRates() throws Exception {
        String taskId = createTask();
        Activity a = inquiry(0, taskId, "PICC", "PINGAN");
        tap(a.findViewById(R.id.zeren));
        // Declining the cover behind the zeren view takes three risk codes out of the first
        // provider's quote, while ScratchIns stays in.
        pick("不投保");
        submit(a);
        Map<String, Object> picc = quote(taskId, "PICC");
        // The first provider's quote ends in state 3 and the second provider's in state 18, both
        // from the same submit.
        assertEquals(3, picc.get("state"));
        JsonObject info = (JsonObject) picc.get("insureInfo");
        List<String> codes = new ArrayList<>();
        double sum = 0;
        for (JsonElement e : info.getAsJsonObject("bizInsureInfo").getAsJsonArray("riskKinds")) {
            codes.add(e.getAsJsonObject().get("riskCode").getAsString());
            sum += e.getAsJsonObject().get("premium").getAsDouble();
            if (e.getAsJsonObject().get("riskCode").getAsString().equals("VehicleDemageIns")) {
                // The vehicle damage premium is 539 plus 0.0128 of the car's 149900 price, so 539
                // + 1918.72 = 2457.72, checked to within 0.01.
                assertEquals(539 + 0.0128 * 149900, e.getAsJsonObject().get("premium").getAsDouble(), 0.01);
            }
        }
        assertFalse(codes.contains("ThirdPartyIns"));
        assertFalse(codes.contains("GoodsOnVehicleIns"));
        assertFalse(codes.contains("VehicleDemageMissedThirdPartyCla"));
        assertTrue(codes.contains("ScratchIns"));
        // The quote's amount is the sum of its commercial premiums plus 950 and 360.
        assertEquals(950 + 360 + sum, (Double) picc.get("amount"), 0.01);
        assertEquals(18, quote(taskId, "PINGAN").get("state"));
    }

    @Test
    public void carEditedBeforeSubmitIsSent() throws Exception {
        Activity a = start(FHInquiryActivity.class, "type", 2, "prvId", new ArrayList<>(Arrays.asList("PICC")),
                "insureAreaCode", "440300", "carLicenseNo", "粤B55555", "carOwerName", "赵六", "idcardNo",
                "440305199211112346", "registDate", "2016-05-01", "vinCode", "LSVAM4187C2100001", "engineNo", "EA211001",
                "vehicleName", "大众朗逸 1.6L 自动舒适版", "price", "149900", "vehicleId", "DZ0001");
        // Only the phone is typed here; the owner's name, ID and car details all arrive as extras.
        type(a, R.id.carower_photo, "13800138000");
        click(a, "修改车辆信息");
        Intent change = shadowOf(a).getNextStartedActivity();
        Activity c = Robolectric.buildActivity(FHChangeCarInfoActivity.class, change).setup().get();
        type(c, R.id.edt_car_engine, "EA211999");
        click(c, "确定");
        // Confirming the edit finishes the change screen with a result.
        assertTrue(c.isFinishing());
        // The change screen ran under its own controller, so its result code and intent are handed
        // to the inquiry screen here, as the system would do on return.
        shadowOf(a).receiveResult(change, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        submit(a);
        // The store was reset in setUp, so the first task in this user's list is the one this
        // submit created.
        Map<String, Object> task = StandInServer.store().list(user.id, "fhTasks").get(0);
        assertEquals("EA211999", task.get("engineNo"));
        assertEquals("粤B55555", task.get("carNo"));
    }


    @Test
    public void quoteResultsByStateAndQuoteAgain() throws Exception {
        String taskId = quoted();
        Activity a = start(FHInquiryListActivity.class, "carLicenseNo", "粤B12345", "type", 0);
        ListView list = a.findViewById(R.id.list_content);
        // quoted() left one task with two quotes, so the list shows two rows: the successful quote
        // first, then the one that was turned down.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View ok = row(list, 0);
        assertNotNull(find(ok, "报价成功"));
        // Buttons are found in row views built fresh from the adapter, so taps here run the
        // adapter's listeners.
        tap(find(ok, "查看详情"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FHInsuranceDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PICC", next.getStringExtra("PrvId"));
        tap(find(ok, "立即投保"));
        assertEquals(FHUnderwritingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        View limited = row(list, 1);
        assertNotNull(find(limited, "本公司不承保车身划痕险，请修改保险配置"));
        tap(find(limited, "修改保险配置"));
        // Modify config starts a new inquiry of type 1 for the turned-down provider only, and that
        // start comes from a callback, hence the wait.
        Intent again = waitStarted(a);
        assertEquals(1, again.getIntExtra("type", -1));
        assertEquals(Arrays.asList("PINGAN"), again.getStringArrayListExtra("prvId"));
        Activity q = Robolectric.buildActivity(FHInquiryActivity.class, again).setup().get();
        // Declining the cover behind the huahen view lifts the restriction the row showed, so
        // after the resubmit the same quote is in state 3.
        tap(q.findViewById(R.id.huahen_text));
        pick("不投保");
        submit(q);
        assertEquals(3, quote(taskId, "PINGAN").get("state"));
    }


    @Test
    public void historyListsAndDeletes() throws Exception {
        quoted();
        Activity a = start(FHGetAllCarActivity.class);
        ListView list = a.findViewById(R.id.car_list);
        // One task gives one row in the history list.
        waitFor(() -> list.getAdapter().getCount() == 1);
        click(a, "编辑");
        // In edit mode each row shows a select control; row 0's is ticked before delete, and the
        // confirm dialog must be accepted.
        tap(row(list, 0).findViewById(R.id.delect_select));
        click(a, "删除");
        clickIn(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> list.getAdapter().getCount() == 0);
        // The list empties only after the server answers, and by then the user's quotes are gone
        // from the store too.
        assertTrue(StandInServer.store().list(user.id, "fhQuotes").isEmpty());
    }


    @Test
    public void detailsOfferNextActionByState() throws Exception {
        String taskId = quoted();
        Activity a = start(FHInsuranceDetailsActivity.class, "taskId", taskId, "PrvId", "PICC");
        // Details load from the network, so the test waits for both the pay text and the visible
        // status button before clicking.
        waitFor(() -> find(a, "支付") != null && a.findViewById(R.id.btn_status).getVisibility() == View.VISIBLE);
        click(a, "支付");
        assertEquals(FHUnderwritingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Activity b = start(FHInsuranceDetailsActivity.class, "taskId", taskId, "PrvId", "PINGAN");
        // The provider that was turned down offers modify config instead of pay; its intent
        // carries that provider alone and the owner's name.
        waitFor(() -> find(b, "修改保险配置") != null);
        click(b, "修改保险配置");
        Intent again = shadowOf(b).getNextStartedActivity();
        assertEquals(Arrays.asList("PINGAN"), again.getStringArrayListExtra("prvId"));
        assertEquals("张三", again.getStringExtra("carOwerName"));

        // State 5 and the paid flag are set on the quote through the map that quote returns, and a
        // new details screen is opened to read them.
        quote(taskId, "PICC").put("state", 5);
        quote(taskId, "PICC").put("isPayed", true);
        Activity c = start(FHInsuranceDetailsActivity.class, "taskId", taskId, "PrvId", "PICC");
        waitFor(() -> find(c, "上传") != null && c.findViewById(R.id.btn_status2).getVisibility() == View.VISIBLE);
        click(c, "上传");
        Intent up = shadowOf(c).getNextStartedActivity();
        assertEquals(FHUpImageInfoActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(1, up.getIntExtra("type", -1));
        click(c, "退款");
        // Refund finishes the screen after the server answers, with a toast and the quote in state
        // 14.
        waitFor(c::isFinishing);
        assertEquals("退款申请已提交，保费将原路退回", ShadowToast.getTextOfLatestToast());
        assertEquals(14, quote(taskId, "PICC").get("state"));
    }


    @Test
    public void underwriteConfirmAndPay() throws Exception {
        String taskId = quoted();
        Activity a = start(FHUnderwritingActivity.class, "TaskId", taskId, "PrvId", "PICC");
        // The plate text shows up only once the task has loaded, so waiting for it means the form
        // has been filled from the server.
        waitFor(() -> "粤B12345".equals(((TextView) a.findViewById(R.id.car_plate)).getText().toString()));
        type(a, R.id.insured_userName, "张三");
        type(a, R.id.toubao_card_num_edt, OWNER_ID);
        type(a, R.id.insured_photo_edt, "13800138000");
        // The three same toggles copy the policyholder's details to the insured person, the
        // claimant and the delivery contact, so only one set of fields is typed.
        tap(a.findViewById(R.id.same_beibao));
        tap(a.findViewById(R.id.same_suopei));
        tap(a.findViewById(R.id.same_peisong));
        tap(a.findViewById(R.id.distribution_area));
        // Confirming the area dialog's default gives area code 110101, the area extra checked
        // below.
        clickIn(ShadowDialog.getLatestDialog(), "确定");
        type(a, R.id.distribution_user_address, "东长安街1号");
        click(a, "下一步");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("110101", next.getStringExtra("area"));
        Activity b = Robolectric.buildActivity(FHUnderwritAgainActivity.class, next).setup().get();
        // The confirmation screen loads its data again; the provider's display name appearing
        // marks it as ready.
        waitFor(() -> find(b, "人保财险") != null);
        ((android.widget.CheckBox) b.findViewById(R.id.checkbox)).setChecked(true);
        click(b, "确认投保");
        // Confirming needs the agreement checkbox ticked, and it ends in a dialog that offers to
        // skip uploading.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不上传") != null);
        // The stored delivery address joins the picked area's names with the typed street.
        assertEquals("北京市北京市东城区东长安街1号", ((JsonObject) quote(taskId, "PICC").get("delivery")).get("allAddress").getAsString());
        clickIn(ShadowDialog.getLatestDialog(), "暂不上传");
        // Skipping the upload opens the payment page for this task in WebActivity.
        Intent pay = waitStarted(b);
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra(WebActivity.URL).contains("/app/fanhua/payPage?taskId=" + taskId));

        // The order is pending before any payment page is read.
        View order = insuranceOrder();
        assertEquals("待支付", ((TextView) order.findViewById(R.id.typeName)).getText().toString());
        URL page = new URL(pay.getStringExtra(WebActivity.URL));
        // The regex swaps the whole page for the href of the link whose text is the
        // confirm-payment label, with (?s) letting . cross newlines. new URL(page, ...) then
        // resolves that href against the page's own address.
        URL confirm = new URL(page, read(page).replaceAll("(?s).*href=\"([^\"]+)\">确认支付.*", "$1"));
        // The first confirm reports payment as not done and leaves the order pending.
        assertTrue(read(confirm).contains("支付未完成"));
        assertEquals("待支付", ((TextView) insuranceOrder().findViewById(R.id.typeName)).getText().toString());
        // Pay.setNextPagePaid(true) makes the next confirm succeed, and the order then shows as
        // completed.
        Pay.setNextPagePaid(true);
        assertTrue(read(confirm).contains("支付成功"));
        assertEquals("已完成", ((TextView) insuranceOrder().findViewById(R.id.typeName)).getText().toString());
    }

    /** The one order in 我的 > 订单中心, an insurance order that opens its details. */
    private View insuranceOrder() throws Exception {
        // A new order center is built on each call, so it loads the order's current state rather
        // than keeping an earlier one.
        OrderCenterActivity a = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        ListView list = a.findViewById(R.id.userDefinedList_pull_refresh_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row is built from the adapter, so it shows the data from this load; the caller reads
        // its status from it.
        View row = row(list, 0);
        assertEquals("保险订单", ((TextView) row.findViewById(R.id.order_type)).getText().toString());
        // Clicking the row must open details for the first provider, which ties the order to its
        // quote.
        list.performItemClick(row, 0, 0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(FHInsuranceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("PICC", details.getStringExtra("PrvId"));
        return row;
    }


    @Test
    public void uploadPickedDocuments() throws Exception {
        String taskId = quoted();
        // Upload is offered on a paid quote in state 5, so the store record is set that way first.
        quote(taskId, "PICC").put("state", 5);
        quote(taskId, "PICC").put("isPayed", true);
        Activity a = start(FHUpImageInfoActivity.class, "TaskId", taskId, "PrvId", "PICC", "type", 1,
                "carLicenseNo", "粤B12345");
        click(a, "上传");
        // Uploading with no photo chosen only shows a prompt.
        assertNotNull(find(a, "请选择要上传的照片"));
        ListView list = a.findViewById(R.id.image_list);
        list.performItemClick(null, 0, 0);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // In the chooser, item 1 starts an ACTION_GET_CONTENT pick.
        shadowOf(choose).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/1");
        // The picked content URI is given four bytes to read, so the screen can open it.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotNull(find(row(list, 0), "已选择"));
        // the camera writes its full-size photo where the screen asks, and that file goes up
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // RunSteps.MediaScan is registered under the MediaStore authority before the camera is
        // used.
        Robolectric.buildContentProvider(RunSteps.MediaScan.class).create(MediaStore.AUTHORITY);
        list.performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The screen passes a file URI in EXTRA_OUTPUT; the test writes 50000 bytes there, as the
        // camera would.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), new byte[50000]);
        // The result has no data intent, because the photo is in the output file rather than in
        // the result.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertNotNull(find(row(list, 1), "已选择"));
        click(a, "上传");
        waitFor(a::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(17, quote(taskId, "PICC").get("state"));
        assertTrue(((Map<?, ?>) quote(taskId, "PICC").get("images")).containsKey("0"));
        // The second image is stored with the size of the whole written file, 50000, so the full
        // photo was sent; the gallery image is only checked for its key.
        assertEquals(50000, ((Map<?, ?>) quote(taskId, "PICC").get("images")).get("1"));
    }


    private FragmentActivity tab() throws Exception {
        // A bare FragmentActivity hosts InsuranceFragment; commitNow attaches it at once so its
        // views can be found straight away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InsuranceFragment()).commitNow();
        // The city row is tapped again on every poll until a dialog is showing, so the wait covers
        // however long the tab takes before a tap opens one.
        waitFor(() -> {
            tap(host.findViewById(R.id.insurance_city_lin));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing();
        });
        clickIn(ShadowDialog.getLatestDialog(), "确定");
        // The dialog's default is this city, which is why later extras carry area code 440300 and
        // the province prefix.
        assertEquals("广东省 深圳市", ((TextView) host.findViewById(R.id.insurance_city)).getText().toString());
        return host;
    }

    /**
     * Types the plate and owner and taps next without waiting; each caller then waits for its own
     * outcome through started, find or waitFor.
     */
    private void plate(Activity host, String plate, String owner) {
        type(host, R.id.car_num, plate);
        type(host, R.id.car_user, owner);
        tap(host.findViewById(R.id.next));
    }

    /** Creates a task for 粤B12345 (张三) and quotes it with PICC and PINGAN on the screen's default cover. */
    private String quoted() throws Exception {
        String taskId = createTask();
        submit(inquiry(0, taskId, "PICC", "PINGAN"));
        return taskId;
    }

    /**
     * Creates the task with a direct POST to the server rather than through the tab, then returns
     * content.taskId from the JSON answer.
     */
    private String createTask() throws Exception {
        JsonObject answer = post("http://insurance-api.example/app/fanhua/createTaskA", "{\"insureAreaCode\":\"440300\","
                + "\"channelUserId\":\"" + user.id + "\",\"carLicenseNo\":\"粤B12345\",\"carOwner\":\"张三\"}");
        return answer.getAsJsonObject("content").get("taskId").getAsString();
    }

    /**
     * Starts the inquiry for plate B12345 and its owner in area 440300 and fills in the owner's ID
     * and phone. Type is passed through: 0 for a first inquiry, while a type 1 re-quote is started
     * by the app itself.
     */
    private Activity inquiry(int type, String taskId, String... prvIds) {
        Activity a = start(FHInquiryActivity.class, "type", type, "taskId", taskId, "prvId",
                new ArrayList<>(Arrays.asList(prvIds)), "insureAreaCode", "440300", "carLicenseNo", "粤B12345",
                "carOwerName", "张三");
        type(a, R.id.carower_idcard, OWNER_ID);
        type(a, R.id.carower_photo, "13800138000");
        return a;
    }

    private void submit(Activity inquiry) throws Exception {
        click(inquiry, "提交报价");
        // Submitting succeeds only when the quote list is opened, and that happens after the
        // server answers, so the start is awaited.
        assertEquals(FHInquiryListActivity.class.getName(), waitStarted(inquiry).getComponent().getClassName());
    }

    /**
     * Searches the user's quotes in the store for the taskId and prvId pair. If none matches it
     * throws an AssertionError naming the pair, so a test fails with a clear message instead of a
     * null.
     */
    private Map<String, Object> quote(String taskId, String prvId) {
        for (Map<String, Object> q : StandInServer.store().list(user.id, "fhQuotes")) {
            if (q.get("taskId").equals(taskId) && q.get("prvId").equals(prvId)) {
                return q;
            }
        }
        throw new AssertionError("no quote " + taskId + "/" + prvId);
    }

    private void pick(String text) {
        // The latest popup's content is taken to be a ListView of strings; the first item equal to
        // the text is clicked.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * Extras come as name/value pairs. An Integer becomes an int extra, an ArrayList becomes a
     * string list, and anything else is cast to String, so other types throw ClassCastException.
     * For example, start(X, "type", 2, "taskId", "1") puts int 2 and string "1". setup() then
     * takes the activity through create, start and resume.
     */
    private Activity start(Class<? extends Activity> cls, Object... extras) {
        Intent intent = new Intent(app, cls);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else if (v instanceof ArrayList) {
                intent.putStringArrayListExtra((String) extras[i], (ArrayList<String>) v);
            } else {
                intent.putExtra((String) extras[i], (String) v);
            }
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Builds a new row view from the adapter instead of taking the one on screen, so it reflects
     * the adapter's data at the time of the call.
     */
    private static View row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(i, null, list);
    }

    /**
     * setText changes the field without key events, so code that only listens for keys does not
     * see the change.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void clickIn(Dialog dialog, String text) {
        clickView(find(dialog.getWindow().getDecorView(), text), text);
    }

    private static void click(Activity a, String text) {
        clickView(find(a, text), text);
    }

    /** Clicks like a user: ButterKnife ignores a second click until the main looper has run. */
    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The matched view is often a label inside a clickable layout, so the loop climbs to the
     * nearest ancestor with a click listener. If none has one, it stops at the top of the tree and
     * taps that view.
     */
    private static void clickView(View v, String text) {
        assertNotNull("no view " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    private static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /**
     * Depth first, in child order, returning the first exact text match. Subtrees that are not
     * VISIBLE are skipped, so hidden views with the same text cannot match and a hidden screen
     * reads as absent.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the tab (a fragment) started: its host records it with the application. */
    private static Intent started(Activity host) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so it is kept in a one-slot array
        // that the lambda can write to.
        Intent[] holder = new Intent[1];
        waitFor(() -> (holder[0] = shadowOf(host.getApplication()).getNextStartedActivity()) != null);
        return holder[0];
    }

    /**
     * Like started, but it reads the activity's own queue, which is where an activity's starts are
     * recorded.
     */
    private static Intent waitStarted(Activity a) throws Exception {
        Intent[] holder = new Intent[1];
        waitFor(() -> (holder[0] = shadowOf(a).getNextStartedActivity()) != null);
        return holder[0];
    }

    /**
     * The condition is checked once before any idling. Then up to 400 rounds each run the main
     * looper, sleep 20 ms so background threads can answer, and check again: about 8 s in all
     * before the timeout assert.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean done = condition.call();
        for (int i = 0; i < 400 && !done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            done = condition.call();
        }
        assertTrue("timed out", done);
    }

    private static String read(URL url) throws Exception {
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body.
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Posts the JSON as UTF-8 with a JSON content type, reads the whole response and parses it as
     * one JSON object.
     */
    private static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return com.google.gson.JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
