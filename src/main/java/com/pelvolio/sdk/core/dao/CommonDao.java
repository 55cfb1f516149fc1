/*
 * Fetches category lists from the remote service. Each method builds the request URI and attaches
 * a TypeReference to the caller's callback, so the JSON body is parsed into a CommonListResponse
 * of CategoryData. It then queues the request through the inherited addRequest.
 */
package com.pelvolio.sdk.core.dao;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.pelvolio.sdk.core.modle.CategoryData;
import com.pelvolio.sdk.core.response.CommonListResponse;
import com.pelvolio.sdk.core.util.StringUtil;
import com.pelvolio.sdk.vehicle.JsonResultCallback;

/**
 * 普通Dao
 */
public class CommonDao extends BaseDao {

    public CommonDao(String tag) {
        super(tag);

        // Priority is set once here, before any request is added, so the category calls go out as
        // IMMEDIATE.
        setPriority(Request.Priority.IMMEDIATE);
    }

    /**
     * 获取所有父级分类
     *
     * @param callback
     */
    public void getCategory(JsonResultCallback<CommonListResponse<CategoryData>> callback) {
        String uri = "http://open.radio.example/v2/category";

        // The anonymous subclass keeps the full generic type at runtime, which a class literal
        // would lose, so the nested list of CategoryData can be deserialized.
        TypeReference<CommonListResponse<CategoryData>> typeReference = new TypeReference<CommonListResponse<CategoryData>>() {

        };
        // The type is set before queuing so the callback is ready to parse by the time a response
        // arrives.
        callback.setTypeReference(typeReference);
        addRequest(uri, callback);
    }

    /**
     * 获取所有子级分类
     *
     * @param cid 父ID
     * @param callback
     */
    public void getSubCategory(int cid, JsonResultCallback<CommonListResponse<CategoryData>> callback) {
        // The parent id is formatted as an integer, e.g. cid 12 gives the query cid=12, so it
        // needs no encoding.
        String uri = StringUtil.format("http://open.radio.example/v2/category/sublist?cid=%d", cid);

        TypeReference<CommonListResponse<CategoryData>> typeReference = new TypeReference<CommonListResponse<CategoryData>>() {

        };
        callback.setTypeReference(typeReference);
        addRequest(uri, callback);
    }

}
