/*
 * Robolectric tests that drive three insurance flows screen by screen against StandInServer.
 * Before each test its store is reset and seeded with one user and one car. Each step builds the
 * next activity from the intent the previous one started, taken with started(), so the flows move
 * forward without a real activity stack. Where a screen returns a result, the test hands that
 * result to its caller with receiveResult. Asynchronous loads are waited out with waitFor, which
 * idles the main looper until a condition holds. Screen contents are checked through texts(),
 * which also walks list rows built from their adapters, while ids and amounts the server created
 * are read straight from the store.
 */
package com.torvavan.chezhen.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.insurance.FHInsuranceDetailsActivity;
import com.torvavan.chezhen.others.WebActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceOrderActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceOrderDetailActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceQuoteActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceQuoteBizDetailActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceQuoteDetailActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceQuoteHebaoActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceQuoteResultActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceQuoteSecondActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceUploadSfzActivity;
import com.torvavan.chezhen.others.Winsure.InsuranceUploadXszActivity;
import com.torvavan.chezhen.others.bean.InsuranceOrder;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.service.OnlineService;
import com.torvavan.chezhen.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The earlier insurance flows: G1 (ebtins quote), G2 (app/insurance orders) and G3 (others/Winsure).
 */
@RunWith(RobolectricTestRunner.class)
public class OldInsuranceTest {

    /**
     * ID number typed into the owner forms of the first and third flows.
     */
    private static final String OWNER_ID = "440304198503121235";
    private Application app;
    private Store.User user;

    @Before
    public void setUp() {
        // The server and its store outlive a single test, so the store is reset each time; each
        // test then sees only the user and car seeded here.
        StandInServer.start();
        StandInServer.store().reset();
        app = RuntimeEnvironment.getApplication();
        // Every test runs as this user, and its id keys each store list read below, such as cars,
        // ebtinsQuotes, insuranceOrders and winsureQuotes.
        user = StandInServer.store().addUser("13800138000", "e14fcd72fc01736928c70c08a0328de5");
        // Written before any activity is built, so each screen built later finds this user's id
        // and phone in preferences.
        PreferencesUtils.putBoolean(app, "isLoad", true);
        PreferencesUtils.putString(app, "id", user.id);
        PreferencesUtils.putString(app, "phone", user.phone);
        // One car with every field filled. With it, the Winsure list offers a quote;
        // winsureCompleteInfoOpensCarDetails blanks engineNo to get the other button.
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", StandInServer.store().newId());
        car.put("userId", user.id);
        car.put("plate", "粤B12345");
        car.put("vehicleName", "大众朗逸 1.6L 自动舒适版");
        car.put("engineNo", "E7712345");
        car.put("frameNo", "LSVAB4187H2123456");
        car.put("licenseType", "02");
        car.put("vehicleId", "DZ-LV-1601");
        StandInServer.store().list(user.id, "cars").add(car);
    }

    // ------------------------------------------------------------------ G1

