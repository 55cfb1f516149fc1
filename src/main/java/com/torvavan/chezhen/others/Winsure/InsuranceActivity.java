/*
 * Shows the user's cars, each with its insurance-quote status, in a list. A footer counts how many
 * more cars may be added, and an add-car title action is disabled once the cap is reached.
 * initViews builds the footer and adapter, then loadCars fills mInsuranceInfos, the list that the
 * adapter, the row buttons and onActivityResult all share. A row's button depends on the car's
 * status: it opens the quote form, opens the quote result, does nothing while a quote is pending,
 * or fetches the car's details so they can be completed. Request 17 reloads the list on return.
 * Request 16 merges a returned quote and, on RESULT_OK, submits it and marks the car pending.
 */
package com.torvavan.chezhen.others.Winsure;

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
import com.telratro.library.android.adapter.BaseAdapter;
import com.telratro.library.android.bind.annotation.BindContentView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.CarInfoActivity;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.InsuranceInfo;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.bean.ObjectHttpResult;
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

/*车辆保险*/
@BindContentView(R.layout.activity_insurance)
public class InsuranceActivity extends BaseActivity {

  /**
   * The empty layout is wired to the list in initViews; this binding only supplies the view.
   */
  @Bind(R.id.car_list) ListView mCarList;
  @Bind(R.id.empty_layout) LinearLayout mEmptyLayout;

  public static final int LAYOUT_ID = R.layout.violation_car_list_item;

  /**
   * Cap used for the footer count and the add-car action. For example, 3 loaded cars leave 5 - 3 =
   * 2, and 5 cars leave 0, which disables the action.
   */
  public static final int CAR_MAX_COUNT = 5;

  TextView mBindCarCountTv;

  /**
   * The adapter reads rows straight from this list by position. It is therefore cleared and
   * refilled in place, with notifyDataSetChanged after each change, and never replaced.
   */
  List<InsuranceInfo> mInsuranceInfos = new ArrayList<>();
  CarAdapter mCarAdapter;

  /**
   * Used only by getEachCarInfo; the other requests use ProgressDialogUtils.
   */
  private SVProgressHUD mSVProgress;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void initViews() {
    super.initViews();

    mSVProgress = new SVProgressHUD(this);

    // ListView shows this layout in place of itself whenever its adapter reports no items.
    mCarList.setEmptyView(mEmptyLayout);

    mCarAdapter = new CarAdapter();

    View footerView = LayoutInflater.from(this)
        .inflate(R.layout.violation_car_list_footer, null);
    mBindCarCountTv = (TextView) footerView.findViewById(R.id.bind_car_count_tv);
    // Starts at the full cap so the footer has text before the first load returns. mBindCarCountTv
    // must already be assigned here, because updateBindCarCount writes to it.
    updateBindCarCount(CAR_MAX_COUNT);
    // The footer is added before setAdapter, which ListView requires on older Android versions.
    mCarList.addFooterView(footerView);

    mCarList.setAdapter(mCarAdapter);
    loadCars();
  }

  /** Loads the user's cars into the list, in place of the ones it showed. */
  private void loadCars() {
    // On a success with no content, the old list and count stay and only the dialog is closed. On
    // an error, the dialog shows the server's message.
    ProgressDialogUtils.showProgress(mContext, "获取车辆列表");
    HttpService.getInstance()
        .getInsuranceCarList(UserUtils.getCurrentUserId(mContext),
            new HttpUtils.HttpCallback<InsuranceInfo.ListResult>(InsuranceInfo.ListResult.class) {
              @Override public void onSuccess(InsuranceInfo.ListResult result) {
                if (result != null && result.getContent() != null) {
                  mInsuranceInfos.clear();
                  mInsuranceInfos.addAll(result.getContent());
                  // For example, 4 cars give 5 - 4 = 1. More than 5 cars give a negative count,
                  // which is still displayed and also disables the add action.
                  updateBindCarCount(CAR_MAX_COUNT - mInsuranceInfos.size());
                  mCarAdapter.notifyDataSetChanged();
                }
                ProgressDialogUtils.dismiss();
              }

              @Override public void onError(HttpResultBase result) {
                ProgressDialogUtils.showError(mContext, result.getMsg());
              }
            });
  }

  /**
   * Any count of zero or less disables the right title action, and the footer text is set for
   * every count, negatives included.
   */
  private void updateBindCarCount(int count) {
    if (count <= 0) {
      mRightTitle.setEnabled(false);
    } else {
      mRightTitle.setEnabled(true);
    }
    mBindCarCountTv.setText(getString(R.string.violation_bind_car_count, count));
  }

