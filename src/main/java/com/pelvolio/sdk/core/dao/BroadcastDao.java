/*
 * Broadcast-station queries against the v2 API. They cover station lists, station details, the
 * current and scheduled programs, program details, categories, regions and the program date list.
 * Every method formats a GET URL, sets on the callback the envelope type BaseDao should parse the
 * reply into, and queues it through BaseDao.addRequest with no caching. Methods with
 * CommonListResponse envelopes get null instead of an empty list. CommonResponse methods get null
 * when the result is absent, and errors arrive through the callback's onError.
 */
package com.pelvolio.sdk.core.dao;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.pelvolio.sdk.core.modle.AreaData;
import com.pelvolio.sdk.core.modle.BroadcastRadioCtgData;
import com.pelvolio.sdk.core.modle.BroadcastRadioDetailData;
import com.pelvolio.sdk.core.modle.BroadcastRadioDetailListData;
import com.pelvolio.sdk.core.modle.BroadcastRadioPlayItem;
import com.pelvolio.sdk.core.modle.ProgramDateData;
import com.pelvolio.sdk.core.response.CommonListResponse;
import com.pelvolio.sdk.core.response.CommonResponse;
import com.pelvolio.sdk.core.util.StringUtil;
import com.pelvolio.sdk.vehicle.JsonResultCallback;

/**
 * 广播电台相关的Dao类 提供了广播的一些接口，主要有查询多个广播的内容、获取某一个广播的详细内容、查找广播的分类和地区列表、节目列表
 */

public class BroadcastDao extends BaseDao {
    /**
     * 构造函数
     *
     * @param tag 外部标示
     */
    public BroadcastDao(String tag) {
        super(tag);

        // Requests from this DAO report IMMEDIATE priority to the Volley queue.
        setPriority(Request.Priority.IMMEDIATE);
    }

    /**
     * 根据参数获取广播列表
     *
     * @param type        分类类型
     * @param classifyid  分类id
     * @param pagenum     分页页面
     * @param pagesize    分页条数
     * @param initRecommended 地区参数
     * @param callback    回调函数
     */
    public void getBroadcastList(int type, String classifyid, int pagenum, int pagesize, int initRecommended, JsonResultCallback<CommonResponse<BroadcastRadioDetailListData>> callback) {

        // initRecommended is sent as the area query parameter. classifyid is inserted as a string
        // and the other values as decimal integers.
        String url = StringUtil.format("http://open.radio-api.example/v2/broadcast/list?type=%d&classifyid=%s&pagenum=%d&pagesize=%d&area=%d", type, classifyid, pagenum, pagesize, initRecommended);

        callback.setTypeReference(new TypeReference<CommonResponse<BroadcastRadioDetailListData>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 获取单个广播的信息
     *
     * @param id       电台id
     * @param callback 回调函数
     */
    public void getBroadcastDetail(long id, JsonResultCallback<CommonResponse<BroadcastRadioDetailData>> callback) {

        String url = StringUtil.format("http://open.radio-api.example/v2/broadcast/detail?bid=%d", id);

        callback.setTypeReference(new TypeReference<CommonResponse<BroadcastRadioDetailData>>() {
        });

        addRequest(url, callback);
    }

    public void getBroadcastCurrentProgram(long bid, JsonResultCallback<CommonResponse<BroadcastRadioPlayItem>> callback) {
        String url = StringUtil.format("http://open.radio-api.example/v2/broadcast/currentprogram?bid=%d", bid);

        callback.setTypeReference(new TypeReference<CommonResponse<BroadcastRadioPlayItem>>() {
        });

        addRequest(url, callback);
    }

    public void getBroadcastProgramList(long bid, String date, JsonResultCallback<CommonListResponse<BroadcastRadioPlayItem>> callback) {
        // A null date is sent as an empty date= parameter rather than the text "null".
        String url = StringUtil.format("http://open.radio-api.example/v2/broadcast/programlist?bid=%d&date=%s", bid, date == null ? "" : date);

        callback.setTypeReference(new TypeReference<CommonListResponse<BroadcastRadioPlayItem>>() {
        });

        addRequest(url, callback);
    }

    public void getBroadcastProgramDetail(String programid, JsonResultCallback<CommonResponse<BroadcastRadioPlayItem>> callback) {
        String url = StringUtil.format("http://open.radio-api.example/v2/program/detail?programid=%s", programid);

        callback.setTypeReference(new TypeReference<CommonResponse<BroadcastRadioPlayItem>>() {
        });

        addRequest(url, callback);
    }

    /**
     * Takes no type filter, so only BaseDao's common parameters follow the path.
     */
    public void getBroadcastCtg(JsonResultCallback<CommonListResponse<BroadcastRadioCtgData>> callback) {
        String url = StringUtil.format("http://open.radio-api.example/v2/category/broadcast");

        callback.setTypeReference(new TypeReference<CommonListResponse<BroadcastRadioCtgData>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 获取广播分类列表信息
     */
    public void getBroadcastCtg(int type, JsonResultCallback<CommonListResponse<BroadcastRadioCtgData>> callback) {

        // Same endpoint and envelope as the overload above, with a type filter added, for example
        // type 1 gives type=1.
        String url = StringUtil.format("http://open.radio-api.example/v2/category/broadcast?type=%d", type);

        callback.setTypeReference(new TypeReference<CommonListResponse<BroadcastRadioCtgData>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 获取地区列表
     */
    public void getBroadcastArea(JsonResultCallback<CommonListResponse<AreaData>> callback) {

        // The region list takes no arguments; compare the overload below, which resolves a single
        // region from coordinates.
        String url = "http://open.radio-api.example/v2/broadcast/arealist";

        callback.setTypeReference(new TypeReference<CommonListResponse<AreaData>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 根据经纬度获取所在地区
     *
     * @param lat      纬度
     * @param lon      经度
     * @param callback 结果回调
     */
    public void getBroadcastArea(String lat, String lon, JsonResultCallback<CommonResponse<AreaData>> callback) {

        // Latitude and longitude are passed as strings and inserted as given, and the reply is a
        // single AreaData rather than a list.
        String url = StringUtil.format("http://open.radio-api.example/v2/broadcast/getarea?lat=%s&lon=%s", lat, lon);

        callback.setTypeReference(new TypeReference<CommonResponse<AreaData>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 获取广播时间日期列表
     */
    public void getBroadcastDate(JsonResultCallback<CommonListResponse<ProgramDateData>> callback) {

        // The date list takes no parameters, and an empty reply list reaches the caller as null.
        String url = "http://open.radio-api.example/v2/broadcast/date";

        callback.setTypeReference(new TypeReference<CommonListResponse<ProgramDateData>>() {
        });

        addRequest(url, callback);
    }
}
