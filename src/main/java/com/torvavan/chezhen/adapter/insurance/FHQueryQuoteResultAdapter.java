/*
 * Shows quote query results in three row layouts, picked by each entry's state. State 18 uses
 * fh_inq_list_item3 with an updata button. State 3 uses fh_inq_list_item2 with an amount, a detail
 * button and a pay button. Every other state uses fh_inq_list_item1, with a status text from
 * FHInsUtils and a detail button. getItemViewType and getViewTypeCount let the ListView recycle
 * rows by type, so getView can cast a reused row's tag to that type's holder. The updata button
 * makes an OkHttpUtils GET request and parses the reply with Gson. If the reply is successful it
 * opens FHInquiryActivity; otherwise it shows the server message in a toast.
 */
package com.torvavan.chezhen.adapter.insurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.insurance.FHInquiryActivity;
import com.torvavan.chezhen.activity.insurance.FHInsuranceDetailsActivity;
import com.torvavan.chezhen.activity.insurance.FHUnderwritingActivity;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailAllBean;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailCarInfo;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailCarOwner;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailContent;
import com.torvavan.chezhen.bean.insurance.FHQueryQuoteResultQuoteList;
import com.torvavan.chezhen.util.FHInsUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class FHQueryQuoteResultAdapter extends BaseAdapter {
    private Context mContext;
    private List<FHQueryQuoteResultQuoteList> list;
    /**
     * View references for the state-18 layout, whose button re-queries the quote.
     */
    private   class ViewHolder1{
        private TextView order_name;
        private TextView order_date;
        private TextView insurance_name;
        private TextView status;
        private TextView content;
        private Button updata;
    }

    /**
     * View references for the state-3 layout, which shows a price with detail and pay actions.
     */
    private   class ViewHolder2{
        private TextView order_name;
        private TextView order_date;
        private TextView insurance_name;
        private TextView status;
        private TextView amount;
        private Button check_detail;
        private Button pay;
    }

    /**
     * View references for the fallback layout used by every other state.
     */
    private   class ViewHolder3{
        private TextView order_name;
        private TextView order_date;
        private TextView insurance_name;
        private TextView status;
        private TextView content;
        private Button check_detail;
    }
    public FHQueryQuoteResultAdapter( Context mContext) {
        this.mContext = mContext;
        list=new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Only the holder that matches this row's type gets assigned; the later bind switch reads
        // only that one.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        // A new row is inflated with the layout for its type, and the matching holder is stored as
        // its tag.
        if (view==null){
            switch (getItemViewType(i)){
                case 0:
                    view= LayoutInflater.from(mContext).inflate(R.layout.fh_inq_list_item3,null);
                    holder1=new ViewHolder1();
                    holder1.content=(TextView)view.findViewById(R.id.content);
                    holder1.status=(TextView)view.findViewById(R.id.status);
                    holder1.insurance_name=(TextView)view.findViewById(R.id.insurance_name);
                    holder1.updata=(Button) view.findViewById(R.id.updata);
                    holder1.order_date=(TextView)view.findViewById(R.id.order_date);
                    holder1.order_name=(TextView)view.findViewById(R.id.order_name);
                    view.setTag(holder1);
                    break;
                case 1:
                    view= LayoutInflater.from(mContext).inflate(R.layout.fh_inq_list_item2,null);
                    holder2=new ViewHolder2();
                    holder2.status=(TextView)view.findViewById(R.id.status);
                    holder2.insurance_name=(TextView)view.findViewById(R.id.insurance_name);
                    holder2.pay=(Button) view.findViewById(R.id.pay);
                    holder2.check_detail=(Button) view.findViewById(R.id.check_detail);
                    holder2.amount=(TextView)view.findViewById(R.id.amount);
                    holder2.order_date=(TextView)view.findViewById(R.id.order_date);
                    holder2.order_name=(TextView)view.findViewById(R.id.order_name);
                    view.setTag(holder2);
                    break;
                case 2:
                    view= LayoutInflater.from(mContext).inflate(R.layout.fh_inq_list_item1,null);
                    holder3=new ViewHolder3();
                    holder3.check_detail=(Button) view.findViewById(R.id.check_detail);
                    holder3.content=(TextView)view.findViewById(R.id.content);
                    holder3.status=(TextView)view.findViewById(R.id.status);
                    holder3.insurance_name=(TextView)view.findViewById(R.id.insurance_name);
                    holder3.order_date=(TextView)view.findViewById(R.id.order_date);
                    holder3.order_name=(TextView)view.findViewById(R.id.order_name);
                    view.setTag(holder3);
                    break;
            }

        }else {
            // The cast relies on the list view passing back only rows of the same type, as
            // declared by getItemViewType and getViewTypeCount.
            switch (getItemViewType(i)){
                case 0:
                    holder1 = (ViewHolder1) view.getTag();
                    break;
                case 1:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
                case 2:
                    holder3 = (ViewHolder3) view.getTag();
                    break;
            }
        }

        switch (getItemViewType(i)){
            case 0:
                // The order line is the fixed prefix followed by the task id; the row shows a
                // fixed status label instead of a mapped one.
                holder1.order_name.setText("订单号"+list.get(i).getTaskId());
                holder1.order_date.setText(list.get(i).getUpdateTime());
                holder1.insurance_name.setText(list.get(i).getPrvName());
                holder1.status.setText("承保政策限制");
                // A null state description shows fixed placeholder text, so the row never shows
                // stale text from a recycled view.
                if (list.get(i).getTaskStateDescription()!=null){
                    holder1.content.setText(list.get(i).getTaskStateDescription());
                }else {
                    holder1.content.setText("暂无信息");
                }
                holder1.updata.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Queries quote info for this row's task and provider, passed as query
                        // parameters; the reply string is handled in onResponse.
                        OkHttpUtils.get("http://app-server.example/app/fanhua/queryQuoteInfo?taskId="+list.get(i).getTaskId()+"&prvId="
                                +list.get(i).getPrvId()).execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                                Log.e("QUERYQUOTEINFO",s);
                                Gson gson=new Gson();
                                FHInquiryDetailAllBean inquiryDetailAllBean=gson.fromJson(s,FHInquiryDetailAllBean.class);
                                // Status 1 is treated as success; only then are the content, car
                                // info and owner read to fill the next screen.
                                if (inquiryDetailAllBean.getStatus()==1){
                                    FHInquiryDetailContent detailContent=inquiryDetailAllBean.getContent();
                                    FHInquiryDetailCarInfo carInfo=detailContent.getCarInfo();
                                    FHInquiryDetailCarOwner carOwner=detailContent.getCarOwner();
                                    // The provider id goes into a one-element ArrayList because
                                    // the prvId extra is sent as a string list.
                                    ArrayList<String> InsurId=new ArrayList<String>();
                                    InsurId.add(list.get(i).getPrvId());
                                    Intent carIntent=new Intent(mContext, FHInquiryActivity.class);
                                    // Sends type 1 with the task id, area code, plate and owner
                                    // fields, so the inquiry screen starts from this existing
                                    // task.
                                    carIntent.putExtra("type",1);
                                    carIntent.putExtra("taskId",list.get(i).getTaskId());
                                    carIntent.putExtra("prvId",InsurId);
                                    carIntent.putExtra("insureAreaCode",detailContent.getInsureAreaCode());
                                    carIntent.putExtra("carLicenseNo",carInfo.getCarLicenseNo());
                                    carIntent.putExtra("carOwerName",carOwner.getName());
                                    carIntent.putExtra("idcardNo",carOwner.getIdcardNo());
                                    carIntent.putExtra("carOwerPhoto",carOwner.getPhone());
                                    mContext.startActivity(carIntent);
                                }else {
                                    // Any other status shows the server's msg as a long toast.
                                    Toast.makeText(mContext,inquiryDetailAllBean.getMsg(),Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                });
                break;
            case 1:
                holder2.order_name.setText("订单号"+list.get(i).getTaskId());
                holder2.order_date.setText(list.get(i).getUpdateTime());
                holder2.insurance_name.setText(list.get(i).getPrvName());
                holder2.status.setText("报价成功");
                // The amount is shown with a leading ￥ sign.
                holder2.amount.setText("￥"+list.get(i).getAmount());
                holder2.check_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail screen with the extras taskId and PrvId.
                        Intent intent=new Intent(mContext, FHInsuranceDetailsActivity.class);
                        intent.putExtra("taskId",list.get(i).getTaskId());
                        intent.putExtra("PrvId",list.get(i).getPrvId());
                        mContext.startActivity(intent);
                    }
                });
                holder2.pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /*点击立即投保，跳转到投保页关联方的界面*/
                        Intent intent = new Intent(mContext, FHUnderwritingActivity.class);
                        // These extras use the capitalised keys TaskId and PrvId, unlike the
                        // detail intent's taskId.
                        intent.putExtra("TaskId",list.get(i).getTaskId());
                        intent.putExtra("PrvId",list.get(i).getPrvId());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2:
                holder3.order_name.setText("订单号"+list.get(i).getTaskId());
                holder3.order_date.setText(list.get(i).getUpdateTime());
                holder3.insurance_name.setText(list.get(i).getPrvName());
                // changeCode2Status turns the numeric state into display text, and that text is
                // also used for the background check below.
                holder3.status.setText(FHInsUtils.getInstance().changeCode2Status(list.get(i).getState()));
                // Every status other than the failure text gets the inquiry_status_other
                // background; for the failure text the layout's own background is left unchanged.
                if (!FHInsUtils.getInstance().changeCode2Status(list.get(i).getState()).equals("报价失败")) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.inquiry_status_other);
                    holder3.status.setBackground(drawable);
                }
                if (list.get(i).getTaskStateDescription()!=null){
                    holder3.content.setText(list.get(i).getTaskStateDescription());
                }else {
                    holder3.content.setText("暂无信息");
                }
                holder3.check_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same detail navigation as the state-3 row, with the same taskId and
                        // PrvId keys.
                        Intent intent=new Intent(mContext, FHInsuranceDetailsActivity.class);
                        intent.putExtra("taskId",list.get(i).getTaskId());
                        intent.putExtra("PrvId",list.get(i).getPrvId());
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps state to layout type: 18 gives 0, 3 gives 1, and anything else gives 2. For
        // example, state 5 falls through to 2.
        if (list.get(position).getState()==18){     //订单状态
                return 0;
        }else if (list.get(position).getState()==3){
                return 1;
        }
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (0, 1, 2), or the
        // recycler would mix up row types.
        return 3;
    }
    /**
     * Keeps the passed list reference as the adapter's data and redraws. Unlike FHAllCarAdapter,
     * it has no per-row state to reset.
     */
    public void setList(List<FHQueryQuoteResultQuoteList> list){
        this.list=list;
        notifyDataSetChanged();
    }
}
