/*
 * Backs a list of the user's cars, with a details action and a delete action on each row. Each row
 * shows the plate and the vehicle name. The details button shows the shared progress HUD, fetches
 * the car's detail and opens CarInfoActivity with fields from both the response and the list
 * entry. The delete button asks for confirmation, calls the delete endpoint, and then has the
 * owning CarManageCenterActivity reload through initData. Both requests check connectivity first
 * and show a toast when offline.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.CarInfoActivity;
import com.torvavan.chezhen.activity.CarManageCenterActivity;
import com.torvavan.chezhen.bean.AllCarBean;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entries are addressed by list position i, both when drawing a row and in the request callbacks.
 */
public class AllCarAdapter extends BaseAdapter {
    private Context mContext;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Replaced as a whole by setList; starts empty so that getCount returns 0 before any data
     * arrives.
     */
    private List<AllCarBean> list;
    /**
     * Receives the reload call after a delete.
     */
    private CarManageCenterActivity activity;

    /**
     * The context must be a CarManageCenterActivity, because it is cast for the initData callback;
     * any other context throws ClassCastException here. The HUD comes from the caller and is
     * shared with it.
     */
    public AllCarAdapter(Context context, SVProgressHUD svproGress) {
        this.mContext = context;
        list = new ArrayList<>();
        activity=(CarManageCenterActivity)mContext;
        this.mSVProgressHUD=svproGress;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertview, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated and their views cached in a ViewHolder stored as the tag. Recycled
        // rows read the holder back from the tag instead of calling findViewById again.
        if (convertview == null) {
            viewHolder = new ViewHolder();
            convertview = LayoutInflater.from(mContext).inflate(R.layout.all_car_item, null);
            viewHolder.chapai = (TextView) convertview.findViewById(R.id.chepai);
            viewHolder.pinpai = (TextView) convertview.findViewById(R.id.pinpai);
            viewHolder.xiangqing = (Button) convertview.findViewById(R.id.xiangqing);
            viewHolder.delect = (Button) convertview.findViewById(R.id.delect);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        // 每次绑定时重设监听，保证复用的条目操作当前位置
        viewHolder.xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The HUD is shown here, and getEachCarInfo is responsible for dismissing it on
                // every path.
                mSVProgressHUD.showWithStatus("获取数据中...");
                getEachCarInfo(i);
            }
        });
        viewHolder.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A confirmation dialog with an image; only the positive button leads to deletion.
                MyAlertDialog dialog = new MyAlertDialog(mContext);
                dialog.builder();
                dialog.setMsg("是否删除车辆");
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.mipmap.tanchuang_big_3);
                dialog.setView(imageView);
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the entry at the position this row had when it was last bound.
                        delectCar(i);
                    }
                });
                dialog.show();

            }
        });
        viewHolder.chapai.setText(list.get(i).getPlate());
        // A vehicle name equal to the text "null" is shown as an empty label.
        if (!list.get(i).getVehicleName().equals("null")) {
        viewHolder.pinpai.setText(list.get(i).getVehicleName());
        } else {
        viewHolder.pinpai.setText("");
        }
        return convertview;
    }


    /**
     * Builds the delete URL from the entry's id. Only when a network is connected does it send a
     * GET tagged with this adapter, using cache key delectcar, the default cache mode and a 30000
     * ms connection timeout.
     */
    private void delectCar(int i) {
        String urlCar = "http://carservice.example/app/mycar/deleteCar?id=" + list.get(i).getId();
        Log.e("urlCar", urlCar);
        if (NetUtil.isNetworkConnected(mContext)) {
            ((GetRequest) OkHttpUtils.get(urlCar).tag(this)
                    .cacheKey("delectcar")
                    .cacheMode(CacheMode.DEFAULT)
                    .connTimeOut(30000)).execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    // Any response triggers activity.initData to reload the car list. The body and
                    // its status are not inspected.
                    activity.initData();
                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    // On failure only the library's default handling runs; the list is not
                    // refreshed and no message is shown.
                    super.onError(isFromCache, call, response, e);
                }
            });
        } else {
            Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The caller has already shown the HUD, so each path here dismisses it: success, a status
     * other than 1, a request error, and no network. The cache key includes the car id, so each
     * car's detail is cached separately under CacheMode.DEFAULT.
     */
    public void getEachCarInfo(final int i) {
        String urlCar = "http://carservice.example/app/mycar/fecthCarDetail?id=" + list.get(i).getId();
        Log.e("getEachCarInfo", urlCar);
        if (NetUtil.isNetworkConnected(mContext)) {
            ((GetRequest) OkHttpUtils.get(urlCar).tag(this)
                    .cacheKey("getEachCarInfo" + list.get(i).getId())
                    .cacheMode(CacheMode.DEFAULT)
                    .connTimeOut(30000)).execute(new StringCallback() {

                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    // Dismissed before parsing, so the HUD does not stay up even if the body is
                    // not valid JSON.
                    mSVProgressHUD.dismiss();
                    Log.e("s", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.optString("status");
                        // Only status "1" counts as success. Fields missing from content become
                        // empty strings through optString.
                        if (status.equals("1")) {
                            JSONObject content = jsonObject.optJSONObject("content");
                            String vehicleName = content.optString("vehicleName");
                            content.optString("id");
                            String registDate = content.optString("registDate");
                            String provinceName = content.optString("provinceName");
                            String cityName = content.optString("cityName");
                            String provinceId = content.optString("provinceId");
                            String cityId = content.optString("cityId");
                            String licenseType = content.optString("licenseType");
                            Intent intent = new Intent(mContext, CarInfoActivity.class);
                            intent.putExtra("title", "车辆详情");
                            intent.putExtra("type", 1);
                            intent.putExtra("btnStr", "编辑");
                            // The plate is split into its first character and the rest. For
                            // example, ABC1234 gives chepaiName A and chepaiNum BC1234.
                            intent.putExtra("chepaiName", list.get(i).getPlate().subSequence(0, 1));
                            intent.putExtra("chepaiNum", list.get(i).getPlate().subSequence(1, list.get(i).getPlate().length()));
                            intent.putExtra("fadongji", list.get(i).getEngineNo());
                            intent.putExtra("chejia", list.get(i).getFrameNo());
                            intent.putExtra("vehicleName", vehicleName);
                            // carId and the engine and frame numbers come from the list entry, not
                            // from the detail response.
                            intent.putExtra("carId", list.get(i).getId());
                            intent.putExtra("registDate", registDate);
                            intent.putExtra("provinceName", provinceName);
                            intent.putExtra("cityName", cityName);
                            intent.putExtra("cityId", cityId);
                            intent.putExtra("provinceId", provinceId);
                            intent.putExtra("licenseType", licenseType);
                            mContext.startActivity(intent);
                        } else {
                            // Dismissing before the error status swaps the loading indicator for
                            // the failure message.
                            mSVProgressHUD.dismiss();
                            mSVProgressHUD.showErrorWithStatus("获取车辆信息失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    mSVProgressHUD.dismiss();
                    mSVProgressHUD.showErrorWithStatus("获取车辆信息失败");
                }
            });
        } else {
            mSVProgressHUD.dismiss();
            Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 将数据传递给适配器，重绘视图
     */
    public void setList(List<AllCarBean> allCarBeenList) {
        // Stores the caller's list reference without copying it, then redraws every row from it.
        this.list = allCarBeenList;
        notifyDataSetChanged();
    }

    /**
     * Caches the two labels and two buttons of a row.
     */
    private class ViewHolder {
        private TextView chapai;
        private TextView pinpai;
        private Button xiangqing;
        private Button delect;
    }

}
