/*
 * Loads the ETC transaction list from the device trade URL once, when the view is created, and
 * only on the ETC Wi-Fi. PullParserToXml.getTradeBeans turns the XML response into hex record
 * strings. getData slices each record into amount, type, date and time and builds TradeBeans,
 * which TradeAdapter shows in the RecyclerView. The loading HUD is dismissed on both response and
 * error.
 */
package com.torvavan.chezhen.fragment.etc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.ect.TradeAdapter;
import com.torvavan.chezhen.bean.etc.TradeBean;
import com.torvavan.chezhen.constant.CheConstant;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.etc.PullParserToXml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 交易页面
 */
public class TradeFragment extends Fragment {
    private RecyclerView recyclerView;
    private SVProgressHUD mSVProgress;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_trade,container,false);
        initView(view);
        return view;
    }

    private void initView(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.trade_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSVProgress = new SVProgressHUD(getActivity());
        if(NetUtil.isETCWifi(getActivity())) {
            initData();
        }else {
            mSVProgress.showErrorWithStatus(getString(R.string.ect_connect));
        }
    }

    private void initData(){
        mSVProgress.showWithStatus(getString(R.string.load_text));
        String tradeUrl = CheConstant.deviceUrl(CheConstant.ETC_TRADE_URL);
        OkHttpUtils
                .get(tradeUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                        mSVProgress.dismiss();
                        InputStream is = new ByteArrayInputStream(s.getBytes());
                        List<String> datas = PullParserToXml.getTradeBeans(is);
                        List<TradeBean> tradeBeans = getData(datas);
                        // The adapter is set only when there is at least one record, so an empty
                        // result leaves the list as it was.
                        if(tradeBeans != null && tradeBeans.size() > 0){
                            recyclerView.setAdapter(new TradeAdapter(getActivity(),tradeBeans));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mSVProgress.dismiss();
                        // The isAdded guard is needed because getString throws
                        // IllegalStateException when the fragment is not attached to an activity.
                        if (isAdded()) {
                            mSVProgress.showErrorWithStatus(getString(R.string.ect_connect));
                        }
                    }
                });
    }
    /**
     * Record layout by character offset: 10-18 is the amount in hex cents, 18-20 the type, 32-40
     * an 8-digit date and 40-46 a 6-digit time. A record shorter than 46 characters throws
     * StringIndexOutOfBoundsException.
     */
    private List<TradeBean> getData(List<String> datas){
        List<TradeBean> tradeBeens = new ArrayList<>();
        for (String str : datas){
            String amout = str.substring(10,18);
            String type = str.substring(18,20);
            String data = str.substring(32,40);
            String time = str.substring(40,46);
            // Example: amount "000003E8" is 1000 cents, which rounds to 10.0, so type "02" shows
            // "+10.0元". Hex above 7FFFFFFF throws NumberFormatException.
            double amountValue = Integer.parseInt(amout,16);
            BigDecimal bigDecimal = new BigDecimal(amountValue / 100);
            double tradeBalance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            TradeBean tradeBean = new TradeBean();
            // The date is split 4/2/2 with slashes and the time 2/2/2 with colons, then joined by
            // a space.
            String tradeDate = data.substring(0,4) + "/" + data.substring(4,6) + "/" + data.substring(6);
            String tradeTime = time.substring(0,2) + ":" + time.substring(2,4) + ":" + time.substring(4);
            tradeBean.setTime(tradeDate + " " + tradeTime);
            // Type "02" is shown with a plus sign, and "06" or "09" with a minus sign. Any other
            // type leaves the amount unset, but the record is still added.
            if(type.equals("02")){
                tradeBean.setAmount("+" + tradeBalance + "元");
            }else if(type.equals("06") || type.equals("09")){
                tradeBean.setAmount("-" + tradeBalance + "元");
            }
            tradeBeens.add(tradeBean);
        }
        return tradeBeens;
    }
}
