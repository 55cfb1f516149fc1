/*
 * Keeps the program schedule of one broadcast station as a play list, tracks which program is
 * current, and runs a countdown that hands over from the live program to the next one.
 * playBroadcastRadio fetches the schedule, fills two index-aligned collections (raw entries in a
 * map keyed by index and PlayItem views in a list), picks the living entry and loads its detail
 * through initLivingProgram. That detail load records the server time and the program's finish
 * time, which countDownTime uses on each tick of the CountDownThread started by startCountDown.
 * Next and previous calls move the shared mCurPosition. Three listener lists are told of list
 * replacement, program updates and countdown text, and current-item readiness.
 */
package com.pelvolio.sdk.core.mediaplayer;

import com.pelvolio.sdk.core.dao.BroadcastDao;
import com.pelvolio.sdk.core.modle.BroadcastRadioPlayItem;
import com.pelvolio.sdk.core.response.CommonListResponse;
import com.pelvolio.sdk.core.util.CountDownThread;
import com.pelvolio.sdk.core.util.NetworkUtil;
import com.pelvolio.sdk.core.util.TimeUtil;
import com.pelvolio.sdk.vehicle.GeneralCallback;
import com.pelvolio.sdk.vehicle.JsonResultCallback;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the countdown listener so the CountDownThread can call countDownTime; startCountDown
 * and the countdown handover callback register this instance.
 */
public class BroadcastRadioListManager implements CountDownThread.OnCountDownIntegerListener {

    private static final String TAG = BroadcastRadioListManager.class.getSimpleName();

    /**
     * Holder class whose static field is created only when getInstance first touches it; JVM class
     * initialization makes that one-time creation thread-safe without locking.
     */
    static class BROADCAST_RADIO_LIST_MANAGER_CLASS {
        private final static BroadcastRadioListManager BROADCAST_RADIO_LIST_MANAGER_INSTANCE =
                new BroadcastRadioListManager();

        private BROADCAST_RADIO_LIST_MANAGER_CLASS() {
        }
    }

    public static BroadcastRadioListManager getInstance() {
        return BroadcastRadioListManager.BROADCAST_RADIO_LIST_MANAGER_CLASS.BROADCAST_RADIO_LIST_MANAGER_INSTANCE;
    }

    /**
     * Raw schedule entries keyed by their list index; playBroadcastRadio fills this in step with
     * mBroadcastArrayList, so the same index (mCurPosition) addresses both.
     */
    private ConcurrentHashMap<Integer, BroadcastRadioPlayItem> mBroadcastList = new ConcurrentHashMap<>();

    /**
     * PlayItem views of the same entries in the same order; getPlayList hands out this live list
     * itself, so its holders see later clears and refills.
     */
    private ArrayList<PlayItem> mBroadcastArrayList = new ArrayList<>();

    private ArrayList<IPlayerListChangedListener> mIPlayerListChangedListener = new ArrayList<>();

    private CountDownThread mCountDownThread;

    /**
     * Receives onProgramUpdated and onLivingCountDown; adding skips duplicates.
     */
    private ArrayList<OnBroadcastRadioListChangedListener> mOnBroadcastRadioChangedListeners = new
            ArrayList<>();

    /**
     * Unlike the other listener lists, adds here are not checked for duplicates, so a listener
     * added twice is called twice per notification.
     */
    private ArrayList<OnPlayItemInfoListener> mOnPlayItemInfoListeners = new ArrayList<>();

    /**
     * Index of the current program in both collections; it becomes -1 after a failed network
     * check, and also when stepping past the end of an empty list (size - 1).
     */
    private int mCurPosition;

    /**
     * Finish time of the program whose detail was last merged; 0 means none, which makes
     * countDownTime ignore ticks. stopCountDown resets it to 0.
     */
    private long mFinishTime;

    /**
     * Server time from the last detail response; countDownTime adds elapsed ticks to it.
     */
    private long mCountDownStartTime;

