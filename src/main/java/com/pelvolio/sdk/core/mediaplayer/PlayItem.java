/*
 * Holds what the player needs to play one item and carries it across a Parcel. Two static
 * factories fill it: one from an album or PGC radio audio record, and one from a broadcast
 * programme, which can refill an existing item in place. PlayerService reads the url, position,
 * duration, data source, offline flag and live flag to start playback. It writes the position back
 * as progress arrives, so a later start resumes there.
 */
package com.pelvolio.sdk.core.mediaplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvolio.sdk.core.modle.AudioInfo;
import com.pelvolio.sdk.core.modle.BroadcastRadioPlayItem;

/**
 * One item the player plays: an audio item of an album or PGC radio, or a programme of a
 * broadcast (then audioId is the programme id and albumId the broadcast id). Duration and
 * position are in milliseconds.
 */
public class PlayItem implements Parcelable {

    private long audioId;
    private String title;
    private long albumId;
    private String albumName;
    private String albumPic;
    private String playUrl;
    private String offlinePlayUrl;
    private String shareUrl;
    private String dnsAddress;
    private int duration;
    /**
     * Resume point in ms. PlayerService sets it from progress events, resets it to 0 once progress
     * reaches the duration, and passes it as the start point of the next play.
     */
    private int position;
    private int orderNum;
    /**
     * Handed unchanged to VLCMediaPlayClient.sendPlayURLToService together with the url.
     */
    private int dataSrc;
    /**
     * When true and offlinePlayUrl is set, getPlayUrl returns the offline file. The flag is also
     * passed to the player as its from-local flag.
     */
    private boolean isOffline;
    /**
     * Marks a live stream. PlayerService then plays it with duration 0, which the client treats as
     * live, and a pause resets the stream instead of pausing it.
     */
    private boolean isLivingUrl;
    private int status;

    public PlayItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field must change both methods together, or every later field is read from the
     * wrong slot.
     */
    protected PlayItem(Parcel in) {
        audioId = in.readLong();
        title = in.readString();
        albumId = in.readLong();
        albumName = in.readString();
        albumPic = in.readString();
        playUrl = in.readString();
        offlinePlayUrl = in.readString();
        shareUrl = in.readString();
        dnsAddress = in.readString();
        duration = in.readInt();
        position = in.readInt();
        orderNum = in.readInt();
        dataSrc = in.readInt();
        // Booleans travel as ints, and any non-zero value reads back as true.
        isOffline = in.readInt() != 0;
        isLivingUrl = in.readInt() != 0;
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(audioId);
        dest.writeString(title);
        dest.writeLong(albumId);
        dest.writeString(albumName);
        dest.writeString(albumPic);
        dest.writeString(playUrl);
        dest.writeString(offlinePlayUrl);
        dest.writeString(shareUrl);
        dest.writeString(dnsAddress);
        dest.writeInt(duration);
        dest.writeInt(position);
        dest.writeInt(orderNum);
        dest.writeInt(dataSrc);
        dest.writeInt(isOffline ? 1 : 0);
        dest.writeInt(isLivingUrl ? 1 : 0);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this creator; the framework builds items through it.
     */
    public static final Creator<PlayItem> CREATOR = new Creator<PlayItem>() {
        @Override
        public PlayItem createFromParcel(Parcel in) {
            return new PlayItem(in);
        }

        @Override
        public PlayItem[] newArray(int size) {
            return new PlayItem[size];
        }
    };

    /**
     * The play item of an album's or PGC radio's audio item; null for null.
     */
    public static PlayItem translateToPlayItem(AudioInfo info) {
        if (info == null) {
            return null;
        }
        PlayItem playItem = new PlayItem();
        playItem.setAudioId(info.getAudioId());
        playItem.setTitle(info.getAudioName());
        playItem.setAlbumId(info.getAlbumId());
        playItem.setAlbumName(info.getAlbumName());
        // Prefers the audio item's own picture and falls back to the album's when it has none.
        playItem.setAlbumPic(info.getAudioPic() != null ? info.getAudioPic() : info.getAlbumPic());
        playItem.setPlayUrl(info.getPlayUrl());
        playItem.setShareUrl(info.getShareUrl());
        playItem.setDuration(info.getDuration());
        playItem.setOrderNum(info.getOrderNum());
        return playItem;
    }

    /**
     * The play item of a broadcast programme, filled into reuse when it is given: a living
     * programme plays the broadcast's stream, an earlier one its recording.
     */
    public static PlayItem translateToPlayItem(BroadcastRadioPlayItem program, boolean living, PlayItem reuse) {
        // When reuse is given, that same object is overwritten and returned. Fields not set here,
        // such as position, offline url, order number and data source, keep the values it already
        // had; a new item starts them at 0 or null.
        PlayItem playItem = reuse != null ? reuse : new PlayItem();
        playItem.setAudioId(program.getProgramId());
        playItem.setTitle(program.getTitle());
        playItem.setAlbumId(program.getBroadcastId());
        playItem.setAlbumName(program.getBroadcastRadioName());
        playItem.setAlbumPic(program.getImg());
        // A live programme takes the broadcast stream and any other takes the recording url;
        // isLivingUrl records which one was chosen.
        playItem.setPlayUrl(living ? program.getPlayUrl() : program.getBackLiveUrl());
        playItem.setShareUrl(program.getShareUrl());
        // Length is finish minus start, narrowed to int: a programme from 1,000,000 to 4,600,000
        // gets 3,600,000. Only spans up to Integer.MAX_VALUE keep their value.
        playItem.setDuration((int) (program.getFinishTime() - program.getStartTime()));
        playItem.setIsLivingUrl(living);
        playItem.setStatus(program.getStatus());
        return playItem;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * The offline file when the item is offline, else the stream.
     */
    public String getPlayUrl() {
        // An offline item with a null offline url still falls back to the stream: isOffline true
        // with offlinePlayUrl null returns playUrl.
        return isOffline && offlinePlayUrl != null ? offlinePlayUrl : playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setOfflinePlayUrl(String offlinePlayUrl) {
        this.offlinePlayUrl = offlinePlayUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDnsAddress() {
        return dnsAddress;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getDataSrc() {
        return dataSrc;
    }

    public void setDataSrc(int dataSrc) {
        this.dataSrc = dataSrc;
    }

    public boolean getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public boolean isLivingUrl() {
        return isLivingUrl;
    }

    public void setIsLivingUrl(boolean isLivingUrl) {
        this.isLivingUrl = isLivingUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
