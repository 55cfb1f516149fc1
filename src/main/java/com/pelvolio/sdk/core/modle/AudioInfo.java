/*
 * Plain bean for one audio item. It holds the item's own id, name and picture, a copy of its
 * album's id, name and picture, the URLs to play and share it, its length and its place in the
 * album. Every value sits in a private field behind a getter and setter, with no checks.
 */
package com.pelvolio.sdk.core.modle;

/**
 * One audio item of an album or PGC radio; duration in milliseconds.
 */
public class AudioInfo {

    private long audioId;

    private String audioName;

    private String audioPic;

    /**
     * albumId, albumName and albumPic are set one by one, and nothing here keeps them consistent
     * with each other.
     */
    private long albumId;

    private String albumName;

    private String albumPic;

    private String playUrl;

    /**
     * Stored as int milliseconds, so the largest length it can hold is Integer.MAX_VALUE ms, about
     * 24.8 days; negative values are not rejected.
     */
    private int duration;

    /**
     * orderNum is only stored; nothing here sorts by it or checks it for duplicates.
     */
    private int orderNum;

    private String shareUrl;

    private String clockId;

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioPic() {
        return audioPic;
    }

    public void setAudioPic(String audioPic) {
        this.audioPic = audioPic;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }
}
