/*
 * Finishes underwriting by taking photos of both sides of the driving licence through the base
 * class's picture flow, with type 3 for the front and type 4 for the back. onCreate makes sure the
 * order, its detail, its UploadImage and that image list are all non-null before the views are
 * built. On submit, both photos are added to the order's image list and uploaded. Only after that
 * upload succeeds is the underwriting data sent, and then InsuranceOrderActivity opens with
 * request code 23. When it returns RESULT_OK, this page also closes with RESULT_OK.
 */
package com.torvavan.chezhen.others.Winsure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.ImageLoader;
import com.torvavan.chezhen.others.bean.Car;
import com.torvavan.chezhen.others.bean.CarImageInfo;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.InsuranceOrder;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.bean.ObjectHttpResult;
import com.torvavan.chezhen.others.bean.UploadImage;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;

import java.util.ArrayList;

/**
 * 上传行驶证：the last step of underwriting. It takes the driving-licence photos, uploads them with
 * the ID card photos of the order, submits the persons and delivery, then opens the order to pay.
 */
@BindContentView(R.layout.activity_insurance_upload_sfz)
public class InsuranceUploadXszActivity extends InsuranceUploadPictureActivityBase {

    /**
     * Intent extra keys read back in onCreate.
     */
    public static final String ORDER = "order";
    public static final String CAR = "car";

    View mFrontLayout;
    View mBackLayout;
    Button mSubmitBtn;

    InsuranceUploadPictureActivityBase.ViewHolder mFrontViewHolder, mBackViewHolder;

    /**
     * Local file paths of the chosen photos, null until each side is picked; submit refuses to run
     * without both.
     */
    String mFrontLocalPath, mBackLocalPath;

    InsuranceOrder mOrder;
    Car mCar;

    public static Intent newIntent(Context context, InsuranceOrder order, Car car) {
        Intent intent = new Intent(context, InsuranceUploadXszActivity.class);
        intent.putExtra(ORDER, order);
        intent.putExtra(CAR, car);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without extras, an empty order is built below, and mCar stays null.
        if (getIntent() != null) {
            mOrder = (InsuranceOrder) getIntent().getSerializableExtra(ORDER);
            mCar = (Car) getIntent().getSerializableExtra(CAR);
        }
        if (mOrder == null) {
            mOrder = new InsuranceOrder();
        }
        if (mOrder.getDetail() == null) {
            mOrder.setDetail(new InsuranceQuote.Detail());
        }
        if (mOrder.getUploadImage() == null) {
            UploadImage uploadImage = new UploadImage();
            // Taken from the detail at creation; submit sets it again from the detail before
            // uploading.
            uploadImage.taskId = mOrder.getDetail().getTaskId();
            mOrder.setUploadImage(uploadImage);
        }
        if (mOrder.getUploadImage().imageInfos == null) {
            mOrder.getUploadImage().imageInfos = new ArrayList<>();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mFrontLayout = findViewById(R.id.front_layout);
        mBackLayout = findViewById(R.id.back_layout);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
        mFrontLayout.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);

        mFrontViewHolder = new ViewHolder(mFrontLayout);
        mBackViewHolder = new ViewHolder(mBackLayout);
        mFrontViewHolder.mHintTv.setText(R.string.insurance_xsz_hint);
        mBackViewHolder.mHintTv.setText(R.string.insurance_xsz_extra_hint);
    }

    @Override
    protected int getCenterTitleResId() {
        return R.string.insurance_upload_license;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submit();
                break;
            case R.id.front_layout:
                // The picture type numbers given here come back unchanged in onGetPicture, where
                // they choose which side is filled.
                showSelectPicture(3);
                break;
            case R.id.back_layout:
                showSelectPicture(4);
                break;
        }
    }

    @Override
    protected void onGetPicture(int pictureType, String imagePath) {
        switch (pictureType) {
            case 3://行驶证正本
                mFrontLocalPath = imagePath;
                ImageLoader.getInstance().displayImage("file://" + imagePath, mFrontViewHolder.mPictureIv);
                break;
            case 4://行驶证副本
                mBackLocalPath = imagePath;
                ImageLoader.getInstance().displayImage("file://" + imagePath, mBackViewHolder.mPictureIv);
                break;
        }
    }

    private void submit() {
        // Both sides are required before anything is sent.
        if (TextUtils.isEmpty(mFrontLocalPath) || TextUtils.isEmpty(mBackLocalPath)) {
            ProgressDialogUtils.showError(mContext, "必须上传行驶证正副本");
            return;
        }
        final UploadImage uploadImage = mOrder.getUploadImage();
        uploadImage.taskId = mOrder.getDetail().getTaskId();
        // One entry is passed per licence side, together with the images already in the order's
        // list, so the upload carries the order's other photos as well.
        updateImageInfo(uploadImage.imageInfos, new CarImageInfo(CarImageInfo.Type.XSZ, mFrontLocalPath));
        updateImageInfo(uploadImage.imageInfos, new CarImageInfo(CarImageInfo.Type.XSZ_EXTRA, mBackLocalPath));

        ProgressDialogUtils.showProgress(mContext, "正在上传证件");
        HttpService.getInstance().uploadInsurancePictures(mContext, uploadImage, new HttpUtils.ObjectResultHttpCallback() {
            @Override
            public void onSuccess(ObjectHttpResult result) {
                // The progress dialog stays up; submitHebao only changes its text.
                submitHebao();
            }

            @Override
            public void onError(HttpResultBase<ObjectHttpResult> result) {
                // A null result falls back to a fixed message.
                ProgressDialogUtils.showError(mContext, result != null ? result.getMsg() : "上传图片失败");
            }
        });
    }

    private void submitHebao() {
        InsuranceQuote.Detail detail = mOrder.getDetail();
        ProgressDialogUtils.showProgress(mContext, "提交投保信息");
        HttpService.getInstance().submitInsuranceHebao(detail.getTaskId(), detail.getPrvId(), mOrder.getTbrPerson(),
                mOrder.getBbrPerson(), mOrder.getSprPerson(), mOrder.getDeliveryInfo(), new HttpUtils.ObjectResultHttpCallback() {
                    @Override
                    public void onSuccess(ObjectHttpResult result) {
                        ProgressDialogUtils.dismiss();
                        // The progress dialog is closed before the order page opens; request code
                        // 23 is matched in onActivityResult.
                        startActivityForResult(InsuranceOrderActivity.newIntent(mContext, mOrder), 23);
                    }

                    @Override
                    public void onError(HttpResultBase<ObjectHttpResult> result) {
                        ProgressDialogUtils.showError(mContext, result.getMsg());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this page open with its photos, so the user can submit again.
        if (23 == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
