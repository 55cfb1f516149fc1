package com.pelvolio.sdk.core.statistics;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * A statistics event as stored in the statistic_list table: its row id, its type (1 common,
 * 2 error, 3 audio play) and its JSON text.
 */
public abstract class Event {

    private long mId;

    public abstract int getType();

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * Subclasses build their JSON text here. The base event gives an empty object.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }

    /**
     * Reads fields back from the stored JSON. The base event does nothing here.
     */
    public void parse(String str) {
    }
}
