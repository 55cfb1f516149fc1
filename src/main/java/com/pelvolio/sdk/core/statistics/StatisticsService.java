/*
 * Sends stored statistics events to the server on a background thread each time the service gets a
 * non-null start intent. toSend uses the shared lock and two flags so that only one sending thread
 * runs at a time. A request that arrives while a thread is running sets the pending flag, and that
 * thread then calls toSend again when it finishes. Each event goes through sendEvents, which
 * builds an UploadTask and blocks until that upload returns.
 */
package com.pelvolio.sdk.core.statistics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import java.util.List;

public class StatisticsService extends Service{
	private static Object mLock = new byte[0];
	private boolean mIsRunning = false;
	private boolean mHasUnsendedEvent = false;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			toSend();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void toSend(){
		synchronized (mLock) {
			if(mIsRunning){
				// A send is already running, so the flag makes that thread start another pass once
				// it finishes, picking up events stored in the meantime.
				mHasUnsendedEvent = true;
			}else{
				mHasUnsendedEvent = false;
				mIsRunning = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
						Context ctx = getApplicationContext();
						StatisticsDbManager dbManager = StatisticsDbManager.getInstance(ctx);
						List<Event> events = dbManager.getEvents();
						if(events == null || events.size() == 0){
							// Nothing is stored, so the thread returns without checking the
							// pending flag.
							mIsRunning = false;
							return;
						}
						try{
						    for (Event event : events) {
								sendEvents(ctx,event);
							}
						}catch(Throwable e){
							e.printStackTrace();
						}
						// Cleared also when sending throws, so a later start request drains again.
						mIsRunning = false;
						if(mHasUnsendedEvent){
							toSend();
						}
					}
				}).start();
			}
		}
	}
	
	private void sendEvents(Context ctx, Event event) throws Throwable{
		if(event == null) return;
		UploadTask mUploadTask = new UploadTask(ctx, event);
		mUploadTask.upload();
	}
}
