/*
 * Shows the user's bound cars with their violation state and lets the user act on each one.
 * initViews sets up the list with a footer and adapter, then asks the server for the user's cars
 * and fills mViolationInfos, which CarAdapter reads for every row. Each row's button is chosen by
 * the car's status. It opens the car's details to complete them, queries its violations and opens
 * ViolationDetailActivity, or refreshes that one car's status in place. The right title button
 * opens CarInfoActivity to add a car and is disabled once CAR_MAX_COUNT cars are bound.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.telratro.library.android.adapter.BaseAdapter;
import com.telratro.library.android.bind.annotation.BindContentView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.CarInfoActivity;
import com.torvavan.chezhen.bean.PeccancyBean;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.ViolationInfo;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;
import com.torvavan.chezhen.others.util.UserUtils;
import com.torvavan.chezhen.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章信息查询 Activity
 *
 */
@SuppressWarnings("ALL")
@BindContentView(R.layout.activity_violation)
public class ViolationActivity extends BaseActivity {
    /**
     * Row layout that CarAdapter inflates for every car.
     */
    public final static int LAYOUT_ID = R.layout.violation_car_list_item;
    /**
     * The remaining slots, CAR_MAX_COUNT minus the loaded count, decide whether adding a car is
     * allowed. For example, 3 cars leave 2 and keep it enabled, while 5 leave 0 and disable it.
     */
    public final static int CAR_MAX_COUNT = 5;

    @Bind(R.id.car_list)
    ListView mCarList;
    /**
     * Lives in the footer layout inflated in initViews, so it is looked up in that view.
     */
    TextView mBindCarCountTv;
    CarAdapter mCarAdapter;
    /**
     * Becomes the list's empty view only when the server replies with no cars.
     */
    LinearLayout nocar_bg;

    /**
     * Backing data for CarAdapter. initViews fills it, and a single-car query replaces one entry
     * at a time.
     */
    List<ViolationInfo> mViolationInfos = new ArrayList<>();
    /**
     * Spinner used only by getEachCarInfo. The list load and the single-car queries use
     * ProgressDialogUtils instead.
     */
    private SVProgressHUD mSVProgress;

    @Override
    protected void initViews() {
        super.initViews();
        mSVProgress = new SVProgressHUD(this);

        nocar_bg = (LinearLayout) findViewById(R.id.nocar_bg);
        mCarAdapter = new CarAdapter();
        // Inflated with no parent so it can be handed to ListView as a footer.
        View footerView = LayoutInflater.from(this).inflate(R.layout.violation_car_list_footer, null);
        mBindCarCountTv = (TextView) footerView.findViewById(R.id.bind_car_count_tv);
        // Starts with 5 free slots, so the add-car button is enabled until the server reply
        // recounts them.
        updateBindCarCount(5);
        // Added before setAdapter, which older Android versions require for list headers and
        // footers.
        mCarList.addFooterView(footerView);
        mCarList.setAdapter(mCarAdapter);
        // Stays up until the reply comes back. onSuccess dismisses it, and onError replaces it
        // with the error message.
        ProgressDialogUtils.showProgress(mContext, "违章信息查询中");
        HttpService.getInstance().queryViolation(UserUtils.getCurrentUserId(mContext), new HttpUtils.HttpCallback<ViolationInfo.ListResult>(ViolationInfo.ListResult.class) {
            @Override
            public void onSuccess(ViolationInfo.ListResult result) {

                // A null result or null content leaves the list untouched and only dismisses the
                // progress.
                if (result != null&&result.getContent()!=null) {
                    mViolationInfos.addAll(result.getContent());
                    // The empty view is attached only when the reply brings no cars, so nocar_bg
                    // shows instead of rows.
                    if(mViolationInfos.size()<=0){
                        mCarList.setEmptyView(nocar_bg);
                    }
                    // Recounts the free slots from the loaded cars. For example, 4 cars give 1,
                    // which keeps adding possible.
                    updateBindCarCount(CAR_MAX_COUNT - mViolationInfos.size());
                    mCarAdapter.notifyDataSetChanged();
                }

                ProgressDialogUtils.dismiss();
            }

            @Override
            public void onError(HttpResultBase result) {
                ProgressDialogUtils.showError(mContext, result.getMsg());
            }
        });

    }

    private void updateBindCarCount(int count) {

        // Only the button state depends on count, and the footer text is the same for any value.
        if (count <= 0) {
            mRightTitle.setEnabled(false);
        } else {
            mRightTitle.setEnabled(true);
        }
        mBindCarCountTv.setText("本技术由违小宝提供");

    }

    @Override
    protected int getCenterTitleResId() {
        return R.string.violation;
    }

    @Override
    protected boolean isShowRight() {
        return true;
    }

    @Override
    protected int getRightTitleResId() {
        return R.string.violation_add_car;
    }