    @Test
    public void ebtinsCarInsurerOwnerFormAndQuoteResults() throws Exception {
        // G1 starts on the insurer-and-car picker. Both lists load asynchronously, so the test
        // waits for 3 insurer rows and 2 car rows before tapping insurer row 1.
        final BuyInsuranceActivity buy = Robolectric.buildActivity(BuyInsuranceActivity.class).setup().get();
        final ListView insurers = (ListView) buy.findViewById(R.id.each_insyrance_list);
        final ListView cars = (ListView) buy.findViewById(R.id.each_car_list);
        waitFor(() -> insurers.getAdapter().getCount() == 3 && cars.getAdapter().getCount() == 2);
        insurers.getAdapter().getView(1, null, insurers).performClick();
        // The tap starts the owner form, and the insurer code, price and seat count travel to it
        // as string extras.
        Intent form = started(buy);
        assertEquals(BaoxianXunJiaActivity1.class.getName(), form.getComponent().getClassName());
        assertEquals("PINGAN", form.getStringExtra("baoxian"));
        assertEquals("139900", form.getStringExtra("purchasePrice"));
        assertEquals("5", form.getStringExtra("seatCount"));

        // The owner form shows the price with 元 appended. Name and ID are filled in before next,
        // which starts the coverage screen with 深圳 as its chengshi extra.
        BaoxianXunJiaActivity1 owner = Robolectric.buildActivity(BaoxianXunJiaActivity1.class, form).setup().get();
        assertTrue(texts(owner).contains("139900元"));
        ((EditText) owner.findViewById(R.id.user_name)).setText("张三");
        ((EditText) owner.findViewById(R.id.user_num)).setText(OWNER_ID);
        owner.findViewById(R.id.next).performClick();
        Intent cover = started(owner);
        assertEquals(BaoxianXunJiaActiviy2.class.getName(), cover.getComponent().getClassName());
        assertEquals("深圳", cover.getStringExtra("chengshi"));
        BaoxianXunJiaActiviy2 second = Robolectric.buildActivity(BaoxianXunJiaActiviy2.class, cover).setup().get();
        // The scratch cover starts at 2000, and the first submit with that default brings back the
        // refusal text. Choosing popup row 4 in the scratch selector lets the second submit start
        // the order centre.
        assertEquals("2000", ((TextView) second.findViewById(R.id.huaheng_text)).getText().toString());

        second.findViewById(R.id.up_data).performClick();
        waitFor(() -> texts(second).contains("本公司不承保车身划痕险请修改投保方案"));
        second.findViewById(R.id.lin_huaheng).performClick();
        pick(4);
        second.findViewById(R.id.up_data).performClick();
        Intent centre = started(second);
        assertEquals(OrderCenterActivity.class.getName(), centre.getComponent().getClassName());
        // Each submit stores one ebtinsQuotes entry: index 0 is the refused first attempt and
        // index 1 the accepted one, whose orderId is used further down.
        String orderId = (String) StandInServer.store().list(user.id, "ebtinsQuotes").get(1).get("orderId");
        // The accepted quote is the single pending order in the order centre at 5063.9元, and its
        // details screen shows ￥5063.9 and the plate.
        final FHInsuranceDetailsActivity details = insuranceOrder(centre, "5063.9元");
        waitFor(() -> texts(details).contains("￥5063.9") && texts(details).contains("粤B12345"));

        // The result screens are opened straight from an orderId. The refused quote's screen shows
        // the error text and the insurer name.
        Intent result = new Intent(app, XunJiaForResultActivity.class)
                .putExtra("orderId", (String) StandInServer.store().list(user.id, "ebtinsQuotes").get(0).get("orderId"));
        final XunJiaForResultActivity fail = Robolectric.buildActivity(XunJiaForResultActivity.class, result).setup().get();
        waitFor(() -> ((TextView) fail.findViewById(R.id.error)).getText().toString().contains("本公司不承保车身划痕险"));
        assertEquals("平安产险", ((TextView) fail.findViewById(R.id.insurerName)).getText().toString());

        result = new Intent(app, XunjiaForResultActivity2.class).putExtra("orderId", orderId);
        final XunjiaForResultActivity2 ok = Robolectric.buildActivity(XunjiaForResultActivity2.class, result).setup().get();
        final ListView kinds = (ListView) ok.findViewById(R.id.listview);
        // Once loaded, the accepted quote's screen lists 8 coverage rows and shows the order id
        // and a jiaoqiang_zongbaofei total of 950.0元.
        waitFor(() -> kinds.getAdapter().getCount() == 8);
        assertEquals(orderId, ((TextView) ok.findViewById(R.id.olderId)).getText().toString());
        assertEquals("950.0元", ((TextView) ok.findViewById(R.id.jiaoqiang_zongbaofei)).getText().toString());
    }

    // ------------------------------------------------------------------ G2

