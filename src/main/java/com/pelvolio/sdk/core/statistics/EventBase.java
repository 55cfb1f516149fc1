/*
 * Defines the shared fields of a statistics event and converts them to and from JSON. The
 * constructor fills most fields right away from the device, the network, the vehicle location and
 * the statistics manager. As a result, each new event takes a fresh action index and copies the
 * current session and play ids. toJson builds on the parent's JSON and writes every field, with
 * null written as an empty string. parse reads the same keys back, and subclasses add their own
 * keys on top of both methods.
 */
package com.pelvolio.sdk.core.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pelvolio.sdk.core.util.DeviceUtil;
import com.pelvolio.sdk.core.util.NetworkUtil;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;

/**
 * 统计打点数据类
 */
public abstract class EventBase extends Event {

    /**
     * 标示当前用户身份。用户账号信息。
     */
    private String mUid;

    /**
     * 设备id
     */
    private String mUdid;

    /**
     * 安装id
     */
    private String mInstallId;

    /**
     * 时间戳（秒）
     */
    private String mTimestamp;

    /**
     * 用户打开应用到关闭应用为一个会话期。sessionId 是每次会话进入时刻生成，同一会话期，sessionId 不能变化。
     */
    private String mSessionId;

    /**
     * 播放唯一标识，每段音频每次播放时间生成唯一标识，同一段音频播放，播放 id 不能变化，暂停或播放
     * 返回到当前音频，不能生成新的 playId。
     */
    private String mPlayId;

    /**
     * 上一页的 pagecode，页面是指横行竖列结构页面或者弹出页面。 上一页，指用户操作之前的页面，
     * 并不一定是主页。
     */
    private String mPageCode;

    /**
     * 运营商
     */
    private String mCarrierOperator;

    /**
     * 网络类型
     */
    private String mNetwork;

    /**
     * 扩展 - 惟一标示一个事件，例如 条码扫码事件 或 分享事件
     */
    private String mEventCode;

    /**
     * 扩展 - 动作序号，每创建一个事件累加一次
     */
    private String mActionIndex;

    /**
     * 经度
     */
    private String mLongitude = "";

    /**
     * 纬度
     */
    private String mLat = "";

    /**
     * SIM卡的IMSI
     */
    private String mImsi = "";

    /* 相关变量名定义 */
    private static final String KEY_UID = "uid";
    /**
     * JSON key names; toJson and parse must use the same names. The page code field is stored
     * under "page".
     */
    private static final String KEY_UDID = "udid";
    private static final String KEY_INSTALL_ID = "installId";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_PLAY_ID = "playId";
    private static final String KEY_PAGE = "page";
    private static final String KEY_CARRIER_OPERATOR = "carrierOperator";
    private static final String KEY_NETWORK = "network";
    private static final String KEY_EVENT_CODE = "eventCode";
    private static final String KEY_ACTION_INDEX = "actionIndex";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LAT = "lat";
    private static final String KEY_IMSI = "imsi";

