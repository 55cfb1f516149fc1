/*
 * Fetches audio metadata and playlists from the v2 API in the same way as the other DAOs. Each
 * method formats a GET URL, registers on the callback the response type BaseDao should parse into,
 * and queues the call through addRequest with no caching. Single-item calls use a CommonResponse
 * envelope and multi-item calls use CommonListResponse, which BaseDao turns into a null result
 * when the list is empty.
 */
package com.pelvolio.sdk.core.dao;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.pelvolio.sdk.core.modle.AlbumAudioListData;
import com.pelvolio.sdk.core.modle.AudioInfo;
import com.pelvolio.sdk.core.response.CommonListResponse;
import com.pelvolio.sdk.core.response.CommonResponse;
import com.pelvolio.sdk.core.util.StringUtil;
import com.pelvolio.sdk.vehicle.JsonResultCallback;

/**
 * v2专辑的音频相关的内容
 */
public class AudioDao extends BaseDao {

    /**
     * 构造函数
     *
     * @param tag 外部标示
     */
    public AudioDao(String tag) {
        super(tag);

        setPriority(Request.Priority.IMMEDIATE);
    }

    /**
     * 根据音频id获取单个音频的信息
     *
     * @param id       音频id
     * @param callback 回调函数
     */
    public void getAudioInfo(long id, JsonResultCallback<CommonResponse<AudioInfo>> callback) {

        String url = StringUtil.format("http://open.radio-api.example/v2/audio/detail?id=%d", id);

        callback.setTypeReference(new TypeReference<CommonResponse<AudioInfo>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 根据音频ID集合获取多个音频信息
     *
     * @param ids      多个音频id
     * @param callback 回调函数
     */
    public void getAudiosInfo(String ids, JsonResultCallback<CommonListResponse<AudioInfo>> callback) {

        String url = StringUtil.format("http://open.radio-api.example/v2/audio/details?ids=%s", ids);

        callback.setTypeReference(new TypeReference<CommonListResponse<AudioInfo>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 根据电台id 获取电台下的音频列表（PGC）
     *
     * @param id       电台id
     * @param clockid  节目单id
     * @param callback 回调函数
     */
    public void getPGCPlaylist(long id, String clockid, JsonResultCallback<CommonListResponse<AudioInfo>> callback) {

        String url = StringUtil.format("http://open.radio-api.example/v2/radio/list?rid=%d&clockid=%s", id, clockid);

        callback.setTypeReference(new TypeReference<CommonListResponse<AudioInfo>>() {
        });

        addRequest(url, callback);

    }

    /**
     * 根据专辑id获取专辑的音频列表（OD）
     *
     * @param aid      专辑id
     * @param sorttype 排序类型
     * @param pagesize 分页条数
     * @param pagenum  页码
     * @param audioId  音频id（页码为0且音频id大于0时按音频id获取，否则按页码获取）
     * @param callback 回调函数
     */
    public void getAlbumPlaylist(long aid, int sorttype, int pagesize, int pagenum, long audioId, JsonResultCallback<CommonResponse<AlbumAudioListData>> callback) {

        String url = null;
        // Chooses between finding a page by audio id and finding it by page number. pagenum 0 with
        // audioId 123 sends audioid=123 and no pagenum. pagenum 0 with audioId 0, or pagenum 2
        // with any audioId, sends pagenum and drops the audio id.
        if (pagenum == 0 && audioId > 0) {
            url = StringUtil.format("http://open.radio-api.example/v2/audio/list?aid=%d&audioid=%d&sorttype=%d&pagesize=%d", aid, audioId, sorttype, pagesize);
        } else {
            url = StringUtil.format("http://open.radio-api.example/v2/audio/list?aid=%d&sorttype=%d&pagesize=%d&pagenum=%d", aid, sorttype, pagesize, pagenum);
        }

        // Both URL forms are parsed into the same paged envelope, so callers handle the two cases
        // alike.
        callback.setTypeReference(new TypeReference<CommonResponse<AlbumAudioListData>>() {
        });

        addRequest(url, callback);
    }
}
