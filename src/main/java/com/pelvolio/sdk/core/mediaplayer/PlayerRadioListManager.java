/*
 * Keeps one shared, ordered list of radio items and the index of the one being played, and turns
 * the current item into the play queue held by PlayerListManager. recreatePlaylist clears that
 * queue, then either reuses the item's stored play list or fetches one through AudioDao for radio
 * types "3" and "0", and reports the outcome through OnPlaylistInfoListener. fetchMorePlaylist
 * extends the queue one response at a time and reports through OnPlayItemInfoListener, either
 * handing back the new items or moving the queue index. Album pages go through
 * manageAlbumPlayList, which merges the paging flags and appends to the queue or prepends to it
 * depending on isbGetNextPage. Set the current position before asking for a playlist, because the
 * result handlers look up the current item again when a response arrives.
 */
package com.pelvolio.sdk.core.mediaplayer;

import com.android.volley.Request;
import com.pelvolio.sdk.core.dao.AlbumDao;
import com.pelvolio.sdk.core.dao.AudioDao;
import com.pelvolio.sdk.core.modle.AlbumAudioListData;
import com.pelvolio.sdk.core.modle.AudioInfo;
import com.pelvolio.sdk.core.modle.CommonRadioBase;
import com.pelvolio.sdk.core.modle.PlayerRadioListItem;
import com.pelvolio.sdk.core.util.UrlUtil;
import com.pelvolio.sdk.vehicle.JsonResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 播电台的responseData类的原始List
 */
public class PlayerRadioListManager {

    /**
     * Passed to every AudioDao and AlbumDao created in this class.
     */
    public static final String TAG = PlayerRadioListManager.class.getSimpleName();

    // 当前播放的电台在列表中的位置
    private int mCurPosition;
    /**
     * Ordered radio items, where mCurPosition selects the current one. addRadio and
     * appendSmartRadioDataToRadioList append to it and clearRadioList empties it. getRadioList
     * returns this same object, so changes made by a caller land here.
     */
    private ArrayList<PlayerRadioListItem> mRadioList = new ArrayList<PlayerRadioListItem>();

    /**
     * Notified in registration order by notifyPlayingRadioChanged. ArrayList.add does not check
     * for duplicates, so a listener added twice is called twice, and remove drops only its first
     * occurrence.
     */
    private ArrayList<OnPlayingRadioChangedListener> mOnPlayingRadioChangedListeners =
            new ArrayList<OnPlayingRadioChangedListener>();

    /**
     * Keyed by Long. In this class it is emptied by clearRadioList and clearHashMapData.
     */
    private HashMap<Long, PlayerRadioListItem> mHashData = new HashMap<Long, PlayerRadioListItem>();

    /**
     * Private so that the holder class below creates the only instance.
     */
    private PlayerRadioListManager() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class on its first use from getInstance, so
     * the instance is built lazily, and class initialisation runs only once.
     */
    static class PLAYER_RADIO_LIST_MANAGER_CLASS {
        private static final PlayerRadioListManager PLAYER_RADIO_LIST_MANAGER_INSTANCE
                = new PlayerRadioListManager();

        private PLAYER_RADIO_LIST_MANAGER_CLASS() {
        }
    }

    /**
     * Every caller gets the same instance, so the radio list, the position and the listeners are
     * shared process-wide.
     */
    public static PlayerRadioListManager getInstance() {
        return PLAYER_RADIO_LIST_MANAGER_CLASS.PLAYER_RADIO_LIST_MANAGER_INSTANCE;
    }