    @Override
    protected void onRightClick() {
        // Opens the car form, passing a title, type 0 and a button label as extras.
        Intent intent = new Intent(mContext, CarInfoActivity.class);
        intent.putExtra("title", "增加车辆");
        intent.putExtra("type", 0);
        intent.putExtra("btnStr", "下一步");
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields such as mCarList from this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Fetches one car's details: "complete info" opens them to complete, "deal" queries the car's
     * violations as the look-up does and opens them to choose and order.
     */
    public void getEachCarInfo(String carId, final boolean deal) {
        mSVProgress.showWithStatus("加载中...");
        // carId is appended directly as the id query parameter.
        String carInfoUrl = "http://carservice.example/app/mycar/fecthCarDetail?id=" + carId;
        Log.e("getEachCarInfo", carInfoUrl);
        // With no network the spinner shown above is dismissed and a toast is shown.
        if (NetUtil.isNetworkConnected(mContext)) {
            // Tags the request with this activity and caches it under a key per car, so cars don't
            // share cached replies. The connect timeout is 30 000 ms, which is 30 s.
            OkHttpUtils.get(carInfoUrl)
                    .tag(this)
                    .cacheKey("getEachCarInfo" + carId)
                    .cacheMode(CacheMode.DEFAULT)
                    .connTimeOut(1000 * 30)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            // Dismissed first on every reply, so the branches below only need to
                            // show a result or an error.
                            mSVProgress.dismiss();
                            Log.e("s", s);
                            try {
                                JSONObject startjson = new JSONObject(s);
                                String status = startjson.optString("status");
                                // Only status "1" counts as success, and any other value shows the
                                // failure message.
                                if (status.equals("1")) {
                                    JSONObject contentObj = startjson.optJSONObject("content");

                                    String vehicleName = contentObj.optString("vehicleName");
                                    String id = contentObj.optString("id");
                                    String registDate = contentObj.optString("registDate");
                                    String provinceName = contentObj.optString("provinceName");
                                    String cityName = contentObj.optString("cityName");
                                    String provinceId = contentObj.optString("provinceId");
                                    String cityId = contentObj.optString("cityId");
                                    String plate = contentObj.optString("plate");
                                    String engineNo = contentObj.optString("engineNo");
                                    String frameNo = contentObj.optString("frameNo");
                                    String familyName = contentObj.optString("familyName");
                                    String licenseType = contentObj.optString("licenseType");
                                    // Dealing needs a second request. The car's plate, license
                                    // type, engine number and frame number, plus the current user
                                    // id, make up the violation query.
                                    if (deal) {
                                        OkHttpUtils.get("http://api.example/app/chewang/queryWeizhangDetailExt2?userId=" + UserUtils.getCurrentUserId(mContext)
                                                + "&carNo=" + plate + "&carType=" + licenseType + "&enginNo=" + engineNo + "&frameNo=" + frameNo)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                                        // Stays null when Gson throws on a malformed body,
                                                        // which then takes the failure branch below.
                                                        PeccancyBean peccancyBean = null;
                                                        try {
                                                            peccancyBean = new Gson().fromJson(s, PeccancyBean.class);
                                                        } catch (RuntimeException e) {
                                                            e.printStackTrace();
                                                        }
                                                        if (peccancyBean != null && peccancyBean.getContent() != null) {
                                                            // Only the weizhang list is passed on, and
                                                            // ViolationDetailActivity receives it as a
                                                            // Serializable extra.
                                                            startActivity(ViolationDetailActivity.newIntent(mContext, peccancyBean.getContent().getWeizhangList()));
                                                        } else {
                                                            mSVProgress.showErrorWithStatus("获取车辆信息失败");
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                                        super.onError(isFromCache, call, response, e);
                                                        mSVProgress.showErrorWithStatus("获取车辆信息失败");
                                                    }
                                                });
                                        // Returns so the deal path does not also open the car
                                        // details screen.
                                        return;
                                    }
                                    // Without deal, the whole content object goes to the details
                                    // screen so the user can complete it.
                                    startActivity(CarInfoActivity.newDetailsIntent(mContext, contentObj));

                                } else {
                                    mSVProgress.dismiss();
                                    mSVProgress.showErrorWithStatus("获取车辆信息失败");

                                }
                            } catch (JSONException e) {
                                // A malformed body only prints the trace. The spinner is already
                                // dismissed, so the screen stays as it was.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            // A network or HTTP failure dismisses the loading spinner and shows
                            // the same message as a bad status.
                            super.onError(isFromCache, call, response, e);
                            mSVProgress.dismiss();
                            mSVProgress.showErrorWithStatus("获取车辆信息失败");
                        }
                    });
        } else {
            mSVProgress.dismiss();
            Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws one row per entry of mViolationInfos and picks the row's look and button action from
     * the entry's status string.
     */
    class CarAdapter extends BaseAdapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so the row gets the parent's layout
            // params.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(LAYOUT_ID, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Kept final so the click listeners below act on this exact entry, even after the
            // holder is rebound to another position.
            final ViolationInfo violationInfo = mViolationInfos.get(position);
            holder.mPlateNoTv.setText(violationInfo.getCarNo());
            holder.mTimeTv.setText(violationInfo.getTime());
            String status = violationInfo.getStatus();
            final Button actionBtn = holder.mActionBtn;
            TextView infoTv = holder.mInfoTv;
            ImageView infoIv = holder.mInfoIv;
            // Holders are reused, so the icon and the extra-info area are reset here before the
            // status branch sets them again.
            infoIv.setVisibility(View.VISIBLE);
            holder.mExtraInfoLayout.setVisibility(View.GONE);

            // The button is disabled only while the entry is being queried, which is status "-1".
            actionBtn.setEnabled(!"-1".equals(status));
            if ("2".equals(status)) {//未录入信息
                // Status "2" means the car lacks data, and the button fetches its details so they
                // can be completed.
                infoTv.setText(R.string.violation_status_error);
                infoIv.setImageResource(R.mipmap.car_guzhang);
                actionBtn.setText(R.string.violation_complete_info);
                actionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("info", violationInfo.getCarId());
                        getEachCarInfo(violationInfo.getCarId(), false);

                    }
                });
            } else if ("1".equals(status)) {//有违章
                // Status "1" shows points, fine and overdue fine. The button fetches the details
                // and then queries the violations so they can be dealt with.
                infoTv.setText(R.string.violation_status_violation);
                infoIv.setImageResource(R.mipmap.car_yinhuan);
                holder.mExtraInfoLayout.setVisibility(View.VISIBLE);
                holder.mPointsTv.setText(getString(R.string.violation_status_points, violationInfo.getPoints()));
                holder.mFineTv.setText(getString(R.string.violation_status_fine, violationInfo.getFine()));
                holder.mOverdueFineTv.setText(getString(R.string.violation_status_overdue_fine, violationInfo.getOverdueFine()));
                actionBtn.setText(R.string.violation_deal);
                actionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getEachCarInfo(violationInfo.getCarId(), true);
                    }
                });
            } else if ("-1".equals(status)) {//正在查询
                // Status "-1" hides the icon and removes the click listener, while the disabled
                // button shows the querying text.
                infoTv.setText(R.string.violation_status_querying);
                infoIv.setVisibility(View.GONE);
                actionBtn.setText(R.string.violation_status_querying);
                actionBtn.setOnClickListener(null);
            } else {
                // Any other status, including null, shows the normal state with a query button.
                infoTv.setText(R.string.violation_status_normal);
                infoIv.setImageResource(R.mipmap.car_zhengchang);
                actionBtn.setText(R.string.violation_query);
                actionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marking the entry "-1" before the request redraws the row as querying
                        // and disables its button, so another tap cannot start a second query.
                        violationInfo.setStatus("-1");
                        CarAdapter.this.notifyDataSetChanged();
                        ProgressDialogUtils.showProgress(mContext, "违章查询中");
                        HttpService.getInstance().getViolationInfo(violationInfo.getCarId(), new HttpUtils.HttpCallback<ViolationInfo.DetailResult>(ViolationInfo.DetailResult.class) {
                            @Override
                            public void onSuccess(ViolationInfo.DetailResult result) {
                                ProgressDialogUtils.dismiss();
                                if (result != null&&result.getContent()!=null) {
                                    // The entry is found again with indexOf and replaced by the
                                    // server's entry, which carries the new status. If the entry
                                    // is no longer in the list, the reply is dropped.
                                    int index = mViolationInfos.indexOf(violationInfo);
                                    if (index >= 0) {
                                        mViolationInfos.set(index, result.getContent());
                                        CarAdapter.this.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onError(HttpResultBase result) {
                                ProgressDialogUtils.showError(mContext, result.getMsg());
                            }
                        });
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Counts a null list as zero rows.
            return mViolationInfos != null ? mViolationInfos.size() : 0;
        }
    }

    /**
     * Its fields are filled by ButterKnife from the inflated row when the holder is constructed,
     * so the adapter can use them right away.
     */
    static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {
        @Bind(R.id.plate_no_tv)
        TextView mPlateNoTv;
        @Bind(R.id.time_tv)
        TextView mTimeTv;
        @Bind(R.id.info_iv)
        ImageView mInfoIv;
        @Bind(R.id.info_tv)
        TextView mInfoTv;

        @Bind(R.id.extra_info_layout)
        LinearLayout mExtraInfoLayout;
        @Bind(R.id.points_tv)
        TextView mPointsTv;
        @Bind(R.id.fine_tv)
        TextView mFineTv;
        @Bind(R.id.overdue_fine_tv)
        TextView mOverdueFineTv;

        @Bind(R.id.action_btn)
        Button mActionBtn;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
