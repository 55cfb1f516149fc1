/*
 * Collects the contact data for an insurance order from a chosen quote detail, checks it, and
 * hands the order on to InsuranceUploadSfzActivity. onCreate reads the detail extra, and initViews
 * fills four item rows and four person layouts from the detail's car owner. The next button runs
 * submit. submit builds an InsuranceOrder from the person layouts, validates it with checkPerson
 * and checkDelivery, and starts the upload screen with request code 20. When that screen returns
 * RESULT_OK, this activity reports RESULT_OK to its own caller and closes.
 */
package com.torvavan.chezhen.others.Winsure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.telratro.library.android.util.SystemUtils;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.bean.CarOwner;
import com.torvavan.chezhen.others.bean.DeliveryInfo;
import com.torvavan.chezhen.others.bean.InsuranceOrder;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.bean.Person;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;
import com.torvavan.chezhen.others.util.ValueUtils;
import com.torvavan.chezhen.others.view.InsuranceQuoteItemLayout;
import com.torvavan.chezhen.others.view.InsuranceQuotePersonLayout;

/**
 * 保险核保信息填写界面
 *
 */
@BindContentView(R.layout.activity_insurance_quote_hebao)
public class InsuranceQuoteHebaoActivity extends BaseActivity {
	public static final int LAYOUT_ID = R.layout.insurance_quote_item3;

	/**
	 * Intent extra key under which newIntent stores the detail and onCreate reads it back.
	 */
	public static final String DETAIL = "detail";

	@Bind(R.id.first_step_layout)
	LinearLayout mFirstStepLayout;
	@Bind(R.id.second_step_layout)
	LinearLayout mSecondStepLayout;

	@Bind(R.id.itemLayout1)
	InsuranceQuoteItemLayout mItemLayout1;
	@Bind(R.id.itemLayout2)
	InsuranceQuoteItemLayout mItemLayout2;
	@Bind(R.id.itemLayout3)
	InsuranceQuoteItemLayout mItemLayout3;
	@Bind(R.id.itemLayout4)
	InsuranceQuoteItemLayout mItemLayout4;
	@Bind(R.id.person_layout1)
	InsuranceQuotePersonLayout mPersonLayout1;
	@Bind(R.id.person_layout2)
	InsuranceQuotePersonLayout mPersonLayout2;
	@Bind(R.id.person_layout3)
	InsuranceQuotePersonLayout mPersonLayout3;
	@Bind(R.id.person_layout4)
	InsuranceQuotePersonLayout mPersonLayout4;

	@Bind(R.id.next_btn)
	Button mNextBtn;

	/**
	 * Quote detail passed in through the intent; it is the source of every prefilled value and
	 * goes into each order.
	 */
	InsuranceQuote.Detail mDetail;
	/**
	 * Holds the most recent order built by submit, including one that then failed validation.
	 */
	InsuranceOrder mOrder;

	public static Intent newIntent(Context packageContext, InsuranceQuote.Detail detail) {
		Intent intent = new Intent(packageContext, InsuranceQuoteHebaoActivity.class);
		intent.putExtra(DETAIL, detail);
		return intent;
	}

