package com.pelvolio.sdk.core.mediaplayer;

import com.pelvolio.sdk.core.modle.PlayerRadioListItem;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Player list manager.
 */
public class PlayerListManager {

    private PlayerListManager() {
    }

    /**
     * The holder class is loaded on the first getInstance() call, which gives lazy, thread-safe
     * creation of the singleton without locking.
     */
    private static class PlayerListManagerInstance {
        private static final PlayerListManager PLAYER_LIST_MANAGER_INSTANCE = new PlayerListManager();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static PlayerListManager getInstance() {
        return PlayerListManagerInstance.PLAYER_LIST_MANAGER_INSTANCE;
    }

    /**
     * Duplicates are refused on register, so each listener is notified at most once per change.
     */
    private ArrayList<IPlayerListChangedListener> mIPlayerListChangedListener = new ArrayList<>();

    /**
     * Register player list changed listener.
     *
     * @param listener the listener
     */
    public void registerPlayerListChangedListener(IPlayerListChangedListener listener) {
        if (!mIPlayerListChangedListener.contains(listener)) {
            this.mIPlayerListChangedListener.add(listener);
        }
    }

    /**
     * Un register player list changed listener.
     *
     * @param listener the listener
     */
    public void unRegisterPlayerListChangedListener(IPlayerListChangedListener listener) {
        if (mIPlayerListChangedListener.contains(listener)) {
            this.mIPlayerListChangedListener.remove(listener);
        }
    }

    private void notifyPlayerListChanged() {
        if (mIPlayerListChangedListener.size() == 0) {
            return;
        }

        // Every listener receives the same active list object, not a copy.
        ArrayList<PlayItem> items = getPlayList();
        // Listeners are iterated over a copy, so a callback that registers or unregisters does not
        // disturb this loop.
        ArrayList<IPlayerListChangedListener> exeListener = (ArrayList<IPlayerListChangedListener>) mIPlayerListChangedListener
                .clone();
        int len = exeListener.size();
        for (int index = 0; index < len; index++) {
            IPlayerListChangedListener listener = exeListener.get(index);
            if (listener != null) {
                listener.onPlayerListChanged(items);
            }
        }
    }

    private ArrayList<PlayItem> mPlayList = new ArrayList<>();

    private ArrayList<PlayItem> mPlaySortList = new ArrayList<>();

    private ArrayList<PlayItem> mPlayedList = new ArrayList<>();

    private ArrayList<PlayItem> mUnPlayedList = new ArrayList<>();

    private int mCurPosition = 0;

    public static final int PLAY_MODE_SEQUENCE_ALL = 0;

    public static final int PLAY_MODE_LOOP_AUDIO = 1;

    public static final int PLAY_MODE_RANDOM_ALL = 2;

    private int mCurrentMode = PLAY_MODE_SEQUENCE_ALL;
    private boolean bUseSortList;

    /**
     * get current playing mode
     *
     * @return int --- one of the PLAY_MODE_* constants
     */
    public int getPlayMode() {
        return mCurrentMode;
    }

    /**
     * whether the current playing mode is the default mode
     *
     * @return boolean true if mode is PLAY_MODE_SEQUENCE_ALL, false otherwise
     */
    public boolean isDefaultMode() {
        return mCurrentMode == PLAY_MODE_SEQUENCE_ALL;
    }

    /**
     * set playing mode
     *
     * @param mode --- one of the PLAY_MODE_* constants
     */
    public void setPlayMode(int mode) {
        // Entering random mode rebuilds the pool from the active list; any other mode drops both
        // random lists.
        if (mode == PLAY_MODE_RANDOM_ALL) {
            initRandomPool();
        } else {
            clearRandomPool();
        }
        mCurrentMode = mode;
    }

    private void resetDefaultPlayMode() {
        setPlayMode(PLAY_MODE_SEQUENCE_ALL);
    }

    /**
     * get current playing item position in list
     *
     * @return int --- index position
     */
    public int getCurPosition() {
        return mCurPosition;
    }

    /**
     * increase 1 for index
     */
    public void increasePosition() {
        // No bounds check; the position may pass the end, and getCurPlayItem then returns null.
        mCurPosition++;
    }


