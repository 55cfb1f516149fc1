/*
 * Robolectric tests that drive the radio SDK end to end against StandInServer. They cover
 * initialisation and open id storage, request signing, the dao lookups for categories, albums,
 * audio, broadcasts and search, album and broadcast playback, and statistics upload. Before every
 * test, setUpSdk writes the app id, key and channel into the package metadata, clears SDK
 * singletons by reflection and binds a PlayerService, so the SDK starts uninitialised.
 * Asynchronous answers land in Answer callbacks or one-element arrays and are awaited with
 * waitFor, which pumps the main looper between polls.
 */
package com.pelvolio.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvolio.sdk.core.dao.AlbumDao;
import com.pelvolio.sdk.core.dao.AudioDao;
import com.pelvolio.sdk.core.dao.BroadcastDao;
import com.pelvolio.sdk.core.dao.CommonDao;
import com.pelvolio.sdk.core.dao.InitManager;
import com.pelvolio.sdk.core.dao.VoiceSearchDao;
import com.pelvolio.sdk.core.mediaplayer.BroadcastRadioListManager;
import com.pelvolio.sdk.core.mediaplayer.BroadcastRadioPlayerManager;
import com.pelvolio.sdk.core.mediaplayer.PlayItem;
import com.pelvolio.sdk.core.mediaplayer.PlayerListManager;
import com.pelvolio.sdk.core.mediaplayer.PlayerManager;
import com.pelvolio.sdk.core.mediaplayer.PlayerService;
import com.pelvolio.sdk.core.modle.AlbumAudioListData;
import com.pelvolio.sdk.core.modle.AlbumListData;
import com.pelvolio.sdk.core.modle.AreaData;
import com.pelvolio.sdk.core.modle.AudioInfo;
import com.pelvolio.sdk.core.modle.BroadcastRadioDetailData;
import com.pelvolio.sdk.core.modle.BroadcastRadioDetailListData;
import com.pelvolio.sdk.core.modle.BroadcastRadioPlayItem;
import com.pelvolio.sdk.core.modle.CategoryData;
import com.pelvolio.sdk.core.modle.CommonRadioAlbum;
import com.pelvolio.sdk.core.modle.CommonRadioPGC;
import com.pelvolio.sdk.core.modle.CtgAlbumListData;
import com.pelvolio.sdk.core.modle.ProgramDateData;
import com.pelvolio.sdk.core.modle.VoiceSearchData;
import com.pelvolio.sdk.core.modle.VoiceSearchListData;
import com.pelvolio.sdk.core.statistics.CommonEvent;
import com.pelvolio.sdk.core.statistics.Event;
import com.pelvolio.sdk.core.statistics.StatisticsDbManager;
import com.pelvolio.sdk.core.statistics.StatisticsManager;
import com.pelvolio.sdk.core.statistics.StatisticsService;
import com.pelvolio.sdk.vehicle.GeneralCallback;
import com.pelvolio.sdk.vehicle.JsonResultCallback;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.RadioRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The radio SDK through its public calls against the stand-in radio service. */
@RunWith(RobolectricTestRunner.class)
public class RadioSdkTest {

    /**
     * The Robolectric application the SDK is initialised with and whose shared preferences the
     * tests read.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        setUpSdk(app);
    }

    /** The manifest's radio keys, a fresh SDK context and player for this test's application. */
    public static void setUpSdk(Application app) throws Exception {
        // Metadata the SDK reads from the application info; the app id set here is also the appid
        // the statistics test expects on the server.
        Bundle meta = new Bundle();
        meta.putString("kl_vehicle_app_id", "chezhen-radio");
        meta.putString("kl_vehicle_app_key", "chezhen-radio-key");
        meta.putString("kl_vehicle_app_channel", "chezhen");
        // Writing metaData on the shadow package info makes these values visible through the
        // package manager as if the manifest had declared them.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        set(KlSdkVehicle.getInstance(), KlSdkVehicle.class, "mContext", null);
        set(null, PlayerManager.class, "mPlayerManager", null);
        set(null, StatisticsManager.class, "sStatisticsManager", null);
        set(null, StatisticsDbManager.class, "sStatisticsDbManager", null);
        // The reflective resets just above clear the SDK context, the player manager and both
        // statistics singletons, so each test rebuilds them for its own application instead of
        // reusing a previous test's. The created service's binder is then registered on the shadow
        // application, so a bindService for PlayerService connects to this instance.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.onBind(new Intent(app, PlayerService.class)));
    }

