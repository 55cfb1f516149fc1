/*
 * RadioBean holds what the player needs to start one source: an album or radio id, or a single
 * audio id, along with its name and picture. It also carries play order, a position and the page
 * window of a loaded list of audio items. Three static factories build it from an AudioInfo, a
 * CommonRadioBase or a CommonRadioAlbum with a loaded page. Each factory returns null when its
 * main source is null, and fields a factory does not set keep the constructor defaults.
 */
package com.pelvolio.sdk.core.mediaplayer;

import com.pelvolio.sdk.core.modle.AudioInfo;
import com.pelvolio.sdk.core.modle.CommonRadioAlbum;
import com.pelvolio.sdk.core.modle.CommonRadioBase;

import java.util.ArrayList;

public class RadioBean {

    private long radioId;
    private long audioId;
    private String radioType;
    /**
     * Stays NORMAL_TYPE except in transformAlbumAudioInfo, which sets AUDIO_TYPE for a bean built
     * around one current audio.
     */
    private int rbType;
    private String radioName;
    private String radioPic;
    private int orderMode;
    private int position;
    private String clockId;
    private AudioInfo curAudioInfo;
    public static final int NORMAL_TYPE = 0;
    public static final int AUDIO_TYPE = 1;
    /**
     * Left null when the album factory gets a null or empty list, so readers must check for null
     * rather than for an empty list.
     */
    private ArrayList<AudioInfo> audioInfos;
    /**
     * The page numbers of the loaded list window start at 1 and are only changed through the
     * setters or the album factory.
     */
    private int prePageNum;
    private int nextPageNum; 
    private int typeId;
    private int cId;
    private boolean isOffline;
    
    /**
     * Sets orderMode and both page numbers to 1 and typeId to -1; ids, position and cId stay 0,
     * and strings and lists stay null.
     */
    public RadioBean() {
        rbType = NORMAL_TYPE;
        orderMode = 1;
        prePageNum=1;
        nextPageNum=1;
        typeId = -1;
    }

    /**
     * 通过AudioInfo 转化RadioBean
     */
    public static RadioBean transformAlbumAudioInfo(AudioInfo audioInfo) {
        // The album id, name and picture come from the audio's own album fields, and the radio
        // type is fixed to "0", whatever the audio belongs to.
        RadioBean radioBean = null;

        if (audioInfo != null) {
            radioBean = new RadioBean();
            radioBean.setAudioId(audioInfo.getAudioId());
            radioBean.setRadioId(audioInfo.getAlbumId());
            radioBean.setRadioName(audioInfo.getAlbumName());
            radioBean.setRadioPic(audioInfo.getAlbumPic());
            radioBean.setRadioType("0");
            radioBean.setRbType(AUDIO_TYPE);
            // Keeps the source audio so the player can start from it without a list; audioInfos
            // stays null on this path.
            radioBean.setCurAudioInfo(audioInfo);

        }

        return radioBean;
    }

    public static RadioBean transformCommonRadio(CommonRadioBase commonRadioBase) {
        RadioBean radioBean = null;
        if (commonRadioBase != null) {
            radioBean = new RadioBean();
            // The type is compared as a string. "0" and "3" keep their type and store the id as
            // radioId. Any other type is treated as a single audio: its type becomes "0" and the
            // id goes to audioId, leaving radioId 0. For example, type "3" with id 7 gives
            // radioType "3" and radioId 7, while type "1" with id 42 gives radioType "0", audioId
            // 42 and radioId 0.
            String radioType = String.valueOf(commonRadioBase.getType());
            if ("0".equals(radioType) || "3".equals(radioType)) {
                radioBean.setRadioType(radioType);
                radioBean.setRadioId(commonRadioBase.getId());
            }else{
                radioBean.setRadioType("0");
                radioBean.setAudioId(commonRadioBase.getId());
            }
            radioBean.setRadioName(commonRadioBase.getName());
            radioBean.setTypeId(commonRadioBase.getTypeId());
            radioBean.setRadioPic(commonRadioBase.getImg());
        }
        return radioBean;
    }

    /**
     * Position and page numbers are copied unchanged and are not checked against the list size.
     * rbType stays NORMAL_TYPE and typeId stays -1.
     */
    public static RadioBean transformAlbumAudioListInfo(CommonRadioAlbum album, int orderMode,
            ArrayList<AudioInfo> audioInfos, int position, int prePageNum, int nextPageNum) {
        RadioBean radioBean = null;
        if (album != null) {
            radioBean = new RadioBean();
            radioBean.setRadioId(album.getId());
            radioBean.setRadioType(String.valueOf(album.getType()));
            radioBean.setRadioName(album.getName());
            radioBean.setRadioPic(album.getImg());
            radioBean.setOrderMode(orderMode);
            // An empty list is skipped, so audioInfos stays null instead of empty.
            if (audioInfos != null && audioInfos.size()>0) {
                radioBean.setAudioInfos(audioInfos);
            }
            radioBean.setPosition(position);
            radioBean.setNextPageNum(nextPageNum);
            radioBean.setPrePageNum(prePageNum);
        }
        return radioBean;

    }


    public AudioInfo getCurAudioInfo() {
        return curAudioInfo;
    }

    public void setCurAudioInfo(AudioInfo curAudioInfo) {
        this.curAudioInfo = curAudioInfo;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    /**
     * explain:获取专辑id，没有id返回0
     */
    public long getRadioId() {
        return radioId;
    }

    /**
     * explain:设置专辑Id
     */
    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    /**
     * explain:获取audioId
     */
    public long getAudioId() {
        return audioId;
    }

    /**
     * explain: 设置audioId
     */
    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    /**
     * explain:获取广播类型
     */
    public String getRadioType() {
        return radioType;
    }

    /**
     * explain:设置广播类型
     */
    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioPic() {
        return radioPic;
    }

    public void setRadioPic(String radioPic) {
        this.radioPic = radioPic;
    }

    public int getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNextPageNum() {
        return nextPageNum;
    }

    public void setNextPageNum(int nextPageNum) {
        this.nextPageNum = nextPageNum;
    }

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }


    public ArrayList<AudioInfo> getAudioInfos() {
        return audioInfos;
    }

    public void setAudioInfos(ArrayList<AudioInfo> audioInfos) {
        this.audioInfos = audioInfos;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getRbType() {
        return rbType;
    }

    public void setRbType(int rbType) {
        this.rbType = rbType;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public int getPrePageNum() {
        return prePageNum;
    }

    public void setPrePageNum(int prePageNum) {
        this.prePageNum = prePageNum;
    }

}