    @Test
    public void carsAskAnInsurerListOrdersAndPay() throws Exception {
        // Building the car list starts OnlineService. getNextStartedService removes the start it
        // returns, so this check reads the service queue before anything else does.
        final NewInsuranceActivity cars = Robolectric.buildActivity(NewInsuranceActivity.class).setup().get();
        assertEquals(OnlineService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        final ListView carList = (ListView) cars.findViewById(R.id.insurance_listview);
        // The one seeded car gives one row, whose button reads 查询订单. Its click starts the inquiry
        // screen with the plate as carNo.
        waitFor(() -> carList.getAdapter().getCount() == 1);
        View row = carList.getAdapter().getView(0, null, carList);
        assertEquals("查询订单", ((TextView) row.findViewById(R.id.seach_content)).getText().toString());
        row.findViewById(R.id.seach_btn).performClick();
        Intent ask = started(cars);
        assertEquals("粤B12345", ask.getStringExtra("carNo"));

        final NewInsuranceInquiryActivity cover = Robolectric.buildActivity(NewInsuranceInquiryActivity.class, ask).setup().get();
        // Submitting with the default insurer gives a toast that 中国平安 does not cover scratches.
        // Choosing popup row 2 switches the insurer to 中国人民保险, and the next submit finishes the
        // screen.
        cover.findViewById(R.id.up_data).performClick();
        waitFor(() -> "中国平安不承保车身划痕险".equals(ShadowToast.getTextOfLatestToast()));
        cover.findViewById(R.id.insurance_name).performClick();
        pick(2);
        assertEquals("中国人民保险", ((TextView) cover.findViewById(R.id.insurance_name)).getText().toString());
        cover.findViewById(R.id.up_data).performClick();
        waitFor(cover::isFinishing);

        // The result list is built on its own with the same carNo. The controller is kept so that
        // the screen can be destroyed at the end.
        Intent orders = new Intent(app, InsuranceInquiryResultActivity.class).putExtra("carNo", "粤B12345");
        ActivityController<InsuranceInquiryResultActivity> screen = Robolectric.buildActivity(InsuranceInquiryResultActivity.class, orders).setup();
        final InsuranceInquiryResultActivity result = screen.get();
        final ListView orderList = (ListView) result.findViewById(R.id.inquiry_listview);
        // The adapter can still be null right after setup, so the wait checks for it before
        // counting the one order row.
        waitFor(() -> orderList.getAdapter() != null && orderList.getAdapter().getCount() == 1);
        row = orderList.getAdapter().getView(0, null, orderList);
        assertEquals("待支付", ((TextView) row.findViewById(R.id.insurance_statu)).getText().toString());
        // The expected amount is read from the first insuranceOrders entry, so the check follows
        // whatever amount the server gave the order.
        Map<String, Object> order = StandInServer.store().list(user.id, "insuranceOrders").get(0);
        assertEquals(order.get("amount") + "元", ((TextView) row.findViewById(R.id.insurance_amount)).getText().toString());
        row.findViewById(R.id.pay).performClick();
        // Pay opens a popup window showing the order number. The second payment below reuses this
        // popup's content view without fetching the popup again.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("订单编号:" + order.get("orderNo"),
                ((TextView) pop.getContentView().findViewById(R.id.text_orderNum)).getText().toString());
        // With no status queued on PayTask, the first Alipay attempt ends in 支付失败 and the store
        // then holds state 2 for the order. Queuing 9000 makes the next attempt report 支付成功.
        payWithAlipay(pop.getContentView(), "支付失败");
        assertEquals(2, order.get("state"));
        PayTask.setNextResultStatus("9000");
        row.findViewById(R.id.pay).performClick();
        payWithAlipay(pop.getContentView(), "支付成功");
        screen.destroy(); // its WeChat pay receiver would outlive the test
    }

