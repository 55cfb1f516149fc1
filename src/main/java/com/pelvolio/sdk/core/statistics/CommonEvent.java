/*
 * A flat analytics record in which every field is a String. toJson writes all fields onto the JSON
 * object produced by EventBase.toJson, and parse reads them back from the same keys after
 * EventBase.parse has been given the string. Null fields are written as empty strings, so a toJson
 * result fed back through parse yields "" rather than null for every key. getType returns 1, which
 * sets it apart from ErrorEvent's 2.
 */
package com.pelvolio.sdk.core.statistics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * 数据类，用于保存打点的数据
 */
public class CommonEvent extends EventBase {

    private static final String KEY_APP_ID = "appid";

    public static final String KEY_EVENT_TYPE = "type";

    public static final String KEY_RESULT = "result";

    /**
     * 打点统计-电台id
     */
    private static final String KEY_RADIOID = "radioid";

    /**
     * 打点统计-音频id
     */
    private static final String KEY_AUDIO_ID = "audioid";

    /**
     * 打点统计-来源
     */

    private static final String KEY_REFER = "refer";

    /**
     * 打点统计-播放时长
     */
    private static final String KEY_PLAY_TIME = "playtime";

    /**
     * 打点统计-音频总时长
     */
    private static final String KEY_DURATION = "duration";

    /**
     * 打点统计-开始操作时间
     */
    private static final String KEY_START_TIME = "starttime";

    /**
     * 打点统计-结束操作时间
     */
    private static final String KEY_END_TIME = "endtime";

    /**
     * 打点统计-分区标识
     */
    private static final String KEY_AREA_TAG = "areatag";

    /**
     * 打点统计-专用id
     */
    private static final String KEY_PRIVATE_ID = "privateid";

    /**
     * 打点统计-附带消息
     */
    private static final String KEY_MESSAGE = "message";

    /**
     * 打点统计-附带数据
     */
    private static final String KEY_URL = "url";

    /**
     * 打点统计数据项-事件id
     */
    private static final String KEY_EVENT_ID = "eventid";

    /**
     * These nine keys pair with the unprefixed fields below. Each key must be identical in toJson
     * and parse, or the value is lost on a round trip.
     */
    private static final String KEY_REQUESTID = "requestid";
    private static final String KEY_REQUEST_AGENT = "request_agent";
    private static final String KEY_REMARKS1 = "remarks1";
    private static final String KEY_REMARKS2 = "remarks2";
    private static final String KEY_REMARKS3 = "remarks3";
    private static final String KEY_REMARKS4 = "remarks4";
    private static final String KEY_REMARKS5 = "remarks5";
    private static final String KEY_FLOW = "flow";
    private static final String KEY_SPEED = "speed";

    /**
     * Fields start as "", so getters return "" rather than null until a setter or parse changes
     * them.
     */
    private String requestId = "";
    private String request_agent = "";
    private String remarks1 = "";
    private String remarks2 = "";
    private String remarks3 = "";
    private String remarks4 = "";
    private String remarks5 = "";

    /**
     * Declared apart from the other keys but used the same way, pairing with mModelid in toJson
     * and parse.
     */
    private static final String KEY_MODELID = "modelid";

    /**
     * 流量总和
     */
    private String flow = "";

    /**
     * 平均速度
     */
    private String speed = "";

    private String mAppId = "";

    private String mEventType = "";

    /**
     * 事件id
     */
    private String mEventId = "";

    /**
     * 请求结果
     */
    private String mResult = "";

    /**
     * 电台id
     */
    private String mRadioid = "";

    /**
     * 音频id
     */
    private String mAudioid = "";

    /**
     * 来源
     */
    private String mRefer = "";

    /**
     * 播放时长
     */
    private String mPlayTime = "";

    /**
     * 音频总时长
     */
    private String mDuration = "";

    /**
     * 开始操作时间
     */
    private String mStartTime = "";

    /**
     * 结束操作时间
     */
    private String mEndTime = "";

    /**
     * 分区标识
     */
    private String mAreatag = "";

    /**
     * 专用id
     */
    private String mPrivateid = "";

    /**
     * 附带消息
     */
    private String mMessage = "";