    /**
     * get playing item list
     *
     * @return list of items --- list of PlayItem class type
     */
    public ArrayList<PlayItem> getPlayList() {
        // When bUseSortList is set, every position, lookup and listener notification uses
        // mPlaySortList; mutators therefore update both lists so they keep the same order of
        // insertion.
        return bUseSortList ? mPlaySortList : mPlayList;
    }


    /**
     * get current playing item list size
     *
     * @return int --- list size
     */
    public int getPlayListSize() {
        return getPlayList().size();
    }

    /**
     * get playing item position from cur select item
     *
     * @param curItem --- current playing item
     * @return position --- current playing item index position in list
     */
    public int getCurrentPlayItemPosition(PlayItem curItem) {
        if (curItem == null) {
            return mCurPosition;
        }
        ArrayList<PlayItem> queue = getPlayList();
        if ((queue == null) || (queue.size() == 0)) {
            return mCurPosition;
        }

        for (int index = 0, len = queue.size(); index < len; index++) {
            PlayItem item = queue.get(index);
            // Items match by audio id, not by reference; the first match wins if ids repeat.
            if (item.getAudioId() == curItem.getAudioId()) {
                return index;
            }
        }

        // If no item has the same audio id, the stored position is returned unchanged.
        return mCurPosition;
    }


    /**
     * init random play pool
     */
    public void initRandomPool() {
        clearRandomPool();
        PlayItem curItem = getCurPlayItem();

        ArrayList<PlayItem> queue = getPlayList();
        mUnPlayedList.addAll(queue);
        // The current item is excluded from the pool so a random draw does not replay it right
        // away; removal uses equals(), not audio id.
        if (mUnPlayedList.contains(curItem)) {
            mUnPlayedList.remove(curItem);
        }
    }

    /**
     * init random play pool
     *
     * @param items --- init random play pool   list of items --- list of PlayItem class type
     */
    public void initRandomPool(List<PlayItem> items) {
        clearRandomPool();
        PlayItem curItem = getCurPlayItem();

        // The pool is filled from the given items only, so after addPlaylist the random pool holds
        // just the newly added batch.
        mUnPlayedList.addAll(items);
        if (mUnPlayedList.contains(curItem)) {
            mUnPlayedList.remove(curItem);
        }
    }

    /**
     * Insert play item.
     *
     * @param item item --- insert this item to list after current item.
     */
    public void insertPlayItem(PlayItem item) {
        if (mPlayList.size() == 0) {
            mPlayList.add(item);
            // Only the empty-list branch adds the item to the random pool.
            mUnPlayedList.add(item);

            if (bUseSortList) {
                mPlaySortList.add(item);
            }

            notifyPlayerListChanged();
        } else {
            // The new item goes right after the current one, and the current position moves onto
            // it; for example, with position 2 in a 5-item list the item lands at index 3 and the
            // position becomes 3.
            mCurPosition++;
            if (mCurPosition == mPlayList.size()) {
                mPlayList.add(item);
                if (bUseSortList) {
                    mPlaySortList.add(item);
                }
            } else {
                mPlayList.add(mCurPosition, item);
                if (bUseSortList) {
                    mPlaySortList.add(mCurPosition, item);
                }
            }

            notifyPlayerListChanged();
        }
    }

    /**
     * Insert play item at head.
     *
     * @param item item ---   insert this item to list top
     */
    public void insertPlayItemAtHead(PlayItem item) {
        // The position is reset to 0 before the insert, so the new head item becomes current.
        mCurPosition = 0;
        if (mPlayList.size() == 0) {
            mPlayList.add(item);

            if (bUseSortList) {
                mPlaySortList.add(item);
            }
        } else {
            mPlayList.add(mCurPosition, item);
            if (bUseSortList) {
                mPlaySortList.add(mCurPosition, item);
            }
        }
        notifyPlayerListChanged();
    }

