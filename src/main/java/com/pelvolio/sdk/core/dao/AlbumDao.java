/*
 * Sends album and program-column queries to the v2 open radio API, and each method does the same
 * three steps. It builds a GET URL from its arguments, attaches to the callback a fastjson
 * TypeReference for the expected response envelope, and passes both to BaseDao.addRequest with the
 * default cache mode. Nothing is returned: results and errors reach the caller only through the
 * callback, which BaseDao calls with the unwrapped result or an error code. Instances keep no
 * state of their own beyond the tag and priority held in BaseDao.
 */
package com.pelvolio.sdk.core.dao;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.pelvolio.sdk.core.modle.AlbumListData;
import com.pelvolio.sdk.core.modle.AlbumShowDetailData;
import com.pelvolio.sdk.core.modle.CommonRadioAlbum;
import com.pelvolio.sdk.core.modle.CommonRadioPGC;
import com.pelvolio.sdk.core.modle.CtgAlbumListData;
import com.pelvolio.sdk.core.modle.CtgData;
import com.pelvolio.sdk.core.response.CommonListResponse;
import com.pelvolio.sdk.core.response.CommonResponse;
import com.pelvolio.sdk.core.util.StringUtil;
import com.pelvolio.sdk.vehicle.JsonResultCallback;

/**
 * v2专辑相关接口
 */
public class AlbumDao extends BaseDao {

    /**
     * 构造函数
     *
     * @param tag 外部标示
     */
    public AlbumDao(String tag) {
        super(tag);

        // Every request this DAO builds then reports IMMEDIATE to the Volley queue, because
        // BaseDao's request subclass reads mPriority whenever the queue asks.
        setPriority(Request.Priority.IMMEDIATE);
    }

    /**
     * 根据专辑ID集合获取专辑详细信息
     * 应用场景：用户点击进入专辑之前需要通过该接口获取专辑的详细信息
     *
     * @param aids     多个專輯id
     * @param callback 回调函数
     */
    public void getAlbumInfo(String aids, JsonResultCallback<CommonListResponse<CommonRadioAlbum>> callback) {

        // The ids string is inserted as given, so the caller must pass it already joined; nothing
        // here splits or escapes it.
        String url = StringUtil.format("http://open.radio-api.example/v2/album/detail?ids=%s", aids);

        // This must be set before addRequest, because BaseDao reads the reference back from the
        // callback to parse the body. With a CommonListResponse envelope, an empty list comes back
        // to the caller as a null result.
        callback.setTypeReference(new TypeReference<CommonListResponse<CommonRadioAlbum>>() {
        });

        // The default cache mode 2 means the reply is neither read from nor written to the local
        // cache.
        addRequest(url, callback);
    }

    /**
     * 根据栏目id 获取节目单信息
     *
     * @param rid      栏目id
     * @param callback 回调函数
     */
    public void getPgcInfo(long rid, JsonResultCallback<CommonResponse<CommonRadioPGC>> callback) {

        String url = StringUtil.format("http://open.radio-api.example/v2/radio/detail?rid=%d", rid);

        callback.setTypeReference(new TypeReference<CommonResponse<CommonRadioPGC>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 获取某个OD分类ID下的专辑列表（OD）
     *
     * @param cid      分类id
     * @param sorttype 排序类型
     * @param pagenum  分页页面
     * @param pagesize 分页条数
     * @param callback 回调函数
     */
    public void getCtgAlbumList(int cid, int sorttype, int pagenum, int pagesize,
                                JsonResultCallback<CommonResponse<CtgAlbumListData>> callback) {
        String url = StringUtil.format("http://open.radio-api.example/v2/album/list?cid=%d&sorttype=%d&pagenum=%d&pagesize=%d", cid, sorttype, pagenum, pagesize);

        callback.setTypeReference(new TypeReference<CommonResponse<CtgAlbumListData>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 获取某个PGC分类ID下的PGC列表
     *
     * @param cid      分类id
     * @param callback 回调函数
     */
    public void getCtgPGCList(int cid, JsonResultCallback<CommonListResponse<CommonRadioPGC>> callback) {

        String url = StringUtil.format("http://open.radio-api.example/v2/typeradio/list?cid=%d", cid);

        callback.setTypeReference(new TypeReference<CommonListResponse<CommonRadioPGC>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 获取相关推荐的专辑列表
     *
     * @param aid      专辑ID
     * @param length   获取个数
     * @param callback 回调函数
     */
    public void getRelateAlbumList(long aid, int length, JsonResultCallback<CommonListResponse<AlbumShowDetailData>> callback) {

        String url = StringUtil.format("http://open.radio-api.example/v2/album/related?aid=%d&length=%d", aid, length);

        callback.setTypeReference(new TypeReference<CommonListResponse<AlbumShowDetailData>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 根据分类获取热门的专辑或栏目（PGC）的列表
     *
     * @param type     专辑或栏目（PGC）类型
     * @param pagenum  分页页面
     * @param pagesize 分页条数
     * @param callback 回调函数
     */
    public void getHotTopAlbumList(String type, int pagenum, int pagesize, JsonResultCallback<CommonResponse<AlbumListData>> callback) {

        // type is inserted unescaped and the paging values as decimals, so type "x", page 1 and
        // size 20 give type=x&pagenum=1&pagesize=20.
        String url = StringUtil.format("http://open.radio-api.example/v2/album/top?type=%s&pagenum=%d&pagesize=%d", type, pagenum, pagesize);

        callback.setTypeReference(new TypeReference<CommonResponse<AlbumListData>>() {
        });

        addRequest(url, callback);
    }

    /**
     * 获取PGC的分类列表
     *
     * @param callback 回调函数
     */
    public void getPgcCtgList(JsonResultCallback<CommonListResponse<CtgData>> callback) {

        // With no arguments the URL is constant, and only BaseDao's common parameters are added to
        // it.
        String url = "http://open.radio-api.example/v2/category/radio";

        callback.setTypeReference(new TypeReference<CommonListResponse<CtgData>>() {
        });

        addRequest(url, callback);
    }
}
