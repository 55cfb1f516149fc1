/*
 * Manages two photos of one car, the licence and the car, keyed by the carId extra. On start,
 * queryImages asks the server which image types already exist and marks those rows as uploaded.
 * Tapping a row opens the system content picker with the image type as the request code.
 * onActivityResult passes that code and the picked Uri to upload, which copies the content into a
 * cache file and posts it with the carId and type. The finish button returns to
 * CarManageCenterActivity.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.NetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆照片: the photos of one car (extras carId and type): the driving licence and the car itself,
 * each picked from the gallery and uploaded to the server.
 */
public class UpDataImageActivity extends Activity implements View.OnClickListener {

    /**
     * These serve at once as startActivityForResult request codes, as the imageType sent to the
     * server and as the values compared with imageType in its replies.
     */
    private static final int LICENSE = 1, CAR = 2;

    private String carId;
    private TextView licenseState;
    private TextView carState;
    private ImageView licenseImg;
    private ImageView carImg;
    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_image);
        InitStatusBarUtil.InitStatus(findViewById(R.id.status_bar), this);
        mSVProgressHUD = new SVProgressHUD(this);
        carId = getIntent().getStringExtra("carId");
        licenseState = (TextView) findViewById(R.id.license_state);
        carState = (TextView) findViewById(R.id.car_state);
        licenseImg = (ImageView) findViewById(R.id.license_img);
        carImg = (ImageView) findViewById(R.id.car_img);
        // All four clickable views go to onClick below, which dispatches on the view id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.license_lin).setOnClickListener(this);
        findViewById(R.id.car_lin).setOnClickListener(this);
        ((Button) findViewById(R.id.finish_btn)).setOnClickListener(this);
        // Requested only here, not in onResume, so the server's marks are loaded once per creation
        // of the screen.
        queryImages();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.license_lin:
                pickImage(LICENSE);
                break;
            case R.id.car_lin:
                pickImage(CAR);
                break;
            case R.id.finish_btn:
                Intent intent = new Intent(this, CarManageCenterActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing CarManageCenterActivity in the task
                // back to the front, removing the screens above it, and hands it this intent
                // instead of creating a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void pickImage(int imageType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The image type is the request code, so onActivityResult knows which row the image
        // belongs to without any stored state.
        startActivityForResult(intent, imageType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker or getting no Uri does nothing. requestCode is passed on unchanged
        // as the image type.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(requestCode, data.getData());
        }
    }

    /**
     * image is null when called from queryImages, so the row is marked uploaded but keeps its
     * layout picture. After an upload the picked Uri is shown. Values other than LICENSE and CAR
     * are ignored.
     */
    private void showState(int imageType, Uri image) {
        if (imageType == LICENSE) {
            licenseState.setText("已上传");
            if (image != null) {
                licenseImg.setImageURI(image);
            }
        } else if (imageType == CAR) {
            carState.setText("已上传");
            if (image != null) {
                carImg.setImageURI(image);
            }
        }
    }

    private void queryImages() {
        if (!NetUtil.isNetworkConnected(this)) {
            // Without a network the rows stay unmarked and no message is shown.
            return;
        }
        OkHttpUtils.get("http://carservice.example/app/mycar/queryCarImages?carId=" + carId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // No HUD is shown for this query and onError is not overridden. A failed
                        // request or bad JSON leaves the rows unmarked.
                        try {
                            JSONArray content = new JSONObject(s).optJSONArray("content");
                            if (content != null) {
                                for (int i = 0; i < content.length(); i++) {
                                    showState(content.getJSONObject(i).optInt("imageType"), null);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void upload(final int imageType, final Uri image) {
        if (!NetUtil.isNetworkConnected(this)) {
            mSVProgressHUD.showErrorWithStatus("请检查网络连接");
            return;
        }
        // One file per car and type. For example, carId 15 with CAR gives car_15_2.jpg in the
        // cache dir, and picking the same type again overwrites it.
        File file = new File(getCacheDir(), "car_" + carId + "_" + imageType + ".jpg");
        try {
            // The picked content is copied to a real file because the upload params take a File,
            // not a Uri.
            InputStream in = getContentResolver().openInputStream(image);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB blocks until read reports the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            mSVProgressHUD.showErrorWithStatus("读取图片失败");
            return;
        }
        mSVProgressHUD.showWithStatus("正在上传...");
        OkHttpUtils.post("http://carservice.example/app/mycar/uploadCarImage?carId=" + carId + "&imageType=" + imageType)
                .tag(this)
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        mSVProgressHUD.dismiss();
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status "1" counts as success. Any other status shows the
                            // server's msg and leaves the row as it was.
                            if ("1".equals(object.optString("status"))) {
                                // On success the row shows the picked Uri, not the cached copy.
                                showState(imageType, image);
                            } else {
                                mSVProgressHUD.showErrorWithStatus(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Transport failures show a fixed message; the server's msg is only read
                        // from a received reply.
                        mSVProgressHUD.showErrorWithStatus("上传失败");
                    }
                });
    }
}