    /**
     * The lookups below never replace uid, install id, page code or event code, so those fields
     * stay as empty strings.
     */
    public EventBase() {
        mUid = "";
        mUdid = "";
        mInstallId = "";
        mTimestamp = "";
        mSessionId = "";
        mPlayId = "";
        mPageCode = "";
        mCarrierOperator = "";
        mNetwork = "";
        mEventCode = "";
        mActionIndex = "";
        mLongitude = "";
        mLat = "";

        // The vehicle SDK instance must already hold a context, because every lookup below reads
        // from it.
        Context context = KlSdkVehicle.getInstance().getContext();
        StatisticsManager statisticsManager = StatisticsManager.getInstance();
        mUdid = DeviceUtil.getUdid(context);
        mCarrierOperator = String.valueOf(DeviceUtil.getProvidersName(context));
        mImsi = DeviceUtil.getIMSI(context);
        // Building an event has a side effect here: it increments and saves the shared counter.
        // Two events built in a row get consecutive indexes, such as "7" and "8", even if neither
        // is ever reported.
        mActionIndex = String.valueOf(statisticsManager.inCreaseActionIndex());
        mSessionId = AppLaunchManager.getInstance(context).getSessionId();
        mPlayId = statisticsManager.getPlayId();
        // Whole seconds, because integer division drops the milliseconds: 12345 ms gives "12".
        mTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        mNetwork = String.valueOf(NetworkUtil.getNetwork(context));

        KlSdkVehicle klSdkVehicle = KlSdkVehicle.getInstance();
        // Location is read once, as strings, when the event is built, and is not refreshed later.
        mLat = klSdkVehicle.getLat();
        mLongitude = klSdkVehicle.getLon();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Starts from the parent's JSON, so the parent's keys are kept unless a key below has the
        // same name.
        JSONObject jsonObject = super.toJson();

        // A null field is written as an empty string, so every key is always present in the
        // output. This also covers the nulls that parse leaves for missing keys.
        jsonObject.put(KEY_EVENT_CODE, mEventCode == null ? "" : mEventCode);
        jsonObject.put(KEY_UID, mUid == null ? "" : mUid);
        jsonObject.put(KEY_UDID, mUdid == null ? "" : mUdid);
        jsonObject.put(KEY_INSTALL_ID, mInstallId == null ? "" : mInstallId);
        jsonObject.put(KEY_CARRIER_OPERATOR,
                mCarrierOperator == null ? "" : mCarrierOperator);
        jsonObject.put(KEY_IMSI, mImsi == null ? "" : mImsi);
        jsonObject.put(KEY_ACTION_INDEX, mActionIndex == null ? "" : mActionIndex);
        jsonObject.put(KEY_SESSION_ID, mSessionId == null ? "" : mSessionId);
        jsonObject.put(KEY_PLAY_ID, mPlayId == null ? "" : mPlayId);
        jsonObject.put(KEY_PAGE, mPageCode == null ? "" : mPageCode);
        jsonObject.put(KEY_TIMESTAMP, mTimestamp == null ? "" : mTimestamp);
        jsonObject.put(KEY_NETWORK, mNetwork == null ? "" : mNetwork);

        jsonObject.put(KEY_LONGITUDE, mLongitude == null ? "" : mLongitude);
        jsonObject.put(KEY_LAT, mLat == null ? "" : mLat);
        return jsonObject;
    }

    /**
     * Overwrites the fields using the keys toJson writes. A key missing from the input sets its
     * field to null. If the text is not valid JSON, the exception is printed and the fields are
     * left unchanged.
     */
    @Override
    public void parse(String str) {
        try {
            final JSONObject jsonObject = JSON.parseObject(str);
            mEventCode = jsonObject.getString(KEY_EVENT_CODE);
            mUid = jsonObject.getString(KEY_UID);
            mUdid = jsonObject.getString(KEY_UDID);
            mInstallId = jsonObject.getString(KEY_INSTALL_ID);
            mCarrierOperator = jsonObject.getString(KEY_CARRIER_OPERATOR);
            mImsi = jsonObject.getString(KEY_IMSI);
            mActionIndex = jsonObject.getString(KEY_ACTION_INDEX);
            mSessionId = jsonObject.getString(KEY_SESSION_ID);
            mPlayId = jsonObject.getString(KEY_PLAY_ID);
            mPageCode = jsonObject.getString(KEY_PAGE);
            mTimestamp = jsonObject.getString(KEY_TIMESTAMP);
            mNetwork = jsonObject.getString(KEY_NETWORK);
            mLongitude = jsonObject.getString(KEY_LONGITUDE);
            mLat = jsonObject.getString(KEY_LAT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getEventCode() {
        return mEventCode;
    }

    /**
     * StatisticsManager.reportCommonEvent drops events whose code is empty, so common events need
     * this set.
     */
    public void setEventCode(String eventCode) {
        this.mEventCode = eventCode;
    }

    /**
     * Uid and install id have no setters and the constructor leaves them empty, so only parse can
     * give them other values.
     */
    public String getUid() {
        return mUid;
    }

    public String getUdid() {
        return mUdid;
    }

    public String getCarrierOperator() {
        return mCarrierOperator;
    }

    public String getImsi() {
        return mImsi;
    }

    public String getActionIndex() {
        return mActionIndex;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public String getNetwork() {
        return mNetwork;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getLat() {
        return mLat;
    }

    public String getPlayId() {
        return mPlayId;
    }

    /**
     * Replaces the play id copied from the manager at construction; the crash report path sets it
     * explicitly.
     */
    public void setPlayId(String playId) {
        this.mPlayId = playId;
    }

    public String getInstallId() {
        return mInstallId;
    }

    public String getPageCode() {
        return mPageCode;
    }

    public void setPageCode(String mPageCode) {
        this.mPageCode = mPageCode;
    }
}