    /**
     * Insert playlist.
     *
     * @param items items --- insert this items to list after current item.
     */
    public void insertPlaylist(List<PlayItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (mPlayList.isEmpty()) {
            mPlayList.addAll(items);
            if(bUseSortList){
                mPlaySortList.addAll(items);
            }
        } else {
            // When the current item is last, the items are appended, which gives the same result
            // as inserting at mCurPosition + 1. The position itself is not changed.
            if(mCurPosition == mPlayList.size() - 1){
                mPlayList.addAll(items);

                if (bUseSortList) {
                    mPlaySortList.addAll(items);
                }
            }else{
                mPlayList.addAll(mCurPosition + 1, items);
                if (bUseSortList) {
                    mPlaySortList.addAll(mCurPosition + 1, items);
                }
            }

        }
        notifyPlayerListChanged();
    }


    /**
     * Add playlist.
     *
     * @param items items --- add these list to end .
     */
    public void addPlaylist(List<PlayItem> items) {
        // The current item is captured before the list grows, so its index can be found again
        // afterwards.
        PlayItem curItem = getCurPlayItem();
        mPlayList.addAll(items);
        if (bUseSortList) {
            mPlaySortList.addAll(items);
        }
        initRandomPool(items);
        // Re-finds the earlier current item by audio id, so the position follows it after items
        // are inserted in front.
        setCurPlayItemIndex(curItem);
        notifyPlayerListChanged();
    }

    /**
     * 根据audioID查找目前的列表中有无此元素
     *
     * @param id audio id to look up
     * @return the matching item, or null if none
     */
    public PlayItem getPlayItemByAudioId(long id) {
        // Searches mPlayList even when the sorted list is active, so the item found may sit at a
        // different index in getPlayList().
        if ((mPlayList == null) || mPlayList.size() == 0) {
            return null;
        }

        for (int index = 0, len = mPlayList.size(); index < len; index++) {
            PlayItem item = mPlayList.get(index);
            if (item == null) {
                continue;
            }

            if (item.getAudioId() == id) {
                return item;
            }
        }
        return null;
    }


    /**
     * Add playlist to header.
     *
     * @param items items --- 添加到列表首 .
     */
    public void addPlaylistToHeader(List<PlayItem> items) {
        PlayItem curItem = getCurPlayItem();
        // Inserting at the head shifts every index by items.size(); setCurPlayItemIndex below
        // restores the position.
        mPlayList.addAll(0, items);
        if (bUseSortList) {
            mPlaySortList.addAll(0, items);
        }
        initRandomPool(items);
        setCurPlayItemIndex(curItem);
        notifyPlayerListChanged();
    }

    private void clearRandomPool() {
        if (mPlayedList.size() > 0) {
            mPlayedList.clear();
        }
        if (mUnPlayedList.size() > 0) {
            mUnPlayedList.clear();
        }
    }

    /**
     * clear playing item list and reset play mode
     */
    public void clearPlayList() {
        // Radio map data is cleared first, then the mode is reset, which also empties the random
        // pool.
        PlayerRadioListManager.getInstance().clearHashMapData();
        resetDefaultPlayMode();
        if (mPlayList.size() > 0) {
            mPlayList.clear();
        }
        clearRandomPool();
        mCurPosition = 0;
        if (mPlaySortList.size() > 0) {
            mPlaySortList.clear();
        }

        // Returns to the plain list so later reads and inserts work on mPlayList.
        bUseSortList = false;
        notifyPlayerListChanged();
    }


    /**
     * get current playing item
     *
     * @return PlayItem --- PlayItem class type object
     */
    public PlayItem getCurPlayItem() {
        // Reads from whichever list is active (sorted or plain), so mCurPosition is an index into
        // that list, not necessarily into mPlayList.
        ArrayList<PlayItem> queue = getPlayList();
        if (mCurPosition >= 0 && mCurPosition < queue.size()) {
            return queue.get(mCurPosition);
        }

        return null;
    }

    /**
     * get item at the given position
     *
     * @param position --- index in list
     * @return PlayItem --- item at position, or null if out of range
     */
    public PlayItem getPlayItem(int position) {
        ArrayList<PlayItem> queue = getPlayList();
        if (position >= 0 && position < queue.size()) {
            return queue.get(position);
        }

        // Returns null rather than throwing when position is negative or not below the active
        // list's size.
        return null;
    }


    /**
     * Gets last play item.
     *
     * @return the last play item
     */
    public PlayItem getLastPlayItem() {
        ArrayList<PlayItem> queue = getPlayList();
        return queue.size() > 0 ? queue.get(queue.size() - 1) : null;
    }

