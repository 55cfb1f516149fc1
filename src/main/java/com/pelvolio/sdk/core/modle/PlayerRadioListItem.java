/*
 * Mutable holder for one radio station and the playback state of its play list: identity, name,
 * pictures, type and mode flags, the list of PlayItem objects and paging cursors for loading more
 * of it. Almost every setter stores its argument as given. The exceptions are setRadioName, which
 * drops empty input and strips "<em>" tags, setNextPage, which only lets the next page grow, and
 * setPrePage, which only lets the previous page shrink. Callers can therefore push page numbers
 * from any response without moving a cursor backwards.
 */
package com.pelvolio.sdk.core.modle;

import android.text.TextUtils;

import com.pelvolio.sdk.core.mediaplayer.PlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Default values below describe a normal, non-continuous, non-auto-filled, forward-ordered, online
 * list that starts at index 0 and may fetch a next page.
 */
public class PlayerRadioListItem {

    /**
     * Values for mPlayRadioType; a new item starts as NORMAL_RADIO_TYPE.
     */
    public static final int NORMAL_RADIO_TYPE = 0;
    public static final int UPDATE_RADIO_TYPE = 1;
    public static final int LIKE_RADIO_TYPE = 2;
    /**
     * 专场电台
     */
    public static final int SPECIAL_RADIO_TYPE = 3;

    /**
     * 播放列表是否自动填充
     */
    public static final int PLAYLIST_GENERATED_MODE_AUTO = 1;
    /**
     * Paired with the AUTO value above; the default for mPlaylistGeneratedMode is NOT_AUTO.
     */
    public static final int PLAYLIST_GENERATED_MODE_NOT_AUTO = 2;

    /**
     * 是否可以连续播放
     */
    public static final int PLAY_MODE_CONTINUE = 1;
    /**
     * Paired with PLAY_MODE_CONTINUE; the default for mPlayMode is NOT_CONTINUE.
     */
    public static final int PLAY_MODE_NOT_CONTINUE = 2;

    /**
     * Order modes are a signed pair, 1 for forward and -1 for reverse, rather than 0 and 1.
     */
    public static final int ORDER_MODE_POSITIVE = 1;
    public static final int ORDER_MODE_REVERSE = -1;

    /**
     * Default for mPlayItemType.
     */
    public static final int PLAY_ITEM_TYPE_OTHERS = 3;

    /**
     * 电台id
     */
    private long mRadioId;
    /**
     * 电台名
     */
    private String mRadioName;

    /**
     * 版权状态
     */
    private int hasCopyRight;
    /**
     * 图片url
     */
    private String mPicUrl;
    /**
     * 断点续播专用的图片url
     */
    private String mOfflinePicUrl;
    /**
     * 电台类型（来自服务器，根据APP业务需要划分的电台类型）
     */
    private String mRadioType = String.valueOf(-1);

    /**
     * Starts at -1 and is set independently of mRadioType; nothing here keeps the two consistent.
     */
    private int mTypeId = -1;
    /**
     * 是否是断点续播的电台
     */
    private boolean mIsBreakPointRadio;
    /**
     * 电台播放的真实类型（APP内部使用）
     */
    private int mPlayRadioType = NORMAL_RADIO_TYPE;

    /**
     * 当前正在播放的音频id（断点续播的时候，会使用到这个参数）
     */
    private long mCurrentPlayAudioId;
    /**
     * Stored separately from mCurrentPlayAudioId; this class never copies one into the other.
     */
    private long mAudioId;
    /**
     * 当前电台下的播放条目列表
     */
    private List<PlayItem> mPlayList = new ArrayList<>();
    /**
     * 电台所属的闹钟id
     */
    private String mClockId = "";
    /**
     * 是否已经下载完所有的播放条目列表中的项目（回听（历史、收藏、已播放）的时候，可能一次获取的历史记录较多）
     */
    private boolean mIsAllPlaylistDownloaded;
    /**
     * 回听列表总页数
     */
    private int sumPage;

    /**
     * pageSize, count and currentPage are plain stored values with no checks, and no setter here
     * ties them to sumPage, nextPage or prePage.
     */
    private int pageSize;
    private int count;
    private int currentPage;

    /**
     * 播放列表是否由列表元素填充（如果为自动填充，则可以加载更多的播放元素；如果为手动添加，则不能加载更多元素（永远保证列表中只有列表显示的元素））
     */
    private int mPlaylistGeneratedMode = PLAYLIST_GENERATED_MODE_NOT_AUTO;
    /**
     * 播放模式（连续播放 or 非连续播放）
     */
    private int mPlayMode = PLAY_MODE_NOT_CONTINUE;
    /**
     * 播放顺序（正序 or 倒序），针对音频列表
     */
    private int mOrderMode = ORDER_MODE_POSITIVE;
    /**
     * 播放的元素type（VA_TYPE_LIVE or VA_TYPE_PROGRAM or VA_TYPE_PARENTPROGRAM）
     */
    private int mPlayItemType = PLAY_ITEM_TYPE_OTHERS;
    /**
     * 是否是离线电台
     */
    private boolean mIsOffline = false;
    /**
     * 起始播放元素的索引（播放的时候，播放列表不一定从第一个元素开始播放）
     */
    private int mStartItemIndex = 0;
    /**
     * 电台是否有下一页
     */
    private int haveNext = 1;   //是否有下一页
    /**
     * 电台下一页是几
     */
    private int nextPage = 1;  //下一页
    /**
     * 电台是否有上一页
     */
    private int havePre = 1;   //是否有上一页
    /**
     * 电台上一页
     */
    private int prePage;
    /**
     * 是否获取下一页
     */
    private boolean bGetNextPage = true;

    public void setRadioId(long id) {
        this.mRadioId = id;
    }

