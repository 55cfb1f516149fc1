/*
 * Exercises the shop, coupon, order, payment and data-plan screens end to end under Robolectric,
 * with StandInServer's store acting as the server. setUp resets the store, adds a user with a name
 * and address, writes the login preferences and forces butterknife's click debouncing open. Tests
 * either seed the store directly (coupons, SIM data) or get real objects through HttpService
 * (goods, submitted orders), and then build activities from the intents those objects give.
 * Assertions check view text, started intents, activity results, toasts and the store's records,
 * with Screens used to click and to wait for asynchronous answers.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.DiscountActivity;
import com.torvavan.chezhen.activity.FlowRechargeActivity;
import com.torvavan.chezhen.activity.Login;
import com.torvavan.chezhen.activity.OrderCenterActivity;
import com.torvavan.chezhen.activity.RegisterActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.Coupon;
import com.torvavan.chezhen.others.bean.Goods;
import com.torvavan.chezhen.others.bean.GoodsOrder;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;
import standin.Store;

import static com.torvavan.chezhen.others.Screens.click;
import static com.torvavan.chezhen.others.Screens.onScreen;
import static com.torvavan.chezhen.others.Screens.text;
import static com.torvavan.chezhen.others.Screens.waitFor;
import static com.torvavan.chezhen.others.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private Context app;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.store().reset();
        app = RuntimeEnvironment.getApplication();
        user = StandInServer.store().addUser("13800138000", "e14fcd72fc01736928c70c08a0328de5");
        user.name = "张三";
        user.address = "北京市海淀区中关村大街1号";
        PreferencesUtils.putBoolean(app, "isLoad", true);
        PreferencesUtils.putString(app, "id", user.id);
        PreferencesUtils.putString(app, "userName", user.name);
        PreferencesUtils.putString(app, "phone", user.phone);
        PreferencesUtils.putString(app, "address", user.address);
        // The enabled flag is static (hence the null target). After a click it stays false until a
        // posted task sets it back. Forcing it true before each test keeps a leftover false value
        // from swallowing the first click.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    // The goods in sort order, buying resumes after login
    @Test
    public void shopListsGoodsInOrderAndBuyingContinuesAfterLogin() throws Exception {
        // Logged out for this test only, so buying must go through login first.
        PreferencesUtils.putBoolean(app, "isLoad", false);
        Activity shop = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        ListView list = (ListView) shop.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("智载后视镜Z1", rowText(list, 0, R.id.name_tv));
        assertEquals("车载充电器", rowText(list, 1, R.id.name_tv));
        assertEquals("车真OBD盒子", rowText(list, 2, R.id.name_tv));
        // Prices are printed with ￥ and two decimals; the original price sits beside the sale
        // price.
        assertEquals("￥899.00", rowText(list, 0, R.id.price_tv));
        assertEquals("￥1099.00", rowText(list, 0, R.id.original_price_tv));

        // Row 2 opens the detail screen and passes the whole Goods object as a Serializable extra.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShoppingGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", ((Goods) detail.getSerializableExtra("goods")).getId());

        // Buy now while logged out shows a toast and starts Login instead of an order.
        list.getAdapter().getView(0, null, list).findViewById(R.id.buy_now_btn).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(shop).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // The test plays the login part itself by setting isLoad and returning RESULT_OK; the shop
        // must then resume buying the same goods and start the order screen.
        PreferencesUtils.putBoolean(app, "isLoad", true);
        shadowOf(shop).receiveResult(login, Activity.RESULT_OK, null);
        Intent order = waitForStarted(shop);
        assertEquals(ShoppingGoodsOrderActivity.class.getName(), order.getComponent().getClassName());
        // Type 11 is the first type of the goods in row 0, so the purchase keeps the default
        // selection.
        assertEquals("11", ((Goods) order.getSerializableExtra("goods")).getSelectedType().getId());
    }

    // Pictures, name, price, type; buy with the chosen type
    @Test
    public void detailShowsGoodsAndBuysTheChosenType() throws Exception {
        ShoppingGoodsDetailActivity activity = Robolectric.buildActivity(ShoppingGoodsDetailActivity.class,
                ShoppingGoodsDetailActivity.newIntent(app, goods("1"))).setup().get();
        waitFor(() -> "智载后视镜Z1".equals(text(activity, R.id.name_tv)));
        assertEquals("￥899.00", text(activity, R.id.price_tv));
        assertEquals("标准版", text(activity, R.id.select_type_tv));
        // The details web view loads a URL for this goods id; the parameters view is checked after
        // param_layout is tapped.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.info_wb)).getLastLoadedUrl().endsWith("goodsId=1&part=details"));
        click(activity, R.id.param_layout);
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.param_wb)).getLastLoadedUrl().endsWith("part=parameters"));

        click(activity, R.id.select_type_tv);
        // The type picker is a PopupWindow whose content is a ListView; row 1 holds the second
        // type.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView typeList = (ListView) types.getContentView();
        typeList.performItemClick(typeList.getAdapter().getView(1, null, typeList), 1, 1);
        assertEquals("高配版", text(activity, R.id.select_type_tv));
        // With 高配版 chosen, the total for one unit becomes that type's price of 1299.00.
        assertEquals("合计：￥1299.00", text(activity, R.id.total_price_tv));

        click(activity, R.id.buy_now_btn);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingGoodsOrderActivity.class.getName(), order.getComponent().getClassName());
        // Id 12 is the second type, so the order screen receives the type chosen in the popup
        // rather than the default.
        assertEquals("12", ((Goods) order.getSerializableExtra("goods")).getSelectedType().getId());
    }

    // Quantity, coupon, the profile's address; the order is submitted and paid through
    // https://pay.example: unpaid by default, paid when the test sets Alipay's answer
    @Test
    public void orderWithQuantityAndCouponIsSubmittedAndPaid() throws Exception {
        // The first coupon added gets id c1, which matches the coupon returned by hand below.
        addCoupon("10");
        ShoppingGoodsOrderActivity activity = orderScreen(goods("1"));
        assertEquals("标准版", text(activity, R.id.name_tv));
        assertEquals("北京市海淀区中关村大街1号", text(activity, R.id.user_address_tv));
        // One tap raises the quantity from 1 to 2; total_price_tv holds the quantity, and the
        // total becomes 2 × 899.00 = 1798.00.
        click(activity, R.id.plus_btn);
        assertEquals("2", text(activity, R.id.total_price_tv));
        assertEquals("合计：￥1798.00", text(activity, R.id.total_amount_tv));

        click(activity, R.id.use_coupon_tv);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingCouponActivity.class.getName(), pick.getComponent().getClassName());
        // Plays the coupon screen's result: a Coupon with value 10 parsed from JSON and returned
        // under the coupon extra.
        Intent chosen = new Intent().putExtra("coupon", new Gson().fromJson("{\"id\":\"c1\",\"value\":10}", Coupon.class));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("10.00", text(activity, R.id.coupon_value_tv));
        // 1798.00 − 10.00 = 1788.00.
        assertEquals("合计：￥1788.00", text(activity, R.id.total_amount_tv));

        click(activity, R.id.pay_btn);
        // Tapping pay first submits the order to the server and then shows the payment popup, so
        // the test waits for that popup.
        View pop = waitForPopup();
        assertEquals("1788.0元", ((TextView) pop.findViewById(R.id.payNum)).getText().toString());
        // The submitted order is read back from the store. Shop orders have type 4, the amount is
        // the string 178800 in fen (1788.00 × 100), buyNum is 2, and coupon c1 is now marked used.
        Map<String, Object> order = StandInServer.store().list(user.id, "orders").get(0);
        assertEquals("4", order.get("type"));
        assertEquals("178800", order.get("amount"));
        assertEquals(2, order.get("buyNum"));
        assertEquals("订单编号:" + order.get("orderNo"), ((TextView) pop.findViewById(R.id.text_orderNum)).getText().toString());
        assertEquals(true, StandInServer.store().list(user.id, "coupons").get(0).get("used"));
        // With no result status set, Alipay reports failure and the order keeps status 1.
        payWithAlipay(pop, "支付失败");
        assertEquals("1", order.get("status"));

        // A second order, for goods 2, is paid with status 9000 set in advance and must end in
        // 支付成功.
        PayTask.setNextResultStatus("9000");
        click(orderScreen(goods("2")), R.id.pay_btn);
        payWithAlipay(waitForPopup(), "支付成功");
    }

    // Rules: WeChat pay on the order screen; the user sees its result once
    @Test
    public void wechatPayResultIsShownOnceOnTheOrderScreen() throws Exception {
        ShoppingGoodsOrderActivity activity = orderScreen(goods("1"));
        click(activity, R.id.pay_btn);
        View pop = waitForPopup();
        pop.findViewById(R.id.weixin).performClick();
        pop.findViewById(R.id.pop_pay).performClick();
        // The intent WeChat pay starts is used to build WXPayEntryActivity, which reports the
        // payment result.
        Intent wx = waitForStarted(activity);
        // Count taken before the result arrives, so the test can require exactly one new toast.
        int shown = ShadowToast.shownToastCount();
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        // An extra looper run gives a duplicate toast the chance to appear before the count is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    // Rules: the quantity stays within 1 to 10; an empty address blocks the order
    @Test
    public void quantityStaysWithinLimitsAndEmptyAddressBlocksTheOrder() throws Exception {
        PreferencesUtils.putString(app, "address", "");
        ShoppingGoodsOrderActivity activity = orderScreen(goods("2"));
        // Minus at quantity 1 leaves it at 1.
        click(activity, R.id.minus_btn);
        assertEquals("1", text(activity, R.id.total_price_tv));
        // Twelve taps from 1 would reach 13, but the quantity stops at 10: 10 × 199.90 = 1999.00.
        for (int i = 0; i < 12; i++) {
            click(activity, R.id.plus_btn);
        }
        assertEquals("10", text(activity, R.id.total_price_tv));
        assertEquals("合计：￥1999.00", text(activity, R.id.total_amount_tv));
        click(activity, R.id.pay_btn);
        // The error text is searched for across the whole window, and no order may reach the
        // store.
        assertTrue(onScreen(activity, "地址不能为空"));
        assertTrue(StandInServer.store().list(user.id, "orders").isEmpty());
    }

    // The user's unused coupons; the tapped one goes back to the order
    @Test
    public void couponScreenListsUnusedCouponsAndReturnsTheChosenOne() throws Exception {
        addCoupon("10");
        addCoupon("20");
        // The first coupon is marked used, so only the coupon worth 20 is unused.
        StandInServer.store().list(user.id, "coupons").get(0).put("used", true);
        ShoppingCouponActivity activity = Robolectric.buildActivity(ShoppingCouponActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.coupon_list);
        // A count of 2 covers a single unused coupon: row 0 shows the total 共1张优惠券 and row 1 is
        // the coupon.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("使用优惠券", text(activity, R.id.center_tv));
        assertEquals("共1张优惠券", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_count_tv)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        // Measuring at 720 px wide with free height checks that the coupon row lays out to a
        // non-zero height.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(row.getMeasuredHeight() > 0);
        // Tapping the coupon finishes the screen with RESULT_OK and puts the Coupon, worth 20, in
        // the coupon extra.
        list.performItemClick(row, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Coupon coupon = (Coupon) shadowOf(activity).getResultIntent().getSerializableExtra("coupon");
        assertEquals(20f, coupon.getValue(), 0.001);
    }

    // For a new account: it registers, is given the shop's coupons and one takes its value off the order
    @Test
    public void newAccountsCouponTakesItsValueOffTheOrderTotal() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_phone)).setText("13900139000");
        click(register, R.id.get_code);
        // The captcha request is recorded in the store under the phone number, and the test reads
        // the code back from there.
        waitFor(() -> !StandInServer.store().list("13900139000", "captcha").isEmpty());
        ((EditText) register.findViewById(R.id.register_pword)).setText("abc123");
        ((EditText) register.findViewById(R.id.register_code)).setText(
                (String) StandInServer.store().list("13900139000", "captcha").get(0).get("code"));
        click(register, R.id.register_btn);
        // Registration finishes the activity on success; the new account's id is then set as the
        // logged-in id.
        waitFor(register::isFinishing);
        PreferencesUtils.putString(app, "id", StandInServer.store().user("13900139000").id);

        ShoppingGoodsOrderActivity activity = orderScreen(goods("1"));
        click(activity, R.id.use_coupon_tv);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Activity coupons = Robolectric.buildActivity(ShoppingCouponActivity.class, pick).setup().get();
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        // The coupon screen is built from the intent the order screen started, and its result is
        // handed back by hand. The total falls from 899.00 to 849.00, so the coupon in row 2 is
        // worth 50.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(activity).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("合计：￥849.00", text(activity, R.id.total_amount_tv));
    }

    // A shop order's detail, opened from the order centre
    @Test
    public void orderCentreOpensTheShopOrderDetail() throws Exception {
        addCoupon("50");
        // One order: goods 3, quantity 3, type 32, with coupon c1 worth 50.
        GoodsOrder made = submit("3", 3, "32", "c1");
        OrderCenterActivity centre = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        ListView list = (ListView) centre.findViewById(R.id.userDefinedList_pull_refresh_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(ShoppingOrderDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(ShoppingOrderDetailActivity.class, intent).setup().get();
        // The detail shows 3 units at 59.90 = 179.70, less the 50.00 coupon = 129.70, plus the
        // recipient name and address from the user record.
        waitFor(() -> made.getNo().equals(text(detail, R.id.order_no_tv)));
        assertEquals("车载充电器 白色 ×3", text(detail, R.id.goods_info_tv));
        assertEquals("179.70元", text(detail, R.id.goods_price_tv));
        assertEquals("50.00元", text(detail, R.id.cut_amount_tv));
        assertEquals("129.70元", text(detail, R.id.total_amount_tv));
        assertEquals("张三", text(detail, R.id.sjr_tv));
        assertEquals("北京市海淀区中关村大街1号", text(detail, R.id.address_tv));
    }

    // The generic pay screen pays the order it is started with
    @Test
    public void payScreenPaysTheOrderItIsStartedWith() throws Exception {
        // No coupon, so couponId is null and the order costs 199.90 for one unit.
        GoodsOrder order = submit("2", 1, "21", null);
        Activity activity = Robolectric.buildActivity(ShoppingPayActivity.class, ShoppingPayActivity.newIntent(app, order)).setup().get();
        assertEquals("订单号：" + order.getNo(), text(activity, R.id.order_no_tv));
        assertEquals("订单金额：￥199.90", text(activity, R.id.order_amount_tv));
        // The first tap uses the screen's default method and starts WXPayEntryActivity. Choosing
        // alpay_rb and paying with status 9000 then ends in success and finishes the screen.
        click(activity, R.id.pay_btn);
        Intent wx = waitForStarted(activity);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());

        PayTask.setNextResultStatus("9000");
        click(activity, R.id.alpay_rb);
        click(activity, R.id.pay_btn);
        waitFor(() -> "支付成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(activity.isFinishing());
    }

    // Mine's coupon block lists the user's discounts
    @Test
    public void discountsAreTheUsersCoupons() throws Exception {
        addCoupon("10");
        addCoupon("30");
        Activity activity = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // getItemCount counts the adapter's data while getChildCount counts rows actually laid
        // out, so the second wait checks that both coupons are rendered.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("我的优惠券", text(activity, R.id.center_tv));
        waitFor(() -> list.getChildCount() == 2);
    }

    // Remaining data of the bound device, plans by size, order and Alipay
    @Test
    public void flowRechargeShowsRemainingDataAndPaysTheChosenPlan() throws Exception {
        FlowRechargeActivity activity = flowScreen();
        // 1024 − 300.5 = 723.5 MB, taken from the SIM record that flowScreen seeds.
        assertEquals("当月剩余流量:723.5MB", text(activity, R.id.last));
        GridView sizes = (GridView) activity.findViewById(R.id.gridview);
        assertEquals(3, sizes.getAdapter().getCount());
        assertEquals("1GB", ((TextView) sizes.getAdapter().getView(1, null, sizes).findViewById(R.id.btn)).getText().toString());
        assertEquals("立即支付:9.9元", text(activity, R.id.text_pay));

        click(activity, R.id.pay);
        View pop = waitForPopup();
        Map<String, Object> order = StandInServer.store().list(user.id, "orders").get(0);
        // The default plan of 9.9元 is stored as the string 990 in fen, with type 1 for a data
        // order.
        assertEquals("990", order.get("amount"));
        assertEquals("1", order.get("type"));
        assertEquals("9.9元", ((TextView) pop.findViewById(R.id.payNum)).getText().toString());
        PayTask.setNextResultStatus("9000");
        pop.findViewById(R.id.checkbox_zhifubao).performClick();
        pop.findViewById(R.id.pop_pay).performClick();
        // After a successful Alipay payment the screen opens the order centre and shows 支付成功.
        Intent centre = waitForStarted(activity);
        assertEquals(OrderCenterActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    // Rules: another size group's plan; WeChat is asked for its amount in fen
    @Test
    public void flowPlanOfAnotherSizePaysItsPriceWithWechat() throws Exception {
        FlowRechargeActivity activity = flowScreen();
        GridView sizes = (GridView) activity.findViewById(R.id.gridview);
        // Tapping size 1 (1GB) changes the period grid to three plans and the price to 19.9元.
        sizes.performItemClick(sizes.getAdapter().getView(1, null, sizes), 1, 1);
        ShadowLooper.idleMainLooper();
        GridView periods = (GridView) activity.findViewById(R.id.gridview2);
        assertEquals(3, periods.getAdapter().getCount());
        assertEquals("立即支付:19.9元", text(activity, R.id.text_pay));
        click(activity, R.id.pay);
        View pop = waitForPopup();
        assertEquals("1990", StandInServer.store().list(user.id, "orders").get(0).get("amount"));
        pop.findViewById(R.id.checkbox_weixin).performClick();
        pop.findViewById(R.id.pop_pay).performClick();
        Intent wx = waitForStarted(activity);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
    }

    // ---- helpers ----

    private FlowRechargeActivity flowScreen() throws Exception {
        // Marks the user's device as bound with an IMEI and adds a SIM record with a 1024 MB quota
        // and 300.5 MB used so far this month. The wait lasts until both the remaining-data label
        // and the pay label are filled.
        user.fields.put("bindStatus", "1");
        user.fields.put("imei", "866100000000001");
        PreferencesUtils.putString(app, "deviceName", "智载后视镜Z1");
        Map<String, Object> sim = new HashMap<>();
        sim.put("iccid", "89860000000000000042");
        sim.put("dataMegabyte", "1024");
        sim.put("monthToDateUsage", "300.5");
        StandInServer.store().list(user.id, "sim").add(sim);
        FlowRechargeActivity activity = Robolectric.buildActivity(FlowRechargeActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.last).length() > 0 && text(activity, R.id.text_pay).length() > 0);
        assertEquals("智载后视镜Z1", text(activity, R.id.liuliang_text));
        return activity;
    }

    private ShoppingGoodsOrderActivity orderScreen(Goods goods) throws Exception {
        // Uses the app's own newIntent, so the extras match what the app's screens send.
        return Robolectric.buildActivity(ShoppingGoodsOrderActivity.class, ShoppingGoodsOrderActivity.newIntent(app, goods)).setup().get();
    }

    /** The goods as the server describes it (selected type: its first). */
    private Goods goods(String id) throws Exception {
        final Goods[] got = new Goods[1];
        // Calls the app's HttpService and waits until onSuccess fills the array; onError leaves it
        // null, so a failed call ends in the timeout in Screens.waitFor.
        HttpService.getInstance().getGoodsDetail(id, new HttpUtils.HttpCallback<Goods.DetailResult>(Goods.DetailResult.class) {
            @Override
            public void onSuccess(Goods.DetailResult result) {
                got[0] = result.getContent();
            }

            @Override
            public void onError(HttpResultBase<Goods.DetailResult> result) {
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /** An order made through the app's own call, as ShoppingGoodsOrderActivity makes it. */
    private GoodsOrder submit(String goodsId, int num, String typeId, String couponId) throws Exception {
        final GoodsOrder[] made = new GoodsOrder[1];
        // Returns the created order, including the number the server assigned to it; onError again
        // ends in a timeout.
        HttpService.getInstance().submitGoodsOrder(user.id, goodsId, num, typeId, couponId,
                new HttpUtils.HttpCallback<GoodsOrder.DetailResult>(GoodsOrder.DetailResult.class) {
                    @Override
                    public void onSuccess(GoodsOrder.DetailResult result) {
                        made[0] = result.getContent();
                    }

                    @Override
                    public void onError(HttpResultBase<GoodsOrder.DetailResult> result) {
                    }
                });
        waitFor(() -> made[0] != null);
        return made[0];
    }

    private void addCoupon(String value) {
        List<Map<String, Object>> coupons = StandInServer.store().list(user.id, "coupons");
        Map<String, Object> coupon = new HashMap<>();
        // Ids follow the list size, so the first coupon added is c1 and the second c2; value is a
        // string, and the used key is absent until a test sets it.
        coupon.put("id", "c" + (coupons.size() + 1));
        coupon.put("value", value);
        coupons.add(coupon);
    }

    /**
     * Picks Alipay, pays, and waits for the given toast; which toast appears depends on whether
     * PayTask.setNextResultStatus was called beforehand.
     */
    private static void payWithAlipay(View pop, String result) throws Exception {
        pop.findViewById(R.id.zhifubao).performClick();
        pop.findViewById(R.id.pop_pay).performClick();
        waitFor(() -> result.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View waitForPopup() throws Exception {
        final PopupWindow[] pop = new PopupWindow[1];
        // Requires the popup to be showing and to contain pop_pay, so a type popup or any other
        // popup is not mistaken for the payment one.
        waitFor(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && pop[0].isShowing() && pop[0].getContentView().findViewById(R.id.pop_pay) != null);
        return pop[0].getContentView();
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row view for the position and reads a label from it; the row is not
        // attached to the list.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
