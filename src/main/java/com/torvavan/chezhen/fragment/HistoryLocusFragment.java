/*
 * Lists the device's recorded trips and opens a chosen trip's track as a web page. onCreateView
 * runs init, which creates the HUD, list and adapter, before getData, which needs all three.
 * getData fetches the first 20 trips with OkHttpUtils, keeps those that have both a start and an
 * end address, and hands the list to the adapter on the UI thread. Tapping a row takes that trip's
 * travelId from the same list and requests its track address.
 */
package com.torvavan.chezhen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.Webview;
import com.torvavan.chezhen.adapter.LocusAdapter;
import com.torvavan.chezhen.bean.CarHistoryInfo;
import com.torvavan.chezhen.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryLocusFragment extends Fragment {

	private ListView listView;
	private TextView empty;

	private SVProgressHUD mSVProgressHUD;
	private LocusAdapter adapter;
	private List<CarHistoryInfo> list;
	/**
	 * Read from preferences in getData and reused by the row tap handler to build the track
	 * request.
	 */
	private String id, phone, sn;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.locus_fragment, container, false);
		init(view);
		getData();
		return view;
	}

	private void getData() {

		mSVProgressHUD.showWithStatus("数据加载中...");
		id = PreferencesUtils.getString(getActivity(), "id", "");
		sn = PreferencesUtils.getString(getActivity(), "sn", "");
		phone = PreferencesUtils.getString(getActivity(), "phone", "");
		// Only the first page of 20 trips is ever requested.
		String url = "http://carservice.example/app/mycar/queryGPSTrips?" + "userId=" + id + "&phone=" + phone + "&deviceSN=" + sn + "&page=1&pageSize=20";
		OkHttpUtils.get(url).execute(new StringCallback() {
			@Override
			public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
				Log.e("Request", s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String status = jsonObject.optString("status");
					if (status.equals("1")) {
						JSONArray array = jsonObject.optJSONArray("content");
						// A missing or empty array sets the empty view; a status other than "1"
						// skips parsing, and the empty list is still handed to the adapter below.
						if (array != null && array.length() != 0) {
							for (int i = 0; i < array.length(); i++) {
								CarHistoryInfo hi = new CarHistoryInfo();
								JSONObject item = array.getJSONObject(i);
								String startTime = item.optString("startTime");
								String endTime = item.optString("endTime");
								// optInt gives 0 when away is missing or not a number.
								int away = item.optInt("away");
								String travelId = item.optString("travelId");
								JSONObject startAddress = item.optJSONObject("startAddress");
								if (startAddress != null) {
									String staAddress = startAddress.optString("address");
									hi.setStartPoint(staAddress);
								}
								JSONObject endAddress = item.optJSONObject("endAddress");
								if (endAddress != null) {
									String endaddress = endAddress.optString("address");
									hi.setEndPoint(endaddress);
								}
								if (endAddress != null) {
									String endAds = endAddress.optString("address");
									hi.setEndPoint(endAds);
								}
								hi.setAway(away);
								hi.setEndTime(endTime);
								hi.setStartTime(startTime);
								hi.setTravelId(travelId);
								// Trips missing either address are dropped; the tap handler
								// indexes this list by row position, so it must match what the
								// adapter shows.
								if (StringUtils.isNotEmpty(hi.getStartPoint())
										&& StringUtils.isNotEmpty(hi.getEndPoint())) {
									list.add(hi);
								}
							}
						} else {
							listView.setEmptyView(empty);
						}
					}
					// If the fragment is detached by the time the reply arrives there is no
					// activity to post to, so it stops here.
					if (getActivity() == null) {
						return;
					}
					// Posting through the activity keeps the HUD dismissal and the adapter update
					// on the UI thread.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mSVProgressHUD.dismiss();
							adapter.setData(list);

						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply only dismisses the HUD and leaves the list unchanged.
					mSVProgressHUD.dismiss();
				}
			}
		});
	}


	private void init(View view) {
		listView = (ListView) view.findViewById(R.id.locus_lv);
		empty = (TextView) view.findViewById(R.id.empty);

		mSVProgressHUD = new SVProgressHUD(getActivity());
		list = new ArrayList<>();
		adapter = new LocusAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				//查看历史轨迹
				String url = "http://carservice.example/app/gps/queryGPSTrack?phone=" + phone + "&deviceId=" + sn + "&travelId=" + list.get(i).getTravelId();
				Log.e("url", url);
				OkHttpUtils.get(url).execute(new StringCallback() {
					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

						try {
							JSONObject jsonObject = new JSONObject(s);
							// The content string is passed to Webview as the page address, with a
							// fixed title.
							String content = jsonObject.optString("content");
							if (content != null) {
								Intent intent = new Intent(getActivity(), Webview.class);
								intent.putExtra("webUrl", content);
								intent.putExtra("title", "历史轨迹");
								startActivity(intent);
							}


						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

}
