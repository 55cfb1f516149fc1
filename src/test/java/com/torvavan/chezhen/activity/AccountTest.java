/*
 * Drives the account, settings, news, notice, reminder, web and WeChat-pay screens under
 * Robolectric against StandInServer. Each test checks both what the screens show and what the
 * server's store records. setUp starts the server and resets its store before every test, and
 * tests seed users through user(). Screens are built with Robolectric.buildActivity, filled with
 * type and click, then polled with waitFor, because replies arrive asynchronously and are
 * delivered only when the main looper is idled. Intents a screen starts are read back through
 * shadowOf and fed to the next screen, so multi-screen flows are chained by hand.
 */
package com.torvavan.chezhen.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvavan.chezhen.MD5.Encryption;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.Constants;
import com.torvavan.chezhen.others.WebActivity;
import com.torvavan.chezhen.others.util.BroadcastManager;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Eleven characters long, the length the phone checks require.
     */
    private static final String PHONE = "13800138000";
    private Context app;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.store().reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** A registered user; logged in (the preferences Login saves) when login is true. */
    private Store.User user(String password, boolean login) {
        // The store keeps the password in encrypted form, so later comparisons, including the one
        // on user.password after a change, are made against that form.
        Store.User user = StandInServer.store().addUser(PHONE, Encryption.encryption(password));
        user.name = "张三";
        if (login) {
            // Lets a test start on a screen that reads the logged-in user without running Login
            // first; isBind is saved as false.
            PreferencesUtils.putBoolean(app, "isLoad", true);
            PreferencesUtils.putString(app, "id", user.id);
            PreferencesUtils.putString(app, "userName", user.name);
            PreferencesUtils.putString(app, "phone", user.phone);
            PreferencesUtils.putBoolean(app, "isBind", false);
        }
        return user;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of idling the main looper and sleeping 20 ms, about 4 seconds in all.
        // The final assert re-checks once, so a condition met in the last round still passes.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly and that isShown,
     * which also requires every ancestor to be visible.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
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

    private static void waitShows(final Activity activity, final String text) throws Exception {
        waitFor(() -> shows(activity.getWindow().getDecorView(), text));
    }

    private static void waitToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the text without idling the looper; only click runs posted work.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // The click's handler runs synchronously, and idling afterwards runs anything it posted to
        // the main thread.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent waitStarted(final Activity activity) throws Exception {
        // peek leaves the intent in place while polling; getNextStartedActivity then consumes it,
        // so the next call sees only later starts.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the view with the text in the latest dialog. */
    private static void clickInDialog(String text) {
        // Unlike shows, find ignores visibility and collects every match. The first match is
        // clicked, and an empty list fails with an index error.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<View> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), text, found);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void find(View view, String text, List<View> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private Activity login(String phone, String password) {
        // Returns without waiting, so each caller decides whether to wait for a message or for the
        // screen to finish.
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.userPhoto, phone);
        type(login, R.id.userPword, password);
        click(login, R.id.updata);
        return login;
    }

    private String sendCaptcha(Activity screen, int phoneField, int button, String phone) throws Exception {
        type(screen, phoneField, phone);
        click(screen, button);
        // The toast text is the server's msg, which the captcha screens show as a toast.
        waitToast("验证码已发送");
        // The first captcha the store recorded for this phone; get(0) fails if none was stored.
        List<Map<String, Object>> captcha = StandInServer.store().list(phone, "captcha");
        return (String) captcha.get(0).get("code");
    }

    @Test
    public void loginChecksThePasswordOnTheServerSavesTheUserAndAnswersTheCaller() throws Exception {
        Store.User user = user("123456", false);
        user.address = "北京市朝阳区";
        // A wrong password must keep Login open with its message; only the second Login screen is
        // expected to finish.
        waitShows(login(PHONE, "654321"), "用户名或密码出错");
        final Activity login = login(PHONE, "123456");
        waitFor(login::isFinishing);
        // The result intent carries status "1" back to whoever started Login. The address set on
        // the store user must also reach the preferences, so login copies server data, not only
        // what was typed.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", shadowOf(login).getResultIntent().getStringExtra("status"));
        assertTrue(PreferencesUtils.getBoolean(app, "isLoad", false));
        assertEquals(user.id, PreferencesUtils.getString(app, "id"));
        assertEquals("张三", PreferencesUtils.getString(app, "userName"));
        assertEquals("北京市朝阳区", PreferencesUtils.getString(app, "address"));
    }

    @Test
    public void loginChecksPhoneLengthAndPasswordLength() throws Exception {
        // A 10-digit phone and a 5-character password each fall one short of the limits.
        waitShows(login("1380013800", "123456"), "手机号必须为11位");
        waitShows(login(PHONE, "12345"), "密码不能少于6位");
    }

    @Test
    public void registerWithCaptchaMakesAnAccountThatLogsIn() throws Exception {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.register);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        String code = sendCaptcha(register, R.id.register_phone, R.id.get_code, PHONE);
        // The get-code button is locked as soon as the captcha is requested.
        assertFalse(register.findViewById(R.id.get_code).isClickable());
        type(register, R.id.register_pword, "abc123");
        // Picks a code certain to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(register, R.id.register_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.register_btn);
        waitToast("验证码错误或过期");
        type(register, R.id.register_code, code);
        click(register, R.id.register_btn);
        waitToast("注册成功");
        // Success finishes the register screen, and a fresh Login with the new password then saves
        // the logged-in flag.
        assertTrue(register.isFinishing());
        Activity again = login(PHONE, "abc123");
        waitFor(again::isFinishing);
        assertTrue(PreferencesUtils.getBoolean(app, "isLoad", false));
    }

    @Test
    public void resetPasswordWithCaptchaReplacesTheOldPassword() throws Exception {
        user("123456", false);
        Activity reset = Robolectric.buildActivity(ModifyPwActivity.class).setup().get();
        String code = sendCaptcha(reset, R.id.forget_Photo, R.id.get_code, PHONE);
        Button getCode = (Button) reset.findViewById(R.id.get_code);
        // While the countdown runs, the button shows the remaining seconds, ending in 秒, and stays
        // unclickable.
        assertTrue(getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isClickable());
        type(reset, R.id.new_pword, "newpass1");
        type(reset, R.id.user_code, code.equals("000000") ? "111111" : "000000");
        click(reset, R.id.forget_btn);
        waitToast("验证码错误或过期");
        // A wrong code keeps the reset screen open so the user can retry.
        assertFalse(reset.isFinishing());
        type(reset, R.id.user_code, code);
        click(reset, R.id.forget_btn);
        waitToast("重置成功");
        assertTrue(reset.isFinishing());
        // After the reset the old password is refused and the new one logs in.
        waitShows(login(PHONE, "123456"), "用户名或密码出错");
        Activity login = login(PHONE, "newpass1");
        waitFor(login::isFinishing);
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() throws Exception {
        Store.User user = user("123456", true);
        Activity change = Robolectric.buildActivity(ModifyUesrPwActivity.class).setup().get();
        type(change, R.id.old_pword, "999999");
        type(change, R.id.new_pword, "abcdef");
        type(change, R.id.new_pword_again, "abcdef");
        click(change, R.id.updata);
        waitToast("旧密码不正确");
        type(change, R.id.old_pword, "123456");
        click(change, R.id.updata);
        waitToast("修改成功");
        // Checks the store user directly, so the change must reach the server and be saved in
        // encrypted form.
        assertEquals(Encryption.encryption("abcdef"), user.password);
    }

    @Test
    public void profileShowsTheUserAndSavesAddressAndContact() throws Exception {
        Store.User user = user("123456", true);
        Activity profile = Robolectric.buildActivity(UserCenterInfoActivity.class).setup().get();
        // Asserted right after setup without waitFor, so name and phone must be set synchronously
        // when the screen is created.
        assertEquals("张三", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
        assertEquals(PHONE, ((TextView) profile.findViewById(R.id.user_phone)).getText().toString());
        click(profile, R.id.address_area);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(ModifyAdressActivity.class.getName(), intent.getComponent().getClassName());
        Activity address = Robolectric.buildActivity(ModifyAdressActivity.class, intent).setup().get();
        type(address, R.id.new_adress, "上海市浦东新区");
        click(address, R.id.updata);
        waitFor(address::isFinishing);
        click(profile, R.id.contact_area);
        Activity contact = Robolectric.buildActivity(ModifyContactActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        type(contact, R.id.new_contact, "13900139000");
        click(contact, R.id.updata);
        waitFor(contact::isFinishing);
        // Both edits must reach the store user, and a fresh UserCenterActivity must show them
        // right after setup.
        assertEquals("上海市浦东新区", user.address);
        assertEquals("13900139000", user.contact);
        profile = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("上海市浦东新区", ((TextView) profile.findViewById(R.id.user_address)).getText().toString());
        assertEquals("13900139000", ((TextView) profile.findViewById(R.id.user_contact)).getText().toString());
    }

    /**
     * performItemClick goes through the list's item-click listener, as a tap on that row would.
     */
    private static void row(Activity settings, int position) {
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        shadowOf(list).performItemClick(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsClearCacheAboutAndLogOut() throws Exception {
        user("123456", true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Rows are addressed by index: 6 opens About, 2 opens the password change and 1 clears the
        // cache.
        row(settings, 6);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertTrue(((TextView) aboutScreen.findViewById(R.id.about_version)).getText().toString().contains("3.0.1"));
        row(settings, 2);
        assertEquals(ModifyUesrPwActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        row(settings, 1);
        waitToast("缓存已清理");
        // A new settings screen is built and waited on until the log-out text is shown; only then
        // is its Unload view clicked.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitShows(settings, "退出登录");
        ((ListView) settings.findViewById(R.id.setting_list)).findViewById(R.id.Unload).performClick();
        waitToast("注销成功");
        // With true as the default, the assertion fails if the key is removed rather than saved as
        // false.
        assertFalse(PreferencesUtils.getBoolean(app, "isLoad", true));
        // Logging out must leave an empty id and 点击登录 as the saved user name.
        assertEquals("", PreferencesUtils.getString(app, "id"));
        assertEquals("点击登录", PreferencesUtils.getString(app, "userName"));
    }

    /** The server's newest version is 3.1, newer than 3.0.1 although "31" < "301". */
    @Test
    public void settingsFindsTheNewerVersionAndDownloadsIt() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Granted before the row tap, so the storage permission is already held when the download
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        row(settings, 5);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirm button of the update dialog starts the download, after which the screen
        // starts an install intent.
        clickInDialog("确定");
        Intent install = waitStarted(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path is read as a local file, so the download must be fully saved
        // before the intent is started.
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        assertEquals("stand-in package of chezhen 3.1", new String(apk, "UTF-8"));
    }

    @Test
    public void helpSendsFeedbackAndOpensTheGuides() throws Exception {
        Store.User user = user("123456", true);
        Activity help = Robolectric.buildActivity(UserHelpActivity.class).setup().get();
        type(help, R.id.Send_text, "导航很好用");
        click(help, R.id.mSend);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Feedback is stored under the user's id, so the logged-in preferences decide where it
        // lands.
        assertEquals("导航很好用", StandInServer.store().list(user.id, "feedback").get(0).get("content"));
        click(help, R.id.install);
        Intent web = waitStarted(help);
        assertEquals(Webview.class.getName(), web.getComponent().getClassName());
        // The install guide opens in Webview with its URL passed as the webUrl extra.
        assertEquals("http://carserver.example/app/device/help/install.html", web.getStringExtra("webUrl"));
    }

    @Test
    public void newsCentreListsTheNewsAndOpensAPage() throws Exception {
        final Activity news = Robolectric.buildActivity(NewInfoCenter.class).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.new_listview);
        // Waits until the two news items the server lists reach the adapter.
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        // The row's title goes into the title extra; Webview must show it in center_tv, and its
        // WebView must load the webUrl extra.
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals("智载后视镜固件更新", web.getStringExtra("title"));
        Activity page = Robolectric.buildActivity(Webview.class, web).setup().get();
        assertEquals("智载后视镜固件更新", ((TextView) page.findViewById(R.id.center_tv)).getText().toString());
        assertEquals(web.getStringExtra("webUrl"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void newsRowTappedWhileRefreshingOpensItsPage() throws Exception {
        final Activity news = Robolectric.buildActivity(NewInfoCenter.class).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.new_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // the pull's end: the layout calls the screen's refresh listener
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(news.findViewById(R.id.refresh))).onRefresh();
        // The row is tapped while the refresh is still in flight and must open at once.
        shadowOf(list).performItemClick(0);
        assertEquals("智载后视镜固件更新", shadowOf(news).getNextStartedActivity().getStringExtra("title"));
        waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays 2 after the refresh, so refreshed items replace the old rows rather than
        // being appended, which would give 4.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void noticesListTheUsersDataPlanNotices() throws Exception {
        Store.User user = user("123456", true);
        Map<String, Object> notice = new HashMap<>();
        notice.put("noticeType", "DATA_PLAN_REMAIN");
        notice.put("title", "流量提醒");
        notice.put("content", "本月流量剩余100M");
        notice.put("createTime", "2017-03-20 10:00:00");
        // The notice map itself is added to the user's notices list, so the later read flag must
        // be set on this same object.
        StandInServer.store().list(user.id, "notices").add(notice);
        Activity plan = Robolectric.buildActivity(NitifiPlanActivity.class).setup().get();
        waitShows(plan, "本月流量剩余100M");
        assertEquals(Boolean.TRUE, notice.get("read"));
    }

    @Test
    public void yearsRemindAddsListsAndDeletesACar() throws Exception {
        Store.User user = user("123456", true);
        final Activity remind = Robolectric.buildActivity(YearsRemindActivity.class).setup().get();
        // the list's first load ends by closing the spinner, which would close a message shown before it
        waitFor(() -> !shows(remind.getWindow().getDecorView(), "正在加载..."));
        // The 7-character plate is refused with a message; the 8-character one below is accepted.
        type(remind, R.id.car_num, "京A1234");
        click(remind, R.id.updata);
        waitShows(remind, "车牌号有误");
        type(remind, R.id.car_num, "京A12345");
        click(remind, R.id.car_register_date);
        // Confirms the date dialog with its preselected date.
        clickInDialog("确定");
        click(remind, R.id.updata);
        final ListView list = (ListView) remind.findViewById(R.id.car_remind_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        String next = StandInServer.store().list(user.id, "carreg").get(0).get("regDate").toString();
        // The next inspection date is the stored regDate with its first four characters read as a
        // year and increased by 2, the rest unchanged.
        next = (Integer.parseInt(next.substring(0, 4)) + 2) + next.substring(4);
        waitShows(remind, "下次年检日期:" + next);
        shadowOf((AdapterView<?>) list).performItemClick(0);
        clickInDialog("确定");
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Confirming the delete dialog must empty both the list and the store record.
        assertTrue(StandInServer.store().list(user.id, "carreg").isEmpty());
    }

    @Test
    public void webScreenOpensEveryCallersPageWithItsTitle() throws Exception {
        // Webview is driven by plain webUrl and title extras, while WebActivity gets the same data
        // through its newIntent factory; both must show the title and load the URL.
        Intent intent = new Intent(app, Webview.class).putExtra("webUrl", "http://app.example/a").putExtra("title", "保险");
        Activity page = Robolectric.buildActivity(Webview.class, intent).setup().get();
        assertEquals("保险", ((TextView) page.findViewById(R.id.center_tv)).getText().toString());
        assertEquals("http://app.example/a", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        intent = WebActivity.newIntent(app, true, "保险支付", "http://pay.example/p");
        page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("保险支付", ((TextView) page.findViewById(R.id.center_tv)).getText().toString());
        assertEquals("http://pay.example/p", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Runs one payment round trip and returns the first broadcast action; registering for all
     * three actions shows which one WXPayEntryActivity sends.
     */
    private String pay(Activity host) throws Exception {
        final List<String> actions = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        };
        BroadcastManager.getInstance(host).register(receiver, Constants.ACTION_WXPAY_SUCCESS,
                Constants.ACTION_WXPAY_ERROR, Constants.ACTION_WXPAY_CANCEL);
        PayReq req = new PayReq();
        req.appId = Constants.WX_APP_ID;
        req.partnerId = "p";
        req.prepayId = "wx1";
        req.nonceStr = "n";
        req.timeStamp = "1";
        req.packageValue = "Sign=WXPay";
        req.sign = "s";
        // sendReq must accept the request; the intent it starts is then delivered to
        // WXPayEntryActivity by hand.
        assertTrue(WXAPIFactory.createWXAPI(host, Constants.WX_APP_ID).sendReq(req));
        Intent answer = waitStarted(host);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // The entry screen must broadcast a result and finish itself.
        waitFor(() -> !actions.isEmpty());
        assertTrue(entry.isFinishing());
        // Unregistered so the receiver from one round does not also collect the next round's
        // broadcast.
        BroadcastManager.getInstance(host).unreigster(receiver);
        return actions.get(0);
    }

    @Test
    public void weChatPayResultIsBroadcastUnpaidUnlessPaid() throws Exception {
        // AboutActivity only serves as a host Activity to start the payment from.
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With no result preset the round reports cancel; after setNextPayResult(0) the same
        // request reports success.
        assertEquals(Constants.ACTION_WXPAY_CANCEL, pay(host));
        WXAPIFactory.setNextPayResult(0);
        assertEquals(Constants.ACTION_WXPAY_SUCCESS, pay(host));
    }
}
