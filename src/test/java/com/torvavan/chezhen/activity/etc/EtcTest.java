package com.torvavan.chezhen.activity.etc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.Util;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.fragment.etc.LatticePointFragment;
import com.torvavan.chezhen.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VlcEngine;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.EtcRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The on-board unit: toll card, recorder connection, photo and clip, recorder settings, media library. */
@RunWith(RobolectricTestRunner.class)
public class EtcTest {

    /**
     * Robolectric's application, set in setUp; it is the context for preferences and system
     * services, and its shadow supplies pop-ups and permissions.
     */
    private Application app;

    @Before
    public void setUp() {
        // The server is started before the routes are reset; the NVTKitModel is released each time
        // so nothing held there by an earlier test carries over.
        StandInServer.start();
        EtcRoutes.reset();
        NVTKitModel.releaseNVTKitModel();
        app = RuntimeEnvironment.getApplication();
        // Every unit address the tests expect (the rtsp live URL, the http photo URL) is built on
        // this host.
        PreferencesUtils.putString(app, "deviceIP", "127.0.0.1");
        PreferencesUtils.putBoolean(app, "isLoad", true);
        // Default network for every test; tests that need a foreign network call wifi again before
        // building their activity, which overrides this.
        wifi("ETC_CARDV_0001");
    }

    /** The phone joins the Wi-Fi of the given name. */
    private void wifi(String ssid) {
        // Both services are shadowed: a connected Wi-Fi network as the active one, and connection
        // info carrying the SSID. A test that switches to "HomeNet" keeps a connected Wi-Fi, so
        // any refusal it checks can only come from the network's name.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * With step 0 the looper's clock does not move, so only tasks already due are run each round.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 0);
    }

