/*
 * Tests the radio screens under Robolectric against the server that StandInServer starts. setUp
 * sets up the radio SDK, creates the player service and registers its binder, so a bind for that
 * intent connects to this instance. It also clears the player manager singleton and makes every
 * media file prepare at once with a ten-minute length. Tests drive the screens by taps and by
 * calling listeners directly, and they read playback state from FMPlayerManager.getInstance().
 * waitFor advances the main looper's clock on each round, so position updates and network answers
 * can arrive. follow replays the return to the player the way its manifest launch mode makes a
 * device do it.
 */
package com.torvavan.chezhen.others.WFM;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvolio.sdk.RadioSdkTest;
import com.pelvolio.sdk.core.dao.InitManager;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.bean.KLPlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's radio screens: the player, its play list, the album lists and the album search. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    /**
     * Application shared by the service binding, the receiver check and the cover file in the
     * cache directory.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        RadioSdkTest.setUpSdk(app);
        // The service is created directly, and its onBind result is registered for the service
        // intent so that a bindService call with it connects.
        FMPlayerService2 service = Robolectric.buildService(FMPlayerService2.class).create().get();
        Intent intent = new Intent(app, FMPlayerService2.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                service.onBind(intent));
        // a fresh player manager for this test's application
        Field instance = FMPlayerManager.class.getDeclaredField("ourInstance");
        // The field is read by declared name and opened with setAccessible so it can be set to
        // null.
        instance.setAccessible(true);
        instance.set(null, null);
        // every audio file plays for 10 minutes and prepares at once
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(600000, 0);
            }
        });
    }

    /**
     * Up to 250 rounds, each advancing the main thread's clock by 100 ms and sleeping 20 ms of
     * real time, so up to 25 s of clock. The condition is checked once more for the final assert.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            // lets the main thread run 100 ms of its clock: the player reports its position every 300 ms
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Taps the view and lets the main thread run (the buttons ignore a second tap until then). */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playerPlaysARandomRecommendedAlbumAndFollowsTheControls() throws Exception {
        final FMActivity activity = Robolectric.buildActivity(FMActivity.class).setup().get();
        final FMPlayerManager manager = FMPlayerManager.getInstance();
        waitFor(() -> manager.isPlaying());
        // a recommended album's first item, its album in the title bar
        String album = manager.getCurAlbum().getName();
        assertEquals(album + " 第1集", text(activity, R.id.title_tv));
        assertEquals(album, text(activity, R.id.center_tv));
        // Each file reports a 600000 ms duration through the provider set up in setUp, and the
        // screen shows this label for it.
        assertEquals("10:01", text(activity, R.id.duration_tv));
        // Starting playback leaves the SDK with a non-empty open id.
        assertTrue(InitManager.getInstance().getOpenId().length() > 0);

        // The play button toggles: the first tap pauses, the second resumes.
        click(activity, R.id.play_btn);
        waitFor(() -> !manager.isPlaying());
        click(activity, R.id.play_btn);
        waitFor(() -> manager.isPlaying());

        // Next moves to the album's second item and previous moves back to the first, shown in the
        // title as the episode number.
        click(activity, R.id.next_btn);
        waitFor(() -> text(activity, R.id.title_tv).equals(album + " 第2集") && manager.isPlaying());
        click(activity, R.id.prev_btn);
        waitFor(() -> text(activity, R.id.title_tv).equals(album + " 第1集"));

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.progress_sb);
        // Setting the progress updates the position label at once: 65000 ms is 65 s, shown as
        // 01:05. The player is only told to seek when stop tracking is called, as on a finger's
        // release.
        seekBar.setProgress(65000);
        assertEquals("01:05", text(activity, R.id.position_tv));
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitFor(() -> manager.getPosition() >= 65000);

        // Random switches to another recommended album and starts it from its first item.
        click(activity, R.id.random_btn);
        waitFor(() -> manager.isPlaying() && text(activity, R.id.title_tv).endsWith("第1集"));
        // the six recommended albums all came with the first page: another pick fetches none again
        final KLPlayItem item = manager.getCurPlayItem();
        click(activity, R.id.random_btn);
        // The new pick counts only once its item differs from the earlier one and it has played 2
        // s in.
        waitFor(() -> manager.getCurPlayItem() != item && manager.isPlaying() && manager.getPosition() >= 2000);
        assertEquals(6, manager.mRecommendAlbumList.size());
    }

    @Test
    public void thePlayersControlActionsAreHeardOnlyFromTheAppItself() {
        // Every receiver registered for ACTION_START_NEW_PLAY must carry RECEIVER_NOT_EXPORTED.
        // The count must be above zero so the test cannot pass with no such receiver.
        int found = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(FMPlayerService2.ACTION_START_NEW_PLAY)) {
                assertTrue((receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
                found++;
            }
        }
        assertTrue(found > 0);
    }

    @Test
    public void aNewItemsSmallCoverLoadsInTheBackgroundAndBlursThePage() throws Exception {
        final FMActivity activity = playing();
        final View page = activity.findViewById(R.id.fm_main_layout);
        // The first item's cover has already been blurred into the page background.
        waitFor(() -> page.getBackground() instanceof BitmapDrawable);
        final Drawable first = page.getBackground();
        File cover = new File(app.getCacheDir(), "cover-40x30.png");
        // A 40 by 30 PNG is written to the cache as a local cover and handed to the screen as a
        // file URL.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", cover);
        KLPlayItem item = new KLPlayItem();
        item.setTitle("小封面");
        item.setCover("file://" + cover.getPath());
        // The event handler is called directly on the main thread, the same call an event from the
        // player would make.
        activity.onEventMainThread(item);
        // the screen goes on at once; the blurred cover follows
        assertSame(first, page.getBackground());
        waitFor(() -> page.getBackground() != first);
        // The new background is a bitmap 1 pixel wide, made from the 40 pixel wide cover.
        assertEquals(1, ((BitmapDrawable) page.getBackground()).getBitmap().getWidth());
    }

    /** Starts the player screen and waits for its first item to play. */
    private FMActivity playing() throws Exception {
        FMActivity activity = Robolectric.buildActivity(FMActivity.class).setup().get();
        waitFor(() -> FMPlayerManager.getInstance().isPlaying());
        return activity;
    }

    @Test
    public void playListShowsTheAlbumsItemsInPagesAndATapPlaysOne() throws Exception {
        final FMActivity activity = playing();
        final FMPlayerManager manager = FMPlayerManager.getInstance();
        // The list button shows FMAlbumDetailFragment; its child fragments are the play list at
        // index 0 and the album info at index 1.
        click(activity, R.id.list_btn);
        waitFor(() -> activity.getSupportFragmentManager().getFragments() != null
                && activity.getSupportFragmentManager().getFragments().size() > 0);
        FMAlbumDetailFragment dialog = (FMAlbumDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        final FMPlayListFragment playList = (FMPlayListFragment) dialog.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> playList.getDataAdapter() != null && playList.getDataAdapter().getCount() > 0);
        int first = playList.getDataAdapter().getCount();
        // The first page holds at most 20 items.
        assertTrue(first <= 20);
        // scrolling to the end asks for the next page while the album has more
        playList.onScroll(null, 0, first, first);
        // The playing album is picked at random; the wait for more than 20 items applies only to
        // albums 1004 and 1003.
        if (manager.getCurAlbum().getAid().equals("1004") || manager.getCurAlbum().getAid().equals("1003")) {
            waitFor(() -> playList.getDataAdapter().getCount() > 20);
        }
        // the album's introduction
        FMAlbumInfoFragment info = (FMAlbumInfoFragment) dialog.getChildFragmentManager().getFragments().get(1);
        // The introduction is the album description with two U+3000 ideographic spaces in front.
        assertEquals("\u3000\u3000" + manager.getCurAlbum().getDescription(), ((TextView) info.getView()).getText().toString());
        // Position 2 is the third item, so the title ends in episode 3.
        playList.onItemClick(null, null, 2, 2);
        waitFor(() -> manager.isPlaying() && text(activity, R.id.title_tv).endsWith(" 第3集"));
    }

    @Test
    public void recommendedAndRankedAlbumsOpenFromThePlayerAndPlayWhenTapped() throws Exception {
        FMActivity player = playing();
        click(player, R.id.right_iv);
        // The right icon opens the category screen, and that intent is used to build it.
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(FMCategoryActivity.class.getName(), next.getComponent().getClassName());
        final FMCategoryActivity activity = Robolectric.buildActivity(FMCategoryActivity.class, next).setup().get();
        final List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // The recommended page at index 0 is filled from the network with 6 albums.
        waitFor(() -> ((FMAlbumListFragmentBase) pages.get(0)).getDataAdapter().getCount() == 6);
        FMAlbumListFragmentBase recommend = (FMAlbumListFragmentBase) pages.get(0);
        // today's most played first
        assertEquals("相声精选", ((TextView) recommend.getDataAdapter().getView(0, null, new ListView(activity)).findViewById(R.id.name_tv)).getText().toString());
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 1
                && ((FMAlbumListFragmentBase) activity.getSupportFragmentManager().getFragments().get(1)).getDataAdapter().getCount() == 6);
        FMAlbumListFragmentBase rank = (FMAlbumListFragmentBase) activity.getSupportFragmentManager().getFragments().get(1);
        // most played of all time first
        assertEquals("三国评话", ((TextView) rank.getDataAdapter().getView(0, null, new ListView(activity)).findViewById(R.id.name_tv)).getText().toString());
        // Tapping a ranked row opens the player and plays that row's album.
        rank.onItemClick(null, null, 1, 1);
        assertEquals(FMActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> "大唐风云".equals(FMPlayerManager.getInstance().getCurAlbum().getName()) && FMPlayerManager.getInstance().isPlaying());
        // The right text opens the search screen.
        click(activity, R.id.right_tv);
        assertEquals(FMSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Follows the list's CLEAR_TOP start of the player as a device does: the list finishes, and the player gets the
     * intent when the manifest makes it single-top, else it finishes and a new one is made. Returns the one shown.
     */
    private ActivityController<FMActivity> follow(Intent intent, ActivityController<FMActivity> player,
                                                  ActivityController<?> list) throws Exception {
        // The list is paused first, as a device does before the activity it started comes forward.
        list.pause();
        ActivityController<FMActivity> shown = player;
        // The launch mode comes from the manifest's activity info for the intent's component. A
        // single-top player gets the intent on its existing instance, then restarts and resumes.
        if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            player.newIntent(intent).restart().resume();
        } else {
            shown = Robolectric.buildActivity(FMActivity.class, intent).setup();
        }
        // The list is stopped and destroyed after the player is shown, as CLEAR_TOP removes it.
        list.stop().destroy();
        // A player that was replaced is destroyed, so only one remains.
        if (shown != player) {
            player.destroy();
        }
        return shown;
    }

    @Test
    public void anAlbumTappedInTheCategoryListPlaysAlsoWhenThePlayerIsPaused() throws Exception {
        ActivityController<FMActivity> player = Robolectric.buildActivity(FMActivity.class).setup();
        final FMPlayerManager manager = FMPlayerManager.getInstance();
        // The first random pick must be playing before the loop starts pausing it.
        waitFor(manager::isPlaying);
        // the player's own random pick may match a tapped album, so each album of the list is tapped in turn
        for (int row = 0; row < 6; row++) {
            // The player is paused on every round, so each tap from the list has to start playback
            // itself.
            click(player.get(), R.id.play_btn);
            waitFor(() -> !manager.isPlaying());
            click(player.get(), R.id.right_iv);
            ActivityController<FMCategoryActivity> category = Robolectric.buildActivity(FMCategoryActivity.class,
                    shadowOf(player.pause().stop().get()).getNextStartedActivity()).setup();
            final FMAlbumListFragmentBase list = (FMAlbumListFragmentBase) category.get().getSupportFragmentManager().getFragments().get(0);
            waitFor(() -> list.getDataAdapter().getCount() == 6);
            // The album's name is read from the row before the tap, to compare with the player's
            // title bar afterwards.
            String album = ((TextView) list.getDataAdapter().getView(row, null, new ListView(app)).findViewById(R.id.name_tv)).getText().toString();
            list.onItemClick(null, null, row, row);
            player = follow(shadowOf(category.get()).getNextStartedActivity(), player, category);
            // two seconds into playing, any later answer (a random pick) has come in too
            waitFor(() -> manager.isPlaying() && manager.getPosition() >= 2000);
            assertEquals(album, text(player.get(), R.id.center_tv));
        }
    }

    @Test
    public void searchFindsAlbumsByNameAndAResultPlaysItsAlbum() throws Exception {
        final FMSearchActivity activity = Robolectric.buildActivity(FMSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("证人");
        click(activity, R.id.search_btn);
        final ListView list = (ListView) activity.findViewById(R.id.album_lv);
        // The results come from the network; one row matches the query.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("消失的证人", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("律师与警探追查一名证人的下落。", ((TextView) row.findViewById(R.id.description_tv)).getText().toString());
        list.performItemClick(row, 0, 0);
        // peek leaves the intent in the queue, so the following get can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(FMActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The player manager's album changes only after the tapped result is loaded, so that is
        // awaited before the name is compared.
        waitFor(() -> FMPlayerManager.getInstance().getCurAlbum() != null);
        assertEquals("消失的证人", FMPlayerManager.getInstance().getCurAlbum().getName());
    }
}
