/*
 * Reports live listening for one play item every ten seconds until stopped. sendReport(item,
 * context) stores the item and sends one report at once. Each report then posts a delayed message,
 * and handling that message sends the next report while the item is still set. stopSendReport
 * clears the item and drops pending messages, which ends the loop.
 */
package com.pelvolio.sdk.core.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelvolio.sdk.core.mediaplayer.PlayItem;

/**
 * 用来处理上报数据.
 */

public class StatisticReportManager {

    private static final int MSG_UPDATE = 0x001;

    /**
     * 10 000 ms. The playtime "10" sent with each report equals this interval in seconds.
     */
    private static final int UPDATE_TIME = 1000 * 10;

    private static final String PLAY_TIME_REPORT = "10";

    private PlayItem playItem;
    private Context context;

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {
                case MSG_UPDATE:
                    // A null item means the loop was stopped. No report is sent and no new message
                    // is posted, so the chain ends here.
                    if (playItem != null) {
                        sendReport();
                    }

                    break;
            }
        }
    };

    /**
     * 调起上报统计数据.
     *
     * @param item
     */
    public void sendReport(PlayItem item, Context context) {
        this.playItem = item;
        this.context = context;

        sendReport();
    }

    /**
     * 停止.
     */
    public void stopSendReport() {
        this.playItem = null;
        // Removing every pending message also ends the loop if a message was already queued.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * 转换成common事件上报，并在间隔后再次上报.
     */
    private void sendReport() {
        CommonEvent commonEvent = new CommonEvent();
        commonEvent.setEventCode(StatisticsManager.CommonEventCode.LIVE_LISTEN_RECORD);
        commonEvent.setRadioid(String.valueOf(playItem.getAlbumId()));
        commonEvent.setAudioid(String.valueOf(playItem.getAudioId()));
        commonEvent.setPlaytime(PLAY_TIME_REPORT);
        commonEvent.setRemarks1("player");
        StatisticsManager.getInstance().reportEventToServer(commonEvent);

        Message message = handler.obtainMessage(MSG_UPDATE);
        handler.sendMessageDelayed(message, UPDATE_TIME);

    }

}
