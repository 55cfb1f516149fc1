/*
 * Lists stored car trip records with the most recent row from the database first, and lets the
 * user pick rows to delete in an edit mode or tap a row to drive there. Rows come from Dbhelp and
 * are reversed before reaching HistoryCarAdapter. A tap plans a driving route from the current
 * position to that record's end point. The route search answers asynchronously in
 * onGetDrivingRouteResult, which uses the saved row position to open GopoiDrive. The list, the
 * tapped position and the static edit flag are shared between the click handlers and the route
 * callback.
 */
package com.torvavan.chezhen.activity.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.HistoryCarAdapter;
import com.torvavan.chezhen.bean.HistoryCarBean;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.baidumap.Dbhelp;
import com.torvavan.chezhen.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//record me car history
public class MyCarHistoryActivity extends Activity implements
		HistoryCarAdapter.Callback, OnGetRoutePlanResultListener {
	/**
	 * Rows are held in reverse database order; an index here matches the adapter row and the
	 * adapter's booleanMap key.
	 */
	private List<HistoryCarBean> list;
	private HistoryCarAdapter adapter;
	private Dbhelp dbhelp;
	private ListView listView;
	private TextView select, delect;
	/**
	 * Edit-mode flag; being static it outlives this instance, so onDestroy resets it.
	 */
	public static Boolean isOk = false;
	private ImageView back;
	private LinearLayout show_delect;
	private CheckBox all_select;
	private RoutePlanSearch mSearch = null;
	private LatLng myLocation, tempLalng;
	/**
	 * First route of the last successful search, kept in a static field rather than placed in the
	 * intent.
	 */
	public static DrivingRouteLine route;
	/**
	 * Tapped row position, kept so the later route callback can find the same record.
	 */
	private int count;
	//Immersive Status View
	private View mStatusBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car_history);
		// mSearch and its listener are set up before the views, so a row click always has a search
		// object.
		initData();
		initView();
	}

	private void initData() {
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}
	

	private void initView() {
		mStatusBar = findViewById(R.id.status_bar);
		InitStatusBarUtil.InitStatus(mStatusBar,MyCarHistoryActivity.this);
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listview);
		show_delect = (LinearLayout) findViewById(R.id.show_delect);
		all_select = (CheckBox) findViewById(R.id.all_select);
		// adapter is assigned further down, but this listener only fires after setup, once the
		// user or a setChecked call changes the box.
		all_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					adapter.initDataTure();
					adapter.notifyDataSetChanged();
				} else {
					adapter.initData();
					adapter.notifyDataSetChanged();
				}
			}
		});
		adapter = new HistoryCarAdapter(this, this);
		listView.setAdapter(adapter);
		dbhelp = new Dbhelp(this);
		list = new ArrayList<HistoryCarBean>();
		list = dbhelp.selectAllHistoryCar("Historycar");
		// Reversing turns a database order of A, B, C into C, B, A, so the last row returned shows
		// at the top.
		Collections.reverse(list);
		adapter.setList(list);
		select = (TextView) findViewById(R.id.select);
		select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entering edit mode slides in the delete bar. Leaving clears selections, hides
				// the bar and unchecks select-all, which clears them again through its own
				// listener if it was checked.
				isOk = !isOk;
				if (isOk) {
					select.setText("取消");
					show_delect.setVisibility(View.VISIBLE);
					show_delect.startAnimation(AnimationUtils
							.loadAnimation(MyCarHistoryActivity.this,
									R.anim.activity_translate_in));
				} else {
					adapter.initData();
					select.setText("编辑");
					show_delect.startAnimation(AnimationUtils.loadAnimation(
							MyCarHistoryActivity.this,
							R.anim.activity_translate_out));
					show_delect.setVisibility(View.GONE);
					all_select.setChecked(false);

				}
				adapter.notifyDataSetChanged();
			}
		});

		delect = (TextView) findViewById(R.id.delect);
		delect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyAlertDialog dialog = new MyAlertDialog(
						MyCarHistoryActivity.this);
				dialog.builder();
				dialog.setMsg("是否删除选中项？");
				ImageView imageView = new ImageView(MyCarHistoryActivity.this);
				imageView.setImageResource(R.mipmap.tanchuang_big_3);
				dialog.setView(imageView);
				dialog.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
				dialog.setPositiveButton("确定", new OnClickListener() {

					@Override
					public void onClick(View v) {
						// For each checked index i, the record is deleted by the start time of
						// list.get(i), so booleanMap must line up with the list order set above.
						for (int i = 0; i < adapter.booleanMap.size(); i++) {
							if (adapter.booleanMap.get(i)) {
								dbhelp.delectData("Historycar", "startTime", list
										.get(i).getStartTime());
							}
						}
						// Reload from the database so the list, the adapter and the stored rows
						// match again.
						list = dbhelp.selectAllHistoryCar("Historycar");
						Collections.reverse(list);
						adapter.setList(list);
						select.setText("编辑");
						show_delect.startAnimation(AnimationUtils
								.loadAnimation(MyCarHistoryActivity.this,
										R.anim.activity_translate_out));
						show_delect.setVisibility(View.GONE);
						// Flips the flag back, ending edit mode just as the edit button does.
						isOk = !isOk;
						all_select.setChecked(false);

					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void click(View v, int position) {
		// The route result arrives later, so the row position is saved for the callback.
		count = position;
		// Start point comes from StartMap's static position fields.
		myLocation = new LatLng(StartMap.latitude, StartMap.lontitude);
		tempLalng = new LatLng(list.get(position).getEndLat(), list.get(position)
				.getEndLon());
		PlanNode stNode = PlanNode.withLocation(myLocation);
		PlanNode enNode = PlanNode.withLocation(tempLalng);
		mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(
				enNode));
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error code shows the not-found toast, and a null result then stops
		// here.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

			result.getSuggestAddrInfo();

		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			// Of the routes returned, only the first is kept, and the extras describe the record
			// at the saved position.
			route = result.getRouteLines().get(0);
			Intent intent = new Intent(MyCarHistoryActivity.this,
					GopoiDrive.class);
			intent.putExtra("adressName", list.get(count).getEndPoi());
			intent.putExtra("adress", list.get(count).getAdress());
			intent.putExtra("latitude", list.get(count)
					.getEndLat());
			intent.putExtra("longitude", list.get(count)
					.getEndLon());
			intent.putExtra("type", 1);
			startActivity(intent);
		}

	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static flag means the next opening starts outside edit mode.
		MyCarHistoryActivity.isOk = false;
	}
}