	/**
	 * The extra is read before super.onCreate, so mDetail is already set when base-class setup
	 * runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (null != getIntent()) {
			mDetail = (InsuranceQuote.Detail) getIntent().getSerializableExtra(DETAIL);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();

		// 设置步骤
		mSecondStepLayout.setSelected(true);

		// 获取车辆、车主信息
		String plateNo = mDetail.getPlateNo();
		// Labels are indexed by the owner's cert type parsed with ValueUtils.intValueOf, so "0"
		// shows the array's first entry and "2" shows its third.
		String carOwnerNames[] = getResources().getStringArray(R.array.insurance_quote_owner_cert_types);

		// This default changes mDetail's own cert type. The labels and the prefill below read the
		// car owner's cert type instead.
		if (TextUtils.isEmpty(mDetail.getCertType())) {
			// 未设置证件类型则设为 0: 身份证
			mDetail.setCertType("0");
		}

		mItemLayout1.setValues(R.string.insurance_quote_hebao_plate, plateNo);

		CarOwner carOwner = mDetail.getCarOwner();
		String owName = carOwner.getName();
		String owCertType = carOwner.getCertType();
		String owCertNo = carOwner.getCertNo();
		String owPhone = carOwner.getPhone();
		mItemLayout2.setValues(R.string.insurance_quote_hebao_owner_info, owName);
		mItemLayout3.setValues(R.string.insurance_quote_hebao_cert_type, carOwnerNames[ValueUtils.intValueOf(owCertType)]);
		mItemLayout4.setValues(R.string.insurance_quote_hebao_cert_no, owCertNo);

		// 填充 Person 信息
		if (!"0".equals(owCertType)) {
			// 填充非身份证情况
			owCertNo = "";
		}

		String tbr = getString(R.string.insurance_quote_hebao_tbr_name);
		String bbr = getString(R.string.insurance_quote_hebao_bbr_name);
		String spr = getString(R.string.insurance_quote_hebao_spr_name);
		String sjr = getString(R.string.insurance_quote_hebao_sjr_name);
		String IdName = getString(R.string.insurance_quote_hebao_id);
		String phoneName = getString(R.string.insurance_quote_hebao_phone);
		String addressName = getString(R.string.insurance_quote_hebao_address);

		// One shared array gives blank starting values to mPersonLayout2 and mPersonLayout3.
		String[] emptyValues = new String[] { "", "", "" };

		// Each layout gets a title, a flag, three field labels and three starting values in
		// matching order. mPersonLayout1 starts with the owner's name, cert number and phone.
		mPersonLayout1.init(getString(R.string.insurance_quote_tbr_info), false, new String[] { tbr, IdName, phoneName }, new String[] { owName, owCertNo, owPhone });
		mPersonLayout2.init(getString(R.string.insurance_quote_bbr_info), true, new String[] { bbr, IdName, phoneName }, emptyValues);
		mPersonLayout3.init(getString(R.string.insurance_quote_spr_info), true, new String[] { spr, IdName, phoneName }, emptyValues);
		// mPersonLayout4 uses a different field order (name, phone, address). It starts with the
		// owner's name and phone and a blank address, and submit reads it as delivery info, not as
		// a person.
		mPersonLayout4.init(getString(R.string.insurance_quote_sjr_info), false, new String[] { sjr, phoneName, addressName }, new String[] { owName, owPhone, "" });

		// mPersonLayout1 is registered as the sync layout for mPersonLayout2 and mPersonLayout3;
		// mPersonLayout4 gets none.
		mPersonLayout2.setSyncPersonLayout(mPersonLayout1);
		mPersonLayout3.setSyncPersonLayout(mPersonLayout1);

		// 设置按钮文本
		mNextBtn.setText(R.string.submit);
	}

	@Override
	protected int getCenterTitleResId() {
		return R.string.insurance_quote_result;
	}

	@OnClick(R.id.next_btn)
	public void onClick() {
		// 提交
		submit();
	}

	/**
	 * Checks the length only: any non-empty 18-character string passes, and a 17- or 19-character
	 * string fails.
	 */
	private boolean isCertNo(String certNo) {
		return !TextUtils.isEmpty(certNo) && 18 == certNo.length();
	}

	/**
	 * The checks run in a fixed order: missing fields, then the phone, then the cert number. The
	 * first failure shows its one error message and returns false. For example, a valid phone with
	 * a 15-character cert number reaches the third branch.
	 */
	private boolean checkPerson(Person person) {
		boolean ret = false;

		String name = person.getName();
		String certNo = person.getCertNo();
		String phone = person.getPhone();

		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(certNo) || TextUtils.isEmpty(phone)) {
			ProgressDialogUtils.showError(mContext, "请完善信息");
		}
		else if (!SystemUtils.isPhoneNumber(phone)) {
			ProgressDialogUtils.showError(mContext, "请填写合法的手机号码");
		}
		else if (!isCertNo(certNo)) {
			ProgressDialogUtils.showError(mContext, "请填写合法的身份证号码");
		}
		else {
			ret = true;
		}

		return ret;
	}

	/**
	 * Same pattern as checkPerson, but the address must be present and no cert number is checked.
	 */
	private boolean checkDelivery(DeliveryInfo deliveryInfo) {
		boolean ret = false;

		String name = deliveryInfo.getName();
		String phone = deliveryInfo.getPhone();
		String address = deliveryInfo.getAddress();

		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
			ProgressDialogUtils.showError(mContext, "请完善信息");
		}
		else if (!SystemUtils.isPhoneNumber(phone)) {
			ProgressDialogUtils.showError(mContext, "请填写合法的手机号码");
		}
		else {
			ret = true;
		}

		return ret;
	}

	/**
	 * The order is built and stored in mOrder before it is validated. Because of short-circuit
	 * evaluation, validation stops at the first invalid section, so only that section's error is
	 * shown.
	 */
	private void submit() {
		InsuranceOrder order = new InsuranceOrder();
		order.setDetail(mDetail);
		order.setTbrPerson(mPersonLayout1.getPersonWithId());
		order.setBbrPerson(mPersonLayout2.getPersonWithId());
		order.setSprPerson(mPersonLayout3.getPersonWithId());
		order.setDeliveryInfo(mPersonLayout4.getDeliveryInfo());
		mOrder = order;

		// 检查信息
		if (!checkPerson(order.getTbrPerson()) || !checkPerson(order.getBbrPerson()) || !checkPerson(order.getSprPerson()) || !checkDelivery(order.getDeliveryInfo())) {
			return;
		}

		Intent intent = InsuranceUploadSfzActivity.newIntent(mContext, mOrder);
		// Request code 20 is the only one handled by onActivityResult below.
		startActivityForResult(intent, 20);
	}

	/**
	 * Only RESULT_OK for request 20 closes this screen. A cancelled upload leaves the form open
	 * with its entries intact.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 20: {
				// 身份证都上传好了，可以返回了
				setResult(RESULT_OK);
				finish();
				break;
			}
			}
		}
	}
}
