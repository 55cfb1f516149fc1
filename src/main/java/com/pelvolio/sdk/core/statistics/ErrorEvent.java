/*
 * An error record that adds one "message" string to the JSON built by EventBase and returns 2 from
 * getType, which tells it apart from CommonEvent.
 */
package com.pelvolio.sdk.core.statistics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * 错误打点
 */
public class ErrorEvent extends EventBase {
    /** 默认的事件码 */
    public static final String DEFAULT_EVENT_CODE = "999999";

    /** 消息在json中的key */
    private static final String KEY_MESSAGE = "message";

    /**
     * 消息的内容
     */
    private String mMessage = "";

    public ErrorEvent(){}

    public ErrorEvent(String message) {
        mMessage = message;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // A null message, from the constructor, the setter or a parse without the key, is written
        // as "".
        json.put(KEY_MESSAGE, mMessage == null ? "" : mMessage);
        return json;
    }

    @Override
    public void parse(String string) {
        super.parse(string);
        JSONObject json = null;
        try {
            json = JSON.parseObject(string);
            // getString yields null when the key is absent. Malformed text throws before this
            // assignment, so mMessage stays unchanged and only the stack trace is printed.
            mMessage = json.getString(KEY_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