    /**
     * Chooses Alipay in the pay popup, confirms, and waits until the toast shows the expected
     * outcome text.
     */
    private static void payWithAlipay(View pop, String result) throws Exception {
        pop.findViewById(R.id.zhifubao).performClick();
        pop.findViewById(R.id.pop_pay).performClick();
        waitFor(() -> result.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ G3

    @Test
    public void winsureQuoteUnderwriteUploadAndOrder() throws Exception {
        // G3 starts on the Winsure car list. row() waits for the first data row before its button
        // is read, and for the complete seeded car that button reads 立即询价.
        InsuranceActivity list = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        View row = row(list, R.id.car_list, 0);
        assertEquals("立即询价", ((TextView) row.findViewById(R.id.action_btn)).getText().toString());
        row.findViewById(R.id.action_btn).performClick();
        Intent stepOne = started(list);

        // The first step fills in its region asynchronously, and next starts the owner step.
        final InsuranceQuoteActivity first = Robolectric.buildActivity(InsuranceQuoteActivity.class, stepOne).setup().get();
        waitFor(() -> texts(first).contains("广东省 深圳市"));
        first.findViewById(R.id.next_btn).performClick();
        Intent stepTwo = started(first);
        InsuranceQuoteSecondActivity second = Robolectric.buildActivity(InsuranceQuoteSecondActivity.class, stepTwo).setup().get();
        ListView rows = (ListView) second.findViewById(R.id.insure_list);
        // Owner fields sit at adapter position 6 plus the array index: name at 6, ID at 8 and
        // phone at 9. Position 7 is left alone, which is why owner[1] is null and index 1 is
        // skipped.
        String[] owner = {"张三", null, OWNER_ID, "13800138000"};
        for (int i : new int[]{0, 2, 3}) {
            View v = rows.getAdapter().getView(6 + i, null, rows);
            ((EditText) v.findViewById(R.id.content_tv)).setText(owner[i]);
        }
        // Next closes the owner step with RESULT_OK instead of starting a screen.
        second.findViewById(R.id.next_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // The activities are built on their own, so each result is passed back by hand. The owner
        // step's data goes to the first step, whose own result then goes to the list, and only
        // after that do three winsureQuotes appear.
        shadowOf(first).receiveResult(stepTwo, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        shadowOf(list).receiveResult(stepOne, Activity.RESULT_OK, shadowOf(first).getResultIntent());
        waitFor(() -> StandInServer.store().list(user.id, "winsureQuotes").size() == 3);

        // A new list screen is built so the row reloads. It now reports three insurer quotes, and
        // its button starts the results screen.
        list = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        row = row(list, R.id.car_list, 0);
        assertEquals("已有3家保险公司报价", ((TextView) row.findViewById(R.id.info_tv)).getText().toString());
        row.findViewById(R.id.action_btn).performClick();
        final InsuranceQuoteResultActivity results = Robolectric.buildActivity(InsuranceQuoteResultActivity.class, started(list)).setup().get();
        final ListView resultList = (ListView) results.findViewById(R.id.result_list);
        // The adapter holds four rows for three quotes, and prices are read from positions 1 to 3.
        // So prices.get(1) is position 2, the insurer that shows 暂不支持 instead of a price.
        waitFor(() -> resultList.getAdapter() != null && resultList.getAdapter().getCount() == 4);
        assertTrue(texts(results).contains("车主：张三"));
        List<String> prices = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
            prices.add(((TextView) resultList.getAdapter().getView(i, null, resultList).findViewById(R.id.content_tv)).getText().toString());
        }
        assertEquals("暂不支持", prices.get(1));
        // Clicking position 1 passes that quote's Detail as a serializable extra. Its provider is
        // 人保财险, and the detail screen's total must equal prices.get(0), the price shown on that
        // row.
        resultList.performItemClick(null, 1, 1);
        Intent detailIntent = started(results);
        InsuranceQuote.Detail detail = (InsuranceQuote.Detail) detailIntent.getSerializableExtra(InsuranceQuoteDetailActivity.DETAIL);
        assertEquals("人保财险", detail.getPrvName());

        final InsuranceQuoteDetailActivity detailScreen = Robolectric.buildActivity(InsuranceQuoteDetailActivity.class, detailIntent).setup().get();
        final ListView detailList = (ListView) detailScreen.findViewById(R.id.result_list);
        waitFor(() -> texts(detailScreen).contains("保费合计：" + prices.get(0)));
        // Row 12 of the detail list starts the biz-detail screen. Either wording of the liability
        // cover name is accepted.
        View bizRow = detailList.getAdapter().getView(12, null, detailList);
        bizRow.findViewById(R.id.content_tv).performClick();
        Intent biz = started(detailScreen);
        assertEquals(InsuranceQuoteBizDetailActivity.class.getName(), biz.getComponent().getClassName());
        InsuranceQuoteBizDetailActivity bizScreen = Robolectric.buildActivity(InsuranceQuoteBizDetailActivity.class, biz).setup().get();
        assertTrue(texts(bizScreen).contains("第三方责任险") || texts(bizScreen).contains("第三者责任险"));
        // footer() takes the last adapter position, where the next button's footer sits.
        footer(detailList).findViewById(R.id.next_btn).performClick();

        // The same_layout views of person layouts 2 and 3 are clicked, and only the address in
        // layout 4 is typed. That is enough for next to start InsuranceUploadSfzActivity.
        InsuranceQuoteHebaoActivity hebao = Robolectric.buildActivity(InsuranceQuoteHebaoActivity.class, started(detailScreen)).setup().get();
        hebao.findViewById(R.id.person_layout2).findViewById(R.id.same_layout).performClick();
        hebao.findViewById(R.id.person_layout3).findViewById(R.id.same_layout).performClick();
        View delivery = hebao.findViewById(R.id.person_layout4).findViewById(R.id.third_layout);
        ((EditText) delivery.findViewById(R.id.content_tv)).setText("深圳市南山区科技园1号");
        hebao.findViewById(R.id.next_btn).performClick();
        Intent sfzIntent = started(hebao);
        assertEquals(InsuranceUploadSfzActivity.class.getName(), sfzIntent.getComponent().getClassName());

        // Camera and storage permissions are granted before the upload screen is built, so it
        // starts with both held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        InsuranceUploadSfzActivity sfz = Robolectric.buildActivity(InsuranceUploadSfzActivity.class, sfzIntent).setup().get();
        // Submitting with no pictures only shows the must-upload text. After both sides are picked
        // and queued work is idled, submit starts the Xsz upload screen.
        sfz.findViewById(R.id.submit_btn).performClick();
        assertTrue(texts(sfz).contains("必须上传身份证正反面"));
        photo(sfz, R.id.front_layout);
        photo(sfz, R.id.back_layout);
        ShadowLooper.idleMainLooper();
        sfz.findViewById(R.id.submit_btn).performClick();
        Intent xszIntent = started(sfz);
        assertEquals(InsuranceUploadXszActivity.class.getName(), xszIntent.getComponent().getClassName());

        final InsuranceUploadXszActivity xsz = Robolectric.buildActivity(InsuranceUploadXszActivity.class, xszIntent).setup().get();
        photo(xsz, R.id.front_layout);
        photo(xsz, R.id.back_layout);
        // The Xsz submit starts the order screen only after its upload finishes, so the test polls
        // for the started intent. By then the first winsureQuotes entry carries an applicant.
        xsz.findViewById(R.id.submit_btn).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(xsz).getNextStartedActivity()) != null);
        assertEquals(InsuranceOrderActivity.class.getName(), next[0].getComponent().getClassName());
        Map<String, Object> quote = StandInServer.store().list(user.id, "winsureQuotes").get(0);
        assertNotNull(quote.get("applicant"));

        final InsuranceOrderActivity order = Robolectric.buildActivity(InsuranceOrderActivity.class, next[0]).setup().get();
        // The order screen lists the quote's taskId. Its footer button starts a WebActivity whose
        // intent URI contains payPage.
        waitFor(() -> texts(order).contains((String) quote.get("taskId")));
        footer((ListView) order.findViewById(R.id.info_list)).findViewById(R.id.next_btn).performClick();
        final Intent[] pay = new Intent[1];
        waitFor(() -> (pay[0] = shadowOf(order).getNextStartedActivity()) != null);
        assertEquals(WebActivity.class.getName(), pay[0].getComponent().getClassName());
        assertTrue(pay[0].toUri(0).contains("payPage"));

        // The order centre shows the quote amount rounded to two places as a float. An amount of
        // 1234.567 gives Math.round(123456.7) = 123457, then 1234.57, and the text 1234.57元.
        final FHInsuranceDetailsActivity details = insuranceOrder(new Intent(app, OrderCenterActivity.class),
                Math.round((Double) quote.get("amount") * 100) / 100f + "元");
        waitFor(() -> texts(details).contains("人保财险") && texts(details).contains("深圳市南山区科技园1号"));

        // An InsuranceOrder holding only a Detail, with the taskId as its orderId, is all the
        // detail screen gets. The insurer and plate it then shows come from elsewhere.
        InsuranceOrder saved = new InsuranceOrder();
        InsuranceQuote.Detail savedDetail = new InsuranceQuote.Detail();
        savedDetail.setOrderId((String) quote.get("taskId"));
        saved.setDetail(savedDetail);
        final InsuranceOrderDetailActivity orderDetail = Robolectric.buildActivity(InsuranceOrderDetailActivity.class,
                InsuranceOrderDetailActivity.newIntent(app, saved)).setup().get();
        waitFor(() -> texts(orderDetail).contains("人保财险") && texts(orderDetail).contains("粤B12345"));
        // the detail screen has no pay button
        assertEquals(0, ((ListView) orderDetail.findViewById(R.id.info_list)).getFooterViewsCount());
    }

    @Test
    public void winsureCompleteInfoOpensCarDetails() throws Exception {
        // Blanking engineNo makes the seeded car incomplete. The Winsure row then offers 完善信息, and
        // its button opens CarInfoActivity, where car_num shows the plate without its first
        // character.
        StandInServer.store().list(user.id, "cars").get(0).put("engineNo", "");
        InsuranceActivity list = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        View row = row(list, R.id.car_list, 0);
        assertEquals("完善信息", ((TextView) row.findViewById(R.id.action_btn)).getText().toString());
        row.findViewById(R.id.action_btn).performClick();
        CarInfoActivity car = Robolectric.buildActivity(CarInfoActivity.class, started(list)).setup().get();
        assertEquals("车辆详情", ((TextView) car.findViewById(R.id.title)).getText().toString());
        assertEquals("B12345", ((TextView) car.findViewById(R.id.car_num)).getText().toString());
        assertEquals("LSVAB4187H2123456", ((TextView) car.findViewById(R.id.car_frameNo)).getText().toString());
    }

    /** Picks a gallery picture for a slot and lets the crop write it, as the gallery and crop apps would. */
    private void photo(Activity activity, int slot) throws Exception {
        // ButterKnife's click listeners take one click per frame.
        ShadowLooper.idleMainLooper();
        // Taps the slot and chooses the gallery item in the dialog, then answers the gallery
        // intent with an empty temp file. Bytes are written to the crop intent's EXTRA_OUTPUT path
        // before the crop is answered, so the file exists when that result arrives.
        activity.findViewById(slot).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowLooper.idleMainLooper();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        File picked = File.createTempFile("pick", ".jpg");
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, 6, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    // ------------------------------------------------------------------ helpers

    /** The one order in 订单中心, a pending insurance order of that amount, and the details screen a tap opens. */
    private FHInsuranceDetailsActivity insuranceOrder(Intent centre, String amount) throws Exception {
        // Shared end of G1 and G3. It waits for exactly one order row, checks its type, status and
        // amount text, clicks it, and builds the details screen from the intent the click started.
        OrderCenterActivity orders = Robolectric.buildActivity(OrderCenterActivity.class, centre).setup().get();
        final ListView orderList = (ListView) orders.findViewById(R.id.userDefinedList_pull_refresh_list);
        waitFor(() -> orderList.getAdapter().getCount() == 1);
        View row = orderList.getAdapter().getView(0, null, orderList);
        assertEquals("保险订单", ((TextView) row.findViewById(R.id.order_type)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.typeName)).getText().toString());
        assertEquals(amount, ((TextView) row.findViewById(R.id.amount)).getText().toString());
        orderList.performItemClick(row, 0, 0);
        return Robolectric.buildActivity(FHInsuranceDetailsActivity.class, started(orders)).setup().get();
    }

    private View row(Activity activity, int listId, int position) throws Exception {
        final ListView list = (ListView) activity.findViewById(listId);
        // Waits until the adapter has more rows than position plus footers, so the row asked for
        // is a data row. For example, position 0 with one footer needs a count of at least 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position + list.getFooterViewsCount());
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Builds the view at the last adapter position. A ListView with footers wraps its adapter in
     * HeaderViewListAdapter, which puts footers last, so this is the last footer.
     */
    private static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /**
     * Takes the most recent popup, whose content must be a ListView, and clicks the row at
     * position. The looper is then idled so the selection's posted work runs before the next
     * assertion.
     */
    private void pick(int position) {
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ListView list = (ListView) pop.getContentView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    private Intent started(Activity activity) throws Exception {
        final Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call to started() consumes
        // one start. The one-element array carries the value out of the lambda.
        waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    /**
     * Collects the text of every TextView in the window, in tree order; contains() on the result
     * matches whole view texts only.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // List rows are built from the adapter at every position rather than read from attached
        // children, so rows never laid out in the test still count. A null adapter contributes
        // nothing.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, list), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Checks once, then runs up to 150 rounds of idling the main looper and sleeping 20 ms, about
     * 3 seconds plus the work done, before failing. The sleep lets work on other threads progress
     * between checks.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 150 && !met; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            met = condition.call();
        }
        assertTrue("condition not met", met);
    }
}
