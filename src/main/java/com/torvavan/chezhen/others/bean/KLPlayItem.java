/*
 * Carries one playable item between components as a Parcelable, plus the paged list types the
 * album calls return. The Parcel constructor and writeToParcel form one pair: CREATOR rebuilds an
 * item by reading the fields back in the order they were written. equals and hashCode look only at
 * audioId, so list lookups and removals match an item by its id, whatever its position or title.
 */
package com.torvavan.chezhen.others.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One audio item of a radio album as FMPlayerService2 plays it; duration and position are in
 * milliseconds. Two items are equal when they have the same audio id.
 */
public class KLPlayItem implements Parcelable {

    long audioId;
    String title;
    String cover;
    String playUrl;
    String duration;
    long position;
    int number;
    boolean livingUrl;

    public KLPlayItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one of the two without the other shifts every later read.
     */
    protected KLPlayItem(Parcel in) {
        audioId = in.readLong();
        title = in.readString();
        cover = in.readString();
        playUrl = in.readString();
        duration = in.readString();
        position = in.readLong();
        number = in.readInt();
        // The boolean travels as an int, 1 for true and 0 for false, so any non-zero value reads
        // back as true.
        livingUrl = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(audioId);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(playUrl);
        dest.writeString(duration);
        dest.writeLong(position);
        dest.writeInt(number);
        dest.writeInt(livingUrl ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The Parcelable machinery needs this static field by name to rebuild items and arrays of them
     * from a Parcel.
     */
    public static final Creator<KLPlayItem> CREATOR = new Creator<KLPlayItem>() {
        @Override
        public KLPlayItem createFromParcel(Parcel in) {
            return new KLPlayItem(in);
        }

        @Override
        public KLPlayItem[] newArray(int size) {
            return new KLPlayItem[size];
        }
    };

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * The duration as a number; 0 when it is missing or not a number.
     */
    public long getDurationLong() {
        // duration is stored as text; Long.parseLong throws NumberFormatException for null as
        // well, so "183000" gives 183000 while null or "3:03" gives 0.
        try {
            return Long.parseLong(duration);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isLivingUrl() {
        return livingUrl;
    }

    public void setLivingUrl(boolean livingUrl) {
        this.livingUrl = livingUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KLPlayItem && ((KLPlayItem) o).audioId == audioId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, so two items that
        // are equal under equals always hash alike.
        return (int) (audioId ^ (audioId >>> 32));
    }

    /**
     * An album's items, one page at a time.
     */
    public static class KLListResult extends KLResult<ListResult> {
    }

    /**
     * One page of an album's items with the count of all its items.
     */
    public static class ListResult {
        /**
         * The total arrives as text, not a number, and is kept as text.
         */
        String total;
        List<KLPlayItem> list;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<KLPlayItem> getList() {
            return list;
        }

        public void setList(List<KLPlayItem> list) {
            this.list = list;
        }
    }
}