    /**
     * Reflection helper: target is null for static fields, and setAccessible lets it write private
     * ones. getDeclaredField ignores superclasses, so the field must be declared on exactly the
     * class given, or NoSuchFieldException is thrown.
     */
    static void set(Object target, Class<?> cls, String field, Object value) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
     * round so posted callbacks can run. The final call gives one more check before failing with
     * 'timed out'.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Starts the SDK and waits for its open id. */
    private void init() throws Exception {
        // The one-element array lets the anonymous callback store the answer that the lambda below
        // reads. Null means no answer yet, so onError or onException leave the wait to time out.
        final Boolean[] result = new Boolean[1];
        KlSdkVehicle.getInstance().initKlSdkVehicle(app, new GeneralCallback<Boolean>() {
            public void onException(Throwable throwable) {
            }

            public void onError(int errorCode) {
            }

            public void onResult(Boolean data) {
                result[0] = data;
            }
        });
        waitFor(() -> result[0] != null);
        // Fails when the SDK answers false rather than true.
        assertTrue(result[0]);
    }

    /** A dao callback that keeps the answer. */
    static class Answer<T extends com.pelvolio.sdk.core.response.BaseResponse> extends JsonResultCallback<T> {
        /**
         * done is the flag waitFor watches. All three fields are volatile so a write from
         * whichever thread runs the callback is seen by the polling test thread.
         */
        volatile Object data;
        volatile Integer error;
        volatile boolean done;

        /**
         * An error marks the answer finished with no data.
         */
        public void onError(int error) {
            this.error = error;
            done = true;
        }

        public void onResult(Object data) {
            // Data arriving after an error is dropped, so a test sees either data or an error
            // code, never both.
            if (error == null) {
                this.data = data;
            }
            done = true;
        }

    }

    /** The answer's data, once it has come. */
    @SuppressWarnings("unchecked")
    static <D> D get(final Answer<?> answer) throws Exception {
        // Blocks until either callback has fired. The cast is unchecked, so a wrong expected type
        // fails only where the caller assigns or uses the value.
        waitFor(() -> answer.done);
        return (D) answer.data;
    }

    /**
     * Calls a public getName by reflection on each element, so it works for any model class that
     * has one. An element without such a method throws NoSuchMethodException.
     */
    private static List<String> names(List<?> list) throws Exception {
        List<String> names = new ArrayList<>();
        for (Object o : list) {
            names.add((String) o.getClass().getMethod("getName").invoke(o));
        }
        return names;
    }

    @Test
    public void initActivatesTheDeviceAndKeepsItsOpenId() throws Exception {
        set(InitManager.getInstance(), InitManager.class, "mOpenId", null);
        // The cached open id is cleared just above, so this init has to obtain one; that id is
        // then expected both in the o_id preference and in InitManager.
        init();
        String openId = app.getSharedPreferences("o_id_xml", Context.MODE_PRIVATE).getString("o_id", "");
        assertEquals(16, openId.length());
        assertEquals(openId, InitManager.getInstance().getOpenId());
        // a second start-up asks the server again and gets the same open id
        set(InitManager.getInstance(), InitManager.class, "mOpenId", null);
        // The saved preference is cleared along with the in-memory id, so neither local copy can
        // supply the id the second init reports.
        app.getSharedPreferences("o_id_xml", Context.MODE_PRIVATE).edit().clear().commit();
        set(KlSdkVehicle.getInstance(), KlSdkVehicle.class, "mContext", null);
        init();
        assertEquals(openId, InitManager.getInstance().getOpenId());
    }

    @Test
    public void requestsWithAWrongSignAreRefused() throws Exception {
        init();
        set(KlSdkVehicle.getInstance(), KlSdkVehicle.class, "mAppKey", "not-the-key");
        // mAppKey is swapped only after init, so start-up signs with the correct key and only this
        // category request carries the wrong one. The expected outcome is error code 40001 and no
        // data.
        Answer<?> answer = new Answer<>();
        // The raw cast lets the wildcard Answer pass where getCategory expects a specific response
        // type.
        new CommonDao("t").getCategory((Answer) answer);
        get(answer);
        assertEquals(Integer.valueOf(40001), answer.error);
    }

