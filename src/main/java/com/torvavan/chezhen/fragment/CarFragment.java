/*
 * Shows the bound vehicle's live readings and its last check result, fetched with Volley, and
 * falls back to the raw JSON cached in preferences when there is no network, when the check
 * request errors, or when the readings reply has no content. getInfo, run from onCreateView, loads
 * mileage, fuel, fault state and voltage through getCarInfo or getCarInfoFromSp. onResume loads
 * the score and fault count through getCarLataTest or getCarLastTestFromSP, so the check result is
 * fetched again on every resume. Both paths need init to have bound the views and need id, sn and
 * phone read from preferences, and live and cached replies go through the same formatting rules.
 */
package com.torvavan.chezhen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.CarDetect;
import com.torvavan.chezhen.activity.ExamInfoActivity;
import com.torvavan.chezhen.activity.ShowCarInfoActivity;
import com.torvavan.chezhen.util.GetUserInfo;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.view.NoLineClickSpan;
import com.torvavan.chezhen.view.SampleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆
 */
public class CarFragment extends Fragment {

	/**
	 * User id, phone and device serial, read from preferences in getInfo and onResume and pasted
	 * unencoded into both request URLs.
	 */
	private String id, phone, sn;
	private SVProgressHUD mSVProgressHUD;
	private ImageView carshow;  // 展示车辆信息
	private TextView progress_tv;//检测结果分数
	private TextView showExamination;//检测结果
	private TextView showCurrentTime;//车辆实况
	private TextView licheng;// 里程
	private TextView youliang;//油量
	private TextView wendu;//温度
	private TextView dianya;//电压
	private TextView carTestTime;//车辆车检时间
	private SampleView sampleView;//车检结果

