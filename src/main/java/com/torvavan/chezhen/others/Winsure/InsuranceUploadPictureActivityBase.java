/*
 * Lets a subclass get one cropped picture from the camera or the gallery and receive its file path
 * through onGetPicture. showSelectPicture records the picture type and shows a chooser. The choice
 * passes through the permission checks to openCamera (request 48) or openPhone (request 49).
 * Either result goes to cropPicture, and the crop result (request 50) hands the crop file and the
 * recorded type to onGetPicture. The type and both temporary paths are fields shared by these
 * steps and kept in the instance state, because the flow passes through other activities.
 */
package com.torvavan.chezhen.others.Winsure;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telratro.library.android.util.FileUtils;
import com.telratro.library.android.util.ImageUtils;
import com.telratro.library.android.util.SystemUtils;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.bean.CarImageInfo;
import com.torvavan.chezhen.util.DisplayUtil;
import com.torvavan.chezhen.widget.MyAlertDialog;

import java.io.File;
import java.util.List;

/**
 * 上传图片
 */
public class InsuranceUploadPictureActivityBase extends BaseActivity {

    /**
     * Set by showSelectPicture, kept until the crop finishes and then passed back unchanged to
     * onGetPicture; a second selection overwrites it, so one selection is in progress at a time.
     */
    private int mPictureType = 0;
    private String mTakePictureTmpPath;//拍照保存的临时文件路径
    private String mCropTmpPath;//剪裁保存的临时文件路径

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These values must outlive the activity being recreated while the camera, gallery or
        // cropper is in front, or onActivityResult would have no type or paths to work with.
        outState.putInt("picture_type", mPictureType);
        outState.putString("take_picture_tmp_path", mTakePictureTmpPath);
        outState.putString("crop_tmp_path", mCropTmpPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The current value is the default, so a bundle without the key leaves the type as it was.
        mPictureType = savedInstanceState.getInt("picture_type", mPictureType);
        mTakePictureTmpPath = savedInstanceState.getString("take_picture_tmp_path");
        mCropTmpPath = savedInstanceState.getString("crop_tmp_path");
    }