    public long getRadioId() {
        return this.mRadioId;
    }

    /**
     * Null or empty names are ignored, so the previous name is kept. Otherwise both tags are
     * removed wherever they appear, for example "<em>Jazz</em> FM" becomes "Jazz FM".
     */
    public void setRadioName(String name) {
        if (!TextUtils.isEmpty(name) ){  //为了兼容有些电台name中包含<em>字符
            if (name.contains("<em>")) {
                name = name.replace("<em>","");
            }
            if (name.contains("</em>")) {
                name = name.replace("</em>","");
            }
            this.mRadioName = name;
        }
    }

    public String getRadioName() {
        return this.mRadioName;
    }

    public void setPicUrl(String url) {
        this.mPicUrl = url;
    }

    public String getPicUrl() {
        return this.mPicUrl;
    }

    public void setRadioType(String type) {
        this.mRadioType = type;
    }

    public String getRadioType() {
        return this.mRadioType;
    }

    /**
     * Stores the caller's list itself, not a copy; passing null replaces the default empty list,
     * and getPlayList then returns null.
     */
    public void setPlayList(List<PlayItem> list) {
        this.mPlayList = list;
    }

    /**
     * Returns the live list, so adding or removing through it changes this item's play list.
     */
    public List<PlayItem> getPlayList() {
        return this.mPlayList;
    }

    public void setClockId(String clockId) {
        this.mClockId = clockId;
    }

    public String getClockId() {
        return this.mClockId;
    }

    public void setIsAllPlaylistDownloaded(boolean isAllPlaylistDownloaded) {
        this.mIsAllPlaylistDownloaded = isAllPlaylistDownloaded;
    }

    public boolean getIsAllPlaylistDownloaded() {
        return this.mIsAllPlaylistDownloaded;
    }

    public void setPlaylistGeneratedMode(int playlistGeneratedMode) {
        this.mPlaylistGeneratedMode = playlistGeneratedMode;
    }

    public int getPlaylistGeneratedMode() {
        return this.mPlaylistGeneratedMode;
    }

    public void setPlayMode(int playMode) {
        this.mPlayMode = playMode;
    }

    public int getPlayMode() {
        return this.mPlayMode;
    }

    public void setOrderMode(int orderMode) {
        this.mOrderMode = orderMode;
    }

    public int getOrderMode() {
        return mOrderMode;
    }

    public void setPlayItemType(int playItemType) {
        this.mPlayItemType = playItemType;
    }

    public int getPlayItemType() {
        return this.mPlayItemType;
    }

    public void setIsOffline(boolean isOffline) {
        this.mIsOffline = isOffline;
    }

    public boolean getIsOffline() {
        return this.mIsOffline;
    }

    public void setStartItemIndex(int startItemIndex) {
        this.mStartItemIndex = startItemIndex;
    }

    public int getStartItemIndex() {
        return this.mStartItemIndex;
    }

    public int getHasCopyRight() {
        return hasCopyRight;
    }

    public void setHasCopyRight(int hasCopyRight) {
        this.hasCopyRight = hasCopyRight;
    }

    public int getmPlayRadioType() {
        return mPlayRadioType;
    }

    public void setmPlayRadioType(int mPlayRadioType) {
        this.mPlayRadioType = mPlayRadioType;
    }

    public int getHaveNext() {
        return haveNext;
    }

    public void setHaveNext(int haveNext) {
        this.haveNext = haveNext;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        // The new value is taken while the cursor still holds its initial 1, or when it is not
        // smaller. For example, from 3, a call with 2 is ignored and a call with 5 gives 5. From
        // 1, any value is taken, including 0.
        if (this.nextPage == 1 || this.nextPage <= nextPage) {  //保证下一页只能往大了改变
            this.nextPage = nextPage;
        }
    }

    public int getHavePre() {
        return havePre;
    }

    public void setHavePre(int havePre) {
        this.havePre = havePre;
    }

    public int getPrePage() {
        return prePage;
    }

    public void setPrePage(int prePage) {
        // The mirror of setNextPage: the value is taken while the cursor holds its initial 0, or
        // when it is not larger. For example, from 4, a call with 6 is ignored and a call with 2
        // gives 2. Once it is back at 0, any value is taken again.
        if (this.prePage == 0 || this.prePage >= prePage) {
            this.prePage = prePage;
        }
    }

    public boolean isbGetNextPage() {
        return bGetNextPage;
    }

    /**
     * Starts true; unlike nextPage and prePage, this flag is overwritten without any check.
     */
    public void setbGetNextPage(boolean bGetNextPage) {
        this.bGetNextPage = bGetNextPage;
    }

    public long getmAudioId() {
        return mAudioId;
    }

    public void setmAudioId(long mAudioId) {
        this.mAudioId = mAudioId;
    }

    public long getmCurrentPlayAudioId() {
        return mCurrentPlayAudioId;
    }

    public void setmCurrentPlayAudioId(long mCurrentPlayAudioId) {
        this.mCurrentPlayAudioId = mCurrentPlayAudioId;
    }

    public String getmOfflinePicUrl() {
        return mOfflinePicUrl;
    }

    public void setmOfflinePicUrl(String mOfflinePicUrl) {
        this.mOfflinePicUrl = mOfflinePicUrl;
    }

    public boolean ismIsBreakPointRadio() {
        return mIsBreakPointRadio;
    }

    public void setmIsBreakPointRadio(boolean mIsBreakPointRadio) {
        this.mIsBreakPointRadio = mIsBreakPointRadio;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int mTypeId) {
        this.mTypeId = mTypeId;
    }

    public int getSumPage() {
        return sumPage;
    }

    public void setSumPage(int sumPage) {
        this.sumPage = sumPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
