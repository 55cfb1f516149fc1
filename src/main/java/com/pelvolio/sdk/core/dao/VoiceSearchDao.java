/*
 * Issues voice search requests. One method searches all resource types and parses a
 * CommonListResponse of VoiceSearchData. The other filters by type with paging and parses a
 * CommonResponse of VoiceSearchListData. Each builds the query, sets the matching TypeReference on
 * the caller's callback and queues it at IMMEDIATE priority through addRequest.
 */
package com.pelvolio.sdk.core.dao;

import android.net.Uri;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.pelvolio.sdk.core.modle.VoiceSearchData;
import com.pelvolio.sdk.core.modle.VoiceSearchListData;
import com.pelvolio.sdk.core.response.CommonListResponse;
import com.pelvolio.sdk.core.response.CommonResponse;
import com.pelvolio.sdk.core.util.StringUtil;
import com.pelvolio.sdk.vehicle.JsonResultCallback;

/**
 * 语音搜索
 */
public class VoiceSearchDao extends BaseDao {

    public VoiceSearchDao(String tag) {
        super(tag);

        setPriority(Request.Priority.IMMEDIATE);
    }

    /**
     * 获取语音搜索结果
     *
     * @param searchText
     * @param callback
     */
    public void getVoiceSearchResult(String searchText,
            JsonResultCallback<CommonListResponse<VoiceSearchData>> callback) {

        // The search text is percent-encoded so spaces and non-ASCII characters survive in the
        // query, e.g. "jazz radio" becomes jazz%20radio.
        String uri = StringUtil.format("http://open.radio.example/v2/resource/searchall?q=%s", Uri.encode(searchText));

        TypeReference<CommonListResponse<VoiceSearchData>> typeReference
                = new TypeReference<CommonListResponse<VoiceSearchData>>() {

        };
        callback.setTypeReference(typeReference);
        addRequest(uri, callback);
    }

    /**
     * 根据类型获取语音搜索结果
     *
     * @param searchText
     * @param resourceType
     * @param callback
     */
    public void getVoiceSearchResultByType(String searchText, String resourceType, int pageNum, int pageSize,
            JsonResultCallback<CommonResponse<VoiceSearchListData>> callback) {

        // Only the search text is encoded. resourceType is inserted as given, so it must already
        // be query-safe, and pageNum and pageSize go in as integers with no range check here.
        String uri = StringUtil.format("http://open.radio.example/v2/resource/searchtype?q=%s&rtype=%s&pagenum=%d&pagesize=%d",
                Uri.encode(searchText), resourceType, pageNum, pageSize);

        // Uses CommonResponse rather than CommonListResponse because this result is parsed into a
        // single VoiceSearchListData.
        TypeReference<CommonResponse<VoiceSearchListData>> typeReference
                = new TypeReference<CommonResponse<VoiceSearchListData>>() {

        };
        callback.setTypeReference(typeReference);
        addRequest(uri, callback);
    }
}
