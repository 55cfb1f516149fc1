/*
 * A single client through which the radio screens fetch album items, hot album pages, album
 * details and search results from the radio SDK. Each public method wraps its request in a Call
 * and hands it to call(), which sends it at once when the SDK has a context and an open id;
 * otherwise it queues the call and starts the SDK once, then sends or fails every queued call when
 * that start reports back. Each dao answer goes through an Answer, which sends errors to the
 * screen's onError and passes data to onData, where it is copied into KL beans for onSuccess. The
 * queue and the mIniting flag are guarded by the instance lock.
 */
package com.torvavan.chezhen.others.WFM;

import android.text.TextUtils;

import com.pelvolio.sdk.core.dao.AlbumDao;
import com.pelvolio.sdk.core.dao.AudioDao;
import com.pelvolio.sdk.core.dao.InitManager;
import com.pelvolio.sdk.core.dao.VoiceSearchDao;
import com.pelvolio.sdk.core.modle.AlbumAudioListData;
import com.pelvolio.sdk.core.modle.AlbumListData;
import com.pelvolio.sdk.core.modle.AudioInfo;
import com.pelvolio.sdk.core.modle.CommonRadioAlbum;
import com.pelvolio.sdk.core.modle.VoiceSearchData;
import com.pelvolio.sdk.core.modle.VoiceSearchListData;
import com.pelvolio.sdk.core.response.CommonListResponse;
import com.pelvolio.sdk.core.response.CommonResponse;
import com.pelvolio.sdk.vehicle.GeneralCallback;
import com.pelvolio.sdk.vehicle.HotPlayType;
import com.pelvolio.sdk.vehicle.JsonResultCallback;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;
import com.pelvolio.sdk.vehicle.SearchType;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.KLAlbum;
import com.torvavan.chezhen.others.bean.KLAlbumListResult;
import com.torvavan.chezhen.others.bean.KLAlbumResult;
import com.torvavan.chezhen.others.bean.KLCommonList;
import com.torvavan.chezhen.others.bean.KLPlayItem;
import com.torvavan.chezhen.others.bean.KLResult;
import com.torvavan.chezhen.others.bean.KLSearchItem;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.util.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio screens' client: hands each call on to the radio SDK's daos (starting the SDK and
 * waiting for its open id first) and turns the SDK's answers into the screens' KL beans.
 * Recommended albums are today's most played, ranked albums the most played of all time.
 */
public class FMKLUtils {

    private static final String TAG = FMKLUtils.class.getSimpleName();

    /**
     * Created lazily by getInstance; the synchronized getter keeps two threads from making two
     * instances, and with them two pending queues.
     */
    private static FMKLUtils sInstance;

    /**
     * Calls waiting for the SDK's open id.
     */
    private final List<Call> mPendingCalls = new ArrayList<Call>();
    /**
     * True from the moment a start of the SDK is requested until its callback runs; while it is
     * true, new calls only join the queue, so the SDK is started once and not once per call.
     */
    private boolean mIniting;

    private FMKLUtils() {
    }

    public static synchronized FMKLUtils getInstance() {
        if (sInstance == null) {
            sInstance = new FMKLUtils();
        }
        return sInstance;
    }

    /**
     * One call of a screen: send() hands it to a dao.
     */
    private abstract static class Call {
        /**
         * Kept so a queued call can be failed through the screen's own onError if the SDK never
         * gets ready.
         */
        final HttpUtils.HttpCallback callback;

        Call(HttpUtils.HttpCallback callback) {
            this.callback = callback;
        }

        abstract void send();
    }

    /**
     * An album's audio items, page by page (pages count from 1).
     */
    public void getAlbumItems(final String aid, final int page, final int pageSize, final HttpUtils.HttpCallback<KLPlayItem.KLListResult> callback) {
        call(new Call(callback) {
            @Override
            void send() {
                // The album id is parsed to a long (a non-numeric aid throws NumberFormatException
                // out of send), and pageSize is passed before page, the reverse of this method's
                // parameter order.
                new AudioDao(TAG).getAlbumPlaylist(Long.parseLong(aid), 1, pageSize, page, 0,
                        new Answer<CommonResponse<AlbumAudioListData>>(callback) {
                            @Override
                            void onData(Object data) {
                                // Starts empty, so an answer that is not AlbumAudioListData still
                                // gives a success with no items and no total set.
                                KLPlayItem.ListResult list = new KLPlayItem.ListResult();
                                List<KLPlayItem> items = new ArrayList<KLPlayItem>();
                                if (data instanceof AlbumAudioListData) {
                                    AlbumAudioListData listData = (AlbumAudioListData) data;
                                    // The SDK's count is kept as text; for example, a count of 42
                                    // becomes "42".
                                    list.setTotal(String.valueOf(listData.getCount()));
                                    if (listData.getDataList() != null) {
                                        for (AudioInfo info : listData.getDataList()) {
                                            items.add(toPlayItem(info));
                                        }
                                    }
                                }
                                // Set even when no data came, so screens always get a non-null
                                // item list.
                                list.setList(items);
                                KLPlayItem.KLListResult result = new KLPlayItem.KLListResult();
                                result.setResult(list);
                                // Success is reported on whatever thread the SDK calls back on;
                                // nothing here switches threads.
                                callback.onSuccess(result);
                            }
                        });
            }
        });
    }

