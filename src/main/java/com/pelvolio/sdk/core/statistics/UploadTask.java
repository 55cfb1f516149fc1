/*
 * Uploads one stored statistics event and deletes it from the local database when the send
 * succeeded or threw. upload issues the request through executeRequest, then blocks the calling
 * thread on mLock until a listener calls notify or 60 seconds pass. The event type picks the
 * request: type 1 sends a parameter string from chargeCommonEventParam, type 2 sends a key-value
 * map from chargeErrorEventParams, and type 3 sends nothing and reports success through the main
 * looper. An error response leaves the event stored for a later pass.
 */
package com.pelvolio.sdk.core.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvolio.sdk.core.dao.InitManager;
import com.pelvolio.sdk.core.util.UrlUtil;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadTask {

	public UploadTask(Context context, Event event) {
		this.mContext = context;
		this.mEvent = event;
	}

	protected Context mContext;
	protected Event mEvent;
	private final String TAG = UploadTask.class.getSimpleName();

	/**
	 * Monitor shared by upload's timed wait and the notify in both listeners.
	 */
	private Object mLock = new byte[0];
	/**
	 * Set only by the success listener; upload reads it after the wait to decide whether to delete
	 * the event.
	 */
	private boolean mIsSuccess = false;
	/**
	 * Type 3 posts its callback here, so calling upload on the main thread would hold that
	 * callback back until the 60 s wait ends.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Response.Listener<String> mListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// This is set before the lock is taken, and upload checks it under the lock before
			// waiting, so a reply that arrives before the wait still counts as success.
			mIsSuccess = true;
			synchronized (mLock) {
				mLock.notify();
			}
		}
	};

	private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			synchronized (mLock) {
				mLock.notify();
			}
		}
	};

	public int getType() {
		return mEvent.getType();
	}

	public void upload() {
		// True when building or issuing the request threw, as opposed to the server rejecting it.
		boolean isException = false;
		try {
			executeRequest();
			try {
				synchronized (mLock) {
					// Waits at most 60 000 ms (1000 * 60) unless the answer has already come; on
					// timeout success is still false and the event is kept.
					if (!mIsSuccess) {
						mLock.wait(1000 * 60);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			isException = true;
		}

		// Outcomes: success reply → deleted; thrown while sending → deleted; error reply, timeout
		// or interrupt → kept.
		if (mIsSuccess || isException) {
			StatisticsDbManager.getInstance(mContext).deleteEvents(
					mEvent.getId());
		}
	}

	private void executeRequest() {
		int type = getType();
		// Other type values send nothing and trigger no callback, so upload waits the full 60 s
		// and keeps the event.
		if (type == 1) {
			String params = chargeCommonEventParam();
			StatisticsDao.getInstance(mContext, TAG)
					.executeCommonEventUploadRequest(params, mListener,
							mErrorListener);
		} else if (type == 2) {
			Map<String, String> params = chargeErrorEventParams();
			StatisticsDao.getInstance(mContext, TAG)
					.executeErrorEventUploadRequest(params, mListener,
							mErrorListener);
		} else if (type == 3) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mListener.onResponse(null);
				}
			});
		}
	}
	
	/**
	 * Appends each key and value through UrlUtil.appendValue in the order shown. If the event is
	 * not a CommonEvent, the result is an empty string.
	 */
	private String chargeCommonEventParam() {
		StringBuilder mParams = new StringBuilder();
		if (mEvent instanceof CommonEvent) {
			CommonEvent commonEvent = (CommonEvent) mEvent;
			UrlUtil.appendValue(mParams, KEY_CHANNEL, 
					KlSdkVehicle.getInstance().getChannel());
			UrlUtil.appendValue(mParams, KEY_APPID, KlSdkVehicle.getInstance().getAppId());
			UrlUtil.appendValue(mParams, KEY_OPENID,
					InitManager.getInstance().getOpenId());
			UrlUtil.appendValue(mParams, KEY_UDID, commonEvent.getUdid());
			UrlUtil.appendValue(mParams, KEY_SESSION_ID, commonEvent.getSessionId());
			UrlUtil.appendValue(mParams, KEY_IMSI, commonEvent.getImsi());
			UrlUtil.appendValue(mParams, KEY_OPERATOR, commonEvent.getCarrierOperator());
			UrlUtil.appendValue(mParams, KEY_NETWORK, commonEvent.getNetwork());
			UrlUtil.appendValue(mParams, KEY_LON, commonEvent.getLongitude());
			UrlUtil.appendValue(mParams, KEY_LAT, commonEvent.getLat());
			UrlUtil.appendValue(mParams, KEY_TIMESTAMP, commonEvent.getTimestamp());
			UrlUtil.appendValue(mParams, KEY_ACTION, commonEvent.getActionIndex());
			UrlUtil.appendValue(mParams, KEY_EVENT, commonEvent.getEventCode());
			UrlUtil.appendValue(mParams, KEY_PLAY_ID, commonEvent.getPlayId());
			UrlUtil.appendValue(mParams, KEY_PAGE, commonEvent.getPageCode());
			UrlUtil.appendValue(mParams, KEY_EVENT_TYPE, commonEvent.getEventType());
			UrlUtil.appendValue(mParams, KEY_EVENT_ID, commonEvent.getEventId());
			UrlUtil.appendValue(mParams, KEY_RESULT, commonEvent.getResult());
			UrlUtil.appendValue(mParams, KEY_RADIO_ID, commonEvent.getRadioid());
			UrlUtil.appendValue(mParams, KEY_AUDIO_ID, commonEvent.getAudioid());
			UrlUtil.appendValue(mParams, KEY_REFER, commonEvent.getRefer());
			UrlUtil.appendValue(mParams, KEY_PLAY_TIME, commonEvent.getPlaytime());
			UrlUtil.appendValue(mParams, KEY_DURATION, commonEvent.getDuration());
			UrlUtil.appendValue(mParams, KEY_START_TIME, commonEvent.getStarttime());
			UrlUtil.appendValue(mParams, KEY_END_TIME, commonEvent.getEndtime());
			UrlUtil.appendValue(mParams, KEY_AREA_TAG, commonEvent.getAreaTag());
			UrlUtil.appendValue(mParams, KEY_PRIVATE_ID, commonEvent.getPrivateid());
			UrlUtil.appendValue(mParams, KEY_MESSAGE, commonEvent.getmMessage());
			UrlUtil.appendValue(mParams, KEY_URL, commonEvent.getmUrl());
			UrlUtil.appendValue(mParams, KEY_MODELID, commonEvent.getModelid());
			UrlUtil.appendValue(mParams, KEY_REQUESTID, commonEvent.getRequestId());
			UrlUtil.appendValue(mParams,KEY_REQUEST_AGENT,commonEvent.getRequest_agent());
			UrlUtil.appendValue(mParams,KEY_REMARKS1,commonEvent.getRemarks1());
			UrlUtil.appendValue(mParams,KEY_REMARKS2,commonEvent.getRemarks2());
			UrlUtil.appendValue(mParams,KEY_REMARKS3,commonEvent.getRemarks3());
			UrlUtil.appendValue(mParams,KEY_REMARKS4,commonEvent.getRemarks4());
			UrlUtil.appendValue(mParams,KEY_REMARKS5,commonEvent.getRemarks5());
			UrlUtil.appendValue(mParams,KEY_FLOW,commonEvent.getFlow());
			UrlUtil.appendValue(mParams,KEY_SPEED,commonEvent.getSpeed());
		}
		return mParams.toString();
	}

	/**
	 * LinkedHashMap keeps the insertion order shown. If the event is not an ErrorEvent, the map is
	 * empty. Only a subset of the common keys is sent, with message read through getMessage.
	 */
	private Map<String, String> chargeErrorEventParams() {
		Map<String, String> mParams = new LinkedHashMap<String, String>();
		if (mEvent instanceof ErrorEvent) {
			ErrorEvent errorEvent = (ErrorEvent) mEvent;
			mParams.put(KEY_CHANNEL, KlSdkVehicle.getInstance().getChannel());
			mParams.put(KEY_APPID, KlSdkVehicle.getInstance().getAppId());
			mParams.put(KEY_OPENID, InitManager.getInstance().getOpenId());
			mParams.put(KEY_UDID, errorEvent.getUdid());
			mParams.put(KEY_SESSION_ID, errorEvent.getSessionId());
			mParams.put(KEY_IMSI, errorEvent.getImsi());
			mParams.put(KEY_OPERATOR, errorEvent.getCarrierOperator());
			mParams.put(KEY_NETWORK, errorEvent.getNetwork());
			mParams.put(KEY_TIMESTAMP, errorEvent.getTimestamp());
			mParams.put(KEY_LON, errorEvent.getLongitude());
			mParams.put(KEY_LAT, errorEvent.getLat());
			mParams.put(KEY_ACTION, errorEvent.getActionIndex());
			mParams.put(KEY_EVENT, errorEvent.getEventCode());
			mParams.put(KEY_PLAY_ID, errorEvent.getPlayId());
			mParams.put(KEY_PAGE, errorEvent.getPageCode());
			mParams.put(KEY_MESSAGE, errorEvent.getMessage());
		}
		return mParams;
	}
	
	/**
	 * Parameter names as sent on the wire; renaming a constant changes the request the server
	 * receives.
	 */
	private static final String KEY_CHANNEL = "channel";
	private static final String KEY_APPID = "appid";
	private static final String KEY_OPENID = "openid";
	private static final String KEY_UDID = "udid";
	private static final String KEY_SESSION_ID = "sessionid";
	private static final String KEY_IMSI = "imsi";
	private static final String KEY_OPERATOR = "operator";
	private static final String KEY_NETWORK = "network";
	private static final String KEY_LON = "lon";
	private static final String KEY_LAT = "lat";
	private static final String KEY_TIMESTAMP = "timestamp";
	private static final String KEY_ACTION = "action";
	private static final String KEY_EVENT = "eventcode";
	private static final String KEY_PLAY_ID = "playid";
	private static final String KEY_PAGE = "page";
	private static final String KEY_EVENT_TYPE = "type";
	private static final String KEY_EVENT_ID = "eventid";
	private static final String KEY_RESULT = "result";
	private static final String KEY_RADIO_ID = "radioid";
	private static final String KEY_AUDIO_ID = "audioid";
	private static final String KEY_REFER = "refer";
	private static final String KEY_PLAY_TIME = "playtime";
	private static final String KEY_DURATION = "duration";
	private static final String KEY_START_TIME = "starttime";
	private static final String KEY_END_TIME = "endtime";
	private static final String KEY_AREA_TAG = "areatag";
	private static final String KEY_PRIVATE_ID = "privateid";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_URL = "url";
	private static final String KEY_MODELID = "modelid";
	private static final String KEY_REQUESTID = "requestid";
	private static final String KEY_REQUEST_AGENT = "request_agent";
	private static final String KEY_REMARKS1 = "remarks1";
	private static final String KEY_REMARKS2 = "remarks2";
	private static final String KEY_REMARKS3 = "remarks3";
	private static final String KEY_REMARKS4 = "remarks4";
	private static final String KEY_REMARKS5 = "remarks5";
	private static final String KEY_FLOW = "flow";
	private static final String KEY_SPEED = "speed";
}