  @Override protected int getCenterTitleResId() {
    return R.string.insurance;
  }

  /**
   * Turns on the title bar's right action. Its label comes from getRightTitleResId and its click
   * runs onRightClick.
   */
  @Override protected boolean isShowRight() {
    return true;
  }

  @Override protected int getRightTitleResId() {
    return R.string.violation_add_car;
  }

  /**
   * Opens the car form in add mode (type 0) with request code 17. onActivityResult reloads the
   * list for that code whatever the result code is, including a cancel.
   */
  @Override protected void onRightClick() {
    Intent intent = new Intent(mContext, CarInfoActivity.class);
    intent.putExtra("title", "增加车辆");
    intent.putExtra("type", 0);
    intent.putExtra("btnStr", "下一步");
    startActivityForResult(intent, 17);
  }

  static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {
    @Bind(R.id.plate_no_tv) TextView mPlateNoTv;
    @Bind(R.id.time_tv) TextView mTimeTv;

    @Bind(R.id.info_iv) ImageView mInfoIv;
    @Bind(R.id.info_tv) TextView mInfoTv;

    @Bind(R.id.extra_info_layout) LinearLayout mExtraInfoLayout;
    @Bind(R.id.points_tv) TextView mPointsTv;
    @Bind(R.id.fine_tv) TextView mFineTv;
    @Bind(R.id.overdue_fine_tv) TextView mOverdueFineTv;

    @Bind(R.id.action_btn) Button mActionBtn;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 17: back from adding a car, which shows in the reloaded list.
    if (17 == requestCode) {
      loadCars();
    }
    // Both row buttons that open the quote screens use request 16. The car to update is found by
    // comparing its current quote with the returned one through InsuranceQuote.equals. If no car
    // matches, nothing changes and nothing is sent.
    if (16 == requestCode && data != null) {
      InsuranceQuote quote = (InsuranceQuote) data.getSerializableExtra("insuranceQuote");
      List<InsuranceInfo> infos = mInsuranceInfos;
      int count = infos.size();
      int index = -1;
      // The scan stops at the first match, and cars with no quote are skipped.
      for (int i = 0; i < count; i++) {
        InsuranceInfo info = infos.get(i);
        InsuranceQuote q = info.getQuote();
        if (q != null && q.equals(quote)) {
          info.setQuote(quote);
          index = i;
          break;
        }
      }
      if (index >= 0) {
        mCarAdapter.notifyDataSetChanged();

        // -1 is the value of Activity.RESULT_OK.
        final int RESULT_OK = -1;
        final InsuranceInfo car = infos.get(index);
        // Any other result code keeps the merged quote on screen but submits nothing.
        if (RESULT_OK == resultCode) {
          ProgressDialogUtils.showProgress(mContext, "提交询价信息");
          HttpService.getInstance()
              .submitInsuranceQuote(UserUtils.getCurrentUserId(mContext), quote,
                  new HttpUtils.ObjectResultHttpCallback() {
                    @Override public void onSuccess(ObjectHttpResult result) {
                      ProgressDialogUtils.dismiss();
                      // Status 2 is the pending case in onBindViewHolder, so on refresh this row's
                      // button becomes disabled with no listener.
                      car.setStatus(2);
                      mCarAdapter.notifyDataSetChanged();
                    }

                    @Override public void onError(HttpResultBase result) {
                      ProgressDialogUtils.showError(mContext, result.getMsg());
                    }
                  });
        }
      }
    }
  }


