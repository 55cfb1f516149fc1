/*
 * Collects the front and back pictures of an ID card for an insurance order and passes them on to
 * the next upload screen. Each side's layout opens the base class's picture chooser with type 5 or
 * 6. onGetPicture stores the resulting local path and shows the picture in that side's holder.
 * submit requires both sides, puts the local paths into an UploadImage on the order and starts
 * InsuranceUploadXszActivity with request 21. An OK result from that screen finishes this one with
 * OK as well.
 */
package com.torvavan.chezhen.others.Winsure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.ImageLoader;
import com.torvavan.chezhen.others.bean.Car;
import com.torvavan.chezhen.others.bean.CarImageInfo;
import com.torvavan.chezhen.others.bean.InsuranceOrder;
import com.torvavan.chezhen.others.bean.UploadImage;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传身份证
 */
@BindContentView(R.layout.activity_insurance_upload_sfz)
public class InsuranceUploadSfzActivity extends InsuranceUploadPictureActivityBase {

    @Bind(R.id.front_layout)
    View mFrontLayout;
    @Bind(R.id.back_layout)
    View mBackLayout;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;

    /**
     * One holder per side, built in initViews over the front and back layouts, so both sides share
     * the hint-and-picture structure.
     */
    InsuranceUploadPictureActivityBase.ViewHolder mFrontViewHolder, mBackViewHolder;

    /**
     * A side counts as present when either its URL or its local path is set, and getting a new
     * picture clears the URL.
     */
    String mFrontUrl, mBackUrl;
    String mFrontLocalPath, mBackLocalPath;

    InsuranceOrder mOrder;
    Car mCar;

    public static final String ORDER = "order";
    public static final String SFZ_FRONT_URL = "sfzFrontUrl";//身份证正面
    public static final String SFZ_BACK_URL = "sfzBackUrl";//身份证反面

    public static Intent newIntent(Context context, InsuranceOrder order) {
        Intent intent = new Intent(context, InsuranceUploadSfzActivity.class);
        intent.putExtra(ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The order is read before super.onCreate and falls back to an empty order, so later
            // mOrder.getDetail() calls do not meet a null mOrder.
            mOrder = (InsuranceOrder) getIntent().getSerializableExtra(ORDER);
        }
        if (mOrder == null) mOrder = new InsuranceOrder();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The @Bind fields must already be bound here, because the holders wrap mFrontLayout and
        // mBackLayout.
        mFrontViewHolder = new ViewHolder(mFrontLayout);
        mBackViewHolder = new ViewHolder(mBackLayout);

        mFrontViewHolder.mHintTv.setText(R.string.insurance_upload_sfz_front_hint);
        mBackViewHolder.mHintTv.setText(R.string.insurance_upload_sfz_back_hint);
        mOrder.getDetail().getCarInfo();
    }

    @Override
    protected int getCenterTitleResId() {
        return R.string.insurance_upload_license;
    }

    @OnClick({R.id.submit_btn, R.id.front_layout, R.id.back_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submit();
                break;
            case R.id.front_layout:
                // Types 5 and 6 come back through onGetPicture and tell the front from the back.
                showSelectPicture(5);
                break;
            case R.id.back_layout:
                showSelectPicture(6);
                break;
        }
    }

    private void submit() {

        UploadImage uploadImage = new UploadImage();
        uploadImage.taskId = mOrder.getDetail().getTaskId();

        List<CarImageInfo> list = new ArrayList<>();
        uploadImage.imageInfos = list;
        // Example: front picked and back not, so the back URL and path are both empty, the error
        // shows and nothing is passed on.
        if ((TextUtils.isEmpty(mFrontUrl) && TextUtils.isEmpty(mFrontLocalPath)) || (TextUtils.isEmpty(mBackUrl) && TextUtils.isEmpty(mBackLocalPath))) {
            ProgressDialogUtils.showError(mContext, "必须上传身份证正反面");
        } else {

            // Only locally picked pictures go into the upload list; a side known only by its URL
            // adds no entry.
            if (mFrontLocalPath != null) {
                CarImageInfo carImageInfo = new CarImageInfo("25", mFrontLocalPath);
                updateImageInfo(list, carImageInfo);
            }
            if (mBackLocalPath != null) {
                CarImageInfo carImageInfo = new CarImageInfo("26", mBackLocalPath);
                updateImageInfo(list, carImageInfo);
            }
            mOrder.setUploadImage(uploadImage);
            // Request 21 is handled in onActivityResult below.
            startActivityForResult(InsuranceUploadXszActivity.newIntent(mContext, mOrder,mCar), 21);
        }

    }

    @Override
    protected void onGetPicture(int pictureType, String imagePath) {
        switch (pictureType) {
            case 5://身份证正面
                mFrontLocalPath = imagePath;
                mFrontUrl = null;
                ImageLoader.getInstance().displayImage(imagePath, mFrontViewHolder.mPictureIv);
                break;
            case 6://身份证反面
                mBackLocalPath = imagePath;
                mBackUrl = null;
                ImageLoader.getInstance().displayImage(imagePath, mBackViewHolder.mPictureIv);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {

                case 21://上传行驶证返回
                    // An OK result from the next screen is passed up to this screen's caller.
                    setResult(Activity.RESULT_OK);
                    this.finish();
                    break;
            }
        }
    }
}
