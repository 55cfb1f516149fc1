/*
 * Robolectric tests for the map screens: showing the car, searching places, previewing and sending
 * a route to the device, trip history and sharing. Each test starts from a store reset to one user
 * bound to serial SN, with preferences and a fixed Beijing test location set. The screens' static
 * route and location fields are cleared too, because statics survive from one test to the next.
 * GPS fixes are posted over HTTP with deviceFix, and Baidu search and route results come through
 * the SDK listeners after the main looper is idled. Screens are chained by building each activity
 * from the intent the previous one started.
 */
package com.torvavan.chezhen.activity.baidumap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.WeiXinAccessActivity;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.baidumap.Dbhelp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private static final String PHONE = "13800000001";
    /**
     * Serial that preferences bind to this user and that deviceFix reports fixes under.
     */
    private static final String SN = "SN0001";
    private Context app;
    private Store.User user;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.store().reset();
        user = StandInServer.store().addUser(PHONE, "e10adc3949ba59abbe56e057f20f883e");
        app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(app, "isLoad", true);
        PreferencesUtils.putString(app, "id", user.id);
        PreferencesUtils.putString(app, "phone", PHONE);
        PreferencesUtils.putString(app, "sn", SN);
        PreferencesUtils.putBoolean(app, "isBind", true);
        // The user's location and address. The route() helper plans from these same coordinates,
        // and 东长安街 is what locally kept trips show as their start.
        LocationClient.setTestLocation(39.915119, 116.403963, "北京市", "北京市东城区东长安街");
        // These statics persist between tests, so a route or selection left by one test would
        // change what the next test's screen shows.
        DisplayMap.route = null;
        MyCarHistoryActivity.route = null;
        MyCarHistoryActivity.isOk = false;
        StartMap.latitude = 39.915119;
        StartMap.lontitude = 116.403963;
    }

    // The GCJ-02 -> BD-09 rule: the user and the car as markers, the car's update time on tap.
    @Test
    public void startMapShowsUserAndCar() throws Exception {
        // The fix is given in GCJ-02. The marker is expected about 0.0061 higher in latitude
        // (39.90872 to 39.914829) and about 0.0065 higher in longitude (116.39753 to 116.403987).
        long gpsTime = 1700000000000L;
        deviceFix(SN, 39.90872, 116.39753, gpsTime);
        StartMap activity = Robolectric.buildActivity(StartMap.class).setup().get();
        final BaiduMap map = ((MapView) activity.findViewById(R.id.mapview)).getMap();
        // Two overlays: the car marker, found by its info extra, and the user marker at the test
        // location.
        waitFor(() -> carMarker(map) != null && map.getOverlays().size() == 2);
        Marker car = carMarker(map);
        assertEquals(39.914829, car.getPosition().latitude, 0.00001);
        assertEquals(116.403987, car.getPosition().longitude, 0.00001);
        boolean userShown = false;
        for (Overlay overlay : map.getOverlays()) {
            userShown |= ((Marker) overlay).getPosition().equals(new LatLng(39.915119, 116.403963));
        }
        assertTrue(userShown);
        // Tapping the car shows an info window whose second child gives the fix time, formatted in
        // the default time zone.
        map.performMarkerClick(car);
        LinearLayout popup = (LinearLayout) map.getInfoWindow().getView();
        assertEquals("更新于:" + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(gpsTime)),
                ((TextView) popup.getChildAt(1)).getText().toString());
    }

    // A serial with a '+' is asked for as it is, so its car is found.
    @Test
    public void startMapFindsTheCarOfASerialWithAPlus() throws Exception {
        PreferencesUtils.putString(app, "sn", "SN+0002");
        // The serial is URL-encoded because deviceFix concatenates it into the query, where a raw
        // '+' would be read as a space. The server then holds the fix under SN+0002, and the
        // marker appears only if the screen asks for that exact serial.
        deviceFix(URLEncoder.encode("SN+0002", "UTF-8"), 39.90872, 116.39753, 1700000000000L);
        StartMap activity = Robolectric.buildActivity(StartMap.class).setup().get();
        final BaiduMap map = ((MapView) activity.findViewById(R.id.mapview)).getMap();
        waitFor(() -> carMarker(map) != null);
    }

    // Suggestions while typing, search in the city, history kept and cleared.
    @Test
    public void searchSuggestsSearchesAndKeepsHistory() {
        // Typing fills two suggestions. search_btn_back submits the search, starting DisplayMap
        // with the keyword and leaving the results in the static SeachActivity.mPoiResult.
        SeachActivity activity = Robolectric.buildActivity(SeachActivity.class, searchIntent()).setup().get();
        ((AutoCompleteTextView) activity.findViewById(R.id.searchkey)).setText("王府井");
        final ListView suggestions = (ListView) activity.findViewById(R.id.poi_list);
        waitFor(() -> suggestions.getAdapter().getCount() == 2);
        assertEquals("王府井百货大楼", text(row(suggestions, 0), R.id.poi_tv));
        activity.findViewById(R.id.search_btn_back).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayMap.class.getName(), next.getComponent().getClassName());
        assertEquals("王府井", next.getStringExtra("destination"));
        assertEquals(2, SeachActivity.mPoiResult.getAllPoi().size());
        // After one search, the histroy table holds exactly that keyword.
        assertEquals("[王府井]", new Dbhelp(app).selectAll("histroy", "name").toString());

        // A fresh screen lists 2 rows for the one saved keyword. Clicking position 1 raises an
        // alert whose positive button empties both the table and the list.
        SeachActivity again = Robolectric.buildActivity(SeachActivity.class, searchIntent()).setup().get();
        ListView history = (ListView) again.findViewById(R.id.history_list);
        assertEquals(2, history.getCount());
        history.performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new Dbhelp(app).selectAll("histroy", "name").isEmpty());
        assertEquals(0, history.getCount());
    }

    // The distance rule: places on the map and in the list with km, a choice plans a route.
    @Test
    public void resultsShowDistancesAndPlanRoute() {
        // DisplayMap reads its places from the static mPoiResult, so a real SDK search fills that
        // field first.
        SeachActivity.mPoiResult = search("王府井");
        Intent intent = new Intent(app, DisplayMap.class).putExtra("destination", "王府井")
                .putExtra("latitude", 39.915119).putExtra("lontitude", 116.403963);
        DisplayMap activity = Robolectric.buildActivity(DisplayMap.class, intent).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // Two places give two markers. The first place's text puts its distance from the passed
        // location in kilometres with two decimals before the address.
        assertEquals(2, map.getOverlays().size());
        assertEquals("1.29公里 | 北京市东城区王府井大街255号",
                ((TextView) activity.findViewById(R.id.tv_show2)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.maplist);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("王府井地下停车场", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        assertEquals("1.23km", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
        // Choosing a row plans a driving route, kept in DisplayMap.route (1597 m here), and then
        // starts the preview for that place.
        list.performItemClick(row, 1, 1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GopoiDrive.class.getName(), next.getComponent().getClassName());
        assertEquals("王府井地下停车场", next.getStringExtra("adressName"));
        assertEquals(1597, DisplayMap.route.getDistance());
    }

    // The distance/duration rule: the route's km with decimals and minutes; "go" sends it.
    @Test
    public void routePreviewSendsDestinationToDevice() {
        // GopoiDrive shows the static DisplayMap.route, its distance in Km with two decimals and
        // its duration in whole minutes.
        DisplayMap.route = route(39.901023, 116.328237);
        Intent intent = new Intent(app, GopoiDrive.class).putExtra("adressName", "北京西站")
                .putExtra("adress", "北京市丰台区莲花池东路118号")
                .putExtra("latitude", 39.901023).putExtra("longitude", 116.328237);
        GopoiDrive activity = Robolectric.buildActivity(GopoiDrive.class, intent).setup().get();
        assertEquals("8.64Km", ((TextView) activity.findViewById(R.id.distance_tv)).getText().toString());
        assertEquals("约12分钟", ((TextView) activity.findViewById(R.id.time_tv)).getText().toString());
        BaiduMap map = ((MapView) activity.findViewById(R.id.baidu_map)).getMap();
        assertTrue(map.getOverlays().get(0) instanceof Polyline);
        // Go asks for confirmation. After 确定, the place name and SN are stored as one navigations
        // entry, a toast confirms, and the one-tap map is started.
        activity.findViewById(R.id.goTo).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(StartMap.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("导航已发送", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> sent = StandInServer.store().list(user.id, "navigations");
        assertEquals(1, sent.size());
        assertEquals("北京西站", sent.get(0).get("pointName"));
        assertEquals(SN, sent.get(0).get("deviceSN"));
    }

    // Trips from the server (split where the device was silent), a trip opens its track page.
    @Test
    public void tripHistoryListsTripsAndOpensTrack() throws Exception {
        // Three fixes fall within 9 minutes, then the device is silent for 51 minutes, then two
        // fixes come 10 minutes apart, which gives two trips. Row 0 is the later trip, from the
        // +60 fix to the +70 fix.
        long t0 = 1700000000000L;
        deviceFix(SN, 39.920305, 116.417487, t0);
        deviceFix(SN, 39.916957, 116.418167, t0 + 5 * 60000);
        deviceFix(SN, 39.909183, 116.404014, t0 + 9 * 60000);
        deviceFix(SN, 39.901023, 116.328237, t0 + 60 * 60000);
        deviceFix(SN, 39.909183, 116.404014, t0 + 70 * 60000);
        BDHistoryLocusActivity activity = Robolectric.buildActivity(BDHistoryLocusActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("北京市丰台区莲花池东路118号", ((TextView) row.findViewById(R.id.startAddress)).getText().toString());
        assertEquals("北京市东城区东长安街", ((TextView) row.findViewById(R.id.endAddress)).getText().toString());
        // That trip's duration is its 10 minutes and its mileage 6.5 km; the track page gives the
        // same distance as 6527 metres.
        assertEquals("驾驶时间:10分钟", ((TextView) row.findViewById(R.id.duration)).getText().toString());
        assertEquals("里程:6.5公里", ((TextView) row.findViewById(R.id.mileage)).getText().toString());
        list.performItemClick(row, 0, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The track page is named by its class-name string.
        assertEquals("com.torvavan.chezhen.activity.Webview", web.getComponent().getClassName());
        assertEquals("历史轨迹", web.getStringExtra("title"));
        // The webUrl is fetched from the server to check the track page's content.
        assertTrue(get(web.getStringExtra("webUrl")).contains("里程 6527 米"));
    }

    // Trips sent to the device kept, listed newest first from the one-tap screen, selected and
    // deleted (stale ticks do not delete more), navigate again.
    @Test
    public void localTripsSelectDeleteAndNavigateAgain() {
        // Three trips sent through the route preview are kept locally. They are listed newest
        // first, each starting at the test location's address.
        StartMap start = Robolectric.buildActivity(StartMap.class).setup().get();
        send("北京西站", "北京市丰台区莲花池东路118号", 39.901023, 116.328237);
        send("天安门广场", "北京市东城区东长安街", 39.909183, 116.404014);
        send("王府井百货大楼", "北京市东城区王府井大街255号", 39.920305, 116.417487);
        // Cleared so that navigating again below is shown to work without a planned route.
        DisplayMap.route = null;
        start.findViewById(R.id.history_car).performClick();
        Intent history = shadowOf(start).getNextStartedActivity();
        assertEquals(MyCarHistoryActivity.class.getName(), history.getComponent().getClassName());
        MyCarHistoryActivity activity = Robolectric.buildActivity(MyCarHistoryActivity.class, history).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals("王府井百货大楼", ((TextView) row(list, 0).findViewById(R.id.endPoi)).getText().toString());
        assertEquals("北京市东城区东长安街", ((TextView) row(list, 0).findViewById(R.id.startPoi)).getText().toString());
        assertEquals("1.68km", ((TextView) row(list, 0).findViewById(R.id.car_licheng)).getText().toString());
        Dbhelp dbhelp = new Dbhelp(app);

        // Select mode is turned on, all rows are ticked, and then row 0 is unticked. The delete
        // therefore removes the other two and leaves one row.
        activity.findViewById(R.id.select).performClick();
        ((CheckBox) activity.findViewById(R.id.all_select)).setChecked(true);
        row(list, 0).findViewById(R.id.delect_select).performClick();
        activity.findViewById(R.id.delect).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(1, list.getAdapter().getCount());
        // A second delete with nothing newly ticked keeps that row, both in the list and in the
        // Historycar table.
        activity.findViewById(R.id.select).performClick();
        activity.findViewById(R.id.delect).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, dbhelp.selectAllHistoryCar("Historycar").size());

        // Again starts GopoiDrive with type 1. It shows the saved name and 1.68Km while
        // DisplayMap.route is still null.
        row(list, 0).findViewById(R.id.again).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("type", 0));
        GopoiDrive drive = Robolectric.buildActivity(GopoiDrive.class, next).setup().get();
        assertNull(DisplayMap.route);
        assertEquals("王府井百货大楼", ((TextView) drive.findViewById(R.id.adress_tv1)).getText().toString());
        assertEquals("1.68Km", ((TextView) drive.findViewById(R.id.distance_tv)).getText().toString());
    }

    // Nearby parking with distances, nearest first.
    @Test
    public void nearbyParkingListedWithDistances() {
        // With type 0 the list shows parking, nearest first: 1.23 km before 5.31 km.
        Intent intent = new Intent(app, BDPeripheryActivity.class).putExtra("type", 0);
        BDPeripheryActivity activity = Robolectric.buildActivity(BDPeripheryActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王府井地下停车场", ((TextView) row.findViewById(R.id.city_name)).getText().toString());
        assertEquals("1.23km", ((TextView) row.findViewById(R.id.city_distance)).getText().toString());
        assertEquals("5.31km", text(list.getAdapter().getView(1, null, list), R.id.city_distance));
    }

    // The car's position (from the one-tap screen) on the map, shared as a link through WeChat.
    @Test
    public void pickMeUpSharesCarPosition() throws Exception {
        deviceFix(SN, 39.90872, 116.39753, 1700000000000L);
        StartMap start = Robolectric.buildActivity(StartMap.class).setup().get();
        final BaiduMap startMap = ((MapView) start.findViewById(R.id.mapview)).getMap();
        // The test waits for the car marker on the one-tap map before tapping the share button.
        // The share screen's first overlay then sits at the car's converted latitude.
        waitFor(() -> carMarker(startMap) != null);
        start.findViewById(R.id.weixinjieren).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        WeiXinAccessActivity activity = Robolectric.buildActivity(WeiXinAccessActivity.class, intent).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.mapview)).getMap();
        LatLng car = ((Marker) map.getOverlays().get(0)).getPosition();
        assertEquals(39.914829, car.latitude, 0.00001);
        // Sending to a friend shares a URL carrying the car latitude through WeChat. The page at
        // that URL, fetched from the server, contains the car longitude.
        activity.findViewById(R.id.sendFriend).performClick();
        ShadowLooper.idleMainLooper();
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertTrue(share.getTargetUrl().contains("latitude=" + car.latitude));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(get(share.getTargetUrl()).contains(String.valueOf(car.longitude)));
    }

    /** Sends a planned trip to the device from the route preview, as routePreviewSendsDestinationToDevice does. */
    private void send(String name, String address, double lat, double lon) {
        // Plans a route to the place first, because GopoiDrive reads it from DisplayMap.route. It
        // then confirms go and takes the started StartMap intent off the shadow's queue.
        DisplayMap.route = route(lat, lon);
        Intent intent = new Intent(app, GopoiDrive.class).putExtra("adressName", name).putExtra("adress", address)
                .putExtra("latitude", lat).putExtra("longitude", lon);
        GopoiDrive drive = Robolectric.buildActivity(GopoiDrive.class, intent).setup().get();
        drive.findViewById(R.id.goTo).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> shadowOf(drive).peekNextStartedActivity() != null);
        shadowOf(drive).getNextStartedActivity();
    }

    private Intent searchIntent() {
        // The city and the test location, under the extra keys the search and display screens
        // read.
        return new Intent(app, SeachActivity.class).putExtra("city", "北京市")
                .putExtra("latitude", 39.915119).putExtra("lontitude", 116.403963);
    }

    /**
     * Returns the first overlay whose extra info marks it as the car, or null while none is drawn.
     */
    private static Marker carMarker(BaiduMap map) {
        for (Overlay overlay : map.getOverlays()) {
            if (overlay.getExtraInfo() != null && "car".equals(overlay.getExtraInfo().get("info"))) {
                return (Marker) overlay;
            }
        }
        return null;
    }

    /**
     * Runs a city POI search for page 0 through the SDK and idles the main looper so the listener
     * callback runs. The result stays null if no callback came.
     */
    private static PoiResult search(String keyword) {
        final PoiResult[] result = new PoiResult[1];
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                result[0] = poiResult;
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }
        });
        poiSearch.searchInCity(new PoiCitySearchOption().city("北京市").keyword(keyword).pageNum(0));
        ShadowLooper.idleMainLooper();
        return result[0];
    }

    /**
     * Plans a driving route from the test location and returns its first line. Only the driving
     * callback fills the array, and get(0) needs at least one route line.
     */
    private static com.baidu.mapapi.search.route.DrivingRouteLine route(double lat, double lng) {
        final DrivingRouteResult[] result = new DrivingRouteResult[1];
        RoutePlanSearch routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            public void onGetWalkingRouteResult(WalkingRouteResult r) {
            }

            public void onGetTransitRouteResult(TransitRouteResult r) {
            }

            public void onGetDrivingRouteResult(DrivingRouteResult r) {
                result[0] = r;
            }

            public void onGetBikingRouteResult(BikingRouteResult r) {
            }
        });
        routeSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(PlanNode.withLocation(new LatLng(39.915119, 116.403963)))
                .to(PlanNode.withLocation(new LatLng(lat, lng))));
        ShadowLooper.idleMainLooper();
        return result[0].getRouteLines().get(0);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Finds the first view in the dialog whose text equals the given text and clicks it, then runs
     * posted work. The test fails if the dialog or the view is missing.
     */
    private static void clickText(Dialog dialog, String text) {
        assertNotNull(dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text matches
     * exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the car's device does: reports one GPS fix (GCJ-02) to the server. */
    private static void deviceFix(String sn, double lat, double lon, long time) throws Exception {
        // A reply containing status 1 means the fix was accepted. The serial goes into the query
        // unchanged, so callers must encode it themselves.
        assertTrue(get("http://vehicle-service.example/app/device/gps?devid=" + sn + "&lon=" + lon + "&lat=" + lat
                + "&spd=0&time=" + time).contains("\"status\":1"));
    }

    /**
     * Reads the whole response body and decodes it as UTF-8.
     */
    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), "UTF-8");
    }

    /**
     * Polls like the insurance tests' waitFor, about 3 seconds at most. Checked exceptions are
     * wrapped in AssertionError so tests need no throws clause, and the condition is called once
     * more after the loop for the final assert.
     */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 150 && !condition.call(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
