/*
 * Shows the signed-in user's orders in a paged list loaded from the order server. The list
 * supports swipe-to-refresh, loading more on scrolling to the bottom, tapping to open an order's
 * detail screen and long-pressing to delete. Every loader appends parsed rows into the shared list
 * field and then hands that list to the adapter; getOrderInfo and sucessRefush clear it and
 * restart at page 1 first, while pulldown keeps it and asks for the next page. The user id read in
 * init goes into every request, so init must run before any load. onResume calls sucessRefush, so
 * the first page is reloaded each time the screen comes to the front, including right after
 * onCreate.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.insurance.FHInsuranceDetailsActivity;
import com.torvavan.chezhen.adapter.OrdercenterAdapter;
import com.torvavan.chezhen.bean.Ordercenterinfo;
import com.torvavan.chezhen.others.Wshopping.ShoppingOrderDetailActivity;
import com.torvavan.chezhen.others.Wviolations.IllegalDetailsActivity;
import com.torvavan.chezhen.others.bean.GoodsOrder;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCenterActivity extends Activity {

    private ListView listView;
    /**
     * Rows shown by the adapter, filled by the network callbacks and indexed by list position in
     * the click handlers, so it has to match what the adapter is showing.
     */
    private List<Ordercenterinfo> list;
    private OrdercenterAdapter adapter;
    private ImageView back;
    /**
     * 1-based page number sent as the page parameter; set to 1 on each full reload and incremented
     * by pulldown.
     */
    private int count = 1;
    /**
     * Page size sent as pageSize with every list request.
     */
    private final int INFOSIZE = 10;
    /**
     * User id from preferences, empty when none is stored; sent as userId in both list and delete
     * requests.
     */
    private String id;

    /**
     * Becomes the list's empty view once a reload returns no orders.
     */
    private LinearLayout noorder_bg;

    private View mStatusBar;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Progress overlay shown during sucessRefush and used to show the server message when a delete
     * fails.
     */
    private SVProgressHUD mSVProgressHUD;

    private View parentView;

    private int initType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in parentView because init passes it to the adapter.
        parentView = getLayoutInflater().inflate(R.layout.activity_ordle_center,
                null);
        setContentView(parentView);
        mStatusBar = this.findViewById(R.id.status_bar);

        InitStatusBarUtil.InitStatus(mStatusBar, this);

        mSVProgressHUD = new SVProgressHUD(this);
        // init must run before initData, because the listeners set there use listView, list and
        // swipeRefreshLayout, which init creates.
        init();
        initData();
    }

    private void initData() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // getOrderInfo sets count back to 1 before building its URL, so a swipe always
                // reloads from page 1.
                count = 0;
                getOrderInfo();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                ListView lv = (ListView) arg0;
                switch (arg1) {
                    // Acts only once scrolling stops: if the last visible row is the last loaded
                    // order, the next page is requested. With 10 orders loaded, stopping with row
                    // 9 visible calls pulldown for page 2.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        if (lv.getLastVisiblePosition() == list.size() - 1) {
                            pulldown();
                        } else if (lv.getLastVisiblePosition() > list.size() - 1) {

                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }

        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // FLAG_ACTIVITY_CLEAR_TOP brings an existing home activity forward and removes the
                // activities above it in the task, this one included, instead of stacking a new
                // home screen.
                Intent intent = new Intent(com.torvavan.chezhen.activity.OrderCenterActivity.this, NewHomeAgainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                // The type decides the detail screen: 2 opens the violation detail, 3 the
                // insurance detail and 4 the shopping order. Type 1 and any other value do nothing
                // on tap.
                if (!list.get(position).getType().equals("1")) {

                    if (list.get(position).getType().equals("2")) {
                        Intent intent = new Intent(com.torvavan.chezhen.activity.OrderCenterActivity.this, IllegalDetailsActivity.class);
                        intent.putExtra("orderId", list.get(position).getOrderNo());
                        startActivity(intent);
                    } else if (list.get(position).getType().equals("3")) {

                        // Type 3 order numbers hold two ids joined by an underscore: for "A12_B3",
                        // taskId is "A12" and PrvId is "B3". A number without an underscore makes
                        // index 1 throw.
                        String taskId = list.get(position).getOrderNo().split("_")[0];
                        String PrvId = list.get(position).getOrderNo().split("_")[1];

                        Log.e("taskId", taskId);

                        Intent intent = new Intent(com.torvavan.chezhen.activity.OrderCenterActivity.this, FHInsuranceDetailsActivity.class);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("PrvId", PrvId);
                        startActivity(intent);

                    } else if (list.get(position).getType().equals("4")) {
                        // Only the id is set on the order passed to the shopping detail screen,
                        // and the row's order number serves as that id.
                        GoodsOrder mOrder = new GoodsOrder();
                        mOrder.setId(list.get(position).getOrderNo());
                        startActivity(ShoppingOrderDetailActivity.newIntent(com.torvavan.chezhen.activity.OrderCenterActivity.this, mOrder));
                    }

                }
            }
        });

        // A long press asks for confirmation before deleting; returning true consumes the event,
        // so no item click follows it.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, final int position, long id) {

                MyAlertDialog dialog = new MyAlertDialog(com.torvavan.chezhen.activity.OrderCenterActivity.this);
                dialog.builder();
                dialog.setMsg("是否删除此订单");

                ImageView imageView = new ImageView(com.torvavan.chezhen.activity.OrderCenterActivity.this);
                imageView.setImageResource(R.mipmap.tanchuang_big_3);
                dialog.setView(imageView);

                dialog.setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                    }
                });

                dialog.setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The row is read by this position only when the user confirms, not when
                        // the dialog opens.
                        delectLiuliangOrder(position);

                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    private void init() {

        // Has to be read before any request is built, since every URL embeds it.
        id = PreferencesUtils.getString(com.torvavan.chezhen.activity.OrderCenterActivity.this, "id", "");

        list = new ArrayList<Ordercenterinfo>();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);

        listView = (ListView) findViewById(R.id.userDefinedList_pull_refresh_list);

        noorder_bg = (LinearLayout) findViewById(R.id.noorder_bg);

        // The adapter starts with no data and receives the list through setOrdercenterinfoList
        // after each load.
        adapter = new OrdercenterAdapter(com.torvavan.chezhen.activity.OrderCenterActivity.this, parentView);
        listView.setAdapter(adapter);
    }

    private void delectLiuliangOrder(int position) {
        // Deletes by the row's order number. On success the whole first page is reloaded rather
        // than the row being removed locally.
        String url = "http://orders.example/app/deleteOrder?userId=" + id + "&orderNumber=" + list.get(position).getOrderNo();

        Log.e("url", url);
        StringRequest delectBaoxianOrder = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {
                Log.e("delectBaoxianOrder", arg0);
                try {

                    JSONObject jsonObject = new JSONObject(arg0);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    // Status "1" means success; any other status shows the server's msg in the
                    // progress overlay.
                    if (status.equals("1")) {

                        sucessRefush();

                    } else {
                        mSVProgressHUD.showErrorWithStatus(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
        MyApp.requestQueue.add(delectBaoxianOrder);
    }

    /**
     * Full reload used by swipe-to-refresh: clears the loaded rows and requests page 1 with
     * refreshType 0.
     */
    public void getOrderInfo() {

        list.clear();
        count = 1;
        String url = "http://orders.example/app/queryProductOrderList?userId=" + id
                + "&pageSize=" + INFOSIZE + "&page=" + count;
        getinfo(url, 0);

    }

    /**
     * Shared loader for refresh (refreshType 0) and paging (refreshType 1). Parsed rows are
     * appended to list, so the caller decides whether to clear it first.
     */
    private void getinfo(String url, final int refreshType) {
        StringRequest orderinfoRequest = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {

                Log.e("orderinfoRequest", arg0);

                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    String status = jsonObject.optString("status");

                    if (status.equals("1")) {

                        // "content" holds one JSON object per order. Each field is read with
                        // optString, so a missing key becomes an empty string.
                        JSONArray jsonArray = jsonObject.optJSONArray("content");

                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Ordercenterinfo ordercenterinfo = new Ordercenterinfo();

                                JSONObject js = jsonArray.getJSONObject(i);
                                String id = js.optString("id");
                                String userId = js.optString("userId");
                                String orderNo = js.optString("orderNo");
                                String name = js.optString("name");
                                String detail = js.optString("detail");
                                String type = js.optString("type");
                                String simIccid = js.optString("simIccid");
                                String typeName = js.optString("typeName");
                                String amount = js.optString("amount");
                                String statusInfo = js.optString("status");
                                String createTime = js.optString("createTime");

                                ordercenterinfo.setId(id);
                                ordercenterinfo.setUserId(userId);
                                ordercenterinfo.setName(name);
                                ordercenterinfo.setOrderNo(orderNo);
                                ordercenterinfo.setDetail(detail);
                                ordercenterinfo.setType(type);
                                ordercenterinfo.setAmount(amount);
                                ordercenterinfo.setSimIccid(simIccid);
                                ordercenterinfo.setTypeName(typeName);
                                ordercenterinfo.setStatus(statusInfo);
                                ordercenterinfo.setCreateTime(createTime);

                                list.add(ordercenterinfo);
                            }
                        }

                    } else {
                        Toast.makeText(com.torvavan.chezhen.activity.OrderCenterActivity.this, "获取订单列表失败", Toast.LENGTH_SHORT).show();
                    }
                    // The swipe spinner is stopped only for refreshType 0, because paging shows no
                    // spinner.
                    if (refreshType == 0) {
                        Toast.makeText(com.torvavan.chezhen.activity.OrderCenterActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.setRefreshing(false);
                    } else if (refreshType == 1) {

                    }

                    // The adapter receives the list after every parsed response, even when the
                    // status was not "1", and redraws whatever rows are loaded.
                    adapter.setOrdercenterinfoList(list, 1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On network failure only the spinner is stopped; list and count stay as they
                // were.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        MyApp.requestQueue.add(orderinfoRequest);
    }

    /**
     * Advances count before building the URL, so from page 1 this asks for page 2, and the new
     * rows are appended to the current list.
     */
    public void pulldown() {
        count++;
        String url = "http://orders.example/app/queryProductOrderList?userId=" + id
                + "&pageSize=" + INFOSIZE + "&page=" + count;

        Log.e("pulldown", url);

        getinfo(url, 1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads page 1 behind a progress overlay; used on resume and after a delete. Unlike getinfo,
     * it sets the list's empty view when no orders come back.
     */
    public void sucessRefush() {

        mSVProgressHUD.showWithStatus("正在获取数据...");

        list.clear();
        count = 1;
        String url = "http://orders.example/app/queryProductOrderList?userId=" + id
                + "&pageSize=" + INFOSIZE + "&page=" + 1;

        Log.e("sucessRefush", url);

        StringRequest orderinfoRequest = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {

                Log.e("orderinfoRequest", arg0);

                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    String status = jsonObject.optString("status");

                    if (status.equals("1")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("content");

                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Ordercenterinfo ordercenterinfo = new Ordercenterinfo();

                                JSONObject js = jsonArray.getJSONObject(i);
                                String id = js.optString("id");
                                String userId = js.optString("userId");
                                String orderNo = js.optString("orderNo");
                                String name = js.optString("name");
                                String detail = js.optString("detail");
                                String type = js.optString("type");
                                String simIccid = js.optString("simIccid");
                                String typeName = js.optString("typeName");
                                String amount = js.optString("amount");
                                String statusInfo = js.optString("status");
                                String createTime = js.optString("createTime");

                                ordercenterinfo.setId(id);
                                ordercenterinfo.setUserId(userId);
                                ordercenterinfo.setName(name);
                                ordercenterinfo.setOrderNo(orderNo);
                                ordercenterinfo.setDetail(detail);
                                ordercenterinfo.setType(type);
                                ordercenterinfo.setAmount(amount);
                                ordercenterinfo.setSimIccid(simIccid);
                                ordercenterinfo.setTypeName(typeName);
                                ordercenterinfo.setStatus(statusInfo);
                                ordercenterinfo.setCreateTime(createTime);

                                list.add(ordercenterinfo);
                            }
                        } else {
                            // The empty view is set only here, so the no-order background appears
                            // after a reload that finds no orders.
                            listView.setEmptyView(noorder_bg);
                        }

                    } else {
                        mSVProgressHUD.dismiss();
                        Toast.makeText(com.torvavan.chezhen.activity.OrderCenterActivity.this, "获取订单列表失败", Toast.LENGTH_SHORT).show();
                    }

                    // Waits 500 ms off the UI thread, then dismisses the overlay and rebinds the
                    // adapter back on the UI thread, since views may only be touched there.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                sleep(500);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgressHUD.dismiss();
                                        adapter.setOrdercenterinfoList(list, 1);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On network failure the overlay is dismissed, and the cleared list is not pushed
                // to the adapter.
                mSVProgressHUD.dismiss();
            }
        });

        MyApp.requestQueue.add(orderinfoRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate, so this is both the first load and the reload whenever
        // the screen returns to the front.
        sucessRefush();

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to the home activity, the same as the on-screen back button; returning true
        // skips the default finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            Intent intent = new Intent(com.torvavan.chezhen.activity.OrderCenterActivity.this, NewHomeAgainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else {//如果不执行自己的操作比如弹出对话框的话就用默认的方法
            return super.onKeyDown(keyCode, event);
        }
    }
}