  /**
   * Reads mInsuranceInfos of the enclosing activity directly, so it holds no data of its own.
   */
  class CarAdapter extends BaseAdapter<ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The parent is passed with attachToRoot false so the row takes its layout params from the
      // list without being added to it twice.
      return new ViewHolder(LayoutInflater.from(mContext)
          .inflate(R.layout.violation_car_list_item, parent, false));
    }

    /**
     * Rows are recycled, so each bind resets the state a previous car may have left: the icon is
     * made visible, extra info is hidden, and the button is enabled for every status except 2.
     * Every case replaces or clears the button's listener.
     */
    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      final InsuranceInfo car = mInsuranceInfos.get(position);
      holder.mPlateNoTv.setText(car.getCarNo());
      holder.mTimeTv.setText(car.getTime());

      TextView infoTv = holder.mInfoTv;
      ImageView infoIv = holder.mInfoIv;
      Button btn = holder.mActionBtn;

      int status = car.getStatus();
      infoIv.setVisibility(View.VISIBLE);
      holder.mExtraInfoLayout.setVisibility(View.GONE);
      btn.setEnabled(2 != status);

      switch (status) {
        case 0:
          infoTv.setText(R.string.insurance_status_null);
          infoIv.setImageResource(R.mipmap.car_yiwen);

          btn.setText(R.string.insurance_query);
          btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              InsuranceQuote quote = car.getQuote();
              // The car is attached to its own quote before the quote form opens with request 16,
              // so the form gets both together.
              quote.setCar(car);
              InsuranceActivity.this.startActivityForResult(
                  InsuranceQuoteActivity.newIntent(mContext, quote), 16);
            }
          });
          break;
        case 1:
          // Status 1 fills the car's count into the status text.
          infoTv.setText(getString(R.string.insurance_status_have, car.getCount()));
          infoIv.setImageResource(R.mipmap.car_zhengchang);

          btn.setText(R.string.insurance_detail);
          btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              InsuranceActivity.this.startActivityForResult(
                  InsuranceQuoteResultActivity.newIntent(mContext, car), 16);
            }
          });
          break;
        case 2: {
          infoTv.setText(R.string.insurance_status_querying);
          infoIv.setImageResource(R.mipmap.car_yinhuan);

          btn.setText(R.string.insurance_querying);
          // The button was already disabled above, and clearing the listener also drops any
          // handler left from a recycled row.
          btn.setOnClickListener(null);
        }
        break;
        case 3:
          infoTv.setText(R.string.insurance_status_error);
          infoIv.setImageResource(R.mipmap.car_guzhang);

          btn.setText(R.string.violation_complete_info);
          btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // Fetches the car's details by its id and opens them for completing.
              getEachCarInfo(car.getCarId());
            }
          });
          break;
        default:
          // For an unknown status, only the listener is cleared. The text and icon keep whatever
          // the recycled row showed.
          btn.setOnClickListener(null);
          break;
      }
    }

    @Override public int getItemCount() {
      // Guards against a null list and reports no rows in that case.
      return mInsuranceInfos != null ? mInsuranceInfos.size() : 0;
    }
  }

  //Start车辆详情接口
  public void getEachCarInfo(String carNumber) {
    mSVProgress.showWithStatus("加载中...");
    String url = "http://carservice.example/app/mycar/fecthCarDetail?id=" + carNumber;
    Log.e("getEachCarInfo", url);
    if (NetUtil.isNetworkConnected(mContext)) {
      // Tagged with the activity so requests can be cancelled by tag. The cache key includes the
      // car id, so each car has its own cached response.
      OkHttpUtils.get(url).tag(this)//
          .cacheKey("getEachCarInfo" + carNumber)//
          .cacheMode(CacheMode.DEFAULT)
          .connTimeOut(30000)
          .execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
              // Dismissed before parsing, so the spinner closes for any response, including one
              // served from the cache.
              mSVProgress.dismiss();
              Log.e("s", s);

              try {
                JSONObject jsonObject = new JSONObject(s);
                String status = jsonObject.optString("status");
                //判断返回码是否是1
                if (status.equals("1")) {
                  JSONObject contentObject = jsonObject.optJSONObject("content");
                  String vehicleName = contentObject.optString("vehicleName");
                  String carId = contentObject.optString("id");
                  String registDate = contentObject.optString("registDate");
                  String provinceName = contentObject.optString("provinceName");
                  String cityName = contentObject.optString("cityName");
                  String carPlate = contentObject.optString("plate");
                  String engineNo = contentObject.optString("engineNo");
                  String frameNo = contentObject.optString("frameNo");
                  String provinceId = contentObject.optString("provinceId");
                  String cityId = contentObject.optString("cityId");
                  String modelCode = contentObject.optString("modelCode");
                  String familyName = contentObject.optString("familyName");
                  String remark = contentObject.optString("remark");
                  String licenseType = contentObject.optString("licenseType");
                  startActivity(CarInfoActivity.newDetailsIntent(mContext, contentObject));
                } else {
                  mSVProgress.dismiss();
                  mSVProgress.showErrorWithStatus("获取车辆信息失败");
                }
              } catch (JSONException e) {
                // Malformed JSON is only logged. The spinner is already gone and the user gets no
                // message.
                e.printStackTrace();
              }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
              // On failure the default handling runs, then the spinner started above is replaced
              // by an error message.
              super.onError(isFromCache, call, response, e);
              mSVProgress.dismiss();
              mSVProgress.showErrorWithStatus("获取车辆信息失败");
            }
          });
    } else {
      // Offline: the request is skipped, the spinner is closed, and a toast asks the user to check
      // the connection.
      mSVProgress.dismiss();
      Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
    }
  }
  //End车辆详情接口
}