    @Test
    public void browseCategoriesAlbumsRanksAndRadios() throws Exception {
        init();
        // Raw Answer instances are reassigned for each call, and get's type parameter is inferred
        // from each cast, so every assertion names the model type it expects.
        Answer a = new Answer();
        new CommonDao("t").getCategory(a);
        assertEquals("[有声小说, 相声评书, 音乐]", names((List<CategoryData>) get(a)).toString());
        a = new Answer();
        new CommonDao("t").getSubCategory(1, a);
        assertEquals("[悬疑, 历史]", names((List<CategoryData>) get(a)).toString());
        a = new Answer();
        // With three albums in total, this request returns a single album and haveNext 0, which
        // fits the last page when the page size is 2.
        new AlbumDao("t").getCtgAlbumList(1, 1, 2, 2, a);
        CtgAlbumListData page = get(a);
        assertEquals(3, page.getCount());
        assertEquals("[大唐风云]", names(page.getDataList()).toString());
        assertEquals(0, page.getHaveNext());
        a = new Answer();
        new AlbumDao("t").getAlbumInfo("1004", a);
        assertEquals("三国评话", ((List<CommonRadioAlbum>) get(a)).get(0).getName());
        a = new Answer();
        new AlbumDao("t").getRelateAlbumList(1001, 5, a);
        assertEquals("[消失的证人, 大唐风云]", names((List<?>) get(a)).toString());
        a = new Answer();
        new AlbumDao("t").getHotTopAlbumList("all", 1, 2, a);
        assertEquals("[三国评话, 大唐风云]", names(((AlbumListData) get(a)).getDataList()).toString());
        a = new Answer();
        new AlbumDao("t").getPgcCtgList(a);
        assertEquals(2, ((List<?>) get(a)).size());
        a = new Answer();
        new AlbumDao("t").getCtgPGCList(101, a);
        assertEquals("早高峰路况", ((List<CommonRadioPGC>) get(a)).get(0).getName());
    }

    @Test
    public void audioDetailsAndAnAlbumsAudioInPages() throws Exception {
        init();
        Answer a = new Answer();
        new AudioDao("t").getAudioInfo(100103, a);
        AudioInfo info = get(a);
        assertEquals("午夜谜案 第3集", info.getAudioName());
        a = new Answer();
        // With 12 audios and five per page, page 2 starts at order number 6, has a previous page,
        // and reports 3 as the next page.
        new AudioDao("t").getAlbumPlaylist(1001, 1, 5, 2, 0, a);
        AlbumAudioListData page = get(a);
        assertEquals(12, page.getCount());
        assertEquals(6, page.getDataList().get(0).getOrderNum());
        assertEquals(1, page.getHavePre());
        assertEquals(3, page.getNextPage());
        a = new Answer();
        // With -1 in the second position, the first audio returned has order number 12, the last
        // of the twelve, so the list comes back reversed.
        new AudioDao("t").getAlbumPlaylist(1001, -1, 5, 1, 0, a);
        assertEquals(12, ((AlbumAudioListData) get(a)).getDataList().get(0).getOrderNum());
        a = new Answer();
        // With page 0 and audio id 100111, the answer holds only two audios and reports no next
        // page.
        new AudioDao("t").getAlbumPlaylist(1001, 1, 5, 0, 100111, a);
        page = get(a);
        assertEquals(2, page.getDataList().size());
        assertEquals(0, page.getHaveNext());
    }

    @Test
    public void broadcastsByTypeAndAreaWithTheirProgrammes() throws Exception {
        init();
        Answer a = new Answer();
        new BroadcastDao("t").getBroadcastList(1, "", 1, 10, 1, a);
        assertEquals("[城市音乐广播, 交通广播]", names(((BroadcastRadioDetailListData) get(a)).getDataList()).toString());
        a = new Answer();
        new BroadcastDao("t").getBroadcastDetail(503, a);
        assertEquals("新闻广播", ((BroadcastRadioDetailData) get(a)).getName());
        a = new Answer();
        new BroadcastDao("t").getBroadcastCurrentProgram(501, a);
        BroadcastRadioPlayItem current = get(a);
        // The current programme must span the moment of the check, so this assertion depends on
        // the real clock and the server's schedule agreeing.
        long now = System.currentTimeMillis();
        assertTrue(current.getStartTime() <= now && now < current.getFinishTime());
        assertEquals(1, current.getStatus());
        // Today's date in yyyy-MM-dd serves both as the programme-list query and as the expected
        // last entry of the date list.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        a = new Answer();
        new BroadcastDao("t").getBroadcastProgramList(501, today, a);
        List<BroadcastRadioPlayItem> programs = get(a);
        assertEquals(6, programs.size());
        assertEquals("深夜电台", programs.get(0).getTitle());
        a = new Answer();
        new BroadcastDao("t").getBroadcastArea(a);
        assertEquals("[北京, 上海, 广州]", names((List<AreaData>) get(a)).toString());
        a = new Answer();
        new BroadcastDao("t").getBroadcastDate(a);
        List<ProgramDateData> dates = get(a);
        assertEquals(today, dates.get(dates.size() - 1).getDate());
    }