    /**
     * 弹出选择图片的Fragment
     */
    protected void showSelectPicture(final int pictureType) {
        // Stored before the chooser opens, so the type is known when the crop result arrives.
        mPictureType = pictureType;
        InsuranceSelectPictureFragment fragment = InsuranceSelectPictureFragment.newInstance(pictureType);
        fragment.setOnSelectListener(new InsuranceSelectPictureFragment.OnSelectListener() {
            @Override
            public void onSelect(int type) {
                switch (type) {
                    case 1://拍照
                        // The camera path is fixed here, before any permission check, because
                        // openCamera reads it later; the timestamp gives each shot its own name,
                        // e.g. take_<millis>.jpg.
                        String tmpPath = createFilePath("take_" + System.currentTimeMillis() + ".jpg");
                        mTakePictureTmpPath = tmpPath;
                        checkPermissionCamera(1);
                        break;
                    case 2://相册
                        checkPermissionCamera(2);

                        break;
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(fragment, "").commit();
    }

    /**
     * Builds an absolute path in the tmp folder under external storage and creates the folder if
     * it is missing; only the path is returned, no file is created.
     */
    protected String createFilePath(String fileName) {
        String basePath = Environment.getExternalStorageDirectory() + "/chezhen/tmp";
        File tmpFile = new File(basePath);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }
        File file = new File(basePath + "/" + fileName);
        return file.getAbsolutePath();
    }

    /**
     * 相机或相册返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 48://拍照
                    // Crops the file that the camera was told to write in onSelect.
                    cropPicture(mTakePictureTmpPath);
                    break;
                case 49://相册选取
                    // The gallery returns a content Uri, which FileUtils turns into a file path
                    // for the cropper; a null data intent skips the crop.
                    if (data != null) {
                        Uri uri = data.getData();
                        String filepath = FileUtils.getAbsPath(mContext, uri);
                        cropPicture(filepath);
                    }
                    break;
                case 50://裁剪

                    // Gallery picks leave this path null, so only camera originals are deleted and
                    // the chosen gallery file stays untouched.
                    if (mTakePictureTmpPath != null) {//删除拍照的临时文件
                        deleteTmpFile(mTakePictureTmpPath);
                        mTakePictureTmpPath = null;
                    }
                    onGetPicture(mPictureType, mCropTmpPath);
                    mCropTmpPath = null;
                    break;
            }
        }

    }

    /**
     * 剪裁图片
     *
     * @param localPath
     */
    private void cropPicture(String localPath) {
        // Each crop gets a new file, and request code 50 routes the cropper's result to the crop
        // case in onActivityResult.
        String cropPath = createFilePath("crop_" + System.currentTimeMillis() + ".jpg");
        Log.e("cropPath",cropPath);
        ImageUtils.cropImage(mContext, 50, Uri.fromFile(new File(localPath)), Uri.fromFile(new File(cropPath)), DisplayUtil.getMobileWidth(mContext), 700, false);
        mCropTmpPath = cropPath;
    }


    /**
     * 获取到图片时回调
     *
     * @param pictureType
     * @param imagePath
     */
    protected void onGetPicture(int pictureType, String imagePath) {

    }

    /**
     * 删除临时文件
     *
     * @param imagePath
     */
    protected void deleteTmpFile(String imagePath) {
        FileUtils.deleteFile(imagePath);
    }


    /**
     * 更新或者添加用户上传的图片信息
     *
     * @param list
     * @param carImageInfo
     */
    protected void updateImageInfo(List<CarImageInfo> list, CarImageInfo carImageInfo) {

        // A null list or record leaves the list unchanged.
        if (list == null || carImageInfo == null) return;

        // indexOf uses CarImageInfo.equals, so that method decides what counts as the same
        // picture.
        int index = list.indexOf(carImageInfo);
        if (index >= 0) {
            CarImageInfo old = list.get(index);
            // A new local path replaces the old one and clears the server URL, so the entry stops
            // pointing at the earlier upload; an unchanged path keeps both values.
            if (old.imageLocalPath == null || !old.imageLocalPath.equals(carImageInfo.imageLocalPath)) {
                old.imageLocalPath = carImageInfo.imageLocalPath;
                old.imageUrl = null;
            }
        } else {
            list.add(carImageInfo);
        }
    }

    class ViewHolder {
        View mView;
        @Bind(R.id.hint_tv)
        TextView mHintTv;
        @Bind(R.id.picture_iv)
        ImageView mPictureIv;

        public ViewHolder(View view) {
            mView = view;
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 检测版本
     */
    private void checkPermissionCamera(int type) {
        if (type == 1) {
            // From API 23 permissions are granted at run time: camera permission is checked first
            // and, if it is held, storage permission next in checkReadPersion.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 还没有获得权限，请求权限
                    ActivityCompat.requestPermissions(mContext,
                            new String[]{Manifest.permission.CAMERA},
                            5);
                } else {
                    checkReadPersion(type);
                }
            } else {
                // Below API 23 the camera permission is checked through PackageManager, and when
                // it is granted the camera opens without the storage check.
                checkPermissionForSDK();
            }
        } else if (type == 2) {
            // The gallery path asks for READ_EXTERNAL_STORAGE first, using request code 6 rather than 5.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 还没有获得权限，请求权限
                    ActivityCompat.requestPermissions(mContext,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            6);
                } else {
                    checkReadPersion(type);
                }
            } else {
                checkReadPersion(type);
            }
        }
    }

    /**
     * 检测读取存储权限
     */
    public void checkReadPersion(int type) {
        // Both sources need storage read permission: if it is missing it is requested with code 2,
        // otherwise the camera or the gallery opens directly.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 还没有获得权限，请求权限
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        } else {
            if (type == 1) {
                openCamera();
            } else {
                openPhone();
            }
        }
    }

    public void openPhone() {
        SystemUtils.choosePicture(mContext, 49);
    }

    private void openCamera() {

        Log.e("mTakePictureTmpPath", mTakePictureTmpPath);
        // The camera writes to the path chosen in onSelect and reports back as request 48.
        SystemUtils.takePicture(mContext, mTakePictureTmpPath, 48);
    }

    /**
     * 检测权限
     */
    private void checkPermissionForSDK() {
        PackageManager pkgManager = mContext.getPackageManager();
        // 相机权限
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.CAMERA, "com.torvavan.chezhen") == PackageManager.PERMISSION_GRANTED;
        if (!sdCardWritePermission) {

            showDialog();
        } else {

            openCamera();
        }
    }

    private void showDialog() {
        MyAlertDialog dialog = new MyAlertDialog(mContext);
        dialog.builder();
        dialog.setMsg("请检查相机权限");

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
                // Opens this app's details page in system settings, where the permission can be
                // switched on.
                Intent intent = getAppDetailSettingIntent(getApplication());
                mContext.startActivity(intent);
            }
        });

        dialog.show();
    }

    private Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and up has a direct details action keyed by a package: Uri, while older systems
        // open the settings app's InstalledAppDetails screen with the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 5 and 6 are the camera and storage requests made by checkPermissionCamera; code 2
        // from checkReadPersion is not examined here.
        if (requestCode == 5) {//相机
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        } else if (requestCode == 6) {//相册
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }
}
