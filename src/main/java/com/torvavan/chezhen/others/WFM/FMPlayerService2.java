/*
 * Runs one MediaPlayer inside a bound, sticky Service and turns its callbacks into a small state
 * machine held in mState, plus notifications to registered FMIPlayerStateListener objects. Clients
 * drive it through the PlayerBinder returned by onBind, or through in-app broadcasts handled by
 * mPlayReceiver; both paths lead into startNewPlay and the onPlayer* methods. A new item goes
 * IDLE, then PREPARING with prepareAsync, and the OnPreparedListener moves it to PLAYING. PLAYING
 * starts a 300 ms polling loop on mHandler that reports progress and saves the position into the
 * current KLPlayItem. Pause, end, failure and release stop that loop, and end falls straight back
 * to IDLE.
 */
package com.torvavan.chezhen.others.WFM;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.telratro.library.android.util.LogUtils;
import com.torvavan.chezhen.others.bean.KLPlayItem;

import java.util.ArrayList;

public class FMPlayerService2 extends Service {
	public static final String ACTION_BASE = "com.pelvolio.action";
	public static final String ACTION_START_NEW_PLAY = ACTION_BASE+".START_NEW_PLAY";
	public static final String ACTION_PLAY = ACTION_BASE+".PLAY";
	public static final String ACTION_PAUSE = ACTION_BASE+".PAUSE";	
	public static final String ACTION_STOP_PLAYER_SERVICE = ACTION_BASE+".STOP_PLAYER_SERVICE";
	public static final String KEY_PLAY_ITEM = "KEY_PLAY_ITEM";
	
	public static final int STATE_ON_IDLE = 0;
	public static final int STATE_ON_PREPARING = 1;
	public static final int STATE_ON_PLAYING = 2;
	public static final int STATE_ON_FAILED = 3;
	public static final int STATE_ON_PAUSED = 4;
	public static final int STATE_ON_END = 5;
	
	/**
	 * Current playback state, one of the STATE_ON_* values; written through translateState and
	 * directly by PlayerBinder.release, and read by the binder guards and dispatchCurrentState.
	 */
	private int mState;
	
	/**
	 * Item being played; it supplies the URL for preparation and holds the last polled position,
	 * which the binder reports through getCurrentPosition. It is kept across release, so play can
	 * prepare it again.
	 */
	private KLPlayItem mKLPlayItem;

	/**
	 * Created in onCreate, so it posts to the thread the service was created on; it carries the
	 * progress poll.
	 */
	Handler mHandler;
	
	/**
	 * Replaced, not just reset, by PlayerBinder.release, and set to null in onDestroy, which is
	 * what the polling runnable's null check relies on.
	 */
	LocalMediaPlayer mMediaPlayer = new LocalMediaPlayer();
	PlayerBinder mPlayerBinder = new PlayerBinder();
	private int mContinueErrorCount;
	
	/**
	 * The onPlayer* methods notify a clone of this list, so a listener may add or remove listeners
	 * inside a callback; onProgress walks the list itself.
	 */
	public ArrayList<FMIPlayerStateListener> mPlayStateListeners = new ArrayList<FMIPlayerStateListener>();
	private boolean mStartForeground = false;
	