    @Test
    public void searchAllTypesAndByType() throws Exception {
        init();
        Answer a = new Answer();
        new VoiceSearchDao("t").getVoiceSearchResult("广播", a);
        assertEquals("[城市音乐广播, 交通广播, 新闻广播]", names((List<VoiceSearchData>) get(a)).toString());
        a = new Answer();
        // Type 30000 with page 2 of size 5 starts at the sixth of twelve matches, and that item's
        // type field reads '1'.
        new VoiceSearchDao("t").getVoiceSearchResultByType("午夜谜案", "30000", 2, 5, a);
        VoiceSearchListData page = get(a);
        assertEquals(12, page.getCount());
        assertEquals("午夜谜案 第6集", page.getDataList().get(0).getName());
        assertEquals("1", page.getDataList().get(0).getType());
    }

    @Test
    public void playAnAlbumWithNextSeekAndListModesThenABroadcast() throws Exception {
        init();
        // setUpSdk cleared the PlayerManager singleton, so getInstance here creates one for this
        // test's application.
        final PlayerManager player = PlayerManager.getInstance(app);
        final PlayerListManager list = PlayerListManager.getInstance();
        player.playAlbum(1003);
        // Both conditions are awaited so the current item is not read as null just below.
        waitFor(() -> player.isPlaying() && list.getCurPlayItem() != null);
        assertEquals(100301, list.getCurPlayItem().getAudioId());
        player.playNext();
        waitFor(() -> list.getCurPlayItem().getAudioId() == 100302 && player.isPlaying());
        player.playPre();
        waitFor(() -> list.getCurPlayItem().getAudioId() == 100301 && player.isPlaying());
        // The seek is checked through the current play item's position, 120000 ms, rather than
        // through the player.
        player.seek(120000);
        waitFor(() -> list.getCurPlayItem().getPosition() == 120000);
        // In single-audio loop mode, playNext is only checked to keep playing. The mode is then
        // set back to sequential so the PlayerListManager singleton is left in sequential play.
        list.setPlayMode(PlayerListManager.PLAY_MODE_LOOP_AUDIO);
        player.playNext();
        waitFor(() -> player.isPlaying());
        list.setPlayMode(PlayerListManager.PLAY_MODE_SEQUENCE_ALL);

        // The same one-element array pattern as init: the wait lasts until the callback has
        // answered and the broadcast player reports playing.
        final Boolean[] got = new Boolean[1];
        BroadcastRadioPlayerManager.getInstance().playBroadcast(501, new GeneralCallback<Boolean>() {
            public void onException(Throwable throwable) {
            }

            public void onError(int errorCode) {
            }

            public void onResult(Boolean data) {
                got[0] = data;
            }
        });
        waitFor(() -> got[0] != null && BroadcastRadioPlayerManager.getInstance().isPlaying());
        PlayItem live = BroadcastRadioListManager.getInstance().getCurPlayItem();
        // The live item must carry the stream URL the server gives for broadcast 501.
        assertTrue(live.isLivingUrl());
        assertEquals("http://open.radio-api.example/live/501.m3u8", live.getPlayUrl());
    }

    @Test
    public void statisticsEventsAreStoredAndUploaded() throws Exception {
        init();
        // start requests made at start-up came before the event and would drain an empty table
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // The empty loop above removes one queued service start per call until none remain, so any
        // StatisticsService start seen below comes from this report.
        CommonEvent event = new CommonEvent();
        event.setEventCode("101010");
        StatisticsManager.getInstance().reportCommonEvent(event);
        final Intent[] started = new Intent[1];
        // Each poll drains newly started services and keeps the last StatisticsService intent. The
        // wait also requires the event to be stored, because the service is run by hand below and
        // has to find it in the table.
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (StatisticsService.class.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null && stored("101010");
        });
        // Robolectric does not run started services by itself, so the captured intent is delivered
        // by building the service and calling startCommand.
        Robolectric.buildService(StatisticsService.class, started[0]).create().startCommand(0, 1);
        waitFor(() -> {
            // The upload is confirmed on the server's record of received events, matched by event
            // code, the app id from setUpSdk and the open id from init.
            for (Map<String, String> e : RadioRoutes.statsEvents()) {
                if ("101010".equals(e.get("eventcode")) && "chezhen-radio".equals(e.get("appid"))
                        && InitManager.getInstance().getOpenId().equals(e.get("openid"))) {
                    return true;
                }
            }
            return false;
        });
        // After a successful upload, the event is expected to leave the local table.
        waitFor(() -> !stored("101010"));
    }

    /** Whether the SDK's statistics table holds a common event with this code. */
    private boolean stored(String eventCode) {
        // Scans all stored events; only CommonEvent instances carry an event code to compare.
        for (Event e : StatisticsDbManager.getInstance(app).getEvents()) {
            if (e instanceof CommonEvent && eventCode.equals(((CommonEvent) e).getEventCode())) {
                return true;
            }
        }
        return false;
    }
}