	private Button detect;  // 开始检测
	private List<String> list;
	/**
	 * Kept so onDestroyView can cancel the readings request; getCarLastTest is cancelled in
	 * onPause instead.
	 */
	private StringRequest getCarRequest;
	private StringRequest getCarLastTest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car, container, false);
		// init must come first, because initData can reach getCarInfoFromSp, which writes to the
		// views and the HUD synchronously.
		init(view);
		initData();
		return view;
	}

	private void initData() {
		list = new ArrayList<>();
		getInfo();
	}

	private void init(View view) {
		mSVProgressHUD = new SVProgressHUD(getActivity());

		showExamination = (TextView) view.findViewById(R.id.showExamination);

		showCurrentTime = (TextView) view.findViewById(R.id.showCurrentTime);
		carTestTime = (TextView) view.findViewById(R.id.carTestTime);
		detect = (Button) view.findViewById(R.id.car_detect);

		licheng = (TextView) view.findViewById(R.id.licheng);//里程
		youliang = (TextView) view.findViewById(R.id.youliang);//油量
		wendu = (TextView) view.findViewById(R.id.wendu);//温度
		dianya = (TextView) view.findViewById(R.id.dianya);//电压
		//车辆车检结果
		progress_tv = (TextView) view.findViewById(R.id.progress_tv);
		carshow = (ImageView) view.findViewById(R.id.carshow);
		sampleView = (SampleView) view.findViewById(R.id.sampleView);

		carshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//设置车辆信息
				Intent intent = new Intent(getActivity(), ShowCarInfoActivity.class);
				startActivity(intent);
			}
		});
		//车开始检测
		detect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Detection opens only with a connection; otherwise an error status is shown and
				// nothing is started.
				if (NetUtil.isNetworkConnected(getActivity())) {
					Intent intent = new Intent(getActivity(), CarDetect.class);
					startActivity(intent);
				} else {
					mSVProgressHUD.showErrorWithStatus("请检查网络连接");
				}
			}
		});


	}

	//获取并显示上一次车检结果
	private void getCarLataTest() {
		String url = "http://carservice.example/app/mycar/queryLastRecord?userId="
				+ id + "&phone=" + phone + "&deviceSN=" + sn;
		Log.e("getCarLataTestUrl", url);
		getCarLastTest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log.e("getCarLastTest", s);
				try {
					JSONObject object = new JSONObject(s);

					String status = object.optString("status");
					String msg = object.optString("msg");
					String code = object.optString("code");
					// Code "0" applies a score of 100, zero faults and today's date. It does not
					// stop the status check below, so status "1" then overwrites these defaults,
					// and any other status applies them again.
					if (code.equals("0")) {
						showScore("100");
						showTextcount("0", "0");
						showCurrent();
					}
					if (status.equals("1")) {

						JSONObject content = object.optJSONObject("content");

						if (content != null) {
							String examId = content.optString("id");
							// examId and the raw reply are cached only on this online path; the
							// fault-count link and getCarLastTestFromSP read them back later.
							if (examId != null) {
								//存进sp
								PreferencesUtils.putString(getActivity(), "examId", examId);
								PreferencesUtils.putString(getActivity(), "getCarLastTest", s);
							}
							String examTime = content.optString("checkDateTime");
							String score = content.optString("checkScore");
							String faultCount = content.optString("malfunction");
							String dangerCount = content.optString("problems");

							showTime(examTime);
							showScore(score);
							showTextcount(faultCount, dangerCount);
						}
					} else {
						showScore("100");
						showTextcount("0", "0");
						showCurrent();
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				volleyError.printStackTrace();
				Log.e("volleyError", "" + volleyError);
				// Any network or server error shows the last cached reply instead, or the defaults
				// when nothing is cached.
				getCarLastTestFromSP();
			}
		});
		// The reply arrives later on the main thread and writes to the views, which is why onPause
		// cancels this request.
		MyApp.requestQueue.add(getCarLastTest);

	}

	private void showTime(String examTime) {
		carTestTime.setText("车辆体检" + "（" + examTime + ")");
	}

	private void showTextcount(String faultCount, String dangerCount) {
		String faultCountStr;
		// optString yields the text "null" for a JSON null, so that becomes 0 faults.
		if (faultCount.equals("null")) {
			faultCount = "0";
		}
		if (dangerCount.equals("null")) {
		}
		// The digits start at index 2 because the prefix is two characters: "3" gives "故障3项", and
		// both spans cover [2, 3), the number only.
		faultCountStr = "故障" + faultCount + "项";
		SpannableString ss = new SpannableString(faultCountStr);
		// Tapping the number opens the details for the examId last cached by getCarLataTest; with
		// none cached the tap does nothing.
		ss.setSpan(new NoLineClickSpan() {
			@Override
			public void onClick(View view) {
				String examId = PreferencesUtils.getString(getActivity(), "examId", "");
				if (!examId.equals("")) {
					Intent intent = new Intent(getActivity(), ExamInfoActivity.class);
					//传递examId 然后去获取数据
					intent.putExtra("examId", examId);
					startActivity(intent);
				}

			}
		}, 2, faultCount.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.malfunction)), 2, faultCount.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		showExamination.setText(ss);
		// LinkMovementMethod is what passes taps to the clickable span; without it onClick never
		// fires.
		showExamination.setMovementMethod(LinkMovementMethod.getInstance());


	}

	//车辆体检百分比
	private void showScore(String score) {
		// Empty or JSON null counts as 0; any other text must be a whole number, since
		// Integer.parseInt throws on a value such as "85.5".
		if (score.equals("null") || score.equals("")) {
			score = "0";
		}
		int scoreInt = Integer.parseInt(score);
		progress_tv.setText(scoreInt + "分");  // 显示百分比
		sampleView.setProgress(scoreInt);
	}


	private void getCarInfo() {

		String url = "http://carservice.example/app/mycar/fecthCarWholeInfo?userId=" + id + "&phone=" + phone + "&deviceSN=" + sn;
		getCarRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				try {
					Log.e("getCarRequest", s);
					JSONObject status = (new JSONObject(s));
					JSONObject content = status.optJSONObject("content");
					// Only a reply that has a content object is cached, so a reply without one
					// shows the previous good reply rather than replacing it.
					if (content != null) {
						PreferencesUtils.putString(getActivity(), "getCarRequest", s);

						String mile = content.optString("mile");//公里数
						String residualFuelA = content.optString("residualFuelA");// 剩余油量 L
						Log.e("residualFuelA", residualFuelA);
						String engineCoolantTemp = content.optString("engineCoolantTemp");// 冷却液温度 ℃
						String batteryVoltage = content.optString("batteryVoltage");// 电池电压 V
						String createTime = content.optString("createTime");// 数据创建时间
						String engineFaultState = content.optString("engineFaultState");//故障码状态
						showCurrentTime(createTime);

						if (mile.equals("")) {
							mile = "0";
						}

						// Fuel decoding: empty or "null" gives "0" and any minus sign gives a
						// fixed "70%". A value above 32768 is tenths of a percent after
						// subtracting 32768 ("33268" gives "50.0%"); otherwise it is tenths of a
						// litre ("450" gives "45.0L", and exactly 32768 gives "3276.8L").
						// Integer.parseInt needs a whole number here.
						if (residualFuelA.equals("") || residualFuelA.equals("null")) {
							residualFuelA = "0";
						} else if (residualFuelA.contains("-")) {

							residualFuelA = "70%";
						} else if (Integer.parseInt(residualFuelA) > 32768) {
							// 大于 32768 时为百分比
							float cha = Float.parseFloat(residualFuelA);
							residualFuelA = (cha - 32768) / 10.0 + "%";
						} else {
							float f = Float.parseFloat(residualFuelA);
							residualFuelA = f / 10.0 + "L";
						}
						// A fault state above zero shows 异常 in wendu; empty, "null", zero or a
						// negative value shows 正常. The value must parse as a float.
						if (engineFaultState.equals("") || engineFaultState.equals("null")) {
							//正常
							engineFaultState = "正常";
							wendu.setText(engineFaultState);
						} else {
							float engine = Float.parseFloat(engineFaultState);
							if (engine > 0) {
								wendu.setText("异常");
							} else {
								wendu.setText("正常");
							}
						}

						if (batteryVoltage.equals("")) {
							batteryVoltage = "0";
						}
						if (createTime.equals("")) {
						}
						licheng.setText(mile + "/Km");
						youliang.setText(residualFuelA);
						dianya.setText(batteryVoltage + "v");
					} else {
						// Reply without content: show the cached reply's readings, or the defaults
						// if nothing is cached.
						getCarInfoFromSp();
					}

				} catch (JSONException e) {
				}
			}

		}, new Response.ErrorListener() {


			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// A failed readings request is only logged and leaves the views as they were,
				// unlike the check request, which falls back to the cache.
				Log.e("volleyError", "" + volleyError);
				volleyError.printStackTrace();
			}
		});
		MyApp.requestQueue.add(getCarRequest);

	}

	/**
	 * Decodes the raw reply cached under "getCarRequest" with the same rules as getCarInfo. With
	 * no cache it shows zero readings, 正常 and today's date; an unparsable cache returns without
	 * touching the views, and a cache lacking content shows an error status.
	 */
	private void getCarInfoFromSp() {

		String s = PreferencesUtils.getString(getActivity(), "getCarRequest", "");
		if (!s.equals("")) {
			JSONObject status;
			try {
				status = (new JSONObject(s));
			} catch (JSONException e) {
				return;
			}

			JSONObject content = status.optJSONObject("content");
			if (content != null) {

				String mile = content.optString("mile");// 里程

				String residualFuelA = content.optString("residualFuelA");// 剩余油量
				String engineCoolantTemp = content.optString("engineCoolantTemp");// 冷却液温度
				String batteryVoltage = content.optString("batteryVoltage");// 电池电压
				String createTime = content.optString("createTime");// 数据创建时间
				String engineFaultState = content.optString("engineFaultState");//故障码状态
				showCurrentTime(createTime);


				if (mile.equals("")) {
					mile = "0";
				}
				if (residualFuelA.equals("") || residualFuelA.equals("null")) {
					residualFuelA = "0";
				} else if (residualFuelA.contains("-")) {
					residualFuelA = "70%";
				} else if (Integer.parseInt(residualFuelA) > 32768) {
					// 大于 32768 时为百分比
					float cha = Float.parseFloat(residualFuelA);
					residualFuelA = (cha - 32768) / 10.0 + "%";
				} else {
					float f = Float.parseFloat(residualFuelA);
					residualFuelA = f / 10.0 + "L";
				}

				if (engineFaultState.equals("") || engineFaultState.equals("null")) {
					//正常
					engineFaultState = "正常";
					wendu.setText(engineFaultState);
				} else {
					float engine = Float.parseFloat(engineFaultState);
					if (engine > 0) {
						wendu.setText("异常");
					} else {
						wendu.setText("正常");
					}
				}
				if (batteryVoltage.equals("")) {
					batteryVoltage = "0";
				}
				// An empty creation time was already replaced by today's date in showCurrentTime;
				// this adds a short toast.
				if (createTime.equals("")) {
					Toast.makeText(getActivity(), "0000", Toast.LENGTH_SHORT).show();
				}
				licheng.setText(mile + "/Km");
				youliang.setText(residualFuelA);
				dianya.setText(batteryVoltage + "v");
			} else {
				mSVProgressHUD.showErrorWithStatus("获取数据异常");
			}


		} else {
			licheng.setText("0/Km");
			youliang.setText("0%");
			wendu.setText("正常");
			dianya.setText("0v");
			//显示当前时间
			showCurrentFromNoData();

		}
	}

	/**
	 * Replays the reply cached under "getCarLastTest" through the same branches as
	 * getCarLataTest's listener but writes nothing back; with no cache it shows a score of 100,
	 * zero faults and today's date.
	 */
	private void getCarLastTestFromSP() {
		String s = PreferencesUtils.getString(getActivity(), "getCarLastTest", "");
		if (!s.equals("")) {
			try {
				JSONObject object = new JSONObject(s);

				String status = object.optString("status");
				String msg = object.optString("msg");
				String code = object.optString("code");
				if (code.equals("0")) {
					showScore("100");
					showTextcount("0", "0");
					showCurrent();
				}
				if (status.equals("1")) {

					JSONObject content = object.optJSONObject("content");

					if (content != null) {

						String examTime = content.optString("checkDateTime");
						String score = content.optString("checkScore");
						String faultCount = content.optString("malfunction");
						String dangerCount = content.optString("problems");

						showTime(examTime);
						showScore(score);
						showTextcount(faultCount, dangerCount);
					}
				} else {
					showScore("100");
					showTextcount("0", "0");
					showCurrent();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			showScore("100");
			showTextcount("0", "0");
			showCurrent();
		}

	}

	/**
	 * A non-empty createTime must be epoch milliseconds written as digits, because Long.valueOf
	 * throws on anything else; it is shown as yyyy.MM.dd in the device's time zone.
	 */
	private void showCurrentTime(String createTime) {
		if (createTime.equals("")) {
			showCurrentFromNoData();
			return;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		long lcc_time = Long.valueOf(createTime);
		String re_StrTime = sdf.format(new Date(lcc_time));
		showCurrentTime.setText("车辆近况（" + re_StrTime + ")");

	}


	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including after onCreateView on first display, so the check result
		// is fetched again each time while the readings load only when the view is created.
		if (GetUserInfo.getUserStatus(getActivity()) && GetUserInfo.getDeviceStatus(getActivity())) {
			id = PreferencesUtils.getString(getActivity(), "id", "");
			sn = PreferencesUtils.getString(getActivity(), "sn", "");
			phone = PreferencesUtils.getString(getActivity(), "phone", "");
			if (NetUtil.isNetworkConnected(getActivity())) {
				getCarLataTest();
			} else {
				getCarLastTestFromSP();
			}
		}

	}

	private void getInfo() {
		if (GetUserInfo.getUserStatus(getActivity()) && GetUserInfo.getDeviceStatus(getActivity())) {
			id = PreferencesUtils.getString(getActivity(), "id", "");
			sn = PreferencesUtils.getString(getActivity(), "sn", "");
			phone = PreferencesUtils.getString(getActivity(), "phone", "");

			if (NetUtil.isNetworkConnected(getActivity())) {
				getCarInfo();
			} else {

				getCarInfoFromSp();
			}
		}
	}

	/**
	 * Writes today's date into the check line, while showCurrentFromNoData writes it into the
	 * readings line; they differ only in view and label.
	 */
	private void showCurrent() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		carTestTime.setText("车辆体检" + "（" + str + ")");
	}

	private void showCurrentFromNoData() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		showCurrentTime.setText("车辆近况" + "（" + str + ")");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("onPause", "onPause");
		// Cancelling keeps Volley from delivering the check reply to a paused fragment; onResume
		// issues a new request.
		if (getCarLastTest != null) {
			getCarLastTest.cancel();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The readings request is cancelled only here, since only onCreateView issues it.
		if (getCarRequest != null) {
			getCarRequest.cancel();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
