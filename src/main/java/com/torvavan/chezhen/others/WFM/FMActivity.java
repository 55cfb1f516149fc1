/*
 * Radio player screen driven by the FMPlayerManager singleton. initViews builds the hand and cover
 * animations, registers a state listener, shows the current item and starts a random programme if
 * nothing is playing. Player callbacks update the UI: preparing fills the title, cover, duration
 * and seek range, playing and paused swap the icon and animate the views, and progress moves the
 * bar unless mIsSeeking is set. Buttons forward to the manager. A KLPlayItem event arriving
 * between onStart and onStop closes the list dialog.
 */
package com.torvavan.chezhen.others.WFM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telratro.library.android.bind.annotation.BindContentView;
import com.telratro.library.android.util.LogUtils;
import com.telratro.library.android.util.TimeUtils;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.ImageLoader;
import com.torvavan.chezhen.others.bean.KLAlbum;
import com.torvavan.chezhen.others.bean.KLPlayItem;
import com.torvavan.chezhen.util.BlurBitmap;
import com.torvavan.chezhen.util.LogUtil;
import com.torvavan.chezhen.view.CircleImageView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 极简风格的收音机界面
 *
 */
@BindContentView(R.layout.activity_fm)
public class FMActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Filled by FMActivity$$ViewBinder and nulled again in its unbind.
     */
    @Bind(R.id.cover_iv)
    CircleImageView mCoverIv;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.position_tv)
    TextView mPositionTv;
    @Bind(R.id.progress_sb)
    SeekBar mProgressSb;
    @Bind(R.id.duration_tv)
    TextView mDurationTv;
    @Bind(R.id.random_btn)
    ImageButton mRandomBtn;
    @Bind(R.id.prev_btn)
    ImageButton mPrevBtn;
    @Bind(R.id.play_btn)
    ImageButton mPlayBtn;
    @Bind(R.id.next_btn)
    ImageButton mNextBtn;
    @Bind(R.id.list_btn)
    ImageButton mListBtn;
    @Bind(R.id.hand_iv)
    ImageView mHandIv;
    @Bind(R.id.cover_layout)
    PercentRelativeLayout coverLayout;
    @Bind(R.id.fm_main_layout)
    PercentLinearLayout fmMainLayout;

    /**
     * The play and pause animations turn the hand between 0 and 30 degrees. The cover animation is
     * restarted each time playback starts.
     */
    Animation mPlayAnimation;
    Animation mPauseAnimation;
    Animation mCoverAnimation;
    /**
     * Set while the user drags the seek bar or while the player reports a seek in progress. While
     * it is set, onProgress leaves the bar alone, so the thumb is not pulled away from the finger.
     */
    boolean mIsSeeking = false;

    /**
     * The last list dialog opened by showList, kept so that a new play item event can close it.
     */
    FMAlbumDetailFragment fmAlbumDetailFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //hand_iv需要的动画
        mPlayAnimation = new RotateAnimation(0f, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 0f);
        // The hand turns from 0 to 30 degrees about its top centre: x is half its own width, and y
        // is 0 times the parent height, which is 0. Fill-after holds it at 30 degrees after the
        // 500 ms run.
        mPlayAnimation.setFillAfter(true);
        mPlayAnimation.setDuration(500);
        //hand_iv需要的动画
        mPauseAnimation = new RotateAnimation(30f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 0f);
        mPlayAnimation.setFillAfter(true);
        mPauseAnimation.setDuration(500);
        // Loaded from fm_cover_rotate_round. It is started in onPlayerPlaying and cleared in
        // onPlayerPaused.
        mCoverAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fm_cover_rotate_round);

        // The activity receives drag callbacks. onProgressChanged fires for user changes and for
        // programmatic ones alike.
        mProgressSb.setOnSeekBarChangeListener(this);
        // init receives the context before any other call on the manager here.
        FMPlayerManager playerManager = FMPlayerManager.getInstance();
        playerManager.init(mContext);
        // Removed again in onDestroy. Until then, every player state change updates this screen.
        playerManager.addPlayerStateListener(mPlayerStateListener);
        // showPlayItem ignores null. With nothing loaded, the screen stays as inflated until
        // onPlayerPreparing delivers an item.
        showPlayItem(playerManager.getCurPlayItem());
        if (!playerManager.isPlaying()) {//没有在播放则自动播放随机节目
            playerManager.playRandom();
        }
    }

    @Override
    protected int getCenterTitleResId() {
        // The default centre title, used when the manager has no current album.
        return R.string.fm;
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the singleton stops calling back into a finishing
        // activity.
        FMPlayerManager.getInstance().removePlayerStateListener(mPlayerStateListener);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(KLPlayItem item) {
        LogUtil.e("");
        // Updates only the title and background. The cover image, duration and seek range come
        // from showPlayItem through the player listener.
        mTitleTv.setText(item.getTitle());
        // blur only starts loading the cover in the background; the page background follows later.
        blur(item.getCover());

        // A new item closes the open list dialog, so the player screen is shown again.
        if (fmAlbumDetailFragment != null) {
            fmAlbumDetailFragment.closeDialog();
        }
    }

    /**
     * 显示播放的内容
     */
    private void showPlayItem(KLPlayItem playItem) {
        // A null item leaves every view with its previous content.
        if (playItem != null) {
            long duration = playItem.getDurationLong();
            // Album name when an album is current, otherwise the default title resource.
            KLAlbum klAlbum = FMPlayerManager.getInstance().getCurAlbum();
            if (klAlbum != null) {
                setCenterTitle(klAlbum.getName());
            } else {
                setCenterTitle(getCenterTitleResId());
            }
            mTitleTv.setText(playItem.getTitle());
            ImageLoader.getInstance().displayImage(playItem.getCover(), mCoverIv);
            blur(playItem.getCover());
            mDurationTv.setText(TimeUtils.getTime("mm:ss", duration));
            showCurrentPosition(FMPlayerManager.getInstance().getPosition());
            // The seek range follows the item's duration, and positions from the manager use the
            // same unit, so progress maps one to one onto playback position.
            mProgressSb.setMax((int) duration);
        }
    }

    /**
     * 显示当前的播放位置
     */
    private void showCurrentPosition(long position) {
        mPositionTv.setText(TimeUtils.getTime("mm:ss", position));
        // Also reached from onProgressChanged. Setting progress here fires that callback again
        // only if the value changed, and the second pass sets the same value, so there is no loop.
        mProgressSb.setProgress((int) position);
    }

    /**
     * Callbacks from FMPlayerManager. They write to the bound views directly.
     */
    FMIPlayerStateListener mPlayerStateListener = new FMIPlayerStateListener() {
        @Override
        public void onIdle(KLPlayItem playItem) {
        }

        @Override
        public void onPlayerPreparing(KLPlayItem playItem) {
            LogUtils.e("onPlayerPreparing");
            // Preparing a new item refreshes the title, cover, background, duration and position
            // before playback starts.
            showPlayItem(playItem);
        }

        @Override
        public void onPlayerPlaying(KLPlayItem playItem) {
            LogUtils.e("onPlayerPlaying");
            // While playing, the button shows the pause icon.
            mPlayBtn.setImageResource(R.mipmap.zanting);
            mHandIv.startAnimation(mPlayAnimation);
            // The cover animation is cleared first, so the spin restarts from its start.
            mCoverIv.clearAnimation();
            mCoverIv.startAnimation(mCoverAnimation);
        }

        @Override
        public void onPlayerPaused(KLPlayItem playItem) {
            LogUtils.e("onPlayerPaused");
            mPlayBtn.setImageResource(R.mipmap.bofang);
            mHandIv.startAnimation(mPauseAnimation);
            // Clearing the animation returns the cover to its unrotated state.
            mCoverIv.clearAnimation();
        }

        @Override
        public void onPlayerFailed(KLPlayItem playItem, int errorResId, int duration) {
            LogUtils.e("onPlayerFailed");
        }

        @Override
        public void onProgress(String url, int position, int duration, boolean isCache) {
            // Player progress is ignored during a seek, so it does not fight the user's drag.
            if (!mIsSeeking) {
                showCurrentPosition(position);
            }
        }

        @Override
        public void onPlayerEnd(KLPlayItem playItem) {
            LogUtils.e("onPlayerEnd");
        }

        @Override
        public void onSeekStart(String url) {
            LogUtils.e("onSeekStart");
            // The player's own seek start and complete also gate progress. This covers the gap
            // between releasing the thumb and the seek finishing.
            mIsSeeking = true;
        }

        @Override
        public void onSeekComplete(String url) {
            LogUtils.e("onSeekComplete");
            mIsSeeking = false;
        }

        @Override
        public void onBufferingStart(KLPlayItem playItem) {
            LogUtils.e("onBufferingStart");
        }

        @Override
        public void onBufferingEnd(KLPlayItem playItem) {
            LogUtils.e("onBufferingEnd");
        }
    };

    /**
     * The annotation and FMActivity$$ViewBinder route these seven ids here. Any other id falls
     * through with no action.
     */
    @OnClick({R.id.back_iv, R.id.random_btn, R.id.prev_btn, R.id.play_btn, R.id.next_btn, R.id.list_btn,R.id.right_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv:
                // Opens FMCategoryActivity on top, and this screen stays in the back stack.
                Intent intent=new Intent(FMActivity.this,FMCategoryActivity.class);
                startActivity(intent);
                break;
            case R.id.random_btn:
                playRandom();
                break;
            case R.id.prev_btn:
                playPrev();
                break;
            case R.id.play_btn:
                play();
                break;
            case R.id.next_btn:
                playNext();
                break;
            case R.id.list_btn:
                showList();
                break;
        }
    }

    /**
     * 显示播放列表
     */
    private void showList() {
        // Each tap creates and adds a new dialog fragment with an empty tag. The field then points
        // to the newest one.
        fmAlbumDetailFragment = new FMAlbumDetailFragment();
        getSupportFragmentManager().beginTransaction()
                .add(fmAlbumDetailFragment, "")
                .commit();
    }

    /**
     * 播放下一首
     */
    private void playNext() {
        FMPlayerManager.getInstance().playNext();
    }

    /**
     * 暂停/播放
     */
    private void play() {
        FMPlayerManager playerManager = FMPlayerManager.getInstance();
        // Toggles on the manager's current state. The icon is changed later by onPlayerPlaying or
        // onPlayerPaused, not here.
        if (playerManager.isPlaying()) {
            playerManager.pause();
        } else {
            playerManager.play();
        }
    }

    /**
     * 播放上一首
     */
    private void playPrev() {
        FMPlayerManager.getInstance().playPrev();
    }

    /**
     * 随机播放
     */
    private void playRandom() {
        FMPlayerManager.getInstance().playRandom();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // During a drag this only moves the label. The actual seek waits for release.
        showCurrentPosition(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks player progress from moving the thumb during the drag.
        mIsSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsSeeking = false;
        // The seek target is the bar's progress, in the unit of the duration that set the max.
        FMPlayerManager.getInstance().seek(seekBar.getProgress());
    }
    /**
     * Builds a blurred page background from the cover; an empty url or a failed load leaves the
     * old background. The cover loads off the main thread; the background is set back on it.
     */
    private void blur(String url) {
        if (StringUtils.isNotEmpty(url)) {
            // Uses Universal Image Loader directly, not the app's ImageLoader used for the cover
            // view.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    int scaleRatio=50;
                    int blurRadius=8;
                    if (bitmap!=null){
                        // Scaling down by 50 first makes the blur cheap and wider: a 500x500 cover
                        // becomes 10x10 before blurring with radius 8. A side under 50 px keeps 1 px.
                        Bitmap overlay=Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scaleRatio)), Math.max(1, (int) (bitmap.getHeight() / scaleRatio)), false);
                        if (overlay!=null){
                            // Blurs the downscaled copy with radius 8.
                            overlay= BlurBitmap.doBlur(overlay,blurRadius,true);
                            Drawable drawable=new BitmapDrawable(overlay);
                            // Whichever load completes last sets the background.
                            fmMainLayout.setBackground(drawable);
                        }
                    }
                }
            });
        }
    }
}
