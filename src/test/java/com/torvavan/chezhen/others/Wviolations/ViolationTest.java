/*
 * Robolectric tests that drive the app's violation screens as a user would, against the store
 * behind StandInServer. setUp empties that store and adds one user, who is marked as logged in
 * through the preferences. Each test builds real activities and clicks their views through the
 * Screens helpers. Because answers arrive asynchronously, tests poll with waitFor, then check the
 * shown text, the intents a screen starts and the records the store kept. The helpers chain
 * together: fillCar types a car into the query screen, queryIntent runs that query for its intent,
 * makeOrder creates an order through HttpService, and payScreen with payIn opens and pays it.
 * PayTask.setNextResultStatus sets the Alipay outcome for one payment only; without it the payment
 * answers as cancelled.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.CarInfoActivity;
import com.torvavan.chezhen.activity.OrderCenterActivity;
import com.torvavan.chezhen.activity.PeccancyActivity;
import com.torvavan.chezhen.activity.PeccancyPayActivity;
import com.torvavan.chezhen.bean.PeccancyBean;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.Wshopping.ShoppingPayFragment;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.ViolationOrder;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static com.torvavan.chezhen.others.Screens.click;
import static com.torvavan.chezhen.others.Screens.onScreen;
import static com.torvavan.chezhen.others.Screens.text;
import static com.torvavan.chezhen.others.Screens.waitFor;
import static com.torvavan.chezhen.others.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViolationTest {

    private Context app;
    /**
     * A new user is made for each test. Its id is both the logged-in id in the preferences and the
     * key for reading the store's orders and cars lists.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Resetting first means each test sees only its own records, so assertions can read get(0)
        // of the orders list as the order the test just made.
        StandInServer.store().reset();
        app = RuntimeEnvironment.getApplication();
        // The password is given already as a lowercase hex digest, the form RulesTest expects
        // Encryption to produce.
        user = StandInServer.store().addUser("13800138000", "e14fcd72fc01736928c70c08a0328de5");
        // These preferences describe a logged-in user whose id matches the store user created
        // above.
        PreferencesUtils.putBoolean(app, "isLoad", true);
        PreferencesUtils.putString(app, "id", user.id);
        PreferencesUtils.putString(app, "userName", "张三");
        PreferencesUtils.putString(app, "phone", user.phone);
        // ButterKnife's click debouncer is static; a test that ends before it re-enables would
        // silence every bound click of the next test
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the instance argument is null.
        enabled.setBoolean(null, true);
    }

    // Plate from province button and typed part, plate type, engine and frame numbers
    @Test
    public void queryShowsNoViolationsCannotQueryOrTheList() throws Exception {
        PeccancyActivity activity = Robolectric.buildActivity(PeccancyActivity.class).setup().get();
        // With an empty store the screen answers with a toast about having no query history, and
        // the toast appears after setup, so the test waits for any toast before comparing.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无查询记录", ShadowToast.getTextOfLatestToast());

        // The next assertion expects Digit1 to show the province as 京. The plate part is typed in
        // lower case.
        fillCar(activity, R.id.Digit1, "b67890", "567890", "123456");
        click(activity, R.id.save);
        // The test expects this car to come back with no violations, with the message shown on the
        // same screen instead of a detail screen.
        waitFor(() -> onScreen(activity, "恭喜您没有违章！"));
        assertEquals("京", text(activity, R.id.select_text));

        // 粤B54321 is a large car: as a small car it cannot be queried
        fillCar(activity, R.id.Digit21, "b54321", "654321", "998877");
        click(activity, R.id.save);
        waitFor(() -> onScreen(activity, "无法查询到违章信息！"));
        // Nothing was started: a query that cannot be answered stays on the query screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The plate-type picker is a popup whose content is a ListView. Clicking position 1 picks
        // the entry that the next line expects to read as the large-car type.
        click(activity, R.id.car_brand);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 1, 1);
        assertEquals("大型车", text(activity, R.id.car_brand));
        // Queried again as a large car, the same plate succeeds. The records reach
        // ViolationDetailActivity as a serializable list under PeccancyActivity.PECCANCYS, which
        // peccancys reads back.
        click(activity, R.id.save);
        Intent detail = waitForStarted(activity);
        assertEquals(ViolationDetailActivity.class.getName(), detail.getComponent().getClassName());
        List<PeccancyBean.ContentBean.WeizhangListBean> list = peccancys(detail);
        assertEquals(1, list.size());
        assertEquals("W2001", list.get(0).getRecordId());
        assertEquals("南山区深南大道", list.get(0).getOccuredPlace());
    }

    // Past queries listed, queried again with one tap
    @Test
    public void pastQueriesAreListedAndQueriedAgainWithOneTap() throws Exception {
        // The first query only has to finish so that it is kept in the history. Waiting for the
        // detail intent proves this before the second screen opens.
        PeccancyActivity first = Robolectric.buildActivity(PeccancyActivity.class).setup().get();
        fillCar(first, R.id.Digit1, "a12345", "812345", "654321");
        click(first, R.id.save);
        waitForStarted(first);

        PeccancyActivity activity = Robolectric.buildActivity(PeccancyActivity.class).setup().get();
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.peccancy_query_recyclerView);
        // Both the adapter and its single row appear only after the history has loaded, so the
        // test polls for both.
        waitFor(() -> history.getAdapter() != null && history.getChildCount() == 1);
        View row = history.getChildAt(0);
        // The row joins the province from the button with the typed part in upper case.
        assertEquals("京A12345", ((TextView) row.findViewById(R.id.item_phy_name)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.item_phy_time)).getText().toString().isEmpty());

        // The row's button repeats the query without retyping, and the detail screen gets that
        // car's three records.
        row.findViewById(R.id.action_btn).performClick();
        Intent detail = waitForStarted(activity);
        assertEquals(ViolationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, peccancys(detail).size());
    }

    // The totals: chosen rows make the total; the owner is edited; the order is made
    @Test
    public void chosenViolationsAndEditedOwnerMakeTheOrder() throws Exception {
        // The intent comes from a real query, so the detail screen gets exactly the extras
        // PeccancyActivity puts in rather than hand-built ones.
        FragmentActivity activity = Robolectric.buildActivity(ViolationDetailActivity.class, queryIntent("a12345", "812345", "654321")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.violation_detail_list);
        // Boxes are clicked on the first two laid-out rows, so both must exist. The third row is
        // built straight from the adapter below.
        waitFor(() -> list.getChildCount() >= 2);
        assertEquals("张三", text(activity, R.id.owner_info_tv));
        // The owner shown is the logged-in name from setUp, and nothing is chosen yet.
        assertEquals("合计：0.0", text(activity, R.id.fine_amount_tv));
        // newest first, the row that cannot be handled last and without a box
        View last = list.getAdapter().getView(2, null, list);
        assertEquals("2016-12-05 07:30:00", ((TextView) last.findViewById(R.id.time_tv)).getText().toString());
        assertEquals(View.GONE, last.findViewById(R.id.chk).getVisibility());

        // Worked total after these two clicks: 200 + 150 + 50 = 400. Unchecking the first row then
        // leaves 200.
        list.getChildAt(0).findViewById(R.id.chk).performClick(); // 200 + 0
        list.getChildAt(1).findViewById(R.id.chk).performClick(); // 150 + 50 overdue
        assertEquals("合计：400.0", text(activity, R.id.fine_amount_tv));
        list.getChildAt(0).findViewById(R.id.chk).performClick();
        assertEquals("合计：200.0", text(activity, R.id.fine_amount_tv));
        // Checking it again brings the total back to 400, so both rows go into the order.
        list.getChildAt(0).findViewById(R.id.chk).performClick();

        // The owner dialog edits name and phone. right_btn confirms, and the new name shows at
        // once.
        click(activity, R.id.owner_info_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_et)).setText("李四");
        ((EditText) dialog.findViewById(R.id.phone_et)).setText("13900139000");
        dialog.findViewById(R.id.right_btn).performClick();
        assertEquals("李四", text(activity, R.id.owner_info_tv));

        // Ordering opens ViolationOrderActivity with the created order as a serializable extra
        // under ORDER.
        click(activity, R.id.deal_now_btn);
        Intent next = waitForStarted(activity);
        assertEquals(ViolationOrderActivity.class.getName(), next.getComponent().getClassName());
        ViolationOrder order = (ViolationOrder) next.getSerializableExtra(ViolationOrderActivity.ORDER);
        assertEquals(440f, order.getAmount(), 0.001f); // fines 400 + 10 % service fee
        Map<String, Object> kept = StandInServer.store().list(user.id, "orders").get(0);
        assertEquals(order.getNo(), kept.get("orderNo"));
        assertEquals("李四", kept.get("contactName"));
        assertEquals("13900139000", kept.get("tel"));
        // The store keeps the amount as a string in hundredths: 440 × 100 = 44000. Status "1" is
        // the unpaid new order.
        assertEquals("44000", kept.get("amount"));
        assertEquals("1", kept.get("status"));
    }

    // The pay result codes: only 9000 is paid; unpaid and pending leave the order unpaid
    @Test
    public void violationOrderIsPaidByAlipayOnlyWhenAlipaySaysSo() throws Exception {
        // The detail test shows that these two records carry 400 in fines, so with the fee the
        // order comes to 440.
        ViolationOrder order = makeOrder("W1001,W1002");

        ViolationOrderActivity activity = payScreen(order);
        assertEquals(order.getNo(), text(activity, R.id.order_no_tv));
        assertEquals("京A12345", text(activity, R.id.plate_no_tv));
        // The pay screen formats the total with two decimals.
        assertEquals("￥440.00", text(activity, R.id.total_amount_tv));
        // No status was set, so PayTask answers 6001, and the toast puts its memo after the
        // failure text.
        payIn(activity, false);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败：用户中途取消", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the screen open and the stored status unchanged.
        assertFalse(activity.isFinishing());
        assertEquals("1", StandInServer.store().list(user.id, "orders").get(0).get("status"));

        // 8000 means pending: a confirmation toast appears and the order is still not paid.
        PayTask.setNextResultStatus("8000");
        // Clearing earlier toasts makes the wait below see only the toast from this attempt.
        ShadowToast.reset();
        payIn(payScreen(order), false);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());

        // Only 9000 counts as paid.
        PayTask.setNextResultStatus("9000");
        ShadowToast.reset();
        ViolationOrderActivity paid = payScreen(order);
        // Started intents queue up across activities, so this loop drains those left by the
        // earlier attempts. waitForStarted then sees only what the paid attempt starts.
        while (shadowOf(paid).getNextStartedActivity() != null) {
            // the order centre the unpaid attempts opened
        }
        payIn(paid, false);
        Intent next = waitForStarted(paid);
        // After a paid answer the screen finishes into the order centre without any toast.
        assertEquals(OrderCenterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(paid.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // WeChat: the server's prepay order goes to WeChat, whose paid answer closes the order screen
    @Test
    public void violationOrderIsPaidByWechat() throws Exception {
        // W2001 is the single record that the large-car query found.
        ViolationOrder order = makeOrder("W2001");
        // Sets what the WeChat API answers for the next payment.
        WXAPIFactory.setNextPayResult(0);
        ViolationOrderActivity activity = payScreen(order);
        // Paying through WeChat starts WXPayEntryActivity. Its prepay-id extra must equal the
        // prepayId the store saved with the order.
        payIn(activity, true);
        Intent wechat = waitForStarted(activity);
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        assertEquals(StandInServer.store().list(user.id, "orders").get(0).get("prepayId"),
                wechat.getStringExtra("_wxapi_payresp_prepayid"));
        // Building the entry activity with that intent delivers WeChat's answer, and the order
        // screen is expected to close in response.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
        waitFor(activity::isFinishing);
    }

    // A violation order's detail from the order centre
    @Test
    public void orderDetailShowsTheOrderAndItsViolations() throws Exception {
        ViolationOrder order = makeOrder("W1001,W1002");
        // The detail screen loads the order by the number in the orderId extra, so the test waits
        // until that number is shown.
        Intent intent = new Intent(app, IllegalDetailsActivity.class).putExtra("orderId", order.getNo());
        Activity activity = Robolectric.buildActivity(IllegalDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.orderNo).equals(order.getNo()));
        assertEquals("京A12345", text(activity, R.id.carNo));
        assertEquals("李四", text(activity, R.id.userName));
        assertEquals("13900139000", text(activity, R.id.userPhoto));
        // Worked fee: 400 in fines, 10 % agency fee of 40, total 440. The status still reads as a
        // new order because nothing was paid.
        assertEquals("400元", text(activity, R.id.fineAmount));
        assertEquals("40元", text(activity, R.id.agencyFee));
        assertEquals("440元", text(activity, R.id.allFee));
        assertEquals("新订单", text(activity, R.id.status));
        ListView list = (ListView) activity.findViewById(R.id.illegal_list);
        assertEquals(2, list.getAdapter().getCount());
        // The order's second violation: fine 150, overdue 50, no points.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("罚款金额￥150 | 滞纳金￥50 | 扣分0分", ((TextView) row.findViewById(R.id.all_content)).getText().toString());
    }

    // The user's cars with their violation state, and the payment list
    @Test
    public void carsWithViolationStateAndThePaymentList() throws Exception {
        // Cars are put straight into the store list rather than added through the app. The third
        // lacks engine and frame numbers.
        StandInServer.store().list(user.id, "cars").add(car("京A12345", "EN8812345", "LSVOK8AA8NL399784"));
        StandInServer.store().list(user.id, "cars").add(car("京B67890", "EN5567890", "LFL6X20L0R4200715"));
        StandInServer.store().list(user.id, "cars").add(car("京C11111", "", ""));
        Activity activity = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.car_list);
        // Three cars plus the list footer make four entries.
        waitFor(() -> list.getAdapter().getCount() == 4); // three cars and the footer
        // The first car's three records add up to 15 points and 1350 in fines, shown with two
        // decimals.
        View has = list.getAdapter().getView(0, null, list);
        assertEquals("有未处理的违章", ((TextView) has.findViewById(R.id.info_tv)).getText().toString());
        assertEquals("扣15分", ((TextView) has.findViewById(R.id.points_tv)).getText().toString());
        assertEquals("罚款1350.00元", ((TextView) has.findViewById(R.id.fine_tv)).getText().toString());
        assertEquals("暂无违章记录", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.info_tv)).getText().toString());
        // A car without engine and frame numbers cannot be queried, so it is marked as incomplete.
        assertEquals("车辆信息不完整", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.info_tv)).getText().toString());

        // The title bar's right button opens CarInfoActivity in add mode, which its title extra
        // signals.
        click(activity, R.id.right_tv);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("增加车辆", add.getStringExtra("title"));

        // Parsing through Gson into PeccancyBean gives the same record type the query screen
        // passes on.
        String json = "{\"content\":{\"state\":1,\"weizhangList\":[{\"recordId\":\"W1\",\"occuredTime\":\"2017-01-01 10:00:00\","
                + "\"violationCity\":\"北京\",\"occuredPlace\":\"长安街\",\"violationName\":\"闯红灯\",\"deductPoint\":6,\"fineAmount\":200,\"overdueFine\":30}]}}";
        // The list is copied into an ArrayList so the extra is Serializable.
        Intent intent = new Intent(app, PeccancyPayActivity.class).putExtra("peccancys",
                new ArrayList<>(new Gson().fromJson(json, PeccancyBean.class).getContent().getWeizhangList()));
        Activity pay = Robolectric.buildActivity(PeccancyPayActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) pay.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("长安街", ((TextView) rows.getChildAt(0).findViewById(R.id.violation_place_content_text)).getText().toString());
        // The whole-number fine 200 is shown with one decimal.
        assertEquals("200.0", ((TextView) rows.getChildAt(0).findViewById(R.id.violation_fine_num_text)).getText().toString());
    }

    // The car list's buttons: a car with violations opens them to order, a car with missing numbers its details
    @Test
    public void dealOpensTheCarsViolationsAndCompleteInfoItsDetails() throws Exception {
        StandInServer.store().list(user.id, "cars").add(car("京A12345", "EN8812345", "LSVOK8AA8NL399784"));
        Map<String, Object> incomplete = car("京C11111", "", "");
        StandInServer.store().list(user.id, "cars").add(incomplete);
        Activity activity = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.car_list);
        // Two cars and the footer.
        waitFor(() -> list.getAdapter().getCount() == 3);

        // For a car with violations, the row's button starts the detail screen. Building that
        // screen from the very same intent checks that the intent carries what the screen needs.
        list.getAdapter().getView(0, null, list).findViewById(R.id.action_btn).performClick();
        Intent detail = waitForStarted(activity);
        Activity violations = Robolectric.buildActivity(ViolationDetailActivity.class, detail).setup().get();
        ListView rows = (ListView) violations.findViewById(R.id.violation_detail_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // The oldest record comes last, as on the query path.
        assertEquals("2016-12-05 07:30:00", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.time_tv)).getText().toString());

        // For the incomplete car, the button opens CarInfoActivity for editing, passing the plate
        // without its province character and the car's store id.
        list.getAdapter().getView(1, null, list).findViewById(R.id.action_btn).performClick();
        Intent info = waitForStarted(activity);
        assertEquals(CarInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("车辆详情", info.getStringExtra("title"));
        assertEquals("C11111", info.getStringExtra("chepaiNum"));
        assertEquals(incomplete.get("id"), info.getStringExtra("carId"));
    }

    // ---- helpers ----

    private void fillCar(Activity activity, int provinceButton, String plate, String engine, String frame) throws Exception {
        // Opens the province picker first so that the province button can be clicked.
        click(activity, R.id.select_lin);
        click(activity, provinceButton);
        ((EditText) activity.findViewById(R.id.car_num)).setText(plate);
        ((EditText) activity.findViewById(R.id.car_engineNo)).setText(engine);
        ((EditText) activity.findViewById(R.id.car_frameNo)).setText(frame);
    }

    /** The intent PeccancyActivity starts the detail screen with, for a 京 small car. */
    private Intent queryIntent(String plate, String engine, String frame) throws Exception {
        // Always queries a 京 small car, because it uses Digit1 and the default plate type.
        PeccancyActivity activity = Robolectric.buildActivity(PeccancyActivity.class).setup().get();
        fillCar(activity, R.id.Digit1, plate, engine, frame);
        click(activity, R.id.save);
        return waitForStarted(activity);
    }

    /** An order made through the app's own call, as ViolationDetailFragment makes it. */
    private ViolationOrder makeOrder(String recordIds) throws Exception {
        // A one-element array lets the callback hand back the result, since the anonymous class
        // can only capture effectively final locals.
        final ViolationOrder[] made = new ViolationOrder[1];
        // The contact name is passed in percent-encoded form.
        HttpService.getInstance().submitViolationOrder(user.id, recordIds, null, "%E6%9D%8E%E5%9B%9B", "13900139000",
                new HttpUtils.HttpCallback<ViolationOrder.DetailResult>(ViolationOrder.DetailResult.class) {
                    @Override
                    public void onSuccess(ViolationOrder.DetailResult result) {
                        made[0] = result.getContent();
                    }

                    @Override
                    public void onError(HttpResultBase<ViolationOrder.DetailResult> result) {
                    }
                });
        // onError does nothing, so after an error made[0] stays null and this condition is never
        // met.
        waitFor(() -> made[0] != null);
        return made[0];
    }

    private ViolationOrderActivity payScreen(ViolationOrder order) {
        // setup() takes the activity through create, start and resume, so the screen is laid out
        // before anything is clicked.
        return Robolectric.buildActivity(ViolationOrderActivity.class, ViolationOrderActivity.newIntent(app, order)).setup().get();
    }

    /** Opens the pay dialog of the order screen and pays with Alipay or WeChat. */
    private void payIn(FragmentActivity activity, boolean wechat) throws Exception {
        // This pay_btn is the order screen's button. The dialog found below has its own view with
        // the same id.
        click(activity, R.id.pay_btn);
        View dialog = null;
        // The dialog is a ShoppingPayFragment among the activity's fragments. If several are
        // present, the last one listed wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingPayFragment) {
                dialog = f.getView();
            }
        }
        // Fails here if the dialog did not open.
        assertNotNull(dialog);
        if (wechat) {
            dialog.findViewById(R.id.wxpay_iv).performClick();
            // Runs the pending main-looper work after choosing WeChat, before the dialog's pay
            // button is clicked.
            ShadowLooper.idleMainLooper();
        }
        dialog.findViewById(R.id.pay_btn).performClick();
    }

    private static Map<String, Object> car(String plate, String engine, String frame) {
        Map<String, Object> car = new HashMap<>();
        // Each car gets a new store id. The button test compares it with the carId extra.
        car.put("id", StandInServer.store().newId());
        car.put("plate", plate);
        car.put("engineNo", engine);
        car.put("frameNo", frame);
        car.put("licenseType", "02");
        return car;
    }

    @SuppressWarnings("unchecked")
    private static List<PeccancyBean.ContentBean.WeizhangListBean> peccancys(Intent intent) {
        // The cast is unchecked: the element type of the serialized list is not verified here.
        Serializable extra = intent.getSerializableExtra(PeccancyActivity.PECCANCYS);
        return (List<PeccancyBean.ContentBean.WeizhangListBean>) extra;
    }
}