    /**
     * Estimated current time, mCountDownStartTime plus ticks times 1000.
     */
    private long mRealTimeStamp;

    private BroadcastRadioListManager() {
    }

    /**
     * Registering the same listener again is ignored.
     */
    public void registerPlayerListChangedListener(IPlayerListChangedListener playerListChangedListener) {
        if (!mIPlayerListChangedListener.contains(playerListChangedListener)) {
            mIPlayerListChangedListener.add(playerListChangedListener);
        }
    }

    public void unRegisterPlayerListChangedListener(IPlayerListChangedListener
            playerListChangedListener) {
        if (mIPlayerListChangedListener.contains(playerListChangedListener)) {
            mIPlayerListChangedListener.remove(playerListChangedListener);
        }
    }

    /**
     * Returns at once when nobody listens; otherwise passes the internal list itself to each
     * listener, iterating over a clone so a listener that unregisters inside its callback does not
     * disturb the loop.
     */
    private void notifyPlayerListChanged() {
        if (mIPlayerListChangedListener.size() == 0) {
            return;
        }
        ArrayList<PlayItem> allList = getPlayList();
        ArrayList<IPlayerListChangedListener> listChangedListeners =
                (ArrayList<IPlayerListChangedListener>) mIPlayerListChangedListener.clone();
        int count = listChangedListeners.size();
        for (int i = 0; i < count; i++) {
            IPlayerListChangedListener iPlayerListChangedListener =
                    listChangedListeners.get(i);
            if (iPlayerListChangedListener != null) {
                iPlayerListChangedListener.onPlayerListChanged(allList);
            }
        }
    }

    public int getCurPosition() {
        return mCurPosition;
    }

    /**
     * Makes the index of the first item with the same audio id current; with a null argument or no
     * match, mCurPosition keeps its value.
     */
    public void setCurPlayItemIndex(PlayItem playItem) {
        if (playItem == null) {
            return;
        }
        ArrayList<PlayItem> playList = getPlayList();
        int count = playList.size();
        for (int i = 0; i < count; i++) {
            PlayItem playItem1 = playList.get(i);
            if (playItem1 != null) {
                if (playItem.getAudioId() == (playItem1.getAudioId())) {
                    mCurPosition = i;
                    return;
                }
            }
        }
    }

    /**
     * Returns the raw entry at mCurPosition; a position of -1 passes the size check but finds no
     * such key in the map, so null comes back then too.
     */
    public BroadcastRadioPlayItem getCurRadioItem() {
        int size = mBroadcastList.size();
        if (mCurPosition >= size) {
            return null;
        } else {
            return mBroadcastList.get(mCurPosition);
        }
    }

    public ArrayList<PlayItem> getPlayList() {
        return mBroadcastArrayList;
    }

    public PlayItem getCurPlayItem() {
        int size = mBroadcastArrayList.size();
        if (mCurPosition >= size || mCurPosition < 0) {
            return null;
        } else {
            return mBroadcastArrayList.get(mCurPosition);
        }
    }

    /**
     * Empties both collections, rewinds to index 0 and tells list listeners, who receive the now
     * empty list.
     */
    void clearPlayList() {
        mBroadcastList.clear();
        mBroadcastArrayList.clear();
        mCurPosition = 0;
        notifyPlayerListChanged();
    }

