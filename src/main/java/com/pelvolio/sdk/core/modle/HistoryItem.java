/*
 * HistoryItem is one play history record, with ids and titles stored as strings. It also keeps
 * online and offline play addresses, the played time and duration for resuming, a timestamp, an
 * order number, a share url, a type id, an order mode, a category and two free string parameters.
 * Equality and hashing use only the album id, so history sets and maps keep one record per album.
 */
package com.pelvolio.sdk.core.modle;

/**
 * 播放历史记录数据模型
 */
public class HistoryItem {

    private String mType;

    //收听单(专辑)id
    private String mRadioId;

    //专辑名或单体音频名
    private String mRadioTitle;

    //音频名
    private String mAudioTitle;

    //音频id
    private String mAudioId;

    //音频在线播放地址
    private String mPlayUrl;

    //已收听时间,用于断点续播
    private long mPlayedTime;

    //音频总时长
    private long mDuration;

    //是否下架
    private boolean mIsOffline;

    //收听时间时间戳
    private long mTimeStamp;

    //专辑或音频封面图片url
    private String mPicUrl;

    // 排序字段
    private long mOrderNum;

    //离线下载后的播放地址filepath
    private String offlinePlayUrl;

    //专辑的分享url
    private String mShareUrl;

    private String paramOne;

    private String paramTwo;

    //个性化或普通电台 类型
    private int mTypeId = -1;

    //0 是顺序 1是反序 2是单体
    private int orderMode = 1;

    private int categoryId;

    public int getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    public String getParamTwo() {
        return paramTwo;
    }

    public void setParamTwo(String paramTwo) {
        this.paramTwo = paramTwo;
    }

    public String getParamOne() {
        return paramOne;
    }

    public void setParamOne(String paramOne) {
        this.paramOne = paramOne;
    }

    public HistoryItem() {

    }

    public void setType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public void setRadioId(String radioId) {
        mRadioId = radioId;
    }

    public String getRadioId() {
        return mRadioId;
    }

    public void setRadioTitle(String radioTitle) {
        mRadioTitle = radioTitle;
    }

    public String getRadioTitle() {
        return mRadioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        mAudioTitle = audioTitle;
    }

    public String getAudioTitle() {
        return mAudioTitle;
    }

    public void setAudioId(String audioId) {
        mAudioId = audioId;
    }

    public String getAudioId() {
        return mAudioId;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayedTime(long playedTime) {
        mPlayedTime = playedTime;
    }

    public long getPlayedTime() {
        return mPlayedTime;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public boolean isOffline() {
        return mIsOffline;
    }

    public void setOffline(boolean offline) {
        this.mIsOffline = offline;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setOrderNum(long orderNum) {
        mOrderNum = orderNum;
    }

    public long getOrderNum() {
        return mOrderNum;
    }

    public void setOfflinePlayUrl(String filepath) {
        this.offlinePlayUrl = filepath;
    }

    public String getOfflinePlayUrl() {
        return offlinePlayUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Compares only mRadioId, so two records for different audios of the same album are equal. A
     * null mRadioId on this object throws a NullPointerException, while a null on the other object
     * returns false. Subclasses pass the instanceof check.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof HistoryItem)) return false;
        HistoryItem item = (HistoryItem) o;
        return this.mRadioId.equals(item.mRadioId);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only mRadioId. The radio id must be set before the item goes
        // into a hash-based collection, or this throws a NullPointerException.
        return this.mRadioId.hashCode();
    }
}
