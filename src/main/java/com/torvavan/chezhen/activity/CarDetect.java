/*
 * Runs a timed vehicle-check screen. On create it starts a looping scan animation and scrolling
 * status text, then asks the server to start an exam for the stored user id, phone and device
 * serial. A successful reply gives a timestamp that drives a 40-second CountDownTimer, which polls
 * for the result about every five seconds; each failure path shows a toast and finishes. When a
 * poll returns content, the timer is cancelled and a background thread waits seven seconds before
 * opening ExamInfoActivity with the exam id. Every request is tagged with this activity so that
 * going back can cancel them all.
 */
package com.torvavan.chezhen.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.view.VerticalScrollTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarDetect extends Activity {

	private VerticalScrollTextView verticalScrollTextView;
	private float width;
	private float height;
	private ImageView ivLamp;
	private ImageView back;
	private ImageView belowImage;
	private ImageView upImage;
	private String id;
	private String sn;
	private String phone;
	private String url;
	private StringRequest sendExamCommandRequest;
	private String timestamp;
	private TextView timeTv;
	private CountDownTimer successTime;
	private CountDownTimer time;
	private String pullExamUrl;
	private StringRequest pullExamResultRequest;
	private View mStatusBar;
	private AnimatorSet set;
	/**
	 * Stays null until the first poll that returns content; after that it blocks later polls from
	 * starting a second result thread.
	 */
	private Thread resultThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detect);
		// init must run first because showCarAnim reads the views and the screen height, and
		// set.start below needs the AnimatorSet that showCarAnim creates.
		init();
		//车辆体检动画
		showCarAnim();
		//发送体检命令
		sendExamCommand();
		//显示文字动画
		showTextAnim();
		//开始扫描动画
		set.start();
	}

	private void init() {
		mStatusBar = findViewById(R.id.status_bar);
		InitStatusBarUtil.InitStatus(mStatusBar, this);
		verticalScrollTextView = (VerticalScrollTextView) findViewById(R.id.viewfinder_view);
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		ivLamp = (ImageView) findViewById(R.id.imageview_lamp);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		belowImage = (ImageView) findViewById(R.id.belowImage);
		upImage = (ImageView) findViewById(R.id.upImage);
		timeTv = (TextView) findViewById(R.id.time);
	}

	//显示动画
	private void showTextAnim() {
		List<String> list = new ArrayList<>();
		list.add("建立通信...");
		list.add("发动机已检测...");
		list.add("灯光已检测...");
		list.add("电气已检测...");
		list.add("刹车系统已检测...");
		list.add("变速箱已检测...");
		list.add("转向已检测...");
		list.add("空调已检测...");
		list.add("供油已检测...");
		list.add("胎压已检测...");
		list.add("正在接受数据...");
		// The strings set here are handed to VerticalScrollTextView, and updateUI is called after
		// setList.
		verticalScrollTextView.setList(list);
		verticalScrollTextView.updateUI();
	}

	private void showCarAnim() {
		//汽车动画效果配置
		set = new AnimatorSet();
		ObjectAnimator downanimator;
		ObjectAnimator upanimator;
		upImage.setPivotX(0);
		upImage.setPivotY(1 / 5f);
		upImage.invalidate();
		belowImage.setPivotX(0);
		// The lower image scales around a point a quarter of the screen height down, which matches
		// the lamp's travel distance below.
		belowImage.setPivotY(height / 4);
		belowImage.invalidate();
		upanimator = ObjectAnimator.ofFloat(upImage, "scaleY", 0.2f, 2.8f);
		downanimator = ObjectAnimator.ofFloat(belowImage, "scaleY", 1f, 0f);
		// Each repeat re-runs a 4000 ms cycle, so the set keeps looping for a long time unless the
		// exam flow finishes first.
		downanimator.setRepeatCount(1000);
		upanimator.setRepeatCount(1000);

		ObjectAnimator lampAnimator = ObjectAnimator.ofFloat(ivLamp, "translationY", 0, height / 4);
		lampAnimator.setRepeatCount(1000);

		set.playTogether(lampAnimator, downanimator, upanimator);
		// This duration applies to all three child animators, so the lamp sweep and both scale
		// changes stay in step.
		set.setDuration(4000);
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Ending the set also ends the screen; onDestroy's set.end() reaches this listener
				// as well.
				finish();
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
	}

	//发送体检命令
	private void sendExamCommand() {
		// Missing preferences fall back to an empty string, so the URL is still built and the
		// server's status decides the outcome.
		id = PreferencesUtils.getString(this, "id", "");
		sn = PreferencesUtils.getString(this, "sn", "");
		phone = PreferencesUtils.getString(this, "phone", "");

		url = "https://carapp.example/app/mycar/sendExamCommand?userId=" + id + "&phone=" + phone + "&deviceSN=" + sn;

		sendExamCommandRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log.e("sendExamCommandRequest", s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String status = jsonObject.optString("status");
					// Only status "1" counts as accepted. Any other value, a JSON parse error or a
					// network error goes through checkFailed.
					if (status.equals("1")) {
						final String content = jsonObject.optString("content");//成功之后的发送时间
						timestamp = content;
						timeTv.setText("车辆体检：" + timestamp);
						//每5秒一次检测是否接受到数据
						time = new CountDownTimer(40000, 1000) {
							@Override
							public void onTick(long l) {
								// With l as the milliseconds left, a tick at l = 35000 to 35999
								// gives 35, a multiple of 5, so a poll fires; ticks at 34xxx to
								// 31xxx do not. If no result arrives by the end, onFinish reports
								// failure.
								if ((l / 1000) % 5 == 0) {
									getExamInfo();
								}
							}

							@Override
							public void onFinish() {
								checkFailed();
							}
						}.start();
					} else {
						checkFailed();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					checkFailed();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e("volleyError", volleyError + "");
				checkFailed();
			}
		});
		sendExamCommandRequest.setTag(this);
		MyApp.requestQueue.add(sendExamCommandRequest);

	}

	//检测是否接受到数据
	private void getExamInfo() {
		// Spaces in the timestamp are turned into slashes for the query, so a value like "A B" is
		// sent as "A/B".
		pullExamUrl = "http://carapp.example/app/mycar/pullExamResult?phone=" + phone + "&deviceSN=" + sn + "&timestamp=" + timestamp.replaceAll(" ", "/");
		pullExamResultRequest = new StringRequest(pullExamUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log.e("pullExamRequest", s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					final String msg = jsonObject.optString("msg");
					JSONObject content = jsonObject.optJSONObject("content");
					String code = jsonObject.optString("code");
					// Code "002" shows the server's message and finishes the screen, but the
					// content check below still runs for the same reply.
					if (code.equals("002")) {
						Toast.makeText(CarDetect.this,msg,Toast.LENGTH_LONG).show();
						finish();
					}
					// Overlapping polls can both return content, and the null check lets only the
					// first one start the result thread.
					if (content != null && resultThread == null) {
						//成功获取到数据
						final String examId = content.optString("id");
						time.cancel();
						resultThread = new Thread() {
							@Override
							public void run() {
								super.run();
								try {
									// This waits on a worker thread so the main thread keeps
									// running. An interrupt from onBackPressed during this sleep
									// skips opening ExamInfoActivity.
									sleep(7000);
									Intent intent = new Intent(CarDetect.this, ExamInfoActivity.class);
									intent.putExtra("examId", examId);
									startActivity(intent);
									finish();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						};
						resultThread.start();
					} else {
						Log.e("msg",msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				volleyError.printStackTrace();
				Log.e("volleyError", volleyError + "");
			}
		});
		pullExamResultRequest.setTag(this);
		MyApp.requestQueue.add(pullExamResultRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both timers are null-checked because they are only created after a server reply.
		if (time != null) {
			time.cancel();
		}
		if (set != null) {
			set.end();
		}
		if (successTime != null) {
			successTime.cancel();
		}
	}

	//体检失败：提示并关闭，扫描随之结束
	private void checkFailed() {
		// This toast is shown from the JSON parse error, the non-"1" status, the network error and
		// the timer's end.
		Toast.makeText(CarDetect.this, "体检失败", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onBackPressed() {
		// Leaving by back: the data still to come opens no result screen.
		if (resultThread != null) {
			resultThread.interrupt();
		}
		MyApp.requestQueue.cancelAll(this);
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics resume and pause calls are paired with this activity's lifecycle
		// callbacks.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