    /**
     * 附带数据
     */
    private String mUrl = "";

    /**
     * 模块id
     */
    private String mModelid = "";

    /**
     * setModelid accepts null, which toJson later writes as "".
     */
    public String getModelid() {
        return mModelid;
    }

    public void setModelid(String modelid) {
        mModelid = modelid;
    }


    /**
     * ErrorEvent returns 2 here, so this constant tells the two event kinds apart.
     */
    @Override
    public int getType() {
        return 1;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Starting from the base object keeps whatever EventBase writes. A key added here that
        // matched one of its keys would replace that entry, because JSONObject.put overwrites
        // existing keys.
        JSONObject root = super.toJson();

        // Setters and parse can store null, so each value is checked and "" is written instead;
        // every key is therefore present in the output.
        root.put(KEY_APP_ID, mAppId == null ? "" : mAppId);
        root.put(KEY_EVENT_TYPE, mEventType == null ? "" : mEventType);
        root.put(KEY_EVENT_ID, mEventId == null ? "" : mEventId);
        root.put(KEY_RESULT, mResult == null ? "" : mResult);
        root.put(KEY_RADIOID, mRadioid == null ? "" : mRadioid);
        root.put(KEY_AUDIO_ID, mAudioid == null ? "" : mAudioid);
        root.put(KEY_REFER, mRefer == null ? "" : mRefer);
        root.put(KEY_PLAY_TIME, mPlayTime == null ? "" : mPlayTime);
        root.put(KEY_DURATION, mDuration == null ? "" : mDuration);
        root.put(KEY_START_TIME, mStartTime == null ? "" : mStartTime);
        root.put(KEY_END_TIME, mEndTime == null ? "" : mEndTime);
        root.put(KEY_AREA_TAG, mAreatag == null ? "" : mAreatag);
        root.put(KEY_PRIVATE_ID, mPrivateid == null ? "" : mPrivateid);
        root.put(KEY_MESSAGE, mMessage == null ? "" : mMessage);
        root.put(KEY_URL, mUrl == null ? "" : mUrl);
        root.put(KEY_MODELID, mModelid == null ? "" : mModelid);

        // The second group follows the same null-to-empty rule, and its key set must mirror the
        // reads in parse.
        root.put(KEY_REQUESTID, requestId == null ? "" : requestId);
        root.put(KEY_REQUEST_AGENT, request_agent == null ? "" : request_agent);
        root.put(KEY_REMARKS1, remarks1 == null ? "" : remarks1);
        root.put(KEY_REMARKS2, remarks2 == null ? "" : remarks2);
        root.put(KEY_REMARKS3, remarks3 == null ? "" : remarks3);
        root.put(KEY_REMARKS4, remarks4 == null ? "" : remarks4);
        root.put(KEY_REMARKS5, remarks5 == null ? "" : remarks5);
        root.put(KEY_FLOW, flow == null ? "" : flow);
        root.put(KEY_SPEED, speed == null ? "" : speed);

        return root;
    }

    @Override
    public void parse(String string) {
        // EventBase.parse receives the same string before this class reads its own keys from a
        // second parse of it.
        super.parse(string);
        JSONObject root;
        try {
            // fastjson's getString returns null for an absent key, so input missing a key sets
            // that field to null, and toJson later writes it as "". Malformed text throws here,
            // before any field is assigned, which leaves every field of this class unchanged.
            root = JSON.parseObject(string);
            mAppId = root.getString(KEY_APP_ID);
            mEventType = root.getString(KEY_EVENT_TYPE);
            mEventId = root.getString(KEY_EVENT_ID);
            mResult = root.getString(KEY_RESULT);
            mRadioid = root.getString(KEY_RADIOID);
            mAudioid = root.getString(KEY_AUDIO_ID);
            mRefer = root.getString(KEY_REFER);
            mPlayTime = root.getString(KEY_PLAY_TIME);
            mDuration = root.getString(KEY_DURATION);
            mStartTime = root.getString(KEY_START_TIME);
            mEndTime = root.getString(KEY_END_TIME);
            mAreatag = root.getString(KEY_AREA_TAG);
            mPrivateid = root.getString(KEY_PRIVATE_ID);
            mMessage = root.getString(KEY_MESSAGE);
            mUrl = root.getString(KEY_URL);
            mModelid = root.getString(KEY_MODELID);

            requestId = root.getString(KEY_REQUESTID);
            request_agent = root.getString(KEY_REQUEST_AGENT);
            remarks1 = root.getString(KEY_REMARKS1);
            remarks2 = root.getString(KEY_REMARKS2);
            remarks3 = root.getString(KEY_REMARKS3);
            remarks4 = root.getString(KEY_REMARKS4);
            remarks5 = root.getString(KEY_REMARKS5);
            flow = root.getString(KEY_FLOW);
            speed = root.getString(KEY_SPEED);
        } catch (JSONException e) {
            // The exception is only printed; parse returns normally and the caller gets no signal
            // that reading failed.
            e.printStackTrace();
        }
    }

