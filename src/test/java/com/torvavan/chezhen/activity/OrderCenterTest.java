/*
 * Drives the order centre screen under Robolectric, with StandInServer's store acting as the
 * server. setUp adds a user, marks that user as logged in through PreferencesUtils and seeds two
 * orders. The single test then reads the list rows and pays the pending order twice through the
 * Alipay popup. It goes on to open the other order's detail, delete that order by long press, and
 * go back home. The helpers text, click and waitFor read a view's label, tap a control found by
 * its label anywhere in a view tree, and poll a condition while running the main looper, because
 * the screen loads and changes asynchronously.
 */
package com.torvavan.chezhen.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.OrdercenterAdapter;
import com.torvavan.chezhen.others.Wviolations.IllegalDetailsActivity;
import com.torvavan.chezhen.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCenterTest {
    /**
     * Account created fresh in each setUp; its id is both the logged-in id stored in the
     * preferences and the key of the store's order list.
     */
    private Store.User user;

    @Before
    public void setUp() {
        StandInServer.start();
        // reset follows start so each test begins with no users or lists left over from an earlier
        // test.
        StandInServer.store().reset();
        user = StandInServer.store().addUser("13800000003", "e14fcd72fc01736928c70c08a0328de5");
        Context app = RuntimeEnvironment.getApplication();
        // Puts the app in a logged-in state as the new user, under the same id the seeded orders
        // are filed under.
        PreferencesUtils.putBoolean(app, "isLoad", true);
        PreferencesUtils.putString(app, "id", user.id);
        PreferencesUtils.putString(app, "phone", user.phone);
        // Seeds a pending data-plan order (type 1, status 1, amount 1990 in fen) created 1000 ms
        // ago, and a violation order (type 2, status 3) created 2000 ms ago; the assertions below
        // expect the newer one in row 0.
        order("L20240501001", "1", "1", 1990, "1G月包", 1000L);
        order("V20240501002", "2", "3", 5000, "粤B12345", 2000L);
    }

    // The user's orders; a pending one paid (unpaid unless the pay service says so); a detail by type; delete; back home.
    @Test
    public void ordersPayDetailDelete() throws Exception {
        // setup() takes the activity through create, start and resume before the test touches its
        // views.
        OrderCenterActivity activity = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.userDefinedList_pull_refresh_list);
        // The list is filled only after a server round trip, so the test polls until the adapter
        // holds both seeded orders.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View pending = list.getAdapter().getView(0, null, list);
        assertEquals("流量订单", text(pending, R.id.order_type));
        assertEquals("待支付", text(pending, R.id.typeName));
        // The amount 1990 fen is shown as 19.9元: it is divided by 100 and printed without a
        // trailing zero.
        assertEquals("19.9元", text(pending, R.id.amount));
        // Row 1 carries status 3, and its pay button must be hidden.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.pay_btn).getVisibility());

        pending.findViewById(R.id.pay_btn).performClick();
        // The payment popup is held in a private field of the adapter, so the test reads it by
        // reflection to reach its content view.
        Field field = OrdercenterAdapter.class.getDeclaredField("pop");
        field.setAccessible(true);
        View pop = ((PopupWindow) field.get(list.getAdapter())).getContentView();
        assertEquals("订单编号:L20240501001", text(pop, R.id.text_orderNum));
        pop.findViewById(R.id.zhifubao).performClick();
        pop.findViewById(R.id.pop_pay).performClick();
        // The first attempt runs with no result status set and must end in the failure toast;
        // String.valueOf keeps the comparison working while no toast has been shown yet.
        waitFor(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Applies to the next PayTask call, which is the second attempt below.
        PayTask.setNextResultStatus("9000");
        pending.findViewById(R.id.pay_btn).performClick();
        // Alipay is not picked again here, so this step relies on the choice made in the same
        // popup for the first attempt.
        pop.findViewById(R.id.pop_pay).performClick();
        waitFor(() -> "支付成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The violation row must open IllegalDetailsActivity and pass its order number as orderId.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IllegalDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("V20240501002", detail.getStringExtra("orderId"));

        // The long-click listener is called directly; it opens a confirmation dialog whose 确定
        // button is then found by its text.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Deletion goes through the server, so the test waits for the adapter to drop to one row
        // and then checks that the store also holds one order.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, StandInServer.store().list(user.id, "orders").size());

        activity.findViewById(R.id.back).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewHomeAgainActivity.class.getName(), home.getComponent().getClassName());
        // With CLEAR_TOP, an existing home activity in the task is brought forward and the
        // activities above it are removed, so no second copy is stacked.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Builds an order map in the form the store keeps and appends it to the user's order list.
     * Type 1 gets typeName 套餐充值 and any other type gets 违章代缴. createTime is the current time minus
     * age, so a smaller age means a newer order.
     */
    private void order(String orderNo, String type, String status, long amount, String name, long age) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", StandInServer.store().newId());
        order.put("orderNo", orderNo);
        order.put("name", name);
        order.put("detail", name);
        order.put("type", type);
        order.put("typeName", "1".equals(type) ? "套餐充值" : "违章代缴");
        order.put("amount", amount);
        order.put("status", status);
        order.put("createTime", System.currentTimeMillis() - age);
        StandInServer.store().list(user.id, "orders").add(order);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the label and that has a click
     * listener; it clicks that view and returns true. Dialog buttons are TextViews, so they match.
     * A view with the right text but no listener is skipped, and the search goes on.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks once, then up to 150 more times runs pending main-looper tasks, sleeps 20 ms and
     * checks again, about 3 s in all, before failing with "condition not met". The sleep gives
     * other threads time to post results that the next looper run then handles.
     */
    private static void waitFor(Callable<Boolean> cond) throws Exception {
        boolean met = cond.call();
        for (int i = 0; i < 150 && !met; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            met = cond.call();
        }
        assertTrue("condition not met", met);
    }
}
