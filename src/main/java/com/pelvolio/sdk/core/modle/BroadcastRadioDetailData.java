/*
 * Plain bean for one broadcast station. It holds its identity, its category by both id and name,
 * its area id, its subscription flag and listener count, and its play and share URLs. All fields
 * are private, behind getters and setters, with no validation.
 */
package com.pelvolio.sdk.core.modle;

/**
 * A broadcast station.
 */
public class BroadcastRadioDetailData {

    private long broadcastId;

    private String name;

    private String img;

    /**
     * classifyName and classifyId are separate fields; setting one does not change the other.
     */
    private String classifyName;

    private int classifyId;

    private boolean isSubscribe;

    /**
     * Held as an int and only stored; nothing here keeps it current.
     */
    private int onLineNum;

    private String playUrl;

    private String shareUrl;

    /**
     * An int like AreaData's id, but nothing here checks that it names a known area.
     */
    private int areaId;

    public long getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(long broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    /**
     * Named getIsSubscribe rather than isSubscribe, so bean-style tools see a property called
     * isSubscribe, matching the field; renaming this method changes that property name.
     */
    public boolean getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