    /** Waits, letting the main looper's clock run on by step ms each round. */
    private static void waitFor(Callable<Boolean> condition, long step) throws Exception {
        // At most 300 rounds with a 20 ms real sleep each, so roughly six seconds; the sleep lets
        // worker threads progress and the idle delivers what they posted. With step 100 the
        // virtual clock can move up to 30 s, e.g. a 10 s delay is reached after 100 rounds.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The condition is evaluated once more after the loop, so a timeout fails with this
        // message instead of passing silently.
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if it is
     * absent from the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All texts in a view tree. */
    private static String texts(View view) {
        // A TextView (EditText and Button included) ends the descent and adds its text followed by
        // "|". A dialog with title "A" and message "B" gives "A|B|", so a test can check that a
        // message ends exactly at a given word by matching up to the separator.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /**
     * Gives "" when no dialog has been shown yet, so contains checks inside waitFor stay false and
     * polling simply continues.
     */
    private static String dialogText() {
        return ShadowDialog.getLatestDialog() == null ? ""
                : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Walks from the end, so it returns the last entry in EtcRoutes.files() list order whose name
     * ends with the extension; the match is case-sensitive and null means no such file.
     */
    private static EtcRoutes.UnitFile newest(String extension) {
        List<EtcRoutes.UnitFile> files = EtcRoutes.files();
        for (int i = files.size() - 1; i >= 0; i--) {
            if (files.get(i).name.endsWith(extension)) {
                return files.get(i);
            }
        }
        return null;
    }

    /**
     * The connect check and the live-view restart check compare players from separate calls, so
     * both rely on the player returned here reflecting the engine's current one.
     */
    private static MediaPlayer player() {
        return new VlcEngine(null).getMediaPlayer();
    }

    // ---- my toll card

    @Test
    public void tollCardBalanceTradesAndServicePoints() throws Exception {
        // setup() runs create, start, resume and makes the window visible, which starts the card
        // read.
        ActivityController<MyECTActivity> controller = Robolectric.buildActivity(MyECTActivity.class).setup();
        final MyECTActivity activity = controller.get();
        waitFor(() -> "200.0元".equals(text(activity, R.id.money)));
        assertEquals("储值卡", text(activity, R.id.card));
        assertEquals("卡片正常", text(activity, R.id.status));
        // The unit's version is saved to preferences under "ect_version" as part of loading the
        // screen.
        waitFor(() -> "ETC车载单元 V2.1.0".equals(PreferencesUtils.getString(activity, "ect_version")));

        // a toll gate charges 15.50: the pop-up tells the new balance and the event is cleared on the unit
        EtcRoutes.toll(1550);
        // 1550 cents is 15.50, so 200.0 − 15.5 = 184.5; a null pendingEvent(3) shows the app
        // cleared that event on the unit after showing it.
        waitFor(() -> dialogText().contains("余额：184.5") && EtcRoutes.pendingEvent(3) == null);
        // The balance field is updated as well as the pop-up.
        assertEquals("184.5元", text(activity, R.id.money));

        // the tag is taken off: pop-up, status text, event cleared
        EtcRoutes.tagLost();
        waitFor(() -> dialogText().contains("电子标签已拆卸") && EtcRoutes.pendingEvent(4) == null);
        assertEquals("电子标签已拆卸", text(activity, R.id.status));

        // a special-vehicle import: only the message after the code is shown
        EtcRoutes.specialVehicle(false, true, "粤A12345");
        waitFor(() -> dialogText().contains("导入成功，粤A12345|"));

        EtcRoutes.load(10000);
        // load(10000) adds 100.00, which shows as the "+100.0" trade row below.
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_FindFragment_title);
        tabs.getTabAt(1).select();
        // Runs the fragment change posted by the tab selection.
        ShadowLooper.idleMainLooper();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.trade_recyclerView);
        // Exactly two rows are expected: the top-up and the toll charge.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // A fresh measure and layout makes sure the rows are bound to the adapter's data before
        // their texts are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        String rows = texts(list);
        // Rows read as "date time|amount|" each; the top-up made after the toll comes first, so
        // the list is newest first.
        assertTrue(rows, rows.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}\\|\\+100\\.0元\\|"
                + "\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}\\|-15\\.5元\\|"));

        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        // The third tab puts a LatticePointFragment into the container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LatticePointFragment);
        // Teardown stops the activity's polling and listeners so they cannot answer a later test's
        // server.
        controller.pause().stop().destroy();
    }

    /** data2: status bits (most significant first), card type and balance in cents, all hex. */
    @Test
    public void cardStatusBitsAndTypeAreRead() throws Exception {
        // data2 is re-read while the screen stays open: each status change below shows up without
        // recreating the activity.
        EtcRoutes.card(EtcRoutes.CARD_ACCOUNT);
        EtcRoutes.setCardStatus(EtcRoutes.STATUS_PROGRAM_OK | EtcRoutes.STATUS_LOW_POWER);
        ActivityController<MyECTActivity> controller = Robolectric.buildActivity(MyECTActivity.class).setup();
        final MyECTActivity activity = controller.get();
        waitFor(() -> "设备电量低".equals(text(activity, R.id.status)));
        assertEquals("记账卡", text(activity, R.id.card));
        // With PROGRAM_OK kept and bit 0x20 added, the shown status changes.
        EtcRoutes.setCardStatus(EtcRoutes.STATUS_PROGRAM_OK | 0x20);
        waitFor(() -> "卡号错误".equals(text(activity, R.id.status)));
        // Clearing every bit, PROGRAM_OK included, changes the status again; card type 0 then
        // gives a status of its own.
        EtcRoutes.setCardStatus(0);
        waitFor(() -> "设备程序错误".equals(text(activity, R.id.status)));
        EtcRoutes.card(0);
        waitFor(() -> "未插卡".equals(text(activity, R.id.status)));
        controller.pause().stop().destroy();
    }

    @Test
    public void tollCardNeedsTheUnitsWifi() throws Exception {
        wifi("HomeNet");
        ActivityController<MyECTActivity> controller = Robolectric.buildActivity(MyECTActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The refusal notice is found anywhere in the window, because no view id is tied to it.
        assertTrue(texts(controller.get().getWindow().getDecorView()).contains("请先连接ETC设备的WiFi"));
        // A real 1.5 s wait and a looper run give a late card read time to land; the balance must
        // still be empty, so no balance was shown on the wrong network.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals("", text(controller.get(), R.id.money));
        controller.pause().stop().destroy();
    }

    // ---- connect, live view, notifications

    private ActivityController<RecorderActivity> connect() throws Exception {
        // Returns the controller still resumed, with the rtsp stream playing and exactly one
        // notification listener registered; the caller must tear it down.
        ActivityController<RecorderActivity> controller = Robolectric.buildActivity(RecorderActivity.class).setup();
        final RecorderActivity activity = controller.get();
        activity.findViewById(R.id.lianjie_jiluyi).performClick();
        waitFor(() -> player() != null && "rtsp://127.0.0.1/xxx.mov".equals(player().getLocation())
                && player().isPlaying() && EtcRoutes.listenerCount() == 1);
        return controller;
    }

    @Test
    public void connectShowsLiveViewAndTakesNotifications() throws Exception {
        ActivityController<RecorderActivity> controller = connect();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.jiluyi_rel).getVisibility());

        // the unit's auto test asks for EV 8: the app sets it and reports the test done
        EtcRoutes.autoTest("2", "8");
        // The auto-test reply is done only after the value was written: setting 2005 reads back as
        // "8".
        waitFor(() -> EtcRoutes.isAutoTestDone() && "8".equals(EtcRoutes.setting(2005)));

        // the unit restarts its live view: the app plays it again
        final MediaPlayer before = player();
        EtcRoutes.notifyStatus("8");
        waitFor(() -> player() != before && player().isPlaying());
        // back from another screen the notifications are listened to again
        controller.pause();
        // Pausing unregisters the listener; a count of exactly one after resume shows none is
        // duplicated.
        waitFor(() -> EtcRoutes.listenerCount() == 0);
        controller.resume();
        waitFor(() -> EtcRoutes.listenerCount() == 1);
        // a notification without a status ends the listener, which closes its socket
        ShadowLog.clear();
        EtcRoutes.notifyWithoutStatus();
        waitFor(() -> !ShadowLog.getLogsForTag("NotifySocket").isEmpty());
        assertEquals(" NotifySocket closed: true", ShadowLog.getLogsForTag("NotifySocket").get(0).msg);
        controller.pause().stop().destroy();
    }

    @Test
    public void connectNeedsTheUnitsWifi() throws Exception {
        wifi("HomeNet");
        ActivityController<RecorderActivity> controller = Robolectric.buildActivity(RecorderActivity.class).setup();
        controller.get().findViewById(R.id.lianjie_jiluyi).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(controller.get().getWindow().getDecorView()).contains("请连接ETC wifi"));
        // The live view area stays hidden when the connection is refused.
        assertEquals(View.GONE, controller.get().findViewById(R.id.jiluyi_rel).getVisibility());
        controller.pause().stop().destroy();
    }

    // ---- photo and 10 s clip

    @Test
    public void photoAndClipAreTakenAndDownloaded() throws Exception {
        // Granted before connecting so the copy to the phone is not held up by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<RecorderActivity> controller = connect();
        RecorderActivity activity = controller.get();
        // Counted before the tap so the new photo shows up as exactly one more file.
        final int photos = EtcRoutes.files().size();
        activity.findViewById(R.id.xiangce).performClick();
        waitFor(() -> EtcRoutes.files().size() == photos + 1);
        final EtcRoutes.UnitFile photo = newest("JPG");
        // The copy is done when the local file reaches the unit file's byte length.
        waitFor(() -> new File(Util.local_photo_path, photo.name).length() == photo.data.length);

        activity.findViewById(R.id.luxiang).performClick();
        waitFor(EtcRoutes::isRecording);
        // Counted after recording starts, so the extra file is the finished clip.
        final int clips = EtcRoutes.files().size();
        // ten seconds later the clip is stopped and copied to the phone
        waitFor(() -> EtcRoutes.files().size() == clips + 1, 100);
        assertFalse(EtcRoutes.isRecording());
        final EtcRoutes.UnitFile clip = newest("MOV");
        // Clips go to Util.short_video, unlike photos, which go to Util.local_photo_path.
        waitFor(() -> new File(Util.short_video, clip.name).length() == clip.data.length);
        controller.pause().stop().destroy();
    }

    // ---- recorder settings

    @Test
    public void settingsAreShownAndChangedOnTheUnit() throws Exception {
        ActivityController<ETCSettingActivity> controller = Robolectric.buildActivity(ETCSettingActivity.class).setup();
        final ETCSettingActivity activity = controller.get();
        // The version arriving marks the end of loading, so the remaining fields are already
        // filled.
        waitFor(() -> "NT96658-CARDV-V1.0.3".equals(text(activity, R.id.version)));
        assertEquals("ETC_CARDV_0001", text(activity, R.id.wifi_id));
        assertEquals("已插入", text(activity, R.id.sd_status));
        assertEquals("8.0GB", text(activity, R.id.sd_capacity));
        assertEquals("3分钟", text(activity, R.id.play_time));
        assertEquals("1080P 1920x1080", text(activity, R.id.Tv_type));

        activity.findViewById(R.id.Tv_type).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView sizes = (ListView) popup.getContentView();
        // Item position 1 gives the 720P size, which the unit stores as "1" under setting 2002.
        sizes.performItemClick(null, 1, 1);
        waitFor(() -> "720P 1280x720".equals(text(activity, R.id.Tv_type)) && "1".equals(EtcRoutes.setting(2002)));

        // audio was on: one tap turns it off on the unit
        activity.findViewById(R.id.AudiotoggleBtn).performClick();
        waitFor(() -> "0".equals(EtcRoutes.setting(2007)));
        // leaving saves on the unit without waiting for a slow one
        EtcRoutes.slow(3000);
        // The unit now answers only after 3000 ms; pause returning in under 2000 ms shows the save
        // is not waited for on the main thread.
        long start = System.currentTimeMillis();
        controller.pause();
        assertTrue(System.currentTimeMillis() - start < 2000);
        controller.stop().destroy();
    }

    @Test
    public void wifiPasswordIsChangedOnTheUnit() throws Exception {
        ActivityController<ETCSettingActivity> controller = Robolectric.buildActivity(ETCSettingActivity.class).setup();
        final ETCSettingActivity activity = controller.get();
        waitFor(() -> "NT96658-CARDV-V1.0.3".equals(text(activity, R.id.version)));
        activity.findViewById(R.id.wifi_pword).performClick();
        ((EditText) activity.findViewById(R.id.etName)).setText("1234567");
        // find picks the first view in depth-first order whose text is exactly the button label.
        find(activity.getWindow().getDecorView(), "完成").performClick();
        // Seven characters are refused with a toast before anything is sent.
        assertEquals("密码至少8位", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.wifi_pword).performClick();
        ((EditText) activity.findViewById(R.id.etName)).setText("car2024go");
        find(activity.getWindow().getDecorView(), "完成").performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The passphrase is read back through NVTKitModel, which confirms the nine-character
        // password reached the unit.
        assertEquals("car2024go", NVTKitModel.qrySSID().get("PASSPHRASE"));
        controller.pause().stop().destroy();
    }

    // ---- media library

    @Test
    public void mediaLibraryListsUnitAndPhoneFiles() throws Exception {
        ActivityController<MediaLibActivity> lib = Robolectric.buildActivity(MediaLibActivity.class).setup();
        lib.get().findViewById(R.id.btn2).performClick();
        // btn2 switches to the unit's section; tupian starts a list with isPicture set.
        assertEquals(View.VISIBLE, lib.get().findViewById(R.id.jiluyi_lin).getVisibility());
        lib.get().findViewById(R.id.tupian).performClick();
        // getNextStartedActivity consumes started intents in order, so each tap is paired with its
        // own intent.
        Intent pictures = shadowOf(lib.get()).getNextStartedActivity();
        assertTrue(pictures.getBooleanExtra("isPicture", false));

        // the unit's pictures; one opens in the preview
        final ListDataActivity pictureList = Robolectric.buildActivity(ListDataActivity.class, pictures).setup().get();
        final ListView list1 = listView(pictureList);
        // Exactly one photo is on the unit at this point.
        waitFor(() -> list1.getAdapter().getCount() == 1);
        EtcRoutes.UnitFile photo = newest("JPG");
        assertTrue(list1.getAdapter().getItem(0).toString().startsWith(photo.name));
        list1.performItemClick(null, 0, 0);
        Intent preview = shadowOf(pictureList).getNextStartedActivity();
        // The preview URL is the device host plus the unit's photo folder and the file name.
        assertEquals("http://127.0.0.1/CARDV/PHOTO/" + photo.name, preview.getStringExtra("url"));

        // locked files only in the locked list
        lib.get().findViewById(R.id.suocun).performClick();
        // LatchActivity is held as a ListDataActivity, so it is built as a subtype of it.
        final ListDataActivity locked = Robolectric.buildActivity(LatchActivity.class,
                shadowOf(lib.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> listView(locked).getAdapter().getCount() == 1);
        // The third file in the unit's list is the locked one, and only it appears here; its name
        // is the failure message.
        assertTrue(EtcRoutes.files().get(2).name, listView(locked).getAdapter().getItem(0).toString()
                .startsWith(EtcRoutes.files().get(2).name));

        // the unit's videos: the newest is copied to the phone, then plays from the phone's list
        lib.get().findViewById(R.id.shipin).performClick();
        final ListDataActivity videos = Robolectric.buildActivity(ListDataActivity.class,
                shadowOf(lib.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> listView(videos).getAdapter().getCount() == 2);
        final EtcRoutes.UnitFile video = newest("MOV");
        // Position 0 holds the newest video, which is the one copied.
        listView(videos).performItemClick(null, 0, 0);
        final File copy = new File(Util.local_video_path, video.name);
        waitFor(() -> copy.length() == video.data.length);

        lib.get().findViewById(R.id.btn1).performClick();
        lib.get().findViewById(R.id.shipin1).performClick();
        Intent phoneVideos = shadowOf(lib.get()).getNextStartedActivity();
        LocatVideoActivity local = Robolectric.buildActivity(LocatVideoActivity.class, phoneVideos).setup().get();
        // The phone list's first entry is the copied video, whose absolute path is passed to the
        // player screen.
        listView(local).performItemClick(null, 0, 0);
        Intent play = shadowOf(local).getNextStartedActivity();
        assertEquals(PlayLocatVedioActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(copy.getAbsolutePath(), play.getStringExtra("path"));
        // The player screen must build with that intent without failing.
        assertNotNull(Robolectric.buildActivity(PlayLocatVedioActivity.class, play).setup().get());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unitPhotoShowsInPreview() throws Exception {
        MediaLibActivity lib = Robolectric.buildActivity(MediaLibActivity.class).setup().get();
        lib.findViewById(R.id.btn2).performClick();
        lib.findViewById(R.id.tupian).performClick();
        ListDataActivity pictures = Robolectric.buildActivity(ListDataActivity.class,
                shadowOf(lib).getNextStartedActivity()).setup().get();
        final ListView list = listView(pictures);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        final ImageView photo = (ImageView) Robolectric.buildActivity(PreviewPictureActivity.class,
                shadowOf(pictures).getNextStartedActivity()).setup().get().findViewById(R.id.photoview);
        waitFor(() -> photo.getDrawable() != null);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one exactly; returns
     * null when none matches, which makes a later performClick fail.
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

    private static ListView listView(Activity activity) {
        return findList(activity.getWindow().getDecorView());
    }

    /**
     * Returns the first ListView met in depth-first order, or null; a screen with more than one
     * list yields only the outermost first one.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
