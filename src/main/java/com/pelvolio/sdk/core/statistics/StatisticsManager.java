/*
 * Acts as the entry point for reporting statistics events. Report methods build events and pass
 * them to toSend(event), which stores each one in the event database through a task and then
 * starts StatisticsService. The service start is skipped when reporting has been stopped or no
 * network is available. It is tried again whenever the network monitor reports a connection. The
 * class also keeps the action counter in SharedPreferences, the current play id that new events
 * copy, and a crash listener that stores an error event on the crashing thread.
 */
package com.pelvolio.sdk.core.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelvolio.sdk.core.mediaplayer.BroadcastRadioPlayerManager;
import com.pelvolio.sdk.core.util.KaolaTask;
import com.pelvolio.sdk.core.util.MD5;
import com.pelvolio.sdk.core.util.NetworkMonitor;
import com.pelvolio.sdk.core.util.NetworkUtil;
import com.pelvolio.sdk.core.util.StringUtil;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class StatisticsManager {

    /**
     * String values matching the networkOk parameter of reportPlayEventToServer, which sends it as
     * remarks2.
     */
    public static final String NETWORK_OK = "0";

    public static final String NETWORK_NOT_OK = "1";

    private NetworkMonitor.OnNetworkStatusChangedListener mOnNetworkStatusChangeListener =
            new NetworkMonitor.OnNetworkStatusChangedListener() {
                @Override
                public void onStatusChanged(int newStatus, int pastStatus) {
                    // 状态 2 与 1 均表示网络已连接
                    if (newStatus == 2) {
                        onNetworkConnected();
                    } else if (newStatus == 1) {
                        onNetworkConnected();
                    }
                }
            };
    private static final String KEY_PELVOLIO_RP = "pelvolio_rp";

    /**
     * actionIndex的key
     */
    private static final String KEY_ACTION_INDEX = "action_index_3.1";

    /**
     * 自增的动作序号，保存在SharedPreferences中
     */
    private static long sActionIndex = 1;

    private NetworkMonitor mNetworkMonitor;

    /**
     * 单例实例
     */
    private static StatisticsManager sStatisticsManager;

    /**
     * 音频播放标识，每段音频每次播放生成唯一标识，同一段音频播放，音频id不能变化，暂停
     * 或播放返回到当前音频，不能生成新的音频id
     */
    private String mPlayId;

    public static StatisticsManager getInstance() {
        if (sStatisticsManager == null) {
            synchronized (StatisticsManager.class) {
                if (sStatisticsManager == null) {
                    sStatisticsManager = new StatisticsManager();
                }
            }
        }
        return sStatisticsManager;
    }

    private Context mContext;

    private boolean canSendEvent = true;

    /**
     * Order matters here. The context must be set before the action index is read from
     * SharedPreferences and before the first toSend. That first toSend starts the service at once
     * when the network is available, even before any event is reported. The listener is registered
     * last, so later network changes can start the service again.
     */
    private StatisticsManager() {
        mPlayId = "";
        mContext = KlSdkVehicle.getInstance().getContext();
        initActionIndex();
        initCrashHandler();
        toSend();
        mNetworkMonitor = NetworkMonitor.getInstance(mContext);
        mNetworkMonitor.registerNetworkStatusChangeListener(mOnNetworkStatusChangeListener);
    }

    private void onNetworkConnected() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            toSend();
        }
    }

    /**
     * 获取累计号
     *
     * @return
     */
    private long getActionIndex() {
        SharedPreferences sp = mContext.getSharedPreferences(KEY_PELVOLIO_RP,
                Context.MODE_PRIVATE);
        // Returns 1 when the key has never been saved.
        return sp.getLong(KEY_ACTION_INDEX, 1);
    }

    /**
     * 保存累计号
     */
    private void saveActionIndex(long index) {
        SharedPreferences sp = mContext.getSharedPreferences(KEY_PELVOLIO_RP,
                Context.MODE_PRIVATE);
        // commit writes synchronously, so every inCreaseActionIndex call touches storage on the
        // calling thread.
        sp.edit().putLong(KEY_ACTION_INDEX, index).commit();
    }

    /**
     * 读取统计号的先前状态（Restore）
     */
    public void initActionIndex() {
        sActionIndex = getActionIndex();
    }

    /**
     * 累加序列号。
     *
     * @return 返回累计前的序列号
     */
    public synchronized long inCreaseActionIndex() {
        // Returns the value before the increment and saves the next one. With 5 stored, the event
        // gets 5 and 6 is saved, so after a restart the next event gets 6.
        long temp = sActionIndex++;
        saveActionIndex(sActionIndex);
        return temp;
    }

    /**
     * 初始化CrashHandler。
     */
    public void initCrashHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.programStart(mContext);
        crashHandler.setOnCrashListener(new CrashHandler.OnCrashListener() {

            @Override
            public void onCrash(Throwable ex) {
                reportErrorEvent(ex);
            }
        });
    }

    /**
     * 上报发生异常的错误事件。
     *
     * @param ex 导致异常的Throwable子类对象
     */
    private void reportErrorEvent(Throwable ex) {
        if (ex == null) {
            return;
        }
        // The stack trace is written into memory, turned into text with the platform default
        // charset, and then sent as the event message.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(byteArrayOutputStream);
            ex.printStackTrace(printWriter);
            printWriter.flush();
            byte[] byteData = byteArrayOutputStream.toByteArray();
            String exceptionMsg = new String(byteData);
            ErrorEvent errorEvent = new ErrorEvent();
            errorEvent.setPlayId(getPlayId());
            errorEvent.setEventCode("999999");
            errorEvent.setMessage(exceptionMsg);
            // Stores the event on the calling thread rather than through a task, so the row is
            // written before onCrash returns.
            toSendSyn(errorEvent);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 生成playid
     *
     * @param str
     */
    public void generatePlayId(String str) {
        // Null or empty input keeps the previous play id. Otherwise the id is the MD5 of the input
        // joined with the current milliseconds, so the same input twice gives different ids.
        // Events built after this call copy the new id.
        if (!TextUtils.isEmpty(str)) {
            mPlayId = MD5.getMD5Str(StringUtil.join(str, System.currentTimeMillis()));
        }
    }

    public String getPlayId() {
        return mPlayId;
    }


    /**
     * 上报收听事件类型1 -- 默认包含普通事件的共有打点属性。
     */
    public void reportCommonEvent(CommonEvent commonEvent) {
        // Null events and events without an event code are dropped silently.
        if (commonEvent == null || TextUtils.isEmpty(commonEvent.getEventCode())) {
            return;
        }
        toSend(commonEvent);
    }

    /**
     * 上报用户行为事件类型2。
     */
    public void reportAudioPlayEvent(String audioId) {
        if (TextUtils.isEmpty(audioId)) {
            return;
        }
        RecycleEvent recycleEvent = new RecycleEvent();
        recycleEvent.setAudioId(audioId);
        toSend(recycleEvent);
    }

    /**
     * 数据存入数据库，并且调起上报数据.
     *
     * @param event 统计事件
     */
    private synchronized void toSendSyn(Event event) {
        StatisticsDbManager.getInstance(mContext).addEvent(event);
        toSend();
    }


    /**
     * 数据存入数据库，并且调起上报数据.
     *
     * @param event 统计事件
     */
    private synchronized void toSend(final Event event) {
        if (event == null) {
            return;
        }
        try{
            // The task stores the event in doInBackground and starts the service in onPostExecute.
            // If the task cannot be launched, the exception is printed and the event is not
            // stored.
            new KaolaTask() {

                @Override
                protected Object doInBackground(Object... params) {
                    StatisticsDbManager.getInstance(mContext).addEvent(event);
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    toSend();
                }

            }.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 停止上报，并停止统计上报服务.
     */
    public void stopDataAnalysisManager() {
        // Nothing in this class sets this back to true. After a stop, reported events are still
        // stored, but toSend no longer starts the service.
        canSendEvent = false;
        if(mContext != null){
            try{
                mContext.stopService(mReportIntent);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 开启上报统计数据服务
     */
    private void toSend() {
        // Skipped while stopped or offline. Stored rows wait for a later call, such as the next
        // reported event or a network change.
        if (canSendEvent && NetworkUtil.isNetworkAvailable(mContext)){
            // The intent is created once and reused, so stopDataAnalysisManager stops the same
            // service it started.
            if (mReportIntent == null){
                mReportIntent = new Intent(mContext, StatisticsService.class);
            }
            try{
                mContext.startService(mReportIntent);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    private Intent mReportIntent;

    /**
     * 用户主动上报
     *
     * @param event
     */
    public void reportEventToServer(Event event) {
        toSend(event);
    }

    /**
     * 上报电台相关统计数据
     *
     * @param radioId    电台id
     * @param audioId    音频id
     * @param listenTime 收听时长
     * @param endType    收听结束类型
     * @param networkOk  网络状态
     */
    public void reportPlayEventToServer(long radioId, long audioId,
                                        String listenTime, String endType, String networkOk) {
        // endType is sent as eventType and networkOk as remarks2; listenTime is passed through
        // unchanged.
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setEventCode(CommonEventCode.PLAY_FINISH);
        commonEvent.setRadioid(String.valueOf(radioId));
        commonEvent.setAudioid(String.valueOf(audioId));
        commonEvent.setPlaytime(listenTime);
        commonEvent.setEventType(endType);
        commonEvent.setRemarks2(networkOk);
        reportEventToServer(commonEvent);
    }

    public void reportBroadcastListenToServer(long radioId, long audioId) {
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setEventCode(CommonEventCode.LIVE_LISTEN_RECORD);
        commonEvent.setRadioid(String.valueOf(radioId));
        commonEvent.setAudioid(String.valueOf(audioId));
        // Uses the fixed playtime "10", the same value StatisticReportManager sends on each
        // ten-second tick.
        commonEvent.setPlaytime("10");
        reportEventToServer(commonEvent);
    }

    public void reportBroadcastPlayBackEndToServer(long radioId, long audioId, int listenTime) {
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setEventCode(CommonEventCode.PLAY_BACK_END);
        commonEvent.setRadioid(String.valueOf(radioId));
        commonEvent.setAudioid(String.valueOf(audioId));
        commonEvent.setPlaytime(String.valueOf(listenTime));
        // remarks4 is "1" when the broadcast player reports a first play, otherwise "0".
        commonEvent.setRemarks4(BroadcastRadioPlayerManager
                .getInstance().isFirstPlay() ? "1" : "0");
        reportEventToServer(commonEvent);
    }

    /**
     * 常用共有事件编码
     */
    public static final class CommonEventCode {
        /**
         * 播放完成事件编码
         */
        public static final String PLAY_FINISH = "101010";

        /**
         * 直播收听记录
         */
        public static final String LIVE_LISTEN_RECORD = "101015";

        /**
         * 播放结束事件编码
         */
        public static final String PLAY_BACK_END = "101017";
    }

    /**
     * 用户操作类型事件编码
     */
    public static final class UserOperateEventCode {
        /**
         * 播放不流畅退出
         */
        public static final String PLAY_NOT_SMOOTH_END = "300022";

        /**
         * 播放不流畅，进入前台和播放器页面
         */
        public static final String PLAY_NOT_SMOOTH_START = "300030";
    }

    /**
     * 错误事件编码
     */
    public static final class ErrorEventCode {
        /**
         * 直播异常
         */
        public static final String LIVE_ERROR = "992000";
    }

    /**
     * 内部类，用于进入页面的异步上传
     */
    class ReportEnterPageTask extends AsyncTask<CommonEvent, Integer, String> {

        private ReportEnterPageTask() {
        }

        @Override
        protected String doInBackground(CommonEvent... params) {
            // Only the first event passed is reported; any further arguments are ignored.
            CommonEvent event = params[0];
            reportCommonEvent(event);
            return null;
        }
    }
}