    /**
     * Requests the program list for station audioId and replaces the whole list. Only a result
     * that is an ArrayList is used; any other result, and any error, reports
     * onPlayItemUnavailable.
     */
    void playBroadcastRadio(long audioId, final OnPlayItemInfoListener onPlayItemInfoListener) {
        BroadcastDao broadcastDao = new BroadcastDao(TAG);
        broadcastDao.getBroadcastProgramList(audioId, null,
                new JsonResultCallback<CommonListResponse<BroadcastRadioPlayItem>>() {
                    @Override
                    public void onResult(Object result) {
                        if (result instanceof ArrayList) {
                            ArrayList<BroadcastRadioPlayItem> objectList =
                                    (ArrayList<BroadcastRadioPlayItem>) result;
                            int listSize = objectList.size();
                            // Both collections are cleared before refilling so indexes restart at
                            // 0 and stay aligned.
                            if (mBroadcastList.size() > 0) {
                                mBroadcastList.clear();
                            }
                            if (mBroadcastArrayList.size() > 0) {
                                mBroadcastArrayList.clear();
                            }
                            PlayItem curPlayItem = null;
                            for (int i = 0; i < listSize; i++) {
                                BroadcastRadioPlayItem broadcastRadioPlayItem = objectList.get(i);
                                mBroadcastList.put(i, broadcastRadioPlayItem);
                                boolean isLiving = broadcastRadioPlayItem.isLiving();
                                PlayItem playItem = PlayItem.translateToPlayItem(broadcastRadioPlayItem, isLiving, null);
                                mBroadcastArrayList.add(playItem);
                                // If several entries report living, the last one wins: living
                                // flags at indexes 2 and 4 leave mCurPosition at 4.
                                if (isLiving) {
                                    mCurPosition = i;
                                    curPlayItem = playItem;
                                }
                            }
                            // List listeners hear of the new list even when no living entry
                            // exists; mCurPosition then keeps its previous value.
                            notifyPlayerListChanged();
                            if (onPlayItemInfoListener != null) {
                                if (curPlayItem != null) {
                                    // Starts the detail load of the live program, whose response
                                    // records server time and finish time for the countdown;
                                    // onPlayItemReady is called without waiting for it.
                                    initLivingProgram(mCurPosition, null);
                                    onPlayItemInfoListener.onPlayItemReady(curPlayItem);
                                } else {
                                    onPlayItemInfoListener.onPlayItemUnavailable();
                                }
                            }
                        } else {
                            if (onPlayItemInfoListener != null) {
                                onPlayItemInfoListener.onPlayItemUnavailable();
                            }
                        }
                    }

                    @Override
                    public void onError(int i) {
                        if (onPlayItemInfoListener != null) {
                            onPlayItemInfoListener.onPlayItemUnavailable();
                        }
                    }
                });
    }

    /**
     * Advances to the next program. Without a network it parks at -1 and sends
     * onProgramUpdated(-1). Past the end it clamps back: with size 5 at index 4 it steps to 5,
     * returns to 4 and reports onPlayItemUnavailable.
     */
    void getNextPlayItem(OnPlayItemInfoListener onPlayItemInfoListener) {

        if (!NetworkUtil.isNetworkAvailable(KlSdkVehicle.getInstance().getContext())) {
            mCurPosition = -1;
            notifyPlayItemUpdated(mCurPosition);
            if (onPlayItemInfoListener != null) {
                onPlayItemInfoListener.onPlayItemUnavailable();
            }
            return;
        }

        mCurPosition = mCurPosition + 1;

        int size = mBroadcastArrayList.size();
        if (mCurPosition < size) {
            PlayItem radioPlayItem = mBroadcastArrayList.get(mCurPosition);
            if (radioPlayItem == null) {
                if (onPlayItemInfoListener != null) {
                    onPlayItemInfoListener.onPlayItemUnavailable();
                }
                return;
            }

            if (onPlayItemInfoListener != null) {
                onPlayItemInfoListener.onPlayItemReady(radioPlayItem);
            }
        } else {
            mCurPosition = size - 1;
            if (onPlayItemInfoListener != null) {
                onPlayItemInfoListener.onPlayItemUnavailable();
            }
        }
    }

