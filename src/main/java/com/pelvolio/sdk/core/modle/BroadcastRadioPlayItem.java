/*
 * BroadcastRadioPlayItem describes one live broadcast station together with its current program.
 * The station fields are name, image, play and share urls, category, listener count and
 * subscription. The program fields are title, hosts, begin and end times, replay url, status,
 * description and the neighbouring program ids. The constructor that takes
 * BroadcastRadioDetailData fills only station fields; program fields must be set afterwards
 * through the setters. Subscription is stored as an int constant and read back as a boolean.
 */
package com.pelvolio.sdk.core.modle;

/**
 *  直播电台详情的item
 */

public class BroadcastRadioPlayItem {

    /**
     * Subscription is stored as an int. getIsSubscribe treats every value other than NO_SUBSCRIBE
     * as subscribed, so a stored 2 still reads as true.
     */
    public static final int IS_SUBSCRIBE = 1;
    public static final int NO_SUBSCRIBE = 0;

    private String broadcastRadioName;
    private String img;
    private long broadcastId;
    private String playUrl;
    private String shareUrl;
    private String classifyName;
    private int classifyId;
    private int onLineNum;
    private int isSubscribe;

    private long programId;
    private String title;
    private String host;
    private String comperes;
    private String beginTime;
    private String endTime;
    /**
     * These long times are kept apart from the beginTime and endTime strings. No code in this
     * class keeps the two pairs consistent, so callers must set both.
     */
    private long startTime;
    private long finishTime;
    private String backLiveUrl;
    private String desc;
    /**
     * Defaults to 1, so isLiving returns true until setStatus stores some other value.
     */
    private int status = 1;

    /**
     * Both start at -1, not 0, and keep that value until their setters are called.
     */
    private long nextProgramId=-1;
    private long preProgramId=-1;

    private String broadcastDesc;
    private String broadcastName;
    private String broadcastImg;

    /**
     * Without detail data, the name is a fixed placeholder message, and all other fields keep
     * their defaults.
     */
    public BroadcastRadioPlayItem(){
        broadcastRadioName="error happened";
    }

    /**
     * There is no null check, so passing null throws a NullPointerException at the first getter
     * call. Program fields, nextProgramId and preProgramId keep their defaults here.
     */
    public BroadcastRadioPlayItem(BroadcastRadioDetailData broadcastRadioDetailData){
        this.broadcastId = broadcastRadioDetailData.getBroadcastId();
        this.classifyName = broadcastRadioDetailData.getClassifyName();
        this.classifyId = broadcastRadioDetailData.getClassifyId();
        // Maps the detail's boolean onto the int constants: false becomes NO_SUBSCRIBE (0) and
        // true becomes IS_SUBSCRIBE (1).
        this.isSubscribe = broadcastRadioDetailData.getIsSubscribe() == false ? NO_SUBSCRIBE : IS_SUBSCRIBE;
        this.onLineNum = broadcastRadioDetailData.getOnLineNum();
        this.img = broadcastRadioDetailData.getImg();
        this.playUrl = broadcastRadioDetailData.getPlayUrl();
        this.shareUrl = broadcastRadioDetailData.getShareUrl();
        this.broadcastRadioName = broadcastRadioDetailData.getName();
    }

    public String getBroadcastRadioName() {
        return broadcastRadioName;
    }

    public void setBroadcastRadioName(String broadcastRadioName) {
        this.broadcastRadioName = broadcastRadioName;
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

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public boolean getIsSubscribe() {
        return isSubscribe!=NO_SUBSCRIBE;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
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

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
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

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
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

    public String getComperes() {
        return comperes;
    }

    public void setComperes(String comperes) {
        this.comperes = comperes;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Only status 1 counts as living; 0, 2 or any other value returns false.
     */
    public boolean isLiving() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getBroadcastName() {
        return broadcastName;
    }

    public void setBroadcastName(String broadcastName) {
        this.broadcastName = broadcastName;
    }

    public String getBroadcastImg() {
        return broadcastImg;
    }

    public void setBroadcastImg(String broadcastImg) {
        this.broadcastImg = broadcastImg;
    }
}