    public String getmAppId() {
        return mAppId;
    }

    /**
     * Only this setter and parse assign mAppId, which toJson writes under "appid".
     */
    public void setmAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public String getEventId() {
        return mEventId;
    }

    /**
     * Written under "eventid"; the key is private, so outside code reads it only through this
     * getter or the JSON.
     */
    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    public String getResult() {
        return mResult;
    }

    public void setResult(String result) {
        mResult = result;
    }

    public String getRadioid() {
        return mRadioid;
    }

    public void setRadioid(String radioid) {
        mRadioid = radioid;
    }

    public String getAudioid() {
        return mAudioid;
    }

    public void setAudioid(String audioid) {
        mAudioid = audioid;
    }

    public String getRefer() {
        return mRefer;
    }

    public void setRefer(String refer) {
        mRefer = refer;
    }

    /**
     * Play time and duration are kept as strings, so any number formatting is left to the caller
     * and toJson writes them unchanged.
     */
    public String getPlaytime() {
        return mPlayTime;
    }

    public void setPlaytime(String playtime) {
        mPlayTime = playtime;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getStarttime() {
        return mStartTime;
    }

    /**
     * Start and end times are stored as the given strings and written under "starttime" and
     * "endtime" without conversion or comparison.
     */
    public void setStarttime(String starttime) {
        mStartTime = starttime;
    }

    public String getEndtime() {
        return mEndTime;
    }

    public void setEndtime(String endtime) {
        mEndTime = endtime;
    }

    public String getEventType() {
        return mEventType;
    }

    /**
     * Written under the public key KEY_EVENT_TYPE ("type"), which other code can use to read this
     * value back from the JSON.
     */
    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    public String getAreaTag() {
        return mAreatag;
    }

    /**
     * Pairs with the key "areatag"; the setter name uses AreaTag while the field is mAreatag.
     */
    public void setAreaTag(String areatag) {
        mAreatag = areatag;
    }

    public String getPrivateid() {
        return mPrivateid;
    }

    public void setPrivateid(String privateid) {
        mPrivateid = privateid;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Written under "requestid". Like every field, parse sets it to null when that key is missing.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRemarks1() {
        return remarks1;
    }

    /**
     * The five remark slots are independent free-form strings, each with its own key from remarks1
     * to remarks5.
     */
    public void setRemarks1(String remarks1) {
        this.remarks1 = remarks1;
    }

    public String getRemarks2() {
        return remarks2;
    }

    public void setRemarks2(String remarks2) {
        this.remarks2 = remarks2;
    }

    public String getRemarks3() {
        return remarks3;
    }

    public void setRemarks3(String remarks3) {
        this.remarks3 = remarks3;
    }

    public String getRemarks4() {
        return remarks4;
    }

    public void setRemarks4(String remarks4) {
        this.remarks4 = remarks4;
    }

    public String getRemarks5() {
        return remarks5;
    }

    public void setRemarks5(String remarks5) {
        this.remarks5 = remarks5;
    }

    public String getRequest_agent() {
        return request_agent;
    }

    /**
     * Serialized under "request_agent", the only key in this class that contains an underscore.
     */
    public void setRequest_agent(String request_agent) {
        this.request_agent = request_agent;
    }

    public String getFlow() {
        return flow;
    }

    /**
     * flow and speed are plain strings, so whatever units the caller uses pass through toJson
     * unchanged.
     */
    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