    /**
     * Mirror of getNextPlayItem: stepping before index 0 clamps back to 0 and reports unavailable.
     */
    void getPrePlayItem(OnPlayItemInfoListener onPlayItemInfoListener) {

        if (!NetworkUtil.isNetworkAvailable(KlSdkVehicle.getInstance().getContext())) {
            mCurPosition = -1;
            notifyPlayItemUpdated(mCurPosition);
            if (onPlayItemInfoListener != null) {
                onPlayItemInfoListener.onPlayItemUnavailable();
            }
            return;
        }

        mCurPosition = mCurPosition - 1;

        if (mCurPosition < 0) {
            mCurPosition = 0;
            if (onPlayItemInfoListener != null) {
                onPlayItemInfoListener.onPlayItemUnavailable();
            }
        } else {
            // Guards a position beyond the end, which can remain when a new list without a living
            // entry is shorter than the old one.
            if (mBroadcastArrayList.size() <= mCurPosition || mCurPosition < 0) {
                if (onPlayItemInfoListener != null) {
                    onPlayItemInfoListener.onPlayItemUnavailable();
                }
                return;
            }

            PlayItem radioPlayItem = mBroadcastArrayList.get(mCurPosition);
            if (radioPlayItem == null) {
                if (onPlayItemInfoListener != null) {
                    onPlayItemInfoListener.onPlayItemUnavailable();
                }
                return;
            }

            if (onPlayItemInfoListener != null) {
                onPlayItemInfoListener.onPlayItemReady(radioPlayItem);
            }
        }
    }

    /**
     * Copies the schedule fields of broadcastRadioPlayItem onto targetPlayItem in place, so the
     * map entry is updated rather than replaced; comperes go into host. Does nothing if either is
     * null.
     */
    private void updateProgram(BroadcastRadioPlayItem broadcastRadioPlayItem, BroadcastRadioPlayItem
            targetPlayItem) {
        if (targetPlayItem == null || broadcastRadioPlayItem == null) {
            return;
        }
        targetPlayItem.setProgramId(broadcastRadioPlayItem.getProgramId());
        targetPlayItem.setNextProgramId(broadcastRadioPlayItem.getNextProgramId());
        targetPlayItem.setPreProgramId(broadcastRadioPlayItem.getPreProgramId());
        targetPlayItem.setBackLiveUrl(broadcastRadioPlayItem.getBackLiveUrl());
        targetPlayItem.setBroadcastDesc(broadcastRadioPlayItem.getBroadcastDesc());
        targetPlayItem.setBeginTime(broadcastRadioPlayItem.getBeginTime());
        targetPlayItem.setDesc(broadcastRadioPlayItem.getDesc());
        targetPlayItem.setEndTime(broadcastRadioPlayItem.getEndTime());
        targetPlayItem.setFinishTime(broadcastRadioPlayItem.getFinishTime());
        targetPlayItem.setStartTime(broadcastRadioPlayItem.getStartTime());
        targetPlayItem.setStatus(broadcastRadioPlayItem.getStatus());
        targetPlayItem.setHost(broadcastRadioPlayItem.getComperes());
        targetPlayItem.setTitle(broadcastRadioPlayItem.getTitle());
    }

    public void addOnPlayItemInfoListener(OnPlayItemInfoListener onPlayItemInfoListener) {
        mOnPlayItemInfoListeners.add(onPlayItemInfoListener);
    }

    public void removeOnPlayItemInfoListener(OnPlayItemInfoListener onPlayItemInfoListener) {
        mOnPlayItemInfoListeners.remove(onPlayItemInfoListener);
    }

    /**
     * Calls onPlayItemReady with the current item on each listener; when there is no current item
     * no listener is called.
     */
    private void notifyPlayItemInfoChanged() {
        for (OnPlayItemInfoListener onPlayItemInfoListener : mOnPlayItemInfoListeners) {
            if (getCurPlayItem() != null) {
                onPlayItemInfoListener.onPlayItemReady(getCurPlayItem());
            }
        }
    }

    public void addOnBroadcastRadioChangedListener(OnBroadcastRadioListChangedListener
            onBroadcastRadioListChangedListener) {
        if (!mOnBroadcastRadioChangedListeners.contains(onBroadcastRadioListChangedListener)) {
            mOnBroadcastRadioChangedListeners.add(onBroadcastRadioListChangedListener);
        }
    }

