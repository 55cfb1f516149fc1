/*
 * Collects the document and vehicle photos of an insurance task and uploads them in one request.
 * Tapping a row of IMAGE_NAMES records its index in position and offers camera or gallery. The
 * result handler turns the picture into a per-row file and stores it in the images map under the
 * row's name, and the list redraws each row's chosen state from that map. The upload button sends
 * every chosen file, base64-encoded, with the TaskId and PrvId from the launching intent, as one
 * JSON POST on a worker thread. On success, type 0 goes on to fetch a payment URL and open it in
 * WebActivity, while any other type just finishes.
 */
package com.torvavan.chezhen.activity.insurance;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.telratro.library.android.util.SystemUtils;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.insurance.FHPayContent;
import com.torvavan.chezhen.bean.insurance.FHPayRoot;
import com.torvavan.chezhen.others.WebActivity;
import com.torvavan.chezhen.util.FHInsUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传证件及车辆照片（type 0：核保提交后，上传后去支付；type 1：补齐影像）
 */
public class FHUpImageInfoActivity extends Activity {

    /**
     * Request codes that tell the camera and gallery results apart in onActivityResult;
     * PERMISSION_CAMERA matches the permission answer to the pending camera launch.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICTURE = 2;
    private static final int PERMISSION_CAMERA = 5;

    /** 可上传的照片，名称即 FHInsUtils.getIDCodeType 认得的名称 */
    private static final String[] IMAGE_NAMES = {"身份证正面照", "身份证反面照", "行驶证正页照", "行驶证副页照", "发票正面照",
            "组织机构代码证", "车辆正面照片", "车辆正后照片", "车辆前左45度照片", "车辆前右45度照片", "车辆后左45度照片",
            "车辆后右45度照片", "带车架号照片", "铭牌", "其他资料1", "其他资料2", "其他资料3"};

    private LinearLayout back;
    private TextView carPlate;
    private ListView imageList;
    private Button upData;

