/*
 * Robolectric tests for the launcher and the four tabs of NewHomeAgainActivity, run against
 * StandInServer and its Store. setUp resets the store and sets a fixed test location before each
 * test. login adds a user to the store and writes the preferences the app treats as a signed-in
 * session. home builds the activity, selects a tab and idles the looper; tests then use waitFor on
 * server-filled views before checking texts and which screen each click starts.
 * getNextStartedActivity, also used by started, removes the intent it returns, so each check reads
 * only the next start.
 */
package com.torvavan.chezhen.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.baidumap.BDHistoryLocusActivity;
import com.torvavan.chezhen.activity.baidumap.BDPeripheryActivity;
import com.torvavan.chezhen.activity.baidumap.StartMap;
import com.torvavan.chezhen.activity.etc.MyECTActivity;
import com.torvavan.chezhen.activity.etc.RecorderActivity;
import com.torvavan.chezhen.fragment.HomeFragment;
import com.torvavan.chezhen.others.WFM.FMActivity;
import com.torvavan.chezhen.others.Wshopping.ShoppingActivity;
import com.torvavan.chezhen.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * The application context, used for preferences and system services.
     */
    private Context app;

    @Before
    public void setUp() {
        StandInServer.start();
        // reset clears users and lists a previous test added to the shared store.
        StandInServer.store().reset();
        app = RuntimeEnvironment.getApplication();
        // The default location for every test; tests that need another city override it before
        // building the activity.
        LocationClient.setTestLocation(39.915119, 116.403963, "北京市", "北京市东城区东长安街");
    }

    /** A registered user with the preferences Login saves; with a bound device when sn is given. */
    private Store.User login(String sn) {
        // The phone number given here is what the Mine tab is expected to show after login.
        Store.User user = StandInServer.store().addUser("13800138000", "e14fcd72fc01736928c70c08a0328de5");
        user.name = "张三";
        PreferencesUtils.putBoolean(app, "isLoad", true);
        PreferencesUtils.putString(app, "id", user.id);
        PreferencesUtils.putString(app, "userName", user.name);
        PreferencesUtils.putString(app, "phone", user.phone);
        // isBind and sn follow the sn argument: null means unbound with an empty sn.
        PreferencesUtils.putBoolean(app, "isBind", sn != null);
        PreferencesUtils.putString(app, "sn", sn == null ? "" : sn);
        return user;
    }

    /**
     * Builds a map from alternating key and value arguments. An odd count throws
     * ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
     * ClassCastException.
     */
    private static Map<String, Object> entry(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * 150 rounds of 20 ms, about three seconds, each idling the main looper so posted UI updates
     * run before the next check.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the next started intent's class name, or its action when it has no component
        // (such as the dial intent), or null when nothing was started. Reading it removes it from
        // the queue.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private static NewHomeAgainActivity home(int tab) {
        // setup runs the activity through create, start and resume before the tab switch. The idle
        // after setCurrentTab runs work posted by the tab change before the test inspects any
        // views.
        NewHomeAgainActivity home = Robolectric.buildActivity(NewHomeAgainActivity.class).setup().get();
        home.tabHost.setCurrentTab(tab);
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void launcherOpensHomeTabsAfterItsPause() throws Exception {
        final Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing is started at once, so the test polls until the next screen has been started and
        // the welcome screen is finishing.
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null && welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(NewHomeAgainActivity.class.getName(), next.getComponent().getClassName());

        // The intent the welcome screen started builds the home activity, which must open on tab 0
        // with the HomeFragment tagged home and a visible grid.
        NewHomeAgainActivity home = Robolectric.buildActivity(NewHomeAgainActivity.class, next).setup().get();
        assertEquals(0, home.tabHost.getCurrentTab());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        assertTrue(home.findViewById(R.id.gridview).isShown());
    }

    @Test
    public void homeTabShowsBannerWeatherOfTheCityAndNoticeBell() throws Exception {
        Store.User user = login(null);
        // A DATA_PLAN_REMAIN notice for this user is expected to turn the bell drawable into
        // home_news2 in the wait below.
        StandInServer.store().list(user.id, "notices").add(entry("noticeType", "DATA_PLAN_REMAIN", "title", "流量不足"));
        // Overrides the setUp location, so the city and weather shown are those of this second
        // city.
        LocationClient.setTestLocation(31.230416, 121.473701, "上海市", "上海市黄浦区人民大道");
        final NewHomeAgainActivity home = home(0);
        final ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        final ImageView bell = (ImageView) home.findViewById(R.id.notifi_image);

        // The weather text, the three banner pages and the bell drawable are all awaited together
        // before the fixed asserts that follow.
        waitFor(() -> "小雨".equals(text(home, R.id.weather_status)) && pager.getAdapter().getCount() == 3
                && shadowOf(bell.getDrawable()).getCreatedFromResId() == R.mipmap.home_news2);
        assertEquals("上海市", text(home, R.id.city_locat));
        assertEquals("16 ~ 11℃", text(home, R.id.weather_temperature));
        assertEquals("洗车指数:不宜", text(home, R.id.weather_wash));

        // Idling once more before the click runs any layout work still posted to the pager.
        ShadowLooper.idleMainLooper();
        pager.getChildAt(0).performClick();
        // The banner click opens Webview with the advert's URL and title as extras.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Webview.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/app/advertisement/page?id=1", web.getStringExtra("webUrl"));
        assertEquals("车险续保优惠", web.getStringExtra("title"));

        bell.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(NitifiPlanActivity.class.getName(), started(home));
    }

    @Test
    public void homeTabShowsTheCityAgainAfterAReturn() throws Exception {
        // Uses the default location from setUp.
        final NewHomeAgainActivity home = home(0);
        waitFor(() -> "北京市".equals(text(home, R.id.city_locat)));
        // The city text must still read the same after leaving tab 0 for tab 1 and coming back.
        home.tabHost.setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        home.tabHost.setCurrentTab(0);
        ShadowLooper.idleMainLooper();
        assertEquals("北京市", text(home, R.id.city_locat));
    }

    @Test
    public void gridTilesOpenTheirScreensAfterTheirChecks() throws Exception {
        NewHomeAgainActivity home = home(0);
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridview);
        // Twelve tiles; positions 0 to 11 are matched one by one against the screens array below.
        assertEquals(12, grid.getCount());

        // Without a login, tile 2 starts Login.
        grid.performItemClick(null, 2, 2);
        assertEquals(Login.class.getName(), started(home));

        login(null);
        // Signed in but not bound, tile 4 starts nothing and shows a dialog instead.
        grid.performItemClick(null, 4, 4);
        assertNull(started(home));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // With the device bound and fine location granted, every tile passes its checks, so each
        // click starts exactly one activity, in the order of screens.
        PreferencesUtils.putBoolean(app, "isBind", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] screens = {FMActivity.class.getName(), ShoppingActivity.class.getName(), PeccancyActivity.class.getName(),
                YearsRemindActivity.class.getName(), FlowRechargeActivity.class.getName(), StartMap.class.getName(),
                BDHistoryLocusActivity.class.getName(), ShowPhotoActivity.class.getName(), RecorderActivity.class.getName(),
                MyECTActivity.class.getName(), BDPeripheryActivity.class.getName(), BDPeripheryActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals("tile " + i, screens[i], intent.getComponent().getClassName());
            // Tiles 10 and 11 both open BDPeripheryActivity and are told apart by the type extra,
            // 0 and 1.
            if (i >= 10) {
                assertEquals(i - 10, intent.getIntExtra("type", -1));
            }
        }

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes tile 0 stop at the network check with a toast instead of
        // starting FMActivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        grid.performItemClick(null, 0, 0);
        assertNull(started(home));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        // The insurance image switches the home screen to tab 1 rather than starting an activity.
        home.findViewById(R.id.image_insurance).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, home.tabHost.getCurrentTab());
    }

    @Test
    public void homeTabKeepsNoWeatherForACityWithoutOne() throws Exception {
        // A city for which the server is expected to have no weather.
        LocationClient.setTestLocation(29.652491, 91.172110, "拉萨市", "拉萨市城关区北京中路");
        final NewHomeAgainActivity home = home(0);
        waitFor(() -> "拉萨市".equals(text(home, R.id.city_locat)));
        // A fixed wait of 25 rounds, about half a second, gives any weather reply time to arrive
        // before checking that nothing was saved under WeatherInfo.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(PreferencesUtils.getString(app, "WeatherInfo"));
    }

    @Test
    public void carTabShowsReadingsAndLastCheck() throws Exception {
        Store.User user = login("SN0001");
        // Readings for the bound device: residualFuelA 455 is expected as 45.5L, engineFaultState
        // 2 as the abnormal temperature text, and mile followed by '/Km' as mileage.
        StandInServer.store().list(user.id, "carData").add(entry("deviceSN", "SN0001", "mile", "12345",
                "residualFuelA", "455", "batteryVoltage", "12.6", "engineFaultState", "2",
                "createTime", String.valueOf(1700000000000L)));
        // The latest check supplies the score for the progress text, the fault count for the
        // clickable fault text, and id 7 for the examId extra.
        StandInServer.store().list(user.id, "exams").add(entry("deviceSN", "SN0001", "id", "7",
                "checkDateTime", "2024-05-01 10:00:00", "checkScore", "85", "malfunction", "2", "problems", "1"));
        final NewHomeAgainActivity home = home(2);

        // Waits for both the check score and the mileage before the other texts are read.
        waitFor(() -> "85分".equals(text(home, R.id.progress_tv)) && "12345/Km".equals(text(home, R.id.licheng)));
        assertEquals("45.5L", text(home, R.id.youliang));
        assertEquals("异常", text(home, R.id.wendu));
        assertEquals("12.6v", text(home, R.id.dianya));
        assertEquals("车辆体检（2024-05-01 10:00:00)", text(home, R.id.carTestTime));
        TextView faults = (TextView) home.findViewById(R.id.showExamination);
        assertEquals("故障2项", faults.getText().toString());

        ((Spanned) faults.getText()).getSpans(0, faults.length(), ClickableSpan.class)[0].onClick(faults);
        // The fault text is spanned; clicking its first ClickableSpan opens ExamInfoActivity with
        // the check's id as a string extra.
        Intent exam = shadowOf(home).getNextStartedActivity();
        assertEquals(ExamInfoActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("7", exam.getStringExtra("examId"));
        home.findViewById(R.id.carshow).performClick();
        assertEquals(ShowCarInfoActivity.class.getName(), started(home));
        home.findViewById(R.id.car_detect).performClick();
        assertEquals(CarDetect.class.getName(), started(home));
    }

    @Test
    public void carTabShowsTodayForReadingsWithoutTime() throws Exception {
        Store.User user = login("SN0001");
        // A reading without createTime, so the heading is expected to fall back to today's date in
        // yyyy.MM.dd.
        StandInServer.store().list(user.id, "carData").add(entry("deviceSN", "SN0001", "mile", "12345"));
        final NewHomeAgainActivity home = home(2);
        waitFor(() -> "12345/Km".equals(text(home, R.id.licheng)));
        assertEquals("车辆近况（" + new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + ")",
                text(home, R.id.showCurrentTime));
    }

    @Test
    public void mineTabShowsUserPointsCouponsAndOpensItsRows() throws Exception {
        // The controller is kept so the test can pause and resume the activity around the login
        // result.
        ActivityController<NewHomeAgainActivity> controller = Robolectric.buildActivity(NewHomeAgainActivity.class).setup();
        final NewHomeAgainActivity home = controller.get();
        home.tabHost.setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        // Logged out: the name shows the login prompt and the coupon row is hidden.
        assertEquals("点击登录", text(home, R.id.edtName));
        assertEquals(View.GONE, home.findViewById(R.id.user_coupons).getVisibility());
        home.findViewById(R.id.user_area).performClick();
        // requestCode & 0xffff drops the upper bits the support library adds for requests started
        // from a fragment, leaving that request's own code 2. The plain started-activity queue is
        // then read to check that the target is Login.
        assertEquals(2, shadowOf(home).getNextStartedActivityForResult().requestCode & 0xffff);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());

        Store.User user = login("SN0001");
        // A score of 120 and two coupons, one marked used, from which the resumed Mine tab is
        // expected to show 120 points and one coupon.
        user.fields.put("score", "120");
        StandInServer.store().list(user.id, "coupons").add(entry("name", "洗车券"));
        StandInServer.store().list(user.id, "coupons").add(entry("name", "保养券", "used", true));
        // The Login result is delivered while the activity is paused, then the activity is resumed
        // before waiting for the loaded score.
        controller.pause();
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, new Intent());
        controller.resume();
        waitFor(() -> "120".equals(text(home, R.id.count)));
        assertEquals("张三", text(home, R.id.edtName));
        assertEquals("13800138000", text(home, R.id.edtPhone));
        assertEquals("1", text(home, R.id.coupon));
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_coupons).getVisibility());

        AdapterView<?> rows = (AdapterView<?>) home.findViewById(R.id.setting_list);
        // Row 4 starts nothing, hence null, and row 5 starts a dial intent, matched by its action.
        String[] screens = {OrderCenterActivity.class.getName(), CarManageCenterActivity.class.getName(),
                DeviceManageActivity.class.getName(), NewInfoCenter.class.getName(), null, Intent.ACTION_DIAL,
                SettingActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            rows.performItemClick(null, i, i);
            assertEquals("row " + i, screens[i], started(home));
        }
        // The insurance entry opens DiscountActivity once the looper has been idled.
        home.findViewById(R.id.insurance_info).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DiscountActivity.class.getName(), started(home));
        // Once logged in, the user area opens UserCenterInfoActivity instead of Login.
        home.findViewById(R.id.user_area).performClick();
        assertEquals(UserCenterInfoActivity.class.getName(), started(home));
    }

    @Test
    public void repliesForATabLeftBeforeTheyArriveAreDropped() throws Exception {
        login(null);
        // Tab 3 is left at once for tab 2, and the loop then gives replies time to arrive. The
        // test passes only if none of them keeps tab 0 from showing its weather afterwards.
        final NewHomeAgainActivity home = Robolectric.buildActivity(NewHomeAgainActivity.class).setup().get();
        home.tabHost.setCurrentTab(3);
        home.tabHost.setCurrentTab(2);
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        home.tabHost.setCurrentTab(0);
        ShadowLooper.idleMainLooper();
        waitFor(() -> "晴".equals(text(home, R.id.weather_status)));
    }
}
