/*
 * Carries one broadcast program between Android components as a Parcelable: ids of the program,
 * its broadcast and its neighbours, text fields, both string and numeric times, live status,
 * subscription and playing flags. writeToParcel and the private Parcel constructor must list the
 * same 17 fields in the same order and with the same types. A field added to one must be added to
 * the other at the same position, or every later value is read into the wrong field. The attached
 * View is never written, so an object rebuilt through CREATOR has a null view.
 */
package com.pelvolio.sdk.core.modle;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class RadioProgramData implements Parcelable {

    /**
     * Values for isPlaying: 1 for playing, 0 for not playing.
     */
    public static int IS_PLAYING_Y = 1; //是
    public static int IS_PLAYING_N = 0; //否

    private int id;
    private long broadcastId;
    private long nextProgramId;
    private long preProgramId;
    private String title;
    private String backLiveUrl;
    private String playUrl;
    private String comperes;
    private String beginTime;
    private String endTime;
    private String desc;
    private String broadcastDesc;
    private int status; // 直播的状态 0 ，即将出现 ，1正在直播， 2直播已经结束
    private int isSubscribe; //是否预约
    /**
     * Numeric start and finish times are kept and parceled alongside the beginTime/endTime
     * strings; this class never derives one pair from the other.
     */
    private long startTime;
    private long finishTime;
    /**
     * Not part of the parcel, so it stays only on the original object and is null on any copy that
     * has been through a Parcel.
     */
    private View view; // 单独设置一个View对象来防止数据的错乱
    /**
     * The default 0 equals IS_PLAYING_N.
     */
    private int isPlaying = 0; //是否正在播放


    /**
     * Leaves numbers at 0 and strings and the view at null until setters are called.
     */
    public RadioProgramData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, three longs, eight strings, two
     * ints, two longs and a final int.
     */
    private RadioProgramData(Parcel in) {
        id = in.readInt();
        broadcastId = in.readLong();
        nextProgramId = in.readLong();
        preProgramId = in.readLong();
        title = in.readString();
        backLiveUrl = in.readString();
        playUrl = in.readString();
        comperes = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        desc = in.readString();
        broadcastDesc = in.readString();
        status = in.readInt();
        isSubscribe = in.readInt();
        startTime = in.readLong();
        finishTime = in.readLong();
        isPlaying = in.readInt();
    }

    public void setViewTag(View view) {
        this.view = view;
    }

    public View getViewTag() {
        return this.view;
    }

    public int getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(int isPlaying) {
        this.isPlaying = isPlaying;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(long broadcastId) {
        this.broadcastId = broadcastId;
    }

    public long getNextProgramId() {
        return nextProgramId;
    }

    public void setNextProgramId(long nextProgramId) {
        this.nextProgramId = nextProgramId;
    }

    public long getPreProgramId() {
        return preProgramId;
    }

    public void setPreProgramId(long preProgramId) {
        this.preProgramId = preProgramId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackLiveUrl() {
        return backLiveUrl;
    }

    public void setBackLiveUrl(String backLiveUrl) {
        this.backLiveUrl = backLiveUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getComperes() {
        return comperes;
    }

    public void setComperes(String comperes) {
        this.comperes = comperes;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBroadcastDesc() {
        return broadcastDesc;
    }

    public void setBroadcastDesc(String broadcastDesc) {
        this.broadcastDesc = broadcastDesc;
    }

    /**
     * No written field is a file descriptor, so no special contents are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(broadcastId);
        dest.writeLong(nextProgramId);
        dest.writeLong(preProgramId);
        dest.writeString(title);
        dest.writeString(backLiveUrl);
        dest.writeString(playUrl);
        dest.writeString(comperes);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(desc);
        dest.writeString(broadcastDesc);
        dest.writeInt(status);
        dest.writeInt(isSubscribe);
        dest.writeLong(startTime);
        dest.writeLong(finishTime);
        dest.writeInt(isPlaying);
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances; it delegates to the
     * private Parcel constructor, which is the only way back from a Parcel.
     */
    public static final Parcelable.Creator<RadioProgramData> CREATOR = new Parcelable.Creator<RadioProgramData>() {
        @Override
        public RadioProgramData createFromParcel(Parcel in) {
            return new RadioProgramData(in);
        }

        @Override
        public RadioProgramData[] newArray(int size) {
            // Returns an array with the requested size whose slots are all null.
            return new RadioProgramData[size];
        }
    };
}