    private String TaskId;
    private String PrvId;
    /**
     * Read from the intent with 0 as the default, so a caller that sends no type gets the pay step
     * after a successful upload.
     */
    private int type;
    /**
     * Index of the row being filled. It is set on every row tap and read later by the chooser
     * title, photo() and onActivityResult, so it must not change between launching the camera or
     * gallery and receiving the result.
     */
    private int position;
    /**
     * Keyed by row name. Choosing again for the same row replaces its entry, and only entries
     * present here are uploaded.
     */
    private Map<String, File> images = new HashMap<>();
    private ArrayAdapter<String> adapter;
    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhup_image_info);
        back = (LinearLayout) findViewById(R.id.back);
        carPlate = (TextView) findViewById(R.id.car_plate);
        imageList = (ListView) findViewById(R.id.image_list);
        upData = (Button) findViewById(R.id.up_data);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSVProgressHUD is assigned further down in onCreate; this handler reads it only
                // on a later tap, after onCreate has finished.
                if (images.size() == 0) {
                    mSVProgressHUD.showInfoWithStatus("请选择要上传的照片");
                } else {
                    upImages();
                }
            }
        });
        mSVProgressHUD = new SVProgressHUD(this);
        Intent intent = getIntent();
        TaskId = intent.getStringExtra("TaskId");
        PrvId = intent.getStringExtra("PrvId");
        type = intent.getIntExtra("type", 0);
        String carLicenseNo = intent.getStringExtra("carLicenseNo");
        // Any plate text containing the new-car marker is shown as just that marker; a missing
        // extra leaves the layout's own text.
        if (carLicenseNo != null) {
            carPlate.setText(carLicenseNo.contains("新车未上牌") ? "新车未上牌" : carLicenseNo);
        }
        initList();
    }

    private void initList() {
        // simple_list_item_2 gives two lines. ArrayAdapter fills text1 with the name, and getView
        // fills text2 from the images map, so notifyDataSetChanged is enough to refresh the
        // chosen/unchosen label.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_2, android.R.id.text1, IMAGE_NAMES) {
            @Override
            public View getView(int i, View view, ViewGroup parent) {
                View row = super.getView(i, view, parent);
                TextView state = (TextView) row.findViewById(android.R.id.text2);
                state.setText(images.containsKey(IMAGE_NAMES[i]) ? "已选择" : "未选择");
                return row;
            }
        };
        imageList.setAdapter(adapter);
        imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                position = i;
                showChoose();
            }
        });
    }

    private void showChoose() {
        new AlertDialog.Builder(this)
                .setTitle(IMAGE_NAMES[position])
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            takePicture();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_PICTURE);
                        }
                    }
                })
                .show();
    }

    private void takePicture() {
        // Without camera permission the launch is deferred to onRequestPermissionsResult, which
        // gets the same photo() path because position has not changed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        } else {
            SystemUtils.takePicture(this, photo().getPath(), REQUEST_CAMERA);
        }
    }

    /** Where the camera writes the full-size photo for the current row. */
    private File photo() {
        // One file per row in the external cache dir, e.g. row 3 writes fh_camera_3.jpg; a retake
        // of the same row overwrites it.
        return new File(getExternalCacheDir(), "fh_camera_" + position + ".jpg");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA) {
            // An empty grantResults array counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SystemUtils.takePicture(this, photo().getPath(), REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // By operator precedence this returns on any non-OK result. It also returns on a missing
        // intent, except for the camera, whose result is read from photo() rather than from data.
        if (resultCode != RESULT_OK || data == null && requestCode != REQUEST_CAMERA) {
            return;
        }
        // Default target for gallery copies: internal cache, one file per row, e.g. fh_image_3.jpg
        // for row 3.
        File file = new File(getCacheDir(), "fh_image_" + position + ".jpg");
        try {
            if (requestCode == REQUEST_CAMERA) {
                file = photo();
            } else if (requestCode == REQUEST_PICTURE) {
                // The picked content URI is copied into a local file so the upload can later read
                // it with a FileInputStream; read returns -1 at the end, which stops the loop.
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
            }
            // Reached only when nothing above threw, so a failed read leaves the map entry
            // unchanged.
            images.put(IMAGE_NAMES[position], file);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "读取照片失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void upImages() {
        mSVProgressHUD.showWithStatus("正在上传照片...");
        // The Apache HttpClient call blocks, so it runs off the main thread, and every view update
        // goes back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("taskId", TaskId);
                    jsonObject.put("prvId", PrvId);
                    JSONArray imageInfos = new JSONArray();
                    // Iterates IMAGE_NAMES rather than the map, so images go out in list order and
                    // unchosen rows are skipped.
                    for (int i = 0; i < IMAGE_NAMES.length; i++) {
                        File file = images.get(IMAGE_NAMES[i]);
                        if (file != null) {
                            JSONObject imageInfo = new JSONObject();
                            imageInfo.put("imageType", FHInsUtils.getInstance().getIDCodeType(IMAGE_NAMES[i]));
                            // The whole file is held in memory, and NO_WRAP keeps the base64 on
                            // one line. Base64 grows the data by 4/3, so a 3,000,000-byte photo
                            // becomes a 4,000,000-character string.
                            imageInfo.put("image", Base64.encodeToString(readFile(file), Base64.NO_WRAP));
                            imageInfos.put(imageInfo);
                        }
                    }
                    jsonObject.put("imageInfos", imageInfos);
                    HttpClient hc = new DefaultHttpClient();
                    HttpPost p = new HttpPost("http://api.insurance.example/app/fanhua/uploadImage");
                    p.setEntity(new StringEntity(jsonObject.toString(), "UTF8"));
                    p.setHeader("Content-type", "application/json");
                    HttpResponse resp = hc.execute(p);
                    // code, status and msg are final locals so the UI runnable can read them;
                    // success needs both HTTP 200 and status "1".
                    final int code = resp.getStatusLine().getStatusCode();
                    String body = EntityUtils.toString(resp.getEntity());
                    Log.e("uploadImage", code + " " + body);
                    // A non-JSON body throws here and is reported by the generic upload-failure
                    // toast in the catch below.
                    JSONObject jsonObject1 = new JSONObject(body);
                    final String status = jsonObject1.optString("status");
                    final String msg = jsonObject1.optString("msg");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSVProgressHUD.dismiss();
                            if (code == 200 && status.equals("1")) {
                                Toast.makeText(FHUpImageInfoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                if (type == 0) {
                                    pay();
                                } else {
                                    finish();
                                }
                            } else {
                                Toast.makeText(FHUpImageInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSVProgressHUD.dismiss();
                            Toast.makeText(FHUpImageInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Reads the whole file into a byte array in 8 KB chunks for base64 encoding.
     */
    private byte[] readFile(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Asks the server for the payment page of the same TaskId and PrvId. On status 1 the pay URL
     * opens in WebActivity and this screen finishes; otherwise the server's msg is shown.
     */
    private void pay() {
        mSVProgressHUD.showWithStatus("请稍等");
        OkHttpUtils
                .get("http://api.insurance.example/app/fanhua/pay?taskId=" + TaskId + "&prvId=" + PrvId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                        mSVProgressHUD.dismiss();
                        // Gson maps the body onto FHPayRoot; only getStatus, getContent and getMsg
                        // are read from it.
                        FHPayRoot fhPayRoot = new Gson().fromJson(s, FHPayRoot.class);
                        if (fhPayRoot.getStatus() == 1) {
                            FHPayContent fhPayContent = fhPayRoot.getContent();
                            startActivity(WebActivity.newIntent(FHUpImageInfoActivity.this, true, "保险支付", fhPayContent.getPayUrl()));
                            finish();
                        } else {
                            mSVProgressHUD.showErrorWithStatus(fhPayRoot.getMsg());
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mSVProgressHUD.dismiss();
                        mSVProgressHUD.showErrorWithStatus("网络错误，请稍后重试");
                    }
                });
    }
}
