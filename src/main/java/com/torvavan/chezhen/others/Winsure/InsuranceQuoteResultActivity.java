/*
 * Lists the insurance quote details for one car and lets the user open a priced quote or ask for a
 * new quote. onCreate takes the InsuranceInfo extra and any cached quote result. initViews adds a
 * header, shows the cached result, then asks HttpService for a fresh result by car number and
 * shows that on success. showResult replaces mQuoteDetails, which both QuoteResultAdapter and the
 * item click listener index. An OK result from the re-quote screen is passed back to this
 * activity's caller.
 */
package com.torvavan.chezhen.others.Winsure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telratro.library.android.adapter.BaseAdapter;
import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.InsuranceInfo;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;

import java.util.List;

/**
 * 车辆保险询价得到的报价结果列表
 *
 */
@BindContentView(R.layout.activity_insurance_quote_result)
public class InsuranceQuoteResultActivity extends BaseActivity {
	public static final int LAYOUT_ID = R.layout.insurance_quote_simple_item;

	public static final String INSURANCE_INFO = "insuranceQuote";

	@Bind(R.id.result_list)
	ListView mResultList;

	InsuranceInfo mInsuranceInfo;
	InsuranceQuote.Result mQuoteResult;
	List<InsuranceQuote.Detail> mQuoteDetails;
	QuoteResultAdapter mAdapter;

	TextView mPlateTv;
	TextView mOwnerNameTv;

	private SVProgressHUD mSVProgressHUD;

	public static Intent newIntent(Context packageContext, InsuranceInfo insuranceInfo) {
		Intent intent = new Intent(packageContext, InsuranceQuoteResultActivity.class);
		intent.putExtra(INSURANCE_INFO, insuranceInfo);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (null != getIntent()) {
			mInsuranceInfo = (InsuranceInfo) getIntent().getSerializableExtra(INSURANCE_INFO);
		}
		// Without a cached result, mQuoteDetails stays null and the adapter reports zero rows.
		if (null != mInsuranceInfo && null != mInsuranceInfo.getQuoteResult()) {
			mQuoteResult = mInsuranceInfo.getQuoteResult();
			mQuoteDetails = mQuoteResult.getList();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mSVProgressHUD = new SVProgressHUD(this);
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.insurance_quote_result_header_item, null);
		mPlateTv = (TextView) headerView.findViewById(R.id.plate_no_tv);
		mOwnerNameTv = (TextView) headerView.findViewById(R.id.owner_name_tv);
		// The header is added before any adapter is set, because older ListView versions reject
		// addHeaderView after setAdapter.
		mResultList.addHeaderView(headerView);
		// The cached result fills the list while the network request is pending. A null result
		// leaves the header empty.
		showResult(mQuoteResult);

		// 请求报价结果
		ProgressDialogUtils.showProgress(mContext, "获取询价结果");

		HttpService.getInstance().getInsuranceQuoteResult(mInsuranceInfo.getCarNo(), new HttpUtils.HttpCallback<InsuranceQuote.Result.HttpResult>(InsuranceQuote.Result.HttpResult.class) {
			@Override
			public void onSuccess(InsuranceQuote.Result.HttpResult httpResult) {
				ProgressDialogUtils.dismiss();
				// A null response leaves the earlier display unchanged, and onError only shows the
				// server message.
				if (null != httpResult) {
					showResult(httpResult.getContent());
				}
			}

			@Override
			public void onError(HttpResultBase result) {
				ProgressDialogUtils.showError(mContext, result.getMsg());
			}
		});
	}

	/**
	 * Each call installs a new adapter and click listener that read the mQuoteDetails replaced
	 * here, so rows and clicks use the same list.
	 */
	private void showResult(InsuranceQuote.Result result) {
		if (null != result) {
			// 显示车牌
			mQuoteDetails = result.getList();
			mPlateTv.setText(getString(R.string.insurance_quote_result_plate_no, result.getPlateNo()));
			mOwnerNameTv.setText(getString(R.string.insurance_quote_result_owner_name, result.getOwnerName()));
			// 添加详情点击事件
			mResultList.setAdapter(mAdapter = new QuoteResultAdapter());
			mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 点击头部时不处理
					if (position < mResultList.getHeaderViewsCount()) {
						return;
					}
					// With the single header, list position 1 maps to detail 0 and position 3 maps
					// to detail 2.
					InsuranceQuote.Detail detail = mQuoteDetails.get(position - 1);
					// A zero premium is treated as unsupported here, as the adapter does when it
					// hides the arrow for such rows.
					if (detail.getTotalPremium() == 0) {
						mSVProgressHUD.showErrorWithStatus("暂不支持");
					}else {
						if (position >= mResultList.getHeaderViewsCount()) {
							InsuranceQuote.Detail d = mQuoteDetails.get(position - 1);
							startActivity(InsuranceQuoteDetailActivity.newIntent(mContext, d));
						}
					}
				}
			});
		}
	}

	@Override
	protected int getCenterTitleResId() {
		return R.string.insurance_quote_result;
	}

	@Override
	protected boolean isShowRight() {
		return true;
	}

	@Override
	protected void onRightClick() {
		// The InsuranceInfo is attached as the car of its own quote before that quote is handed to
		// InsuranceQuoteActivity under request code 16.
		mInsuranceInfo.getQuote().setCar(mInsuranceInfo);
		Intent intent = InsuranceQuoteActivity.newIntent(mContext, mInsuranceInfo.getQuote());
		startActivityForResult(intent, 16);
	}

	@Override
	protected int getRightTitleResId() {
		return R.string.insurance_quote_again;
	}

	/**
	 * Only RESULT_OK for request 16 closes this screen, and the returned data is forwarded
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 16: {
				setResult(RESULT_OK, data);
				finish();
				break;
			}
			}
		}
	}

	/**
	 * Holds one row's views, which ButterKnife binds as soon as the holder is constructed.
	 */
	static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {
		@Bind(R.id.title_tv)
		TextView mTitleTv;
		@Bind(R.id.content_tv)
		TextView mContentTv;
		@Bind(R.id.arrow_iv)
		ImageView mArrowIv;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * The adapter's positions exclude the header, so onBindViewHolder indexes mQuoteDetails
	 * directly, without the offset used by the click listener.
	 */
	class QuoteResultAdapter extends BaseAdapter<ViewHolder> {
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(LayoutInflater.from(mContext).inflate(LAYOUT_ID, parent, false));
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			InsuranceQuote.Detail detail = mQuoteDetails.get(position);
			holder.mArrowIv.setVisibility(View.VISIBLE);
			holder.mTitleTv.setText(detail.getPrvName());

			float totalPremium = detail.getTotalPremium();

			// An exact zero premium shows the not-supported text and hides the arrow. Any other
			// value, such as 1234.5, is formatted into the amount string.
			if (0.0f == totalPremium) {
				holder.mContentTv.setText(R.string.insurance_quote_result_not_support);
				holder.mArrowIv.setVisibility(View.GONE);
			}
			else {
				holder.mContentTv.setText(getString(R.string.insurance_quote_result_amount, totalPremium));
				holder.mArrowIv.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public int getItemCount() {
			return null == mQuoteDetails ? 0 : mQuoteDetails.size();
		}
	}
}