    public void getRecommendList(int page, int pageSize, HttpUtils.HttpCallback<KLAlbumListResult> callback) {
        getHotTopList(HotPlayType.HOT_PLAY_TYPE_DAY, page, pageSize, callback);
    }

    public void getRankList(int page, int pageSize, HttpUtils.HttpCallback<KLAlbumListResult> callback) {
        getHotTopList(HotPlayType.HOT_PLAY_TYPE_ALL, page, pageSize, callback);
    }

    /**
     * Shared by the recommended and ranked lists; only the hot-play type differs, and page and
     * pageSize go to the dao unchanged.
     */
    private void getHotTopList(final String type, final int page, final int pageSize, final HttpUtils.HttpCallback<KLAlbumListResult> callback) {
        call(new Call(callback) {
            @Override
            void send() {
                new AlbumDao(TAG).getHotTopAlbumList(type, page, pageSize, new Answer<CommonResponse<AlbumListData>>(callback) {
                    @Override
                    void onData(Object data) {
                        // An unexpected data type gives an empty list with the count left unset,
                        // which FMAlbumListFragmentBase treats as no data.
                        KLCommonList<KLAlbum> list = new KLCommonList<KLAlbum>();
                        List<KLAlbum> albums = new ArrayList<KLAlbum>();
                        if (data instanceof AlbumListData) {
                            AlbumListData listData = (AlbumListData) data;
                            // The total count is what the list screen hands to its paging manager
                            // as the maximum.
                            list.setCount(listData.getCount());
                            if (listData.getDataList() != null) {
                                for (CommonRadioAlbum album : listData.getDataList()) {
                                    albums.add(toAlbum(album));
                                }
                            }
                        }
                        list.setDataList(albums);
                        KLAlbumListResult result = new KLAlbumListResult();
                        result.setResult(list);
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * The album with the given id; an unknown id is an error.
     */
    public void getAlbumDetail(final String id, final HttpUtils.HttpCallback<KLAlbumResult> callback) {
        call(new Call(callback) {
            @Override
            void send() {
                new AlbumDao(TAG).getAlbumInfo(id, new Answer<CommonListResponse<CommonRadioAlbum>>(callback) {
                    @Override
                    void onData(Object data) {
                        // Only the first album of the returned list is used; an empty list or any
                        // other type becomes the no-such-album error.
                        if (data instanceof List && !((List) data).isEmpty()) {
                            KLAlbumResult result = new KLAlbumResult();
                            // The cast relies on the list holding CommonRadioAlbum, as the
                            // Answer's response type declares.
                            result.setResult(toAlbum((CommonRadioAlbum) ((List) data).get(0)));
                            callback.onSuccess(result);
                        } else {
                            callback.onError(error("没有这个专辑"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Albums whose name holds the keywords, page by page.
     */
    public void getSearch(final String keywords, final int page, final int pageSize, final HttpUtils.HttpCallback<KLResult<KLSearchItem.Result>> callback) {
        call(new Call(callback) {
            @Override
            void send() {
                // Searches albums only (SEARCH_TYPE_ALBUM), with the keywords passed as given.
                new VoiceSearchDao(TAG).getVoiceSearchResultByType(keywords, SearchType.SEARCH_TYPE_ALBUM, page, pageSize,
                        new Answer<CommonResponse<VoiceSearchListData>>(callback) {
                            @Override
                            void onData(Object data) {
                                KLSearchItem.Result list = new KLSearchItem.Result();
                                List<KLSearchItem> items = new ArrayList<KLSearchItem>();
                                // The total starts at "0", so an answer of another type reports
                                // zero hits rather than leaving the total unset as getAlbumItems
                                // does.
                                list.setTotal("0");
                                if (data instanceof VoiceSearchListData) {
                                    VoiceSearchListData listData = (VoiceSearchListData) data;
                                    list.setTotal(String.valueOf(listData.getCount()));
                                    if (listData.getDataList() != null) {
                                        for (VoiceSearchData hit : listData.getDataList()) {
                                            items.add(toSearchItem(hit));
                                        }
                                    }
                                }
                                list.setList(items);
                                KLResult<KLSearchItem.Result> result = new KLResult<KLSearchItem.Result>();
                                result.setResult(list);
                                callback.onSuccess(result);
                            }
                        });
            }
        });
    }

    /**
     * Sends the call at once when the SDK has its open id; otherwise starts the SDK (or asks again
     * for the open id) and sends the waiting calls when it has one, or fails them.
     */
    private synchronized void call(Call call) {
        // Ready means the SDK has a context (it was started) and a non-empty open id; for example,
        // a started SDK whose open id is still empty queues the call and asks only for the open id
        // again.
        KlSdkVehicle sdk = KlSdkVehicle.getInstance();
        if (sdk.getContext() != null && !TextUtils.isEmpty(InitManager.getInstance().getOpenId())) {
            call.send();
            return;
        }
        // Queued before the mIniting check, so a call that arrives while a start is running also
        // waits for that start's result.
        mPendingCalls.add(call);
        if (mIniting) {
            return;
        }
        // Set under the lock before the SDK is asked, so only the first waiting call triggers the
        // start.
        mIniting = true;
        GeneralCallback<Boolean> initCallback = new GeneralCallback<Boolean>() {
            @Override
            public void onException(Throwable throwable) {
                // An exception and an error code both count as not ready, failing every queued
                // call.
                onResult(false);
            }

            @Override
            public void onError(int errorCode) {
                onResult(false);
            }

            @Override
            public void onResult(Boolean ready) {
                List<Call> calls;
                // The queue is copied and cleared under the lock and then sent outside it, so a
                // call that arrives during the sends is sent directly or starts a new round, and
                // is neither lost nor sent twice.
                synchronized (FMKLUtils.this) {
                    mIniting = false;
                    calls = new ArrayList<Call>(mPendingCalls);
                    mPendingCalls.clear();
                }
                for (Call pending : calls) {
                    // Unboxing is guarded: a null result counts as failure like false, and only
                    // true sends.
                    if (ready != null && ready) {
                        pending.send();
                    } else {
                        // Each waiting screen gets its own error result, whose message says the
                        // radio service is unavailable for now.
                        pending.callback.onError(error("电台服务暂不可用"));
                    }
                }
            }
        };
        // No context means the SDK was never started, so it is started with MyApp's instance;
        // otherwise only the open id is fetched again.
        if (sdk.getContext() == null) {
            sdk.initKlSdkVehicle(MyApp.getInstance(), initCallback);
        } else {
            sdk.initOpenId(initCallback);
        }
    }

    /**
     * Hands the dao's answer on: onData gets the data, an error goes to the screen's onError.
     */
    private abstract static class Answer<T extends com.pelvolio.sdk.core.response.BaseResponse> extends JsonResultCallback<T> {
        final HttpUtils.HttpCallback callback;
        /**
         * Once an error has been passed on, a later onResult is dropped, so a screen does not get
         * a success after an error from the same answer.
         */
        boolean failed;

        Answer(HttpUtils.HttpCallback callback) {
            this.callback = callback;
        }

        abstract void onData(Object data);

        @Override
        public void onError(int error) {
            failed = true;
            // The SDK's error code goes into the message; for example, code 500 gives a message
            // ending in "(500)".
            callback.onError(error("电台服务出错(" + error + ")"));
        }

        @Override
        public void onResult(Object data) {
            if (!failed) {
                onData(data);
            }
        }
    }

    /**
     * Builds a result that carries only a message; FMAlbumListFragmentBase shows it through getMsg
     * in onLoadFailure.
     */
    private static HttpResultBase error(String msg) {
        HttpResultBase result = new HttpResultBase();
        result.setMsg(msg);
        return result;
    }

    private static KLAlbum toAlbum(CommonRadioAlbum album) {
        KLAlbum klAlbum = new KLAlbum();
        // The numeric id becomes the string aid; for example, id 1001 becomes "1001", which
        // getAlbumItems later parses back with Long.parseLong.
        klAlbum.setAid(String.valueOf(album.getId()));
        klAlbum.setName(album.getName());
        klAlbum.setDescription(album.getDesc());
        klAlbum.setImg(album.getImg());
        klAlbum.setListenNum(album.getListenNum());
        return klAlbum;
    }

    private static KLPlayItem toPlayItem(AudioInfo info) {
        KLPlayItem item = new KLPlayItem();
        item.setAudioId(info.getAudioId());
        item.setTitle(info.getAudioName());
        // Falls back to the album's picture only when the audio picture is null; an empty but
        // non-null audio picture is still used.
        item.setCover(info.getAudioPic() != null ? info.getAudioPic() : info.getAlbumPic());
        item.setPlayUrl(info.getPlayUrl());
        // The duration is kept as text in whatever unit the SDK gives.
        item.setDuration(String.valueOf(info.getDuration()));
        item.setNumber(info.getOrderNum());
        return item;
    }

    private static KLSearchItem toSearchItem(VoiceSearchData hit) {
        KLSearchItem item = new KLSearchItem();
        item.setType(hit.getType());
        item.setName(hit.getName());
        item.setImg(hit.getImg());
        item.setDescription(hit.getDesc());
        // Type "0" puts the hit's id into cid; any other type, null included, is stored as an
        // album hit with its album id and name.
        if ("0".equals(hit.getType())) {
            item.setCid(String.valueOf(hit.getId()));
        } else {
            item.setAlbumId(String.valueOf(hit.getAlbumId()));
            item.setAlbumName(hit.getAlbumName());
        }
        return item;
    }
}