    /**
     * Scans the radios in order and sets mCurPosition to the first one whose play list contains
     * playItem, matched by equals. For example, a match in the list at index 2 sets the position
     * to 2. A null item or no match leaves the position unchanged, and no listener is notified
     * here.
     */
    void resetRadioIndex(PlayItem playItem) {
        if (playItem != null) {
            int size = mRadioList.size();
            for (int i = 0; i < size; i++) {
                PlayerRadioListItem element = mRadioList.get(i);
                List<PlayItem> playList = element.getPlayList();
                // Null or empty play lists are skipped before contains is called.
                if (playList != null && playList.size() != 0) {
                    if (playList.contains(playItem)) {
                        mCurPosition = i;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Appends without a duplicate check and without moving mCurPosition, then tells listeners the
     * list and the unchanged position.
     */
    void addRadio(PlayerRadioListItem radioItem) {

        mRadioList.add(radioItem);
        notifyPlayingRadioChanged();
    }

    /**
     * 清除所有电台列表
     */
    void clearRadioList() {
        // The size checks only skip clear() on empty collections. mCurPosition is not reset and
        // listeners are not notified, so getCurRadioItem returns null until radios are added
        // again.
        if (mRadioList.size() > 0) {
            mRadioList.clear();
        }
        if (mHashData.size() > 0) {
            mHashData.clear();
        }
    }

    /**
     * 获得当前正在播放的电台
     *
     * @return
     */
    public PlayerRadioListItem getCurRadioItem() {
        // An in-range position returns that radio. Any out-of-range position falls back to the
        // last radio: with size 3, a position of 5 or -1 both yield index 2. An empty list yields
        // null.
        PlayerRadioListItem data = null;
        int size = mRadioList.size();
        if (mCurPosition >= 0 && mCurPosition < size) {
            data = mRadioList.get(mCurPosition);
        } else if (size > 0) {
            data = mRadioList.get(size - 1);
        }
        return data;
    }

    /**
     * 获得当前Index
     *
     * @return
     */
    public int getCurPosition() {
        // Raw stored value, which can be out of range. getCurRadioItem applies the fallback to the
        // last item.
        return mCurPosition;
    }

    /**
     * Returns null instead of throwing for bad indexes. With size 3, index 3 or -1 gives null and
     * index 2 gives the last item.
     */
    public PlayerRadioListItem getRadioItem(int index) {
        PlayerRadioListItem data = null;
        int size = mRadioList.size();
        if (size == 0 || index < 0 || index > size - 1) {
            return data;
        } else {
            data = mRadioList.get(index);
        }
        return data;
    }

    /**
     * The position is not validated, and an out-of-range value maps to the last radio through
     * getCurRadioItem. It must be stored before recreatePlaylist runs, because that method reads
     * the current item. Listeners are notified right after the request is issued, before any
     * asynchronous playlist result arrives.
     */
    void setCurPosition(int position, OnPlaylistInfoListener onPlaylistInfoListener) {
        mCurPosition = position;

        // 重新生成播放列表
        recreatePlaylist(onPlaylistInfoListener);

        notifyPlayingRadioChanged();
    }

    /**
     * 通过Id 获得AudioInfo
     *
     * @param audioId
     * @param jsonResultCallback
     */
    void fetchAudioInfo(long audioId, JsonResultCallback jsonResultCallback) {
        // A fresh dao at Volley's IMMEDIATE priority is created for each call. The result goes
        // only to the caller's callback and nothing is stored here.
        AudioDao mAudioDao = new AudioDao(TAG);
        mAudioDao.setPriority(Request.Priority.IMMEDIATE);
        mAudioDao.getAudioInfo(audioId, jsonResultCallback);
    }

    /**
     * 获得Pgc 的 AudioInfo
     *
     * @param audioId
     * @param jsonResultCallback
     */
    void fetchPgcInfo(long audioId, JsonResultCallback jsonResultCallback) {
        // Same pattern as fetchAudioInfo, but the request goes through AlbumDao.getPgcInfo.
        AlbumDao mAlbumDao = new AlbumDao(TAG);
        mAlbumDao.setPriority(Request.Priority.IMMEDIATE);
        mAlbumDao.getPgcInfo(audioId, jsonResultCallback);
    }

    /**
     * 由专辑id获取AlbumInfo
     *
     * @param
     */
    void fetchAlbumInfo(String albumId, JsonResultCallback jsonResultCallback) {
        // Same pattern again, keyed by the album id string.
        AlbumDao mAlbumDao = new AlbumDao(TAG);
        mAlbumDao.setPriority(Request.Priority.IMMEDIATE);
        mAlbumDao.getAlbumInfo(albumId, jsonResultCallback);
    }

    /**
     * 智能电台直接塞入智能电台电台列表
     *
     * @param commonRadioBase
     */
    void appendSmartRadioDataToRadioList(CommonRadioBase commonRadioBase) {
        // Builds an item from commonRadioBase fields and appends it. The type is stored as a
        // string so that recreatePlaylist's comparisons with "3" and "0" apply. Unlike addRadio,
        // listeners are not notified.
        PlayerRadioListItem playerRadioListItem = new PlayerRadioListItem();
        playerRadioListItem.setRadioType(String.valueOf(commonRadioBase.getType()));
        playerRadioListItem.setRadioId(commonRadioBase.getId());
        // The picture URL comes from UrlUtil.getCustomPicUrl, given a fixed path argument and the
        // radio's image value.
        playerRadioListItem.setPicUrl(UrlUtil.getCustomPicUrl("/550_550",
                commonRadioBase.getImg()));
        playerRadioListItem.setRadioName(commonRadioBase.getName());
        // Every item built by this method gets play mode 1.
        playerRadioListItem.setPlayMode(1);
        playerRadioListItem.setTypeId(commonRadioBase.getTypeId());
        mRadioList.add(playerRadioListItem);
    }

    /**
     * 重新生成播放列表
     *
     * @param onPlaylistReadyListener
     */
    void recreatePlaylist(final OnPlaylistInfoListener onPlaylistReadyListener) {

        // The queue is cleared first, so it is empty on every error path below.
        PlayerListManager.getInstance().clearPlayList();

        // No current radio means the list is empty. The error -1 is reported synchronously and no
        // request is made.
        if (getCurRadioItem() == null) {

            if (onPlaylistReadyListener != null) {
                onPlaylistReadyListener.onPlaylistError(-1);
            }

            return;

        }

        final PlayerRadioListItem radioItem = getCurRadioItem();
        List<PlayItem> playList = radioItem.getPlayList();
        int size = playList.size();
        // Only the first stored item is inspected. Its data source decides whether the stored list
        // can be reused, and dataSrc stays 0 when the list is empty.
        PlayItem tempPlayItem = null;
        if (size > 0) {
            tempPlayItem = playList.get(0);
        }
        int dataSrc = 0;
        if (tempPlayItem != null) {
            dataSrc = tempPlayItem.getDataSrc();
        }
        // The stored list is reused only when it is non-empty, its first item has data source 1,
        // and the item is not marked by ismIsBreakPointRadio. Otherwise a list is fetched
        // according to the radio type.
        if (size > 0 && dataSrc == 1 && !radioItem.ismIsBreakPointRadio()) {

            PlayerListManager.getInstance().addPlaylist(playList);

            if (onPlaylistReadyListener != null) {
                // The item's start index is applied to the queue and reported as the start
                // position.
                PlayerListManager.getInstance().setCurPlayItemIndex(radioItem.getStartItemIndex());
                onPlaylistReadyListener.onPlaylistReady(playList, radioItem.getStartItemIndex());
            }
        } else {
            // Only types "3" and "0" issue a request. For any other type the queue stays empty and
            // neither listener method is called.
            String radioType = radioItem.getRadioType();
            if ("3".equals(radioType)) {

                // The clock id is sent with the PGC request, and null is sent as an empty string.
                String clockId = radioItem.getClockId();
                if (clockId == null) {
                    clockId = "";
                }
                AudioDao dao = new AudioDao(TAG);
                dao.getPGCPlaylist(radioItem.getRadioId(), clockId, new JsonResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        // Any result that is not an ArrayList marks the current item fully
                        // downloaded and reports -1.
                        if (data instanceof ArrayList) {
                            ArrayList<AudioInfo> dataPGC = (ArrayList<AudioInfo>) data;
                            PlayerRadioListItem rd = getCurRadioItem();
                            // An empty response marks the current item fully downloaded.
                            if (dataPGC.size() == 0) {
                                if (rd != null) {
                                    rd.setIsAllPlaylistDownloaded(true);
                                }
                            } else {

                                AudioInfo audioInfo = dataPGC.get(0);
                                if (audioInfo != null) {
                                    // 如果此AudioId的playList已存在于播放队列中
                                    if (PlayerListManager.getInstance()
                                            .getPlayItemByAudioId(audioInfo.getAudioId()) != null) {
                                        if (rd != null) {
                                            rd.setIsAllPlaylistDownloaded(true);
                                        }
                                        if (onPlaylistReadyListener != null) {
                                            onPlaylistReadyListener.onPlaylistError(-1);
                                        }
                                        return;
                                    }
                                }

                                // The new items and the first entry's clock id are stored on the
                                // current item. fetchMorePlaylist later sends that clock id to
                                // fetch the next batch.
                                List<PlayItem> plItems = createPlaylist(dataPGC);
                                AudioInfo InfoPGC = dataPGC.get(0);
                                if (InfoPGC != null && rd != null) {
                                    rd.setPlayList(plItems);
                                    rd.setClockId(InfoPGC.getClockId());
                                }

                                // Appended to the queue and reported with start index 0.
                                PlayerListManager.getInstance().addPlaylist(plItems);

                                if (onPlaylistReadyListener != null) {
                                    onPlaylistReadyListener.onPlaylistReady(plItems, 0);
                                }
                            }
                        } else {
                            PlayerRadioListItem rd = getCurRadioItem();
                            if (rd != null) {
                                rd.setIsAllPlaylistDownloaded(true);
                            }
                            if (onPlaylistReadyListener != null) {
                                onPlaylistReadyListener.onPlaylistError(-1);
                            }
                        }
                    }

                    @Override
                    public void onError(int exception) {
                        // Request failures pass the dao's exception code through unchanged.
                        if (onPlaylistReadyListener != null) {
                            onPlaylistReadyListener.onPlaylistError(exception);
                        }
                    }

                });
            } else if ("0".equals(radioType)) {

                // Album paging direction comes from isbGetNextPage. The request is refused with -1
                // when that direction's flag is not 1.
                boolean isNextPage = radioItem.isbGetNextPage();

                if (isNextPage && radioItem.getHaveNext() != 1) {
                    if (onPlaylistReadyListener != null) {
                        onPlaylistReadyListener.onPlaylistError(-1);
                    }
                } else if (!isNextPage && radioItem.getHavePre() != 1) {
                    if (onPlaylistReadyListener != null) {
                        onPlaylistReadyListener.onPlaylistError(-1);
                    }
                } else {
                    // The stored audio id is read and reset to 0, so it is used by one request
                    // only. When it is positive the page is forced to 0 and the id is sent. For
                    // example, an audio id of 42 with nextPage 3 requests page 0 with id 42, and
                    // the next call, with id 0, requests page 3.
                    int page = isNextPage ? radioItem.getNextPage() : radioItem.getPrePage();
                    // 查询 audioId
                    long audioId = radioItem.getmAudioId();
                    radioItem.setmAudioId(0);
                    final boolean isAudioDemand = audioId > 0;

                    long requestAudioId = 0;
                    if (isAudioDemand) {
                        requestAudioId = audioId;
                        page = 0;
                    }

                    // Final copies so that the anonymous callback can capture these values.
                    final long finalAudioId = audioId;
                    final int finalDataSrc = dataSrc;
                    final PlayItem finalTempPlayItem = tempPlayItem;
                    AudioDao audioDao = new AudioDao(TAG);
                    // Requests 20 audios per page in the radio's order mode.
                    audioDao.getAlbumPlaylist(radioItem.getRadioId(),
                            radioItem.getOrderMode(),
                            20, page, requestAudioId,
                            new JsonResultCallback() {
                                @Override
                                public void onResult(Object data) {
                                    if (data instanceof AlbumAudioListData) {
                                        AlbumAudioListData listData = (AlbumAudioListData) data;
                                        // The paging flags, the item's play list and the queue are
                                        // updated before the new list is read back.
                                        manageAlbumPlayList(listData, isAudioDemand);
                                        PlayerRadioListItem rd = getCurRadioItem();
                                        if (onPlaylistReadyListener != null && rd != null) {

                                            List<PlayItem> plList = rd.getPlayList();

                                            if (plList != null && plList.size() != 0) {

                                                int index = 0;
                                                if (isAudioDemand) {
                                                    if (plList.size() > 0) {
                                                        PlayItem playItemTemp = plList.get(0);
                                                        // For a request by audio id, a radio id of 0 is
                                                        // replaced by the album id of the first returned
                                                        // item.
                                                        if (radioItem.getRadioId() == 0) {
                                                            radioItem.setRadioId(
                                                                    playItemTemp.getAlbumId());
                                                        }
                                                    }
                                                    int m = plList.size();
                                                    // Finds the requested audio in the page, and index
                                                    // stays 0 when it is absent. If the old first item
                                                    // had data source 1, its position is copied onto the
                                                    // match before the queue index is set.
                                                    for (int i = 0; i < m; i++) {
                                                        PlayItem playItemTemp2 = plList.get(i);
                                                        if (playItemTemp2 != null) {
                                                            if (playItemTemp2.getAudioId()
                                                                    == finalAudioId) {
                                                                index = plList.indexOf(
                                                                        playItemTemp2);
                                                                if (finalDataSrc == 1) {
                                                                    playItemTemp2.setPosition(
                                                                            finalTempPlayItem.
                                                                                    getPosition());
                                                                }
                                                                PlayerListManager.getInstance()
                                                                        .setCurPlayItemIndex(
                                                                                index);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                onPlaylistReadyListener.onPlaylistReady(plList,
                                                        index);
                                            } else {
                                                // A page that comes back empty is reported as error
                                                // -1.
                                                onPlaylistReadyListener.onPlaylistError(-1);
                                            }
                                        }

                                    } else {
                                        if (onPlaylistReadyListener != null) {
                                            onPlaylistReadyListener.onPlaylistError(-1);
                                        }
                                    }
                                }

                                @Override
                                public void onError(int exception) {
                                    if (onPlaylistReadyListener != null) {
                                        onPlaylistReadyListener.onPlaylistError(exception);
                                    }
                                }

                            });
                }
            }
        }
    }

    /**
     * 处理增删比较大的逻辑
     *
     * @param listData
     * @param isHomePage
     */
    private void manageAlbumPlayList(AlbumAudioListData listData, boolean isHomePage) {
        // Merges paging flags: a local flag of 1 takes the server's flag and page number, and any
        // other local value is forced to 0. Once a direction is closed it stays closed. For
        // example, local havePre 1 with server 0 gives 0, and a later server value of 1 cannot
        // reopen it.
        PlayerRadioListItem itemCur = getCurRadioItem();
        if (itemCur != null) {
            // 后台数据前后页
            int upHavePre = listData.getHavePre();
            int upHaveNext = listData.getHaveNext();
            // 本地列表前后页
            int haveUpPre = itemCur.getHavePre();
            int haveUpNext = itemCur.getHaveNext();

            // 本地 后台全部刷新
            if (haveUpPre == 1) {
                itemCur.setHavePre(upHavePre);
                itemCur.setPrePage(listData.getPrePage());
            } else {
                itemCur.setHavePre(0);
            }

            if (haveUpNext == 1) {
                itemCur.setHaveNext(upHaveNext);
                itemCur.setNextPage(listData.getNextPage());
            } else {
                itemCur.setHaveNext(0);
            }

            // The item counts as fully downloaded only when neither direction is still open.
            itemCur.setIsAllPlaylistDownloaded(
                    !(itemCur.getHaveNext() == 1 || itemCur.getHavePre() == 1));

            // The item's play list is replaced by this page alone, while the queue below keeps
            // growing.
            List<PlayItem> playItemList = createPlaylist(listData.getDataList());

            itemCur.setPlayList(playItemList);

            boolean bGetNextPage = itemCur.isbGetNextPage();

            PlayerListManager playerListManager = PlayerListManager.getInstance();
            // 状态改变
            if (bGetNextPage) {
                playerListManager.addPlaylist(playItemList);
            } else {
                playerListManager.addPlaylistToHeader(playItemList);
            }

        }
    }

    /**
     * 加载更多 playitem
     */
    void fetchMorePlaylist(
            OnPlayItemInfoListener onPlayItemInfoListener,
            boolean autoPlayWhenComplete,
            boolean bPlayerList) {
        // Does nothing when there is no current radio. An item already marked fully downloaded is
        // answered with unavailable and no request is made. bPlayerList decides whether new items
        // are handed back or the queue index is moved.
        PlayerRadioListItem radioItem = getCurRadioItem();
        if (radioItem != null) {
            // 如果已经获取完毕全部播放列表, 则不再重复获取, 直接返回错误容错
            if (radioItem.getIsAllPlaylistDownloaded()) {
                if (onPlayItemInfoListener != null) {
                    onPlayItemInfoListener.onPlayItemUnavailable();
                }
                return;
            }
            String radioType = radioItem.getRadioType();
            if ("3".equals(radioType)) {
                AudioDao mAudioDao = new AudioDao(TAG);
                // The clock id stored on the item is sent as the position to continue the PGC list
                // from.
                mAudioDao.getPGCPlaylist(radioItem.getRadioId(), radioItem.getClockId(),
                        new JsonResultCallback() {
                            @Override
                            public void onResult(Object data) {
                                if (data instanceof ArrayList) {
                                    ArrayList<AudioInfo> dataPGC = (ArrayList<AudioInfo>) data;
                                    // 如果没有获取到AudioInfo
                                    if (dataPGC.size() == 0) {
                                        PlayerRadioListItem rd = getCurRadioItem();
                                        // 说明已经获取到了列表的最底部
                                        if (rd != null) {
                                            rd.setIsAllPlaylistDownloaded(true);
                                        }
                                        if (onPlayItemInfoListener != null) {
                                            onPlayItemInfoListener.onPlayItemUnavailable();
                                        }
                                    } else {

                                        // A first audio that is already queued means the end has
                                        // been reached: the item is marked complete and the
                                        // listener is told it is unavailable.
                                        AudioInfo audioInfo = dataPGC.get(0);
                                        if (audioInfo != null) {
                                            // 如果此AudioId的playList已存在于播放队列中
                                            if (PlayerListManager.getInstance()
                                                    .getPlayItemByAudioId(audioInfo.getAudioId())
                                                    != null) {
                                                // 说明已经获取到了列表的最底部
                                                PlayerRadioListItem rd = getCurRadioItem();
                                                if (rd != null) {
                                                    rd.setIsAllPlaylistDownloaded(true);
                                                }
                                                if (onPlayItemInfoListener != null) {
                                                    onPlayItemInfoListener.onPlayItemUnavailable();
                                                }
                                                return;
                                            }
                                        }

                                        // The clock id is advanced to the first new entry's value
                                        // before the items are queued.
                                        PlayerRadioListItem rd = getCurRadioItem();
                                        if (rd != null) {
                                            rd.setClockId(
                                                    ((AudioInfo) dataPGC.get(0)).getClockId());
                                        }

                                        List<PlayItem> plItems = createPlaylist(dataPGC);
                                        PlayerListManager.getInstance().addPlaylist(plItems);
                                        if (onPlayItemInfoListener != null) {
                                            // With bPlayerList the new items are returned.
                                            // Otherwise the queue steps forward through
                                            // increaseIndex, passing autoPlayWhenComplete.
                                            if (bPlayerList) {
                                                onPlayItemInfoListener.onPlayItemReady(plItems);
                                            } else {
                                                PlayerListManager.getInstance().increaseIndex(
                                                        onPlayItemInfoListener,
                                                        autoPlayWhenComplete, true);
                                            }
                                        }

                                    }

                                } else {
                                    // A result that is not a list is treated as the end: the
                                    // listener is told first, then the item is marked complete.
                                    if (onPlayItemInfoListener != null) {
                                        onPlayItemInfoListener.onPlayItemUnavailable();
                                    }
                                    // 不是ArrayList说明已获取全部Next
                                    PlayerRadioListItem rd = getCurRadioItem();
                                    if (rd != null) {
                                        rd.setIsAllPlaylistDownloaded(true);
                                    }
                                }
                            }

                            @Override
                            public void onError(int exception) {
                                if (onPlayItemInfoListener != null) {
                                    onPlayItemInfoListener.onPlayItemUnavailable();
                                }
                            }

                        });
            } else if ("0".equals(radioType)) {

                // Refuses when the chosen direction is closed or its page number is unusable. For
                // example, going next with haveNext 1 but nextPage 0 is refused, because the check
                // requires nextPage of at least 1, while going back requires only that prePage is
                // not 0.
                boolean flag = radioItem.isbGetNextPage();

                final int nextPage = radioItem.getNextPage();

                final int prePage = radioItem.getPrePage();

                if (flag && (radioItem.getHaveNext() != 1 || nextPage < 1)) {
                    if (onPlayItemInfoListener != null) {
                        onPlayItemInfoListener.onPlayItemUnavailable();
                    }
                } else if (!flag && (radioItem.getHavePre() != 1 || prePage == 0)) {
                    if (onPlayItemInfoListener != null) {
                        onPlayItemInfoListener.onPlayItemUnavailable();
                    }
                } else {

                    // audioId
                    long audioId = radioItem.getmAudioId();
                    // The audio id is used by one request only, as in recreatePlaylist: a positive
                    // id requests page 0, and otherwise the page for the direction is used with id
                    // 0.
                    radioItem.setmAudioId(0);

                    final boolean isAudioDemand = audioId > 0;

                    // 按 audioId 请求时页码为0, 否则按页请求
                    int page = 0;
                    if (!isAudioDemand) {
                        page = flag ? nextPage : prePage;
                        audioId = 0;
                    }

                    final long finalAudioId = audioId;
                    AudioDao audioDao = new AudioDao(TAG);
                    // Same request shape as in recreatePlaylist: 20 audios per page in the radio's
                    // order mode.
                    audioDao.getAlbumPlaylist(radioItem.getRadioId(),
                            radioItem.getOrderMode(),
                            20, page, finalAudioId,
                            new JsonResultCallback() {
                                @Override
                                public void onResult(Object data) {
                                    if (data instanceof AlbumAudioListData) {
                                        AlbumAudioListData listData = (AlbumAudioListData) data;

                                        manageAlbumPlayList(listData, isAudioDemand);

                                        if (onPlayItemInfoListener != null) {

                                            // The item's play list now holds only the page just
                                            // merged in, so that page is what gets returned.
                                            if (bPlayerList) {

                                                PlayerRadioListItem rd = getCurRadioItem();
                                                if (rd != null) {
                                                    onPlayItemInfoListener.onPlayItemReady(
                                                            rd.getPlayList());
                                                }
                                            } else {
                                                // Without bPlayerList, the queue index moves in the
                                                // direction that was fetched.
                                                if (getCurRadioItem().isbGetNextPage()) {
                                                    PlayerListManager.getInstance().increaseIndex(
                                                            onPlayItemInfoListener,
                                                            autoPlayWhenComplete, true);
                                                } else {
                                                    PlayerListManager.getInstance()
                                                            .decreaseIndex(onPlayItemInfoListener);
                                                }
                                            }
                                        }

                                    } else {

                                        if (onPlayItemInfoListener != null) {
                                            onPlayItemInfoListener.onPlayItemUnavailable();
                                        }
                                    }
                                }

                                @Override
                                public void onError(int exception) {
                                    // Every failure becomes unavailable, and the exception code is
                                    // not passed on.
                                    if (onPlayItemInfoListener != null) {
                                        onPlayItemInfoListener.onPlayItemUnavailable();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * 由AudioInfo列表生成播放列表
     *
     * @param audioInfos
     * @return
     */
    private List<PlayItem> createPlaylist(List<AudioInfo> audioInfos) {
        // Keeps the input order, with one output entry per input. A null AudioInfo becomes a null
        // entry, so the sizes always match.
        List<PlayItem> itemList = new ArrayList<PlayItem>();

        int m = audioInfos.size();
        for (int i = 0; i < m; i++) {

            itemList.add(createPlayItem(audioInfos.get(i)));

        }

        return itemList;
    }

    /**
     * 创建playItem
     *
     * @param info
     * @return
     */
    private PlayItem createPlayItem(AudioInfo info) {
        // Every created item starts at position 0 with its offline flag false.
        PlayItem playItem = null;
        if (info == null) {
            return null;
        }
        playItem = PlayItem.translateToPlayItem(info);
        playItem.setPosition(0);
        playItem.setIsOffline(false);
        return playItem;
    }

    /**
     * 返回电台列表的size
     *
     * @return size
     */
    public int getCount() {
        // Number of radios, including any whose play list is empty.
        return mRadioList.size();
    }

    /**
     * 返回所有电台列表
     *
     * @return
     */
    public ArrayList<PlayerRadioListItem> getRadioList() {
        // Returns the live list itself, not a copy.
        return mRadioList;
    }

    /**
     * 通过RadioId 返回 PlayerRadioListItem
     *
     * @param radioId
     * @return
     */
    public PlayerRadioListItem getRadioListByRadioId(long radioId) {
        // Linear scan that returns the first radio with an equal id, or null when there is none.
        int m = mRadioList.size();
        for (int i = 0; i < m; i++) {
            PlayerRadioListItem item = mRadioList.get(i);
            if (item.getRadioId() == radioId) {
                return item;
            }
        }
        return null;
    }

    /**
     * No null or duplicate check is made.
     */
    public void addOnPlayingRadioChangedListener(OnPlayingRadioChangedListener listener) {
        mOnPlayingRadioChangedListeners.add(listener);
    }

    public void removeOnPlayingRadioChangedListener(OnPlayingRadioChangedListener listener) {
        mOnPlayingRadioChangedListeners.remove(listener);
    }

    /**
     * Passes the live list and the raw position, which may be out of range. Listeners must not add
     * or remove listeners during the callback, because ArrayList's for-each iterator throws
     * ConcurrentModificationException.
     */
    public void notifyPlayingRadioChanged() {
        for (OnPlayingRadioChangedListener listener : mOnPlayingRadioChangedListeners) {
            listener.onPlayingRadioChanged(mRadioList, mCurPosition);
        }
    }

    public interface OnPlayingRadioChangedListener {

        void onPlayingRadioChanged(ArrayList<PlayerRadioListItem> playerRadioList,
                int curPosition);
    }

    /**
     * startItem indexes into theList. arg1 is -1 for local failures, or the dao's exception code
     * for request errors.
     */
    public interface OnPlaylistInfoListener {

        void onPlaylistReady(List<PlayItem> theList, int startItem);

        void onPlaylistError(int arg1);
    }

    public interface OnRadioItemReadyListener {

        void onRadioItemReady();

        void onRadioItemUnavailable();
    }

    /**
     * Clears only the map and leaves the radio list and position untouched.
     */
    void clearHashMapData() {
        if (!mHashData.isEmpty()) {
            mHashData.clear();
        }
    }
}
