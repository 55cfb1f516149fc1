/*
 * Lists the cars this user has queried before, lets them mark cars for deletion, and opens the
 * quote list for a tapped car. onCreate sets the layout, binds views, builds the progress HUD and
 * adapter, reads the stored user id and then fetches the history. The shared flag isSelect
 * switches between browse mode, where a row tap starts FHInquiryListActivity, and edit mode, where
 * the delete button can show. Deleting joins the marked car numbers with commas, sends them, and
 * on status "1" leaves edit mode and fetches the list again.
 */
package com.torvavan.chezhen.activity.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.insurance.FHAllCarAdapter;
import com.torvavan.chezhen.bean.insurance.FHAllCarContent;
import com.torvavan.chezhen.bean.insurance.FHAllCarRoot;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.view.ColorView;
import com.torvavan.chezhen.widget.MyAlertDialog;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 獲取所有車輛信息
 */
public class FHGetAllCarActivity extends Activity{

    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    @Bind(R.id.car_list)
    ListView carList;
    @Bind(R.id.select)
    TextView select;
    @Bind(R.id.delect_select)
    Button delect_select;
    @Bind(R.id.nocar_bg)
    LinearLayout nocarBg;
    private FHAllCarAdapter adapter;
    /**
     * Holds the last list from the server, or an empty list when the reply had none. Row positions
     * index into it both when opening a car and when building the delete request.
     */
    private List<FHAllCarContent> fhAllCarContents;
    /**
     * Read from preferences in initUserData and used only in the delete URL; the history fetch
     * reads preferences again itself.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhget_all_car);
        ButterKnife.bind(this);
        // initView must come before getHttpData: the fetch calls the HUD at once, and its callback
        // uses adapter, so both must already exist.
        initView();
        initUserData();
        getHttpData();
    }

    private void initUserData() {
        id = PreferencesUtils.getString(this,"id");
    }

    private void getHttpData() {
        mSVProgressHUD.showWithStatus("正在加载中...");
        OkHttpUtils
                .get("http://api.example/app/fanhua/queryHistory?userId="+ PreferencesUtils.getString(this,"id"))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        Log.e("GETINSHISTORYCARINFO",body);
                        Gson gson = new Gson();
                        FHAllCarRoot fhAllCarRoot = gson.fromJson(body,FHAllCarRoot.class);
                        // A null root, which Gson returns for an empty body, gives a null list;
                        // the branch below handles that like an empty one.
                        fhAllCarContents = fhAllCarRoot == null ? null : fhAllCarRoot.getContent();
                        mSVProgressHUD.dismiss();
                        if (fhAllCarContents != null && fhAllCarContents.size()!=0) {
                            adapter.setList(fhAllCarContents);
                        }else{
                            // Replacing null with an empty list keeps the size checks in onClick
                            // and delectCar from failing on null, and the empty view then shows
                            // nocarBg in place of rows.
                            fhAllCarContents = new ArrayList<>();
                            adapter.setList(fhAllCarContents);
                            delect_select.setVisibility(View.GONE);
                            carList.setEmptyView(nocarBg);
                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Only the HUD is dismissed; the list keeps whatever rows it showed
                        // before.
                        super.onError(isFromCache, call, response, e);
                        mSVProgressHUD.dismiss();
                    }
                });
    }

    /**
     * True in edit mode. The select view toggles it; cancelling the dialog, a successful delete
     * and onDestroy reset it.
     */
    public  boolean isSelect = false;
    private SVProgressHUD mSVProgressHUD;
    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar,this);
        mSVProgressHUD = new SVProgressHUD(this);
        adapter = new FHAllCarAdapter(this);
        carList.setAdapter(adapter);
        carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a row tap does nothing here. Type 0 makes the next screen simply
                // finish on back instead of returning to the home screen.
                if (!isSelect) {
                    Intent intent = new Intent(FHGetAllCarActivity.this,FHInquiryListActivity.class);
                    intent.putExtra("carLicenseNo",fhAllCarContents.get(position).getCarNo());
                    intent.putExtra("type",0);
                    startActivity(intent);
                }
            }
        });
        delect_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog opens only when at least one row is marked; otherwise a hint
                // shows and edit mode stays on.
                if (isHasOne())showAlerrt();
                else mSVProgressHUD.showInfoWithStatus("请选择需要删除的车辆");
            }
        });
    }
    @OnClick({R.id.back,R.id.select})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.select:
                // After each toggle, notifyDataSetChanged lets the adapter redraw its rows. The
                // delete button appears only when cars exist, so an empty history never offers it.
                isSelect = !isSelect;
                if (isSelect) {
                    select .setText("取消");
                    adapter.notifyDataSetChanged();
                    if (fhAllCarContents != null && fhAllCarContents.size()!=0)delect_select.setVisibility(View.VISIBLE);
                }else{
                    select.setText("编辑");
                    adapter.notifyDataSetChanged();
                    delect_select.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSelect = false;
    }

    /**
     * Builds the delete URL by appending the car number at every position whose map entry is true,
     * with commas between them. For example, marks at 0 and 2 over cars A, B, C give carNoes=A,C.
     * Positions run over keys 0 to booleanMap.size()-1, so the map needs one entry per row of
     * fhAllCarContents.
     */
    private String getSelectPlant() {
        boolean isFirst = true;
        StringBuffer url = new StringBuffer("http://api.example/app/fanhua/deleteHistory?userId="+id+"&carNoes=");
        for (int i=0;i<adapter.booleanMap.size();i++){
            if (adapter.booleanMap.get(i)){
                if(isFirst){
                    isFirst = false;
                    url.append(fhAllCarContents.get(i).getCarNo());
                }else{
                    url.append(","+fhAllCarContents.get(i).getCarNo());
                }

            }
        }
        return String.valueOf(url );
    }
    /**
     * Stops at the first marked position; an empty map gives false.
     */
    private boolean isHasOne() {
        boolean isHasOne = false;
        for (int i=0;i<adapter.booleanMap.size();i++){
            if (adapter.booleanMap.get(i)){
                isHasOne = true;
                break;
            }
        }
        return isHasOne;
    }
    private void showAlerrt() {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setMsg("是否删除选中项？");
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.mipmap.tanchuang_big_3);
        dialog.setView(iv);
        // Cancel leaves edit mode entirely rather than only closing the dialog: it resets the flag
        // and label, hides the delete button and redraws the rows.
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = false;
                select.setText("编辑");
                delect_select.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delectCar();
            }
        });
        dialog.show();

    }

    private void delectCar(){
        // With no cars it only shows a toast; otherwise the request carries every marked car
        // number.
        if (fhAllCarContents.size()!=0) {
            String delestHistory = getSelectPlant();

            Log.e("delestHistory",delestHistory+"");

            OkHttpUtils.get(delestHistory).execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String body, Request request, @Nullable Response response) {

                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String status = jsonObject.optString("status");
                        String msg = jsonObject.optString("msg");
                        // Status "1" means the delete was accepted, so the screen leaves edit mode
                        // and reloads the history. Any other status shows the server's msg. A body
                        // that is not JSON is caught and only printed.
                        if (status.equals("1")){
                            isSelect = false;
                            select.setText("编辑");
                            delect_select.setVisibility(View.GONE);
                            getHttpData();
                        }else {
                            Toast.makeText(FHGetAllCarActivity.this,msg,Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e) {e.printStackTrace();}

                }
            });
        }else Toast.makeText(this,"没有车辆",Toast.LENGTH_SHORT).show();
    }
}