    public void removeOnPlayingRadioChangedListener(OnBroadcastRadioListChangedListener
            changedListener) {
        if (mOnBroadcastRadioChangedListeners.contains(changedListener)) {
            mOnBroadcastRadioChangedListeners.remove(changedListener);
        }
    }

    /**
     * Works on a copy of the listener list for the same reason as notifyPlayerListChanged; -1 is
     * sent on network loss and on detail-request errors.
     */
    private void notifyPlayItemUpdated(int itemIndex) {
        ArrayList<OnBroadcastRadioListChangedListener> listChangedListeners =
                (ArrayList<OnBroadcastRadioListChangedListener>) mOnBroadcastRadioChangedListeners.clone();
        int count = listChangedListeners.size();
        for (int i = 0; i < count; i++) {
            OnBroadcastRadioListChangedListener listChangedListener = listChangedListeners.get(i);
            if (listChangedListener != null) {
                listChangedListener.onProgramUpdated(itemIndex);
            }
        }
    }

    /**
     * Walks the live listener list with its size read once before the loop.
     */
    private void notifyLivingCountDown(String date) {
        int size = mOnBroadcastRadioChangedListeners.size();
        for (int i = 0; i < size; i++) {
            OnBroadcastRadioListChangedListener
                    onBroadcastRadioListChangedListener = mOnBroadcastRadioChangedListeners.get(i);
            if (onBroadcastRadioListChangedListener != null) {
                onBroadcastRadioListChangedListener.onLivingCountDown(date);
            }
        }
    }

