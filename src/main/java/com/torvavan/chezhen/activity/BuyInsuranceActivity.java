/*
 * Shows the user's cars and a list of insurance companies, then passes one chosen car and one
 * company to a quote screen. onCreate binds the views and builds both adapters and their click
 * handlers. It then starts two independent GET requests, whose callbacks parse JSON, treat status
 * "1" as success and fill the shared lists. The field count holds the selected car's index: the
 * car adapter's click sets it, and returning from the add-car screen resets it. A company click
 * uses count to fetch that car's detail and open BaoxianXunJiaActivity1; all requests share one
 * SVProgressHUD for progress and error messages.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.BaoxianGongSiBean;
import com.torvavan.chezhen.adapter.CarInfoAdapter;
import com.torvavan.chezhen.adapter.SelectBaoxianAdapter;
import com.torvavan.chezhen.bean.AllCarBean;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyInsuranceActivity extends Activity {

	private View mStatusBar;
	private ImageView back;
	private ListView carListview;
	private ListView insuranceiList;
	/**
	 * User id read from preferences under key "id" and appended to the fetchCars URL.
	 */
	private String id;
	/**
	 * Cars in server order, so an index here matches an adapter row and the value of count.
	 */
	private List<AllCarBean> list;
	private SVProgressHUD mSVProgress;
	private View carListFootView;
	private CarInfoAdapter adapter;
	/**
	 * Companies appended in server order; the index passed to the company click selects one of
	 * them.
	 */
	private List<BaoxianGongSiBean> insuranceList;
	private SelectBaoxianAdapter selectBaoxianAdapter;
	private int count = 0;//首先被选车辆设置为0

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_insurance);
		// initView must run before initData, which uses the list views and footer it finds.
		// initData must run before both requests, because their callbacks add to the lists and
		// call the adapters it creates.
		initView();
		initData();
		initCarInfo();
		initBaoxianInfo();
	}

	//获取保险公司
	private void initBaoxianInfo() {
		String url = "http://carapp.example/app/ebtins/insurance/fetchCompanies";
		GetRequest mGetRequest = OkHttpUtils.get(url);
		mGetRequest.tag(this).cacheKey("getBaoxianInfo").cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
			@Override
			public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
				Log.e("response", s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String status = jsonObject.optString("status");
					// Any status other than "1" shows an error, while a body that is not valid
					// JSON is only printed.
					if (status.equals("1")) {
						JSONArray content = jsonObject.optJSONArray("content");
						for (int i = 0; i < content.length(); i++) {
							BaoxianGongSiBean baoxianGongSiBean = new BaoxianGongSiBean();
							JSONObject jsonObject1 = content.optJSONObject(i);
							String name = jsonObject1.optString("name");
							String nameCN = jsonObject1.optString("nameCN");
							baoxianGongSiBean.setName(name);
							baoxianGongSiBean.setNameCN(nameCN);
							// Both name and nameCN are stored, but only name is later sent on as
							// the "baoxian" extra.
							insuranceList.add(baoxianGongSiBean);
						}
						selectBaoxianAdapter.setList(insuranceList);
					} else {
						mSVProgress.showErrorWithStatus("获取保险数据失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//获取车辆信息
	private void initCarInfo() {
		// The progress HUD is dismissed on empty content, after the list is filled, on a bad
		// status and in onError.
		mSVProgress.showWithStatus("正在获取数据...");
		id = PreferencesUtils.getString(this, "id");
		String url = "http://carapp.example/app/mycar/fetchCars?userId=" + id;
		GetRequest stringGetRequest = OkHttpUtils.get(url);
		stringGetRequest.tag(this).cacheKey("carManageCenter").cacheMode(CacheMode.DEFAULT).execute(new StringCallback() {
			@Override
			public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
				Log.e("response", s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					String status = jsonObject.optString("status");
					if (status.equals("1")) {
						JSONArray content = jsonObject.optJSONArray("content");
						// With no cars, adapter.setList is not called, so the list view keeps only
						// its footer row for adding a car.
						if (content.length() == 0) {
							mSVProgress.dismiss();
						} else {
							for (int i = 0; i < content.length(); i++) {
								AllCarBean allCarBean = new AllCarBean();
								JSONObject jsonObject1 = content.getJSONObject(i);
								String plate = jsonObject1.optString("plate");
								// This local id shadows the field and is the car's own id, later
								// used to build the detail URL and its cache key.
								String id = jsonObject1.optString("id");
								String engineNo = jsonObject1.optString("engineNo");
								String frameNo = jsonObject1.optString("frameNo");
								jsonObject1.optString("modelCode");
								String licenseType = jsonObject1.optString("licenseType");
								allCarBean.setPlate(plate);
								allCarBean.setId(id);
								allCarBean.setEngineNo(engineNo);
								allCarBean.setFrameNo(frameNo);
								allCarBean.setLicenseType(licenseType);
								list.add(allCarBean);
							}
							mSVProgress.dismiss();
							adapter.setList(list);
						}
					} else {
						mSVProgress.dismiss();
						mSVProgress.showErrorWithStatus("获取车辆数据失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Request failures, as opposed to a bad status, land here and show the same failure
			// message.
			@Override
			public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
				super.onError(isFromCache, call, response, e);
				mSVProgress.dismiss();
				mSVProgress.showErrorWithStatus("获取车辆数据失败");
			}
		});
	}

	private void initData() {
		list = new ArrayList<>();
		insuranceList = new ArrayList<>();
		adapter = new CarInfoAdapter(this);
		selectBaoxianAdapter = new SelectBaoxianAdapter(this);
		// The footer is added before setAdapter, so it sits after the car rows and its position
		// equals list.size().
		carListview.addFooterView(carListFootView);
		carListview.setAdapter(adapter);
		insuranceiList.setAdapter(selectBaoxianAdapter);

		carListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// With 3 cars, rows 0 to 2 are cars and row 3 is the footer, so i == 3 ==
				// list.size() opens CarInfoActivity with request code 1. Clicks on car rows do
				// nothing in this listener.
				if (i == list.size()) {
					Intent intent = new Intent(BuyInsuranceActivity.this, CarInfoActivity.class);
					intent.putExtra("title", "增加车辆");
					intent.putExtra("type", 0);
					intent.putExtra("btnStr", "下一步");
					startActivityForResult(intent, 1);
				}
			}
		});

		adapter.setOnclick(new CarInfoAdapter.OnViewClick() {
			@Override
			public void onClick(int pos) {
				// Every row's background is reset first, then only row pos is highlighted. This
				// relies on adapter.viewList holding at least list.size() views.
				count = pos;
				for (int j = 0; j < list.size(); j++) {
					adapter.viewList.get(j).setBackgroundColor(getResources().getColor(R.color.text_select_no));
					if (pos == j) {
						adapter.viewList.get(j).setBackgroundColor(getResources().getColor(R.color.text_select));
					}
				}
			}
		});

		selectBaoxianAdapter.setOnClick(new SelectBaoxianAdapter.SelectBaoxianOnClick() {
			@Override
			public void onClick(int pos,View view) {
				// getEachCarInfo indexes list with count, so with no cars the user is asked to add
				// one instead.
				if (list.size() != 0) {
					getEachCarInfo(pos);
				} else {
					mSVProgress.showInfoWithStatus("请添加车辆");
				}
			}
		});
	}

	/** Back from adding a car: the list is loaded again, with the first car chosen. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any request and result code, including a cancelled add.
		list.clear();
		count = 0;
		initCarInfo();
	}

	private void getEachCarInfo(final int position) {
		// The car comes from count, the company from position. Example: count 1 and position 2
		// give the second car's id and the third company's name.
		String urlCar = "http://carapp.example/app/mycar/fecthCarDetail?id=" + list.get(count).getId();
		if (NetUtil.isNetworkConnected(this)) {
			mSVProgress.showWithStatus("正在加载数据...");
			GetRequest getRequest = OkHttpUtils.get(urlCar);
			// The cache key includes the car id, so cached details of different cars are kept
			// apart; the connect timeout is 30 000 ms.
			getRequest.tag(this).cacheKey("getEachCarInfo" + list.get(count).getId()).cacheMode(CacheMode.DEFAULT).connTimeOut(30*1000).execute(new StringCallback() {
				@Override
				public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
					Log.e("s", s);
					try {
						JSONObject jsonObject = new JSONObject(s);
						String status = jsonObject.optString("status");
						if (status.equals("1")) {
							JSONObject content = jsonObject.optJSONObject("content");
							String brandName = content.optString("brandName");
							String purchasePrice = content.optString("purchasePrice");
							String seatCount = content.optString("seatCount");
							String purchasePriceNotTax = content.optString("purchasePriceNotTax");
							// Plate, engine, frame and license type come from the selected car in
							// list, while brand, prices and seat count come from this response.
							Intent intent = new Intent(BuyInsuranceActivity.this, BaoxianXunJiaActivity1.class);
							intent.putExtra("plate", list.get(count).getPlate());
							intent.putExtra("fadongji", list.get(count).getEngineNo());
							intent.putExtra("chejia", list.get(count).getFrameNo());
							intent.putExtra("licenseType", list.get(count).getLicenseType());
							intent.putExtra("brandName", brandName);
							intent.putExtra("purchasePrice", purchasePrice);
							intent.putExtra("seatCount", seatCount);
							intent.putExtra("purchasePriceNotTax", purchasePriceNotTax);
							intent.putExtra("baoxian", insuranceList.get(position).getName());
							// The HUD is dismissed before the next screen starts, so it is not
							// left showing on return.
							mSVProgress.dismiss();
							startActivity(intent);
						} else {
							mSVProgress.dismiss();
							mSVProgress.showErrorWithStatus("获取车辆信息失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
					super.onError(isFromCache, call, response, e);
					mSVProgress.dismiss();
					mSVProgress.showErrorWithStatus("获取车辆信息失败");
				}
			});
		} else {
			// When offline, only a toast is shown and no request or progress HUD is started.
			Toast.makeText(this, "请检查网络连接",Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		mStatusBar = findViewById(R.id.status_bar);
		InitStatusBarUtil.InitStatus(mStatusBar, this);
		back = (ImageView) findViewById(R.id.back);
		mSVProgress = new SVProgressHUD(this);
		carListview = (ListView) findViewById(R.id.each_car_list);
		insuranceiList = (ListView) findViewById(R.id.each_insyrance_list);
		// Inflated without a parent, because it is attached later through addFooterView.
		carListFootView = LayoutInflater.from(this).inflate(R.layout.insurance_car_footview, null);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
