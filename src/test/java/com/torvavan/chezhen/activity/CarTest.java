/*
 * Robolectric tests drive the app's car, car-check, device-binding and photo screens against
 * StandInServer, whose Store is reset in setUp and seeded with one user for each test. setUp
 * writes that user's id into PreferencesUtils, and the seeding helpers put cars, exams and shock
 * photos straight into the store. The tests then click views and check both the screens and the
 * store lists keyed by user.id. Server-backed updates are not immediate, so waitFor idles the main
 * looper and sleeps until a condition holds. waitForStart builds on it to catch the next started
 * activity. MyApp.shareBeans is app-wide selection state that persists between tests, so setUp and
 * some tests clear it.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.PhotoItemAdapter;
import com.torvavan.chezhen.android.CaptureActivity;
import com.torvavan.chezhen.bean.PhotoBean;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.baidumap.Dbhelp;
import com.torvavan.chezhen.view.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarTest {
    /**
     * Phone of the seeded user; setUp writes it to both the store and the "phone" preference.
     */
    private static final String PHONE = "13800000002";
    private Context app;
    /**
     * Recreated in every setUp; its id keys every store list the tests read, and its fields map
     * carries server-side flags such as bindStatus and unbindCode.
     */
    private Store.User user;

    @Before
    public void setUp() {
        // The server is started before reset so each test begins from an empty store, which keeps
        // exact counts like two cars or two exams valid.
        StandInServer.start();
        StandInServer.store().reset();
        user = StandInServer.store().addUser(PHONE, "e10adc3949ba59abbe56e057f20f883e");
        app = RuntimeEnvironment.getApplication();
        // Sets the isLoad, id and phone preferences so the app's stored login points at the user
        // just created.
        PreferencesUtils.putBoolean(app, "isLoad", true);
        PreferencesUtils.putString(app, "id", user.id);
        PreferencesUtils.putString(app, "phone", PHONE);
        // Long-pressed photos collect in shareBeans, so a selection left by an earlier test would
        // change what delete and share act on.
        MyApp.getInstance().shareBeans.clear();
    }

    // The user's cars listed; deleting one after confirming reloads the list.
    @Test
    public void carListAndDelete() throws Exception {
        addCar("粤B12345", "大众朗逸");
        addCar("粤B54321", "本田雅阁");
        // setup() runs the activity through create, start and resume, so the car list request is
        // already sent when the test continues.
        CarManageCenterActivity activity = Robolectric.buildActivity(CarManageCenterActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.car_list);
        // The list fills only after the server replies, so its count is polled instead of read
        // once.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the second car appended by addCar, since the list keeps store order.
        View row = row(list, 1);
        assertEquals("粤B54321", ((TextView) row.findViewById(R.id.chepai)).getText().toString());
        row.findViewById(R.id.delect).performClick();
        // The confirm dialog is found as the latest dialog shown, and its button is located by its
        // text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> list.getAdapter().getCount() == 1);
        // After the delete, the store must hold only the first seeded car.
        assertEquals(1, StandInServer.store().list(user.id, "cars").size());
        assertEquals("粤B12345", StandInServer.store().list(user.id, "cars").get(0).get("plate"));
        activity.findViewById(R.id.add_car).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), add.getComponent().getClassName());
        // Type 0 is the add mode; editCar sees type 1 for an existing car.
        assertEquals(0, add.getIntExtra("type", -1));
    }

    // Adding a car (province key, typed plate, model) saves it and opens its photos; the plate rule holds.
    @Test
    public void addCarThenPhotos() throws Exception {
        Intent intent = new Intent(app, CarInfoActivity.class).putExtra("title", "增加车辆").putExtra("type", 0).putExtra("btnStr", "下一步");
        CarInfoActivity activity = Robolectric.buildActivity(CarInfoActivity.class, intent).setup().get();
        // Opens the province key panel; the Digit1 key supplies the plate prefix that later shows
        // up in the stored plate.
        activity.findViewById(R.id.select_lin).performClick();
        activity.findViewById(R.id.Digit1).performClick();
        // A two-character plate is too short, so save must show the format message rather than
        // submit.
        type(activity, R.id.car_num, "12");
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> shows(activity.findViewById(android.R.id.content), "车牌号格式不对"));
        // Lowercase is typed on purpose: the stored plate and frame number come back in uppercase.
        type(activity, R.id.car_num, "b12345");
        type(activity, R.id.car_engineNo, "E778899");
        type(activity, R.id.car_frameNo, "lsvab1234");
        // Carries the same extras that pickCarModel shows the model search returning.
        Intent picked = new Intent().putExtra("vehicleId", "DZ-LV-1601").putExtra("vehicleName", "大众朗逸 1.6L 自动舒适版").putExtra("price", "139900");
        activity.findViewById(R.id.car_brand).performClick();
        // Delivers the picker result with result code 2, the code SeachCarInfoActivity finishes
        // with.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 2, picked);
        activity.findViewById(R.id.save).performClick();
        // Save goes to the server first, so the photo screen starts only after the reply.
        Intent next = waitForStart(activity);
        assertEquals(UpDataImageActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> car = StandInServer.store().list(user.id, "cars").get(0);
        // The carId extra must equal the id the server gave the new car, which ties the photo
        // screen to it.
        assertEquals(car.get("id"), next.getStringExtra("carId"));
        assertEquals("京B12345", car.get("plate"));
        assertEquals("LSVAB1234", car.get("frameNo"));
        assertEquals("DZ-LV-1601", car.get("vehicleId"));
        assertEquals("广东省", car.get("provinceName"));
        UpDataImageActivity photos = Robolectric.buildActivity(UpDataImageActivity.class, next).setup().get();
        // The car photo slot opens a content picker through ACTION_GET_CONTENT.
        photos.findViewById(R.id.car_lin).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(photos).getNextStartedActivity().getAction());
    }

    // A car's details from the list, edited and saved on the server.
    @Test
    public void editCar() throws Exception {
        addCar("粤B12345", "大众朗逸");
        CarManageCenterActivity manage = Robolectric.buildActivity(CarManageCenterActivity.class).setup().get();
        final ListView list = (ListView) manage.findViewById(R.id.car_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The details button on row 0 opens CarInfoActivity in type 1, the view and edit mode.
        row(list, 0).findViewById(R.id.xiangqing).performClick();
        Intent detail = waitForStart(manage);
        assertEquals(1, detail.getIntExtra("type", -1));
        CarInfoActivity activity = Robolectric.buildActivity(CarInfoActivity.class, detail).setup().get();
        // The plate field drops the leading province character, so a stored plate of seven
        // characters shows its last six.
        assertEquals("B12345", ((EditText) activity.findViewById(R.id.car_num)).getText().toString());
        // Fields stay disabled until the edit button is pressed.
        assertFalse(activity.findViewById(R.id.car_engineNo).isEnabled());
        activity.findViewById(R.id.edit).performClick();
        type(activity, R.id.car_engineNo, "NEW001");
        activity.findViewById(R.id.save).performClick();
        Intent next = waitForStart(activity);
        assertEquals(UpDataImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NEW001", StandInServer.store().list(user.id, "cars").get(0).get("engineNo"));
    }

    // Models searched on the server; the chosen one comes back with result code 2.
    @Test
    public void pickCarModel() throws Exception {
        // The model search screen needs no seeded data; the server answers the query itself.
        SeachCarInfoActivity activity = Robolectric.buildActivity(SeachCarInfoActivity.class).setup().get();
        type(activity, R.id.seach_edit, "朗逸");
        activity.findViewById(R.id.seach_btn).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.seach_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Clicking row 0 must finish the screen with code 2 and the model's id, name and price as
        // extras.
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("DZ-LV-1601", result.getStringExtra("vehicleId"));
        assertEquals("大众朗逸 1.6L 自动舒适版", result.getStringExtra("vehicleName"));
        assertEquals("139900", result.getStringExtra("price"));
    }

    // The device checks the car (one faulty system); the result screen opens once and lists each system.
    @Test
    public void remoteCheckOpensResultOnce() throws Exception {
        // A bound device lets the server accept the check; refusedCheckSaysItFailed covers the
        // case without one.
        bindDevice();
        // The server marks the system named in this field as faulty, and it later appears as row 3
        // with "故障".
        user.fields.put("faultSystems", "刹车系统");
        CarDetect activity = Robolectric.buildActivity(CarDetect.class).setup().get();
        Intent result = null;
        // Each round advances 500 ms of looper time for the screen's timers and sleeps 30 ms so
        // server replies can land, for at most 400 rounds.
        for (int i = 0; i < 400 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
            result = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(result);
        // Twenty more seconds of looper time pass with no further start, which is how the test
        // shows the result screen opens only once.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        ExamInfoActivity exam = Robolectric.buildActivity(ExamInfoActivity.class, result).setup().get();
        final ListView list = (ListView) exam.findViewById(R.id.exam_list);
        // Nine rows are expected, one for each checked system, once the exam loads.
        waitFor(() -> list.getAdapter().getCount() == 9);
        assertEquals("90分", ((TextView) exam.findViewById(R.id.score)).getText().toString());
        View brakes = row(list, 3);
        assertEquals("刹车系统", ((TextView) brakes.findViewById(R.id.system)).getText().toString());
        assertEquals("故障", ((TextView) brakes.findViewById(R.id.checkScore)).getText().toString());
        // Systems not named in faultSystems show "正常".
        assertEquals("正常", ((TextView) row(list, 0).findViewById(R.id.checkScore)).getText().toString());
    }

    // Leaving the check while it waits to show the data that came: no result screen opens after it.
    @Test
    public void leftCheckOpensNoResult() throws Exception {
        bindDevice();
        ActivityController<CarDetect> controller = Robolectric.buildActivity(CarDetect.class).setup();
        CarDetect activity = controller.get();
        // The time label gains its "车辆体检：" prefix once the check has begun.
        waitFor(() -> ((TextView) activity.findViewById(R.id.time)).getText().toString().startsWith("车辆体检："));
        // Fifty short idles let the check data arrive before the user leaves.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        activity.findViewById(R.id.back).performClick();
        // Pausing, stopping and destroying the activity follows the back click, the same as a real
        // exit.
        controller.pause().stop().destroy();
        // A real eight-second wait lets any delayed work run before the last idle, so a late start
        // would be caught.
        Thread.sleep(8000);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // A check the server refuses (no device bound) ends with a message instead of scanning on.
    @Test
    public void refusedCheckSaysItFailed() throws Exception {
        // No bindDevice call here, so the server refuses the check.
        CarDetect activity = Robolectric.buildActivity(CarDetect.class).setup().get();
        waitFor(() -> "体检失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }

    // The check history, newest first; a row opens its result.
    @Test
    public void checkHistory() throws Exception {
        // Seeded oldest first, so the newest-first order on screen comes from the app and not from
        // insertion order.
        exam("1001", "2024-05-01 09:00:00", 100, 0);
        exam("1002", "2024-05-03 10:00:00", 80, 2);
        ShowCarInfoActivity activity = Robolectric.buildActivity(ShowCarInfoActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.showInfo);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = row(list, 0);
        // The row shows only the date, with slashes in place of the dashes in checkDateTime.
        assertEquals("2024/05/03", ((TextView) row.findViewById(R.id.examTime)).getText().toString());
        // The summary joins the checkScore and malfunction values, so score 80 and 2 faults give
        // this text.
        assertEquals("体检评分80分|故障2项", ((TextView) row.findViewById(R.id.faultNum)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamInfoActivity.class.getName(), open.getComponent().getClassName());
        // Row 0 is the newest exam, so it opens exam id 1002.
        assertEquals("1002", open.getStringExtra("examId"));
    }

    // Bind by serial number, unbind with the SMS code; the preferences and the device screen follow.
    @Test
    public void bindAndUnbindDevice() throws Exception {
        // Starts from an unbound state so the device screen shows its placeholder name.
        PreferencesUtils.putBoolean(app, "isBind", false);
        DeviceManageActivity manage = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        assertEquals("未绑定设备", ((TextView) manage.findViewById(R.id.device_name)).getText().toString());
        manage.findViewById(R.id.bind_btn).performClick();
        Intent bindIntent = shadowOf(manage).getNextStartedActivity();
        InputObdActivity input = Robolectric.buildActivity(InputObdActivity.class, bindIntent).setup().get();
        // An unknown serial makes the server report that no such device exists, and the status
        // line shows that.
        type(input, R.id.serial_number, "NOSUCHSN");
        input.findViewById(R.id.btn_number).performClick();
        final TextView status = (TextView) input.findViewById(R.id.show_status);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("提示:设备不存在，请核对序列号", status.getText().toString());
        // A known serial binds it; the screen finishes and the sn and device name from the server
        // land in preferences.
        type(input, R.id.serial_number, "Z1A0000001");
        input.findViewById(R.id.btn_number).performClick();
        waitFor(input::isFinishing);
        assertTrue(PreferencesUtils.getBoolean(app, "isBind", false));
        assertEquals("Z1A0000001", PreferencesUtils.getString(app, "sn"));
        assertEquals("智载后视镜Z1", PreferencesUtils.getString(app, "deviceName"));
        // A fresh DeviceManageActivity reads the new preferences and shows the device name.
        manage = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        assertEquals("智载后视镜Z1", ((TextView) manage.findViewById(R.id.device_name)).getText().toString());
        manage.findViewById(R.id.unbind_btn).performClick();
        UnObdDeviceActivity unbind = Robolectric.buildActivity(UnObdDeviceActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        unbind.findViewById(R.id.get_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The button turns into a countdown that starts at 60 seconds once the code is sent.
        assertEquals("60秒", ((TextView) unbind.findViewById(R.id.get_code)).getText().toString());
        // Chooses a code that cannot match: 111111 when the real code is 000000, otherwise 000000.
        type(unbind, R.id.user_code, "000000".equals(user.fields.get("unbindCode")) ? "111111" : "000000");
        unbind.findViewById(R.id.unOdb).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the device bound.
        assertTrue(PreferencesUtils.getBoolean(app, "isBind", false));
        // The real code is read from the fields the server filled when it sent the SMS code.
        type(unbind, R.id.user_code, user.fields.get("unbindCode"));
        unbind.findViewById(R.id.unOdb).performClick();
        waitFor(unbind::isFinishing);
        assertFalse(PreferencesUtils.getBoolean(app, "isBind", true));
        // The server clears bindStatus once the unbind succeeds.
        assertNull(user.fields.get("bindStatus"));
    }

    // The code read by the scanner binds the device; a non-CHE_LIAN device is kept by its IMEI.
    @Test
    public void bindByScanner() throws Exception {
        InputObdActivity input = Robolectric.buildActivity(InputObdActivity.class).setup().get();
        input.findViewById(R.id.bind_device).performClick();
        Intent scan = shadowOf(input).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Text typed into coded_content takes the place of a camera scan.
        type(capture, R.id.coded_content, "OBD2000003");
        capture.findViewById(R.id.capture_ok).performClick();
        waitFor(capture::isFinishing);
        // The stored sn is the IMEI the server returns for the scanned code, not the scanned text.
        assertEquals("866200000000003", PreferencesUtils.getString(app, "sn"));
        assertEquals("车真OBD盒子", PreferencesUtils.getString(app, "deviceName"));
        assertEquals("1", user.fields.get("bindStatus"));
    }

    // The photo command; the poll brings the photo, which is stored locally and counted on the badge.
    @Test
    public void remotePhoto() throws Exception {
        bindDevice();
        ShowPhotoActivity activity = Robolectric.buildActivity(ShowPhotoActivity.class).setup().get();
        final TextView badge = (TextView) activity.findViewById(R.id.phoneNum);
        // The badge stays hidden until a photo has arrived.
        assertEquals(View.GONE, badge.getVisibility());
        activity.findViewById(R.id.send_msg).performClick();
        // Polls for at most 200 rounds of 500 ms looper time plus a short real sleep, until the
        // badge shows.
        for (int i = 0; i < 200 && badge.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
        }
        assertEquals("1", badge.getText().toString());
        // ImageHistroy is the local table of received photos; exactly one row must hold the server
        // photo address.
        List<PhotoBean> stored = new Dbhelp(app).selectAll("ImageHistroy");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getPath().startsWith("http://carphoto.example/app/mycar/photo?id="));
    }

    // Local album grouped by day, full screen with path and time, delete and share; vibration album deleted on the server.
    @Test
    public void photoAlbums() throws Exception {
        Dbhelp db = new Dbhelp(app);
        // strTime is stored day first; the full-screen view shows it year first with slashes.
        db.insertData("ImageHistroy", new String[]{"strImage", "strTime"}, new String[]{"http://carphoto.example/a.png", "01/05/2024 09:00:00"});
        db.insertData("ImageHistroy", new String[]{"strImage", "strTime"}, new String[]{"http://carphoto.example/b.png", "03/05/2024 10:00:00"});
        bindDevice();
        // Server-side shock photos with createTime in epoch milliseconds; the album shows them
        // only after the shock tab is chosen.
        shockPhoto("2001", 1714700000000L);
        shockPhoto("2002", 1714710000000L);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        final ExpandableListView groups = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        // The two local photos fall on different days, so they form two groups.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        // Builds the grid for group 0 directly through the adapter, with no recycled view.
        View grid = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) grid.findViewById(R.id.child_recyclerView);
        PhotoItemAdapter.DiscountViewHolder cell = cell(recycler, 0);
        String path = ((PhotoBean) first(groups, 0)).getPath();
        cell.itemView.findViewById(R.id.child_item_img).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPicActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(path, full.getStringExtra("path"));
        ShowPicActivity pic = Robolectric.buildActivity(ShowPicActivity.class, full).setup().get();
        String time = ((TextView) pic.findViewById(R.id.image_time_text)).getText().toString();
        // Either time is accepted because the test does not fix which day's group comes first.
        assertTrue(time, time.equals("2024/05/01 09:00:00") || time.equals("2024/05/03 10:00:00"));
        // The long press puts the photo into shareBeans, and share and delete act on that
        // selection.
        cell.itemView.findViewById(R.id.child_item_img).performLongClick();
        activity.findViewById(R.id.top_photo_share_image).performClick();
        ShadowLooper.idleMainLooper();
        boolean shareShown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shareShown |= f instanceof ShareDialog;
        }
        assertTrue(shareShown);
        // The storage permission is granted before shareQQ, which is then called directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.shareQQ();
        ShadowLooper.idleMainLooper();
        // ShareAction records the last share, so the platform can be checked without a real share.
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShare().getPlatform());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.top_photo_delete_image).performClick();
        ShadowLooper.idleMainLooper();
        clickInDialog(activity, "确定");
        // Only the selected photo is deleted, so the one row left has a different path.
        assertEquals(1, new Dbhelp(app).selectAll("ImageHistroy").size());
        assertFalse(new Dbhelp(app).selectAll("ImageHistroy").get(0).getPath().equals(path));
        // Clears the local selection so it cannot carry over into the shock album.
        MyApp.getInstance().shareBeans.clear();
        activity.findViewById(R.id.shock_btn_layout).performClick();
        // The shock tab loads from the server; both photos fall into one day group.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        grid = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        recycler = (android.support.v7.widget.RecyclerView) grid.findViewById(R.id.child_recyclerView);
        assertEquals(2, recycler.getAdapter().getItemCount());
        cell(recycler, 0).itemView.findViewById(R.id.child_item_img).performLongClick();
        // The id of the long-pressed shock photo, used to check that exactly this photo was
        // deleted.
        String shockId = MyApp.getInstance().shareBeans.get(0).getId();
        activity.findViewById(R.id.top_photo_delete_image).performClick();
        ShadowLooper.idleMainLooper();
        clickInDialog(activity, "确定");
        // Deletion goes through the server, so the store is polled until one photo is left.
        waitFor(() -> StandInServer.store().list(user.id, "shockPhotos").size() == 1);
        assertFalse(shockId.equals(StandInServer.store().list(user.id, "shockPhotos").get(0).get("id")));
    }

    // Photos of two days, at addresses with hyphens, deleted together: the album is left empty and nothing stays selected.
    @Test
    public void deletingEveryDaysPhotosEmptiesTheAlbum() throws Exception {
        Dbhelp db = new Dbhelp(app);
        // Addresses with hyphens, whose grouping and deletion must still work.
        db.insertData("ImageHistroy", new String[]{"strImage", "strTime"}, new String[]{"http://app-server.example/photo/2024-05-01.png", "01/05/2024 09:00:00"});
        db.insertData("ImageHistroy", new String[]{"strImage", "strTime"}, new String[]{"http://app-server.example/photo/2024-05-03.png", "03/05/2024 10:00:00"});
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        final ExpandableListView groups = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        // Long-presses the first photo of each day, so both photos end up selected.
        for (int g = 0; g < 2; g++) {
            View grid = groups.getExpandableListAdapter().getChildView(g, 0, true, null, groups);
            android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) grid.findViewById(R.id.child_recyclerView);
            String path = ((PhotoBean) first(groups, g)).getPath();
            // The path must match one seeded address in full, hyphens included.
            assertTrue(path, path.matches("http://app-server\\.example/photo/2024-05-0[13]\\.png"));
            cell(recycler, 0).itemView.findViewById(R.id.child_item_img).performLongClick();
        }
        activity.findViewById(R.id.top_photo_delete_image).performClick();
        ShadowLooper.idleMainLooper();
        clickInDialog(activity, "确定");
        // Deleting every photo of both days removes both groups as well as the table rows.
        assertEquals(0, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(0, new Dbhelp(app).selectAll("ImageHistroy").size());
        assertTrue(MyApp.getInstance().shareBeans.isEmpty());
    }

    /**
     * Appends a car map with the fields the car screens read; only plate and model vary, vehicleId
     * is empty and images is an empty list.
     */
    private void addCar(String plate, String model) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", StandInServer.store().newId());
        car.put("userId", user.id);
        car.put("plate", plate);
        car.put("vehicleName", model);
        car.put("engineNo", "E1");
        car.put("frameNo", "F1");
        car.put("licenseType", "02");
        car.put("provinceId", "44");
        car.put("cityId", "4403");
        car.put("provinceName", "广东省");
        car.put("cityName", "深圳");
        car.put("vehicleId", "");
        car.put("registDate", "2016-01-01");
        car.put("images", new ArrayList<Map<String, Object>>());
        // Added straight to the user's cars list, so the screens list cars in call order.
        StandInServer.store().list(user.id, "cars").add(car);
    }

    /**
     * Sets both the server-side user fields and the local preferences, so the app and the server
     * agree that device Z1A0000001 is bound.
     */
    private void bindDevice() {
        user.fields.put("deviceSN", "Z1A0000001");
        user.fields.put("sn", "Z1A0000001");
        user.fields.put("bindStatus", "1");
        PreferencesUtils.putBoolean(app, "isBind", true);
        PreferencesUtils.putString(app, "sn", "Z1A0000001");
    }

    /**
     * Adds an exam record for the history list with the given id, time, score and fault count and
     * an empty details list.
     */
    private void exam(String id, String time, int score, int faults) {
        Map<String, Object> exam = new LinkedHashMap<>();
        exam.put("id", id);
        exam.put("deviceSN", "Z1A0000001");
        exam.put("checkDateTime", time);
        exam.put("checkScore", score);
        exam.put("malfunction", faults);
        exam.put("details", new ArrayList<Map<String, Object>>());
        StandInServer.store().list(user.id, "exams").add(exam);
    }

    /**
     * Adds a shock photo record to the user's shockPhotos list on the server.
     */
    private void shockPhoto(String id, long createTime) {
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("id", id);
        photo.put("createTime", createTime);
        StandInServer.store().list(user.id, "shockPhotos").add(photo);
    }

    /**
     * Each group's child 0 is a List of that day's photos; the cast relies on this, and the first
     * element is returned.
     */
    private static Object first(ExpandableListView groups, int group) {
        return ((List<?>) groups.getExpandableListAdapter().getChild(group, 0)).get(0);
    }

    /**
     * Creates and binds a holder through the adapter, so the test does not depend on the
     * RecyclerView having laid out any children.
     */
    private static PhotoItemAdapter.DiscountViewHolder cell(android.support.v7.widget.RecyclerView recycler, int position) {
        PhotoItemAdapter adapter = (PhotoItemAdapter) recycler.getAdapter();
        PhotoItemAdapter.DiscountViewHolder holder = adapter.onCreateViewHolder(recycler, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Looks through added DialogFragments, using the dialog window's decor view or the fragment's
     * own view when it has no dialog, and clicks the first view with the text.
     */
    private static void clickInDialog(PhotoActivity activity, String text) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                Dialog dialog = ((DialogFragment) f).getDialog();
                View root = dialog != null ? dialog.getWindow().getDecorView() : f.getView();
                if (click(root, text)) {
                    // Idling after the click lets the dialog's action and any list refresh run
                    // before the caller asserts.
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        throw new AssertionError("no dialog button " + text);
    }

    /**
     * Asks the adapter for a new view of that position with no convertView, so clicks act on a
     * view built from that row's data.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search for a TextView whose text matches exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean click(View view, String text) {
        // Only views with click listeners count, so a plain label with the same text is skipped.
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
     * getNextStartedActivity removes the intent it returns, so the one non-null result is kept in
     * a one-element array the lambda can write.
     */
    private static Intent waitForStart(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Checks once before idling, then runs up to 150 rounds of main-looper idle and 20 ms sleep,
     * about 3 seconds, and fails with "condition not met".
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