    /**
     * set current playItem item and update index position
     *
     * @param item --- PlayItem class type object
     */
    public void setCurPlayItemIndex(PlayItem item) {
        if (item == null) {
            return;
        }
        ArrayList<PlayItem> queue = getPlayList();

        // If no item has the same audio id, mCurPosition is left unchanged.
        for (int index = 0, len = queue.size(); index < len; index++) {
            PlayItem playItem = queue.get(index);
            if (playItem == null) {
                continue;
            }
            if (item.getAudioId() == playItem.getAudioId()) {
                mCurPosition = index;
                return;
            }
        }
    }

    /**
     * set current audio item in list's index position
     *
     * @param position --- current audio item index in list
     */
    public void setCurPlayItemIndex(int position) {
        // Negative positions are clamped to 0; no upper bound is applied, so callers must keep the
        // position below the list size.
        if (position < 0) {
            position = 0;
        }
        mCurPosition = position;
    }

    private boolean bAutoPlayComplete;

    /**
     * increase current audio item's next item from list
     *
     * @param listener  --- player item info listener
     * @param isAuto    --- whether to play automatically
     * @param playEvent --- in random mode, report unavailable instead of restarting the pool when exhausted
     */
    void increaseIndex(OnPlayItemInfoListener listener, boolean isAuto, boolean playEvent) {
        bAutoPlayComplete = isAuto;

        // Runs before the mode is read, because radio type "3" forces sequential mode whatever was
        // set.
        checkPlayModeIsRight();

        ArrayList<PlayItem> queue = getPlayList();

        // Loop mode repeats the current item only on automatic completion; a manual next falls
        // through to the sequential branch below.
        if (mCurrentMode == PLAY_MODE_LOOP_AUDIO && isAuto) {
            if (queue.size() <= mCurPosition || mCurPosition < 0) {
                if (listener != null) {
                    listener.onPlayItemUnavailable();
                }
            } else {
                // must handle for current item
                PlayItem curItem = queue.get(mCurPosition);
                if (listener != null) {
                    listener.onPlayItemReady(curItem);
                }
            }
        } else if (mCurrentMode == PLAY_MODE_RANDOM_ALL) {
            if (mUnPlayedList.size() == 0) {
                if (playEvent) {
                    if (listener != null) {
                        listener.onPlayItemUnavailable();
                    }
                }else {
                    // The pool is exhausted: an automatic advance pauses playback and the pool is
                    // refilled for the next round instead of reporting an item.
                    PlayerManager mPlayerManager = PlayerManager.getInstance(KlSdkVehicle.getInstance().getContext());
                    if (mPlayerManager.isPlaying() && isAuto) {
                        mPlayerManager.pause();
                    }
                    initRandomPool();
                    // With the pool refilled, -1 marks that no item is current; getCurPlayItem
                    // returns null until a position is set again.
                    mCurPosition = -1;
                }
            } else {
                PlayItem playItem = makeRandomPlayItem();
                if (listener != null && playItem != null) {
                    listener.onPlayItemReady(playItem);
                }
            }
        } else {
            // Already at or past the last item: position is clamped to the last index, which is -1
            // on an empty list.
            if (mCurPosition + 1 > queue.size() - 1) {
                mCurPosition = queue.size() - 1;

                PlayerRadioListItem playerRadioListItem = PlayerRadioListManager.getInstance().getCurRadioItem();
                // Playback is paused at the end only when the whole radio playlist has been
                // downloaded, the mode is sequential and the advance is automatic; otherwise more
                // items may still be appended.
                if(playerRadioListItem != null && playerRadioListItem.getIsAllPlaylistDownloaded()){
                    if (mCurrentMode == PLAY_MODE_SEQUENCE_ALL){
                        PlayerManager mPlayerManager = PlayerManager.getInstance(KlSdkVehicle.getInstance().getContext());
                        if (mPlayerManager.isPlaying() && isAuto) {
                            mPlayerManager.pause();
                        }
                    }
                }
                if (listener != null) {
                    listener.onPlayItemUnavailable();
                }
            } else {
                mCurPosition++;
                if (listener != null) {
                    if (queue.size() > mCurPosition && mCurPosition >= 0) {
                        PlayItem curItem = queue.get(mCurPosition);
                        listener.onPlayItemReady(curItem);
                    } else {
                        listener.onPlayItemUnavailable();
                    }
                }
            }
        }
    }

