package com.torvavan.chezhen.bean;

/**
 * One photo on the photo screens: its id, its path or URL, when it was taken, and the day group it
 * is listed under.
 */
public class PhotoBean {

    private String id;
    /**
     * May be a local path or a URL, so check which it is before loading.
     */
    private String path;
    private String takeTime;
    /**
     * Index of the day group this photo is listed under. It must be updated when groups are
     * reordered or removed.
     */
    private int groupPosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }
}
