/*
 * Shows one traffic-violation order. It reads an order id from the launching intent, builds the
 * views, then asks HttpService for the order's detail and fills the header fields and an
 * IllegalDetailsAdapter list from the reply. onCreate fixes this order because the request and its
 * callback need the id, the progress HUD and the adapter to exist already. The HUD goes up before
 * the request and is dismissed on a successful reply, on a non-"1" status and on a transport
 * error.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.IllegalAllBean;
import com.torvavan.chezhen.others.bean.IllegalInfoBean;
import com.torvavan.chezhen.others.bean.IllegalListsBean;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.util.InitStatusBarUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IllegalDetailsActivity extends Activity {
    private LinearLayout back;
    /**
     * Header text views that are filled once per successful reply; status_tv gets the label for
     * the order's numeric state.
     */
    private TextView orderNo, carNo, userName, userPhoto, fineAmount, agencyFee, allFee, status_tv;
    private ListView illegal_list;
    private IllegalDetailsAdapter adapter;
    private View mStatus;
    /**
     * Order id from the "orderId" intent extra. It is sent to the request exactly as read, so it
     * is null when the extra is absent.
     */
    String orderId;
    private SVProgressHUD mSVProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_details);
        // Must run before showIllegalInfo, which sends orderId in its request.
        getIntentData();
        // Creates mSVProgress and the adapter. showIllegalInfo and its callback both use them, so
        // this call has to come first.
        initView();
        showIllegalInfo();
    }

    private void initView() {
        mSVProgress = new SVProgressHUD(this);
        adapter = new IllegalDetailsAdapter(this);
        illegal_list = (ListView) findViewById(R.id.illegal_list);
        orderNo = (TextView) findViewById(R.id.orderNo);
        carNo = (TextView) findViewById(R.id.carNo);
        userName = (TextView) findViewById(R.id.userName);
        userPhoto = (TextView) findViewById(R.id.userPhoto);
        fineAmount = (TextView) findViewById(R.id.fineAmount);
        agencyFee = (TextView) findViewById(R.id.agencyFee);
        allFee = (TextView) findViewById(R.id.allFee);
        status_tv = (TextView) findViewById(R.id.status);
        mStatus = findViewById(R.id.status_bar);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets up the status bar placeholder view through InitStatusBarUtil with this activity.
        InitStatusBarUtil.InitStatus(mStatus, this);
        illegal_list.setAdapter(adapter);
    }

    private void getIntentData() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void showIllegalInfo() {
        mSVProgress.showWithStatus("加载中...");
        HttpService.getInstance().getViolationOrderDetail(orderId, new HttpUtils.StringHttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                try {
                    // The reply is parsed twice. First a JSONObject reads only status and msg.
                    // Then, when status is "1", Gson maps the whole reply into IllegalAllBean. Any
                    // other status, including a missing one (optString returns an empty string),
                    // shows msg as an error.
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        IllegalAllBean illegalAllBean = gson.fromJson(result, IllegalAllBean.class);
                        // content carries the order's header fields, and its rs list carries the
                        // violation entries shown in the ListView.
                        IllegalListsBean listsBean = illegalAllBean.getContent();
                        List<IllegalInfoBean> infoBean = listsBean.getRs();
                        orderNo.setText(listsBean.getOrderNumber());
                        carNo.setText(listsBean.getCarNumber());
                        userName.setText(listsBean.getName());
                        userPhoto.setText(listsBean.getTel());
                        // Each amount is shown as the getter's value with a yuan unit suffix
                        // appended; no formatting is applied.
                        fineAmount.setText(listsBean.getFineAmount() + "元");
                        agencyFee.setText(listsBean.getAgencyFee() + "元");
                        allFee.setText(listsBean.getAllFee() + "元");
                        // Maps states 0 to 12 onto fixed status labels. Any other value falls into
                        // the empty default and leaves status_tv with the text it already had.
                        switch (listsBean.getState()) {
                            case 0:
                                status_tv.setText("新订单");
                                break;
                            case 1:
                                status_tv.setText("审核中");
                                break;
                            case 2:
                                status_tv.setText("审核通过");
                                break;
                            case 3:
                                status_tv.setText("确认要办");
                                break;
                            case 4:
                                status_tv.setText("已受理");
                                break;
                            case 5:
                                status_tv.setText("已收款");
                                break;
                            case 6:
                                status_tv.setText("办理中");
                                break;
                            case 7:
                                status_tv.setText("已下网");
                                break;
                            case 8:
                                status_tv.setText("已下单");
                                break;
                            case 9:
                                status_tv.setText("已回单");
                                break;
                            case 10:
                                status_tv.setText("已完成");
                                break;
                            case 11:
                                status_tv.setText("已结单");
                                break;
                            case 12:
                                status_tv.setText("已取消");
                                break;
                            default:

                        }
                        // The adapter stores this list and calls notifyDataSetChanged, so the rows
                        // redraw right away.
                        adapter.setList(infoBean);
                        mSVProgress.dismiss();
                    } else {
                        mSVProgress.dismiss();
                        mSVProgress.showErrorWithStatus(msg);
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed as a stack trace, and no view
                    // is updated.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(HttpResultBase result) {
                // Transport failure: clears the loading HUD and shows a fixed failure message,
                // since there is no server msg to display.
                mSVProgress.dismiss();
                mSVProgress.showErrorWithStatus("加载失败");
            }
        });
    }
}