    /**
     * Loads the detail of the program at position and merges it into the stored entry. Sends false
     * for an out-of-range position, a null item, a request error, or a finish time that the new
     * server time has not passed; sends true only after a merge. A result that is not a
     * BroadcastRadioPlayItem sends neither.
     */
    void initLivingProgram(final int position, final GeneralCallback<Boolean> generalCallback) {
        if (mBroadcastArrayList.size() <= position || position < 0) {
            if (generalCallback != null) {
                generalCallback.onResult(false);
            }
            return;
        }
        final BroadcastDao broadcastDao = new BroadcastDao(TAG);
        PlayItem playItem = mBroadcastArrayList.get(position);
        if (playItem == null) {
            if (generalCallback != null) {
                generalCallback.onResult(false);
            }
            return;
        }
        try {
            broadcastDao.getBroadcastProgramDetail(String.valueOf(playItem.getAudioId()), new
                    JsonResultCallback() {

                        @Override
                        public void onResult(Object result) {
                            // The server time becomes the countdown base before the finish-time
                            // check, so it is updated even when this callback then reports false.
                            String serverTime = broadcastDao.getServerTime();
                            long time = Long.parseLong(serverTime);
                            mCountDownStartTime = time;
                            // With a finish time recorded, a refresh goes ahead only once the
                            // server time is past it: finish 1000 and server time 900 report
                            // false, while 1100 falls through.
                            if (mFinishTime > 0) {
                                if (time > mFinishTime) {
                                    // start play next live stream
                                } else {
                                    if (generalCallback != null) {
                                        generalCallback.onResult(false);
                                    }
                                    return;
                                }
                            }
                            if (result instanceof BroadcastRadioPlayItem) {
                                BroadcastRadioPlayItem newProgram = (BroadcastRadioPlayItem) result;
                                BroadcastRadioPlayItem oldProgram = mBroadcastList.get(position);
                                PlayItem old = mBroadcastArrayList.get(position);
                                // Rebuilds the existing PlayItem at position as a living item from
                                // the stored entry, then the stored entry takes the new program's
                                // fields.
                                PlayItem.translateToPlayItem(oldProgram, true, old);
                                updateProgram(newProgram, oldProgram);
                                notifyPlayItemUpdated(position);
                                notifyPlayItemInfoChanged();
                                // Stored after listeners are notified; countDownTime measures
                                // ticks against this value.
                                mFinishTime = newProgram.getFinishTime();
                                if (generalCallback != null) {
                                    generalCallback.onResult(true);
                                }
                            }

                        }

                        @Override
                        public void onError(int error) {
                            notifyPlayItemUpdated(-1);
                            if (generalCallback != null) {
                                generalCallback.onResult(false);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each countdown tick with the elapsed tick count. When a finish time is known and the
     * current entry has status 1 and a positive finish time, it either publishes the estimated
     * time as a date string or, inside the handover window, moves to the next program.
     */
    @Override
    public void countDownTime(int totalDuration) {
        if (mFinishTime == 0) {
            return;
        }
        final BroadcastRadioPlayItem playItem = mBroadcastList.get(mCurPosition);
        if (playItem != null && playItem.getStatus() == 1 && playItem.getFinishTime() > 0) {
            int currentTime = totalDuration;
            // Trace: base 1000000 and 15 ticks give 1015000; with finish 1004500 the distance is
            // 10500, inside the window.
            mRealTimeStamp = mCountDownStartTime + (currentTime * 1000);
            int distance = (int) (mRealTimeStamp - mFinishTime);
            // Only a distance from 10000 to 11000 inclusive starts the handover; every other tick
            // just publishes the formatted time.
            if (distance > 11000 || distance < 10000) {
                notifyLivingCountDown(TimeUtil.getCurrDate(mRealTimeStamp));
                return;
            }
            PlayItem curPlayItem = getCurPlayItem();
            // The ending program becomes a playback item using its back live url, with status 2
            // set on both the PlayItem and the stored entry.
            curPlayItem.setIsLivingUrl(false);
            curPlayItem.setStatus(2);
            curPlayItem.setPlayUrl(playItem.getBackLiveUrl());
            playItem.setStatus(2);
            // Loads the following program's detail; the callback advances mCurPosition whether or
            // not that load succeeded, stops the countdown (which zeroes mFinishTime), and
            // restarts player and countdown only on success while the player manager is not reset.
            initLivingProgram(mCurPosition + 1, new GeneralCallback<Boolean>() {
                @Override
                public void onResult(Boolean isSuccess) {
                    mCurPosition = mCurPosition + 1;
                    stopCountDown();
                    BroadcastRadioPlayerManager playerManager = BroadcastRadioPlayerManager.getInstance();
                    if (isSuccess && !playerManager.isReset()) {
                        playerManager.start();
                        mCountDownThread.startCountDown(0);
                        mCountDownThread.setOnCountDownIntegerListener(BroadcastRadioListManager.this);
                    }
                }

                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onException(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Creates the CountDownThread once and reuses it. Each call first stops any running countdown,
     * which zeroes mFinishTime, then restarts from 0 only when a stored entry exists at
     * mCurPosition, so ticks do nothing until initLivingProgram records a new finish time.
     */
    void startCountDown() {
        if (mCountDownThread == null) {
            mCountDownThread = new CountDownThread();
            mCountDownThread.removeDownThread();
            mCountDownThread.setOnCountDownIntegerListener(this);
            mCountDownThread.setLessenState(false);
        }
        BroadcastRadioPlayItem playItem = mBroadcastList.get(mCurPosition);
        if (playItem != null) {
            stopCountDown();
            mCountDownThread.setOnCountDownIntegerListener(this);
            mCountDownThread.startCountDown(0);
        } else {
            stopCountDown();
        }
    }

    /**
     * Zeroing mFinishTime makes later ticks return early in countDownTime; the thread is stopped
     * only if it was ever created.
     */
    void stopCountDown() {
        mFinishTime = 0;
        if (mCountDownThread != null) {
            mCountDownThread.removeDownThread();
            mCountDownThread.stopCountDown();
        }
    }
}
