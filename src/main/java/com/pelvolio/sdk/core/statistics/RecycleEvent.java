/*
 * Adds an audio id to the shared event fields for audio play reports, and gives the event type 3
 * when it is stored.
 */
package com.pelvolio.sdk.core.statistics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class RecycleEvent extends EventBase {
    /**
     * 听一听 - 音频id
     */
    private String mAudioId;

    private static final String KEY_AUDIO_ID = "audioId";

    /**
     * The parent constructor runs first, so this event also uses up an action index and copies the
     * current play id.
     */
    public RecycleEvent() {
        mAudioId = "";
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put(KEY_AUDIO_ID, mAudioId == null ? "" : mAudioId);
        return jsonObject;
    }

    @Override
    public void parse(String str) {
        // The parent reads the shared keys, then the same string is parsed a second time here for
        // the audio id.
        super.parse(str);
        try {
            final JSONObject jsonObject = JSON.parseObject(str);
            mAudioId = jsonObject.getString(KEY_AUDIO_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAudioId() {
        return mAudioId;
    }

    public void setAudioId(String audioId) {
        this.mAudioId = audioId;
    }
}