	public FMPlayerService2() {
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		mHandler = new Handler();
		// Callbacks belong to this MediaPlayer instance, so they must be attached again whenever
		// mMediaPlayer is replaced, as release does.
		addMediaPlayerListener();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_START_NEW_PLAY);
		intentFilter.addAction(ACTION_PLAY);
		intentFilter.addAction(ACTION_PAUSE);
		intentFilter.addAction(ACTION_STOP_PLAYER_SERVICE);
		// From API 33 on, a runtime receiver must state whether it is exported. This one accepts
		// only broadcasts from inside the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mPlayReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mPlayReceiver, intentFilter);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed; the intent is not read, so a
		// recreated service has no item and waits for a binder call or broadcast.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMediaPlayer.release();
		// Nulling the player makes any still-posted progress poll stop at its null check instead
		// of rescheduling itself.
		mMediaPlayer = null;
		unregisterReceiver(mPlayReceiver);
		stopForeground(true);
		mStartForeground = false;
	}

	/**
	 * Stores the item, announces IDLE, then prepares it; a null item is ignored and leaves current
	 * playback untouched.
	 */
	private void startNewPlay(KLPlayItem playItem) {
		if (playItem != null) {
			mKLPlayItem = playItem;
			onIdle(playItem);
			onPlayerPreparing(playItem);
		}
	}
	
	public class LocalMediaPlayer extends MediaPlayer {
		
	}
	
	/**
	 * Client API returned from onBind; its methods act on the enclosing service's state.
	 * mTypePlayer is set from the URL suffix in start and is read only by the three is...Player
	 * methods.
	 */
	public class PlayerBinder extends Binder {
		private static final int TYPE_OPUS_PLAYER = 1;
		private static final int TYPE_MP3_PLAYER = 2;
		private static final int TYPE_M3U8_PLAYER = 3;
		private int mTypePlayer = TYPE_OPUS_PLAYER;
		
		public boolean isMp3Player(){
			return mTypePlayer==TYPE_MP3_PLAYER;
		}

		public boolean isOpusPlayer(){
			return mTypePlayer==TYPE_OPUS_PLAYER;
		}

		public boolean isM3U8Player(){
			return mTypePlayer==TYPE_M3U8_PLAYER;
		}
		
		/**
		 * 获取当前播放的位置
		 * @return
		 */
		public long getCurrentPosition(){
			// Reports the position the polling loop saved into the item, not the live player
			// position, so while playing it can lag by up to 300 ms; it is 0 before any item is
			// set.
			return FMPlayerService2.this.mKLPlayItem!=null?FMPlayerService2.this.mKLPlayItem.getPosition():0L;
		}
		
		/**
		 * 获取当前播放的总时长
		 * @return
		 */
		public long getDuration(){
			return FMPlayerService2.this.mKLPlayItem!=null?FMPlayerService2.this.mKLPlayItem.getDurationLong():0L;
		}	
	    
		public void start(KLPlayItem klPlayItem) throws RemoteException {
			mTypePlayer = getPlayerUrlType(klPlayItem.getPlayUrl());
			startNewPlay(klPlayItem);
		} 
		
	    /**
	     * 判断当前是什么状态
	     * @return
	     */
		public boolean isState(int state) throws RemoteException{
			return FMPlayerService2.this.mState == state;
		}
		
		/**
		 * 判断当前是否在播放
		 * @return
		 */
		public boolean isPlaying() {
			return mMediaPlayer.isPlaying();			
		}
		
		/**
		 * 恢复播放
		 */
		public void continuePlay() {
			// From PAUSED the prepared player just resumes; in every other state, PLAYING
			// included, the current item is reset and prepared again from the start.
			if (FMPlayerService2.this.mState == STATE_ON_PAUSED) {
				onPlayerPlaying();
			} else {
				onPlayerPreparing(FMPlayerService2.this.mKLPlayItem);
			}
		}
		
		/**
		 * 播放
		 */
		public void play() throws RemoteException {
			// Only PAUSED resumes and IDLE prepares again; calls in PREPARING, PLAYING or FAILED
			// are ignored, and END lasts only while onPlayerEnd notifies listeners before it
			// switches to IDLE.
			if ((FMPlayerService2.this.mState == STATE_ON_PAUSED || FMPlayerService2.this.mState == STATE_ON_IDLE) && FMPlayerService2.this.mKLPlayItem!=null) {
				if (FMPlayerService2.this.mState == STATE_ON_PAUSED) {
					onPlayerPlaying();
				} else {
					onPlayerPreparing(FMPlayerService2.this.mKLPlayItem);
				}
			}
		}
		
		/**
		 * 暂停
		 */
		public void pause() throws RemoteException {			
			// Guarded by the player's own isPlaying, so pausing while still preparing does
			// nothing.
			if (isPlaying() && FMPlayerService2.this.mKLPlayItem!=null) {
				mMediaPlayer.pause();
				translateState(STATE_ON_PAUSED);
				onPlayerPaused();
			}
		}
		
		/**
		 * 停止
		 */
		public void stop() {
			// Stops only a player still PREPARING, and mState is left unchanged.
			if (FMPlayerService2.this.mState == STATE_ON_PREPARING && FMPlayerService2.this.mKLPlayItem!=null) {	
				mMediaPlayer.stop();
			}
		}
		
		public void stopPlayerService() throws RemoteException {
		}
		
		/**
		 * 重置播放器
		 */
		public void reset() throws RemoteException{
			if (FMPlayerService2.this.mKLPlayItem!=null) {	
				mMediaPlayer.reset();
			}
		}

		public void release() throws RemoteException{
			// State goes straight back to IDLE while the item is kept, so a later play prepares it
			// again on the new player.
			FMPlayerService2.this.mState = STATE_ON_IDLE;
			mHandler.removeCallbacks(mGetPositionRunnable);
			mMediaPlayer.release();
			// A released MediaPlayer cannot be reused, hence a fresh instance with the listeners
			// wired again.
			mMediaPlayer = new LocalMediaPlayer();
			addMediaPlayerListener();
		}
	    
		/**
		 * 定位到指定位置（毫秒）
		 * @param distance
		 */
		public void seek(int distance) throws RemoteException{
			// In PAUSED, PLAYING or PREPARING the seek is real and completion arrives through
			// mOnSeekCompleteListener with an empty tag; in any other state listeners get
			// onSeekComplete at once with a null tag, so they never wait for a seek that will not
			// happen.
			if (FMPlayerService2.this.mState==STATE_ON_PAUSED || FMPlayerService2.this.mState==STATE_ON_PLAYING || FMPlayerService2.this.mState==STATE_ON_PREPARING) {
				mMediaPlayer.seekTo(distance);
			} else {
				String tag = null;
				onPlayerSeekComplete(tag);
			}
		} 

		/**
		 * 播放器是否从未播放过
		 */
		public boolean isPlayerNeverPlayed(){
			return FMPlayerService2.this.mKLPlayItem == null;
		}

		public void addPlayerStateListener(FMIPlayerStateListener listener)
				throws RemoteException {
			// Duplicates, by equals, are ignored; a new listener is first told the current state
			// so it need not wait for the next change.
			if (!FMPlayerService2.this.mPlayStateListeners.contains(listener)) {
				dispatchCurrentState(listener);
				FMPlayerService2.this.mPlayStateListeners.add(listener);
			}
		}

		public void removePlayerStateListener(FMIPlayerStateListener listener)
				throws RemoteException {
			if (FMPlayerService2.this.mPlayStateListeners.contains(listener)) {
				FMPlayerService2.this.mPlayStateListeners.remove(listener);
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return mPlayerBinder;
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		stopPlayerService();
	}
	
	private void stopPlayerService() {
		stopSelf();
	}
	
	/**
	 * Lets other parts of the app control playback by broadcast; play and pause go through the
	 * binder so they share its state guards.
	 */
	private BroadcastReceiver mPlayReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_START_NEW_PLAY.equals(intent.getAction())) {
				// Replaces the item from the KEY_PLAY_ITEM extra but, unlike PlayerBinder.start,
				// leaves the binder's player type as it was.
				mKLPlayItem = intent.getParcelableExtra(KEY_PLAY_ITEM);
				startNewPlay(mKLPlayItem);
			} else if (ACTION_PLAY.equals(intent.getAction())) {
				if (mPlayerBinder != null) {
					try {
						mPlayerBinder.play();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else if (ACTION_PAUSE.equals(intent.getAction())) {
				if (mPlayerBinder != null) {
					try {
						mPlayerBinder.pause();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else if (ACTION_STOP_PLAYER_SERVICE.equals(intent.getAction())) {
				stopPlayerService();
			}
		}
	};

	private void addMediaPlayerListener() {
		mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
		mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
		mMediaPlayer.setOnErrorListener(mOnErrorListener);
		mMediaPlayer.setOnInfoListener(mOnInfoListener);
		mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
		mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
	}

	OnBufferingUpdateListener mOnBufferingUpdateListener = new OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}
	};
	
	OnErrorListener mOnErrorListener = new OnErrorListener() {
		
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			onPlayerFailed(what, extra);
			// Returning false makes MediaPlayer also call onCompletion after the error, which runs
			// onPlayerEnd unless the state is PREPARING, so a failure usually goes FAILED, then
			// END, then IDLE.
			return false;
		}
	};
	
	OnCompletionListener mOnCompletionListener = new OnCompletionListener() {
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			// A completion reported while a new item is still PREPARING is not treated as the end
			// of playback.
			if (STATE_ON_PREPARING != mState) {
				onPlayerEnd();
			}
		}
	};
	
	OnInfoListener mOnInfoListener = new OnInfoListener() {
		
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				onBufferingStart();
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				onBufferingEnd();
				break;
			default:
				break;
			}
			LogUtils.e("onInfo "+what);
			return false;
		}  
	};

	OnPreparedListener mOnPreparedListener = new OnPreparedListener() {
		
		@Override
		public void onPrepared(MediaPlayer mp) {
			// Playback starts as soon as preparation ends; there is no separate prepared state.
			onPlayerPlaying();
		}
	};
	
	OnSeekCompleteListener mOnSeekCompleteListener = new OnSeekCompleteListener() {
		
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			String tag = "";
			onPlayerSeekComplete(tag);
		}
	};
	
	/**
	 * 获取播放器播放进度的线程
	 */
	Runnable mGetPositionRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Ends the loop once onDestroy has nulled the player.
			if (mMediaPlayer != null) {
				int distance = mMediaPlayer.getCurrentPosition();
				int duration = mMediaPlayer.getDuration();
				// True unless position and duration fall in the same whole second: 61500 of 180000
				// ms gives 61 vs 180, true, while 180200 of 180700 gives 180 vs 180, false.
				boolean isSecondChanged = (distance/1000)!=(duration/1000);
				String tag = "";
				onProgress(tag, distance, duration, isSecondChanged);
				// Reschedules itself every 300 ms; only onPlayerPlaying starts it, and end, pause,
				// failure and release remove it.
				mHandler.postDelayed(mGetPositionRunnable, 300);
			}
		}
	};
	
	public void onIdle(KLPlayItem playItem) {
		translateState(STATE_ON_IDLE);
		// Listeners are notified from a copy, so one that removes itself during the callback does
		// not shift the loop.
		ArrayList<FMIPlayerStateListener> listeners = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = listeners.get(i);
			if (listener != null) {
				listener.onIdle(mKLPlayItem);
			}
		}
	}
	
	private void onPlayerPreparing(KLPlayItem playItem) {
		ArrayList<FMIPlayerStateListener> listeners = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = listeners.get(i);
			if (listener != null) {
				listener.onPlayerPreparing(playItem);
			}
		}
		
		// Listeners hear onPlayerPreparing before the state changes, so one that calls isState at
		// that moment still sees the previous state.
		translateState(STATE_ON_PREPARING);
		
		String playUrl = getPlayUrl();
		// With no URL there is nothing to prepare; the item is reported as ended, which returns
		// the state to IDLE.
		if (TextUtils.isEmpty(playUrl)) {
			onPlayerEnd();
			return;
		}
		
		// Reset puts the player back into its idle state, the only one in which setDataSource is
		// allowed, whatever it was doing before.
		mMediaPlayer.reset();
		try {
			mMediaPlayer.setDataSource(this, Uri.parse(playUrl));
		} catch (Exception e) {
			e.printStackTrace();
			// A bad data source is reported like a player error with unknown and IO codes, and
			// prepareAsync is skipped.
			onPlayerFailed(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
			return;
		}
		// The result comes back later through mOnPreparedListener or mOnErrorListener.
		mMediaPlayer.prepareAsync();
	}
	
	private void onPlayerSeekStart(String tag) {
		ArrayList<FMIPlayerStateListener> listeners = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = listeners.get(i);
			if (listener != null) {
				listener.onSeekStart(tag);
			}
		}
	}
	
	private void onPlayerSeekComplete(String tag) {
		ArrayList<FMIPlayerStateListener> listeners = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = listeners.get(i);
			if (listener != null) {
				listener.onSeekComplete(tag);
			}
		}
	}
	
	private void onPlayerPlaying() {
		mMediaPlayer.start();
		// Removing before posting keeps a single polling chain even if this runs again while
		// already playing.
		mHandler.removeCallbacks(mGetPositionRunnable);
		mHandler.post(mGetPositionRunnable);
		translateState(STATE_ON_PLAYING);
		ArrayList<FMIPlayerStateListener> listeners = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = listeners.get(i);
			if (listener != null) {
				listener.onPlayerPlaying(mKLPlayItem);
			}
		}
	}
	
	private void onProgress(String tag, int milliseconds, int max, boolean isSecondChanged) {
		int count = mPlayStateListeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = mPlayStateListeners.get(i);
			if (listener != null) {
				listener.onProgress(tag,milliseconds, max, isSecondChanged);
			}
		}
		
		if(mKLPlayItem!=null){
			// The saved position follows the player, but once it reaches the last whole second of
			// the duration it is reset to 0: 180400 of 180900 ms gives 180 vs 180, so the item
			// resumes from the start next time.
			mKLPlayItem.setPosition(milliseconds);
			if(milliseconds/1000 == max/1000){
				mKLPlayItem.setPosition(0);
			}
		}
	}
	
	private void onPlayerEnd() {
		mHandler.removeCallbacks(mGetPositionRunnable);
		translateState(STATE_ON_END);
		ArrayList<FMIPlayerStateListener> listeners = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = listeners.get(i);
			if (listener != null) {
				listener.onPlayerEnd(mKLPlayItem);
			}
		}
		// Listeners get onPlayerEnd, then the state drops to IDLE and they get onIdle.
		onIdle(mKLPlayItem);
	}
	
	private void onPlayerPaused() {
		mHandler.removeCallbacks(mGetPositionRunnable);
		translateState(STATE_ON_PAUSED);
		ArrayList<FMIPlayerStateListener> listeners = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = listeners.get(i);
			if (listener != null) {
				listener.onPlayerPaused(mKLPlayItem);
			}
		}
	}

	private void onPlayerStopped() {
		mHandler.removeCallbacks(mGetPositionRunnable);
		onIdle(mKLPlayItem);
	}
	
	private void onPlayerFailed(int what, int extra) {
		mHandler.removeCallbacks(mGetPositionRunnable);
		// An extra code of 901 keeps the state PLAYING instead of FAILED; listeners still get
		// onPlayerFailed either way, and the poll stays stopped until onPlayerPlaying runs again.
		translateState(extra == 901 ? STATE_ON_PLAYING : STATE_ON_FAILED);
		ArrayList<FMIPlayerStateListener> listeners = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = listeners.get(i);
			if (listener != null) {
				listener.onPlayerFailed(mKLPlayItem, what, extra);
			}
		}
	}
	
	private void onBufferingStart() {
		ArrayList<FMIPlayerStateListener> listeners = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = listeners.get(i);
			if (listener != null) {
				listener.onBufferingStart(mKLPlayItem);
			}
		}
	}

	private void onBufferingEnd() {
		ArrayList<FMIPlayerStateListener> listeners = (ArrayList<FMIPlayerStateListener>) mPlayStateListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			FMIPlayerStateListener listener = listeners.get(i);
			if (listener != null) {
				listener.onBufferingEnd(mKLPlayItem);
			}
		}
	}
	
	/**
	 * 同步当前状态
	 * @param state
	 */
	private void translateState(int state) {
		mState = state;
	}
	
	/**
	 * 对播放器当前的状态进行分发
	 * @param listener 当前播放器状态的监听器
	 */
	private void dispatchCurrentState(FMIPlayerStateListener listener) {
		// Replays the current state to one listener; IDLE and END send nothing, and FAILED is
		// replayed with 0 for both codes since the original codes are not stored.
		switch (mState) {
		case STATE_ON_IDLE:
			break;
		case STATE_ON_PREPARING:
			listener.onPlayerPreparing(mKLPlayItem);
			break;
		case STATE_ON_PLAYING:
			listener.onPlayerPlaying(mKLPlayItem);
			break;
		case STATE_ON_FAILED:
			listener.onPlayerFailed(mKLPlayItem, 0, 0);
			break;
		case STATE_ON_PAUSED:
			listener.onPlayerPaused(mKLPlayItem);
			break;
		case STATE_ON_END:
			break;
		}
	}
	
	private String getPlayUrl() {
		return mKLPlayItem==null ? "" : mKLPlayItem.getPlayUrl();
	}
	
	/**
	 * 判断播放的是哪种地址
	 * @param playUrl
	 * @return 1:opus ; 2:mp3 ; 3:m3u8
	 */
	public int getPlayerUrlType(String playUrl){
		if(TextUtils.isEmpty(playUrl)){
			return PlayerBinder.TYPE_OPUS_PLAYER;
		}else{
			int type = PlayerBinder.TYPE_OPUS_PLAYER;
			String suffix = null;
			// With no dot, or only one at index 0, suffix stays null and the type is OPUS. The
			// suffix runs from the last dot to the end, so a.MP3?x=1 gives .mp3?x=1 and also falls
			// back to OPUS.
			if(playUrl.lastIndexOf('.')>0){
				suffix = playUrl.substring(playUrl.lastIndexOf('.'), playUrl.length());
			}
			if(suffix!=null){
				suffix = suffix.toLowerCase();
			}
			if(suffix!=null && suffix.endsWith(".mp3")){
				type = PlayerBinder.TYPE_MP3_PLAYER;
			}else if(suffix!=null && suffix.endsWith(".m3u8")){
				type = PlayerBinder.TYPE_M3U8_PLAYER;
			}else if(suffix!=null && suffix.endsWith(".aac")){
				type = PlayerBinder.TYPE_M3U8_PLAYER;
			}else{
				type = PlayerBinder.TYPE_OPUS_PLAYER;
			}
			return type;
		}
	}
}