    private PlayItem makeRandomPlayItem() {
        PlayItem playItem = null;
        // Math.random() is in [0, 1), so random1 is in [0, size - 1]; for example, with 5 unplayed
        // items it ranges 0..4. With an empty pool it is 0 and the size check below skips the
        // draw.
        int random1 = (int) (Math.random() * mUnPlayedList.size());
        if (mUnPlayedList.size() > random1) {

            // On the first random draw, the item playing before random mode began is pushed onto
            // the played history so that going back can return to it.
            if (mPlayedList.size() == 0) {
                PlayItem curItem = getCurPlayItem();
                if (curItem != null) {
                    mPlayedList.add(curItem);
                }
            }
            playItem = mUnPlayedList.remove(random1);
            if (playItem != null) {
                mPlayedList.add(playItem);
            }
        }
        ArrayList<PlayItem> queue = getPlayList();
        // If nothing could be drawn, fall back to the item at mCurPosition, or to the only item
        // when the list has exactly one entry.
        if (playItem == null) {
            int size = queue.size();
            if (size > mCurPosition && mCurPosition >= 0) {
                playItem = queue.get(mCurPosition);
            } else if (size == 1) {
                playItem = queue.get(0);
            }
        }
        if(playItem!=null){
            // Moves mCurPosition onto the drawn item by matching audio id, so later sequential
            // calls continue from it.
            setCurPlayItemIndex(playItem);
        }
        return playItem;
    }

    /**
     * decrease audio item's last item from playing item list
     *
     * @param listener --- player item info listener
     */
    void decreaseIndex(OnPlayItemInfoListener listener) {
        checkPlayModeIsRight();
        ArrayList<PlayItem> queue = getPlayList();
        if (mCurrentMode == PLAY_MODE_RANDOM_ALL) {
            PlayItem playItem = null;
            if (mPlayedList.size() > 0) {
                PlayItem curItem = getCurPlayItem();
                // The current item is dropped from the history first, so the item popped next is
                // the one played before it.
                if (curItem != null && mPlayedList.contains(curItem)) {
                    mPlayedList.remove(curItem);
                }
                if (mPlayedList.size() > 0) {
                    playItem = mPlayedList.remove(mPlayedList.size() - 1);
                }
            }
            if (playItem == null) {
                // With no history to go back to, the pool is rebuilt unless it already holds the
                // whole list, and the position resets to the head without notifying the listener.
                if (mUnPlayedList.size() != getPlayList().size()) {
                    initRandomPool();
                }
                mCurPosition = 0;
            } else {
                if (listener != null) {
                    listener.onPlayItemReady(playItem);
                }
            }
        } else {
            // At the head there is no previous item; the position is clamped to 0 and the listener
            // is told none is available.
            if (mCurPosition < 1) {
                mCurPosition = 0;
                if (listener != null) {
                    listener.onPlayItemUnavailable();
                }
            } else {
                mCurPosition--;
                if (queue.size() > mCurPosition && mCurPosition >= 0) {
                    PlayItem curItem = queue.get(mCurPosition);
                    if (listener != null) {
                        listener.onPlayItemReady(curItem);
                    }
                } else {
                    if (listener != null) {
                        listener.onPlayItemUnavailable();
                    }
                }
            }
        }
    }

    private void checkPlayModeIsRight() {
        PlayerRadioListItem playerRadioListItem = PlayerRadioListManager.getInstance().getCurRadioItem();
        // radio type "3" is always played in sequence
        if (playerRadioListItem != null && "3".equals(playerRadioListItem.getRadioType())) {
            mCurrentMode = PLAY_MODE_SEQUENCE_ALL;
        }
    }

    /**
     * Is auto play complete boolean.
     *
     * @return the boolean
     */
    public boolean isAutoPlayComplete() {
        return bAutoPlayComplete;
    }

    /**
     * Sets auto play complete.
     *
     * @param isAutoComplete the is auto complete
     */
    public void setAutoPlayComplete(boolean isAutoComplete) {
        bAutoPlayComplete = isAutoComplete;
    }


}
