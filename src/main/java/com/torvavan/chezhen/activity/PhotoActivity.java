/*
 * Shows a photo album screen with two sources: capture records stored locally in the
 * "ImageHistroy" table (type 1) and vibration photos fetched over HTTP for the device serial
 * number saved in preferences (type 2). Both sources are turned into mapBeans entries keyed
 * "path-id" with a timestamp value. sameDayData then groups them by day into PhotosBean groups for
 * the expandable list. The app-wide MyApp shareBeans list holds the current selection, which the
 * delete and share actions read, so it is cleared on every tab switch and on destroy.
 */
package com.torvavan.chezhen.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.PhotoAdapter;
import com.torvavan.chezhen.adapter.PhotoItemAdapter;
import com.torvavan.chezhen.bean.PhotoBean;
import com.torvavan.chezhen.bean.PhotosBean;
import com.torvavan.chezhen.bean.ShockBean;
import com.torvavan.chezhen.util.DateUtils;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.WeixinUtils;
import com.torvavan.chezhen.util.baidumap.Dbhelp;
import com.torvavan.chezhen.view.ColorView;
import com.torvavan.chezhen.view.CommonDialog;
import com.torvavan.chezhen.view.ShareDialog;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 图集
 */

public class PhotoActivity extends FragmentActivity implements CommonDialog.DialogClick, ShareDialog.ShareDialogClick {


    // 线上图集或者震动图集
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    @Bind(R.id.remote_btn)
    TextView remoteBtn;
    @Bind(R.id.shock_btn)
    TextView shockBtn;
    @Bind(R.id.left_line_img)
    ImageView leftLineImg;
    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.top_photo_delete_image)
    ImageView topPhotoDeleteImage;
    @Bind(R.id.top_photo_share_image)
    ImageView topPhotoShareImage;
    @Bind(R.id.remote_btn_line)
    View remoteBtnLine;
    @Bind(R.id.remote_btn_layout)
    PercentRelativeLayout remoteBtnLayout;
    @Bind(R.id.shock_btn_line)
    View shockBtnLine;
    @Bind(R.id.shock_btn_layout)
    PercentRelativeLayout shockBtnLayout;
    // 删除与分享弹出框
    private CommonDialog commonDialog = null;

    /**
     * Progress indicator used in three ways: a spinner while loading or deleting, an info message
     * when nothing or too much is selected, and an info message when the network is missing.
     */
    private SVProgressHUD mSVProgressHUD;

    /**
     * Kept as a field so the share listener and onActivityResult can dismiss the dialog once a
     * share finishes.
     */
    private ShareDialog shareDialog = null;

    // 远程或者震动
    private int type = 1;
    // 数据适配器
    private PhotoAdapter adapter = null;
    // 线上数据
    private List<PhotoBean> remoteList = null;

    /**
     * Created in remoteData, which onCreate runs through remote(), so deleteRemote can rely on it
     * being set.
     */
    private Dbhelp dbhelp = null;

    // 存储图片路径-id与拍摄时间
    private Map<String, String> mapBeans = new Hashtable<>();
    // 适配器数据
    private List<PhotosBean> photosBeanList = new ArrayList<>();
    // 同一天的图片
    private Map<String, List<PhotoBean>> times = new HashMap<>();
    // 同一天的路径
    private List<PhotoBean> paths = new ArrayList<>();

    /**
     * The single photo picked by sharePhoto; each platform share method does nothing while it is
     * null.
     */
    private PhotoBean shareBean = null;

    private int groupPosition;
    private int childPosition;

    // 友盟实例
    private UMShareAPI mShareAPI = null;

    // 图片
    private UMImage image;

    /**
     * One listener, built in initUmShape, is passed to every ShareAction so all platforms report
     * back the same way.
     */
    private UMShareListener umShareListener;

    /**
     * Request codes for the storage permission prompt; onRequestPermissionsResult maps each code
     * back to the share it interrupted.
     */
    private final int QQ = 5, WEIXIN = 6, WEIBO = 7, WEIXINCIRCLE = 8;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before the status bar helper uses statusBar, and the
        // share listener must exist before any share can start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        // 初始化状态栏
        InitStatusBarUtil.InitStatus(statusBar, this);
        mSVProgressHUD = new SVProgressHUD(this);
        // Builds mShareAPI and umShareListener, which onActivityResult and every share call depend
        // on.
        initUmShape();
        // 进来默认为线上图集
        remote();
    }

    /**
     * Both tab layouts clear the shared selection before loading, because sure() picks the delete
     * path from type, and photos selected under the other tab would otherwise be deleted through
     * the wrong source.
     */
    @OnClick({R.id.back, R.id.top_photo_delete_image, R.id.top_photo_share_image, R.id.remote_btn_layout, R.id.shock_btn_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // 返回
                finish();
                break;
            case R.id.top_photo_delete_image:
                // 删除图片
                deletePhoto();
                break;
            case R.id.top_photo_share_image:
                // 分享
                sharePhoto();
                break;
            case R.id.remote_btn_layout: // 线上图集
                // type is set before the load so that a later confirm in sure() deletes from the
                // database rather than the server.
                type = 1;
                if (MyApp.getInstance().shareBeans != null && MyApp.getInstance().shareBeans.size() > 0) {
                    MyApp.getInstance().shareBeans.clear();
                }
                remote();
                break;
            case R.id.shock_btn_layout: // 震动图集
                // type 2 routes later deletes through deleteShock and the server call.
                type = 2;
                if (MyApp.getInstance().shareBeans != null && MyApp.getInstance().shareBeans.size() > 0) {
                    MyApp.getInstance().shareBeans.clear();
                }
                shock();
                break;
        }
    }

    // 每次刷新数据，将数据之前的数据清空
    private void clearData() {
        // Clears all grouping state, because sameDayData appends to times and photosBeanList
        // rather than replacing them; without this, the other tab's photos would reappear.
        mapBeans.clear();
        times.clear();
        paths.clear();
        if (photosBeanList != null) {
            photosBeanList.clear();
        }
        if (adapter != null) {
            // Notifying here empties the visible list at once, which matters for the shock tab
            // where new data only arrives later through a network callback.
            adapter.notifyDataSetChanged();
        }
    }

    // 线上图集
    private void remote() {
        // Marks the remote tab as active (focus, text color and underline) before reloading its
        // data.
        remoteBtn.setFocusable(true);
        shockBtn.setFocusable(false);
        remoteBtn.setTextColor(getResources().getColor(R.color.text_color));
        shockBtn.setTextColor(getResources().getColor(R.color.share_title_color));
        remoteBtnLine.setVisibility(View.VISIBLE);
        shockBtnLine.setVisibility(View.GONE);
        // Must run before remoteData so the groups are built only from this tab's rows.
        clearData();
        remoteData();
    }

    // 震动图集
    private void shock() {
        // Mirror of remote(): marks the shock tab as active and then loads its data.
        remoteBtn.setFocusable(false);
        shockBtn.setFocusable(true);
        remoteBtn.setTextColor(getResources().getColor(R.color.share_title_color));
        shockBtn.setTextColor(getResources().getColor(R.color.text_color));
        remoteBtnLine.setVisibility(View.GONE);
        shockBtnLine.setVisibility(View.VISIBLE);
        clearData();
        shockData();
    }


    /**
     * 获取远程图片数据
     */
    private void remoteData() {
        // Reads every row and builds keys of the form path + "-" + id, for example path
        // "/sdcard/a.jpg" with id "12" gives "/sdcard/a.jpg-12". sameDayData splits these keys at
        // the last '-', so a path may contain dashes but an id may not.
        dbhelp = new Dbhelp(this);
        remoteList = dbhelp.selectAll("ImageHistroy");

        if (remoteList != null && remoteList.size() > 0) {
            leftLineImg.setVisibility(View.VISIBLE);
            for (PhotoBean photoBean : remoteList) {
                mapBeans.put(photoBean.getPath() + "-" + photoBean.getId(), photoBean.getTakeTime());
            }
            sameDayData(mapBeans);
        } else {
            // With no rows, the timeline line is hidden and no adapter is set, so the list stays
            // as clearData left it.
            leftLineImg.setVisibility(View.GONE);
        }
    }

    // 震动图集数据
    private void shockData() {
        // The spinner is dismissed in both Volley callbacks; when offline, an info message
        // replaces it instead.
        mSVProgressHUD.showWithStatus(getResources().getString(R.string.load_text));
        if (NetUtil.isNetworkConnected(PhotoActivity.this)) {
            // 获取sn
            String sn = PreferencesUtils.getString(PhotoActivity.this, "sn");
            // url
            String url = "http://carphoto.example/app/mycar/pullStealPhotoes?deviceSN=" + sn;
            Log.e("syso","url="+url);
            // Volley delivers these callbacks on the main thread, so views can be updated directly
            // here.
            StringRequest shockPhotoRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mSVProgressHUD.dismiss();
                    // 数据解析
                    Gson gson = new Gson();
                    // A body whose content list is null or empty only hides the timeline line,
                    // with nothing grouped.
                    ShockBean shockBean = gson.fromJson(response, ShockBean.class);
                    List<ShockBean.ContentBean> contentBeans = shockBean.getContent();
                    if (contentBeans != null && contentBeans.size() > 0) {
                        leftLineImg.setVisibility(View.VISIBLE);
                        // 将相同的日子放在一起
                        sortPhotos(contentBeans);
                    } else {
                        leftLineImg.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mSVProgressHUD.dismiss();
                }
            });
            // The request only runs once it is added to the app-wide queue.
            MyApp.requestQueue.add(shockPhotoRequest);
        } else {
            mSVProgressHUD.showInfoWithStatus(getResources().getString(R.string.net_connect_text));
            Toast.makeText(this, "网络没有连接，请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分类，将图片按照日期分类
     *
     * @param contentBeans
     */
    private void sortPhotos(List<ShockBean.ContentBean> contentBeans) {
        // Each createTime is formatted as "dd/MM/yyyy HH:mm:ss", which makes the first ten
        // characters the day: 2 + 1 + 2 + 1 + 4 = 10. This is the same pattern isToday compares
        // against, so local and server photos group alike.
        for (ShockBean.ContentBean contentBean : contentBeans) {
            String beanDate = DateFormatUtils.format(contentBean.getCreateTime(), "dd/MM/yyyy HH:mm:ss");
            mapBeans.put(contentBean.getFilePath() + "-" + contentBean.getId(), beanDate);
        }
        sameDayData(mapBeans);
    }

    /**
     * 将相同的日子放在一起
     *
     * @param datas
     */
    private void sameDayData(Map<String, String> datas) {
        // Two passes: the first maps each path to its day, and the second builds a PhotoBean per
        // key and appends it to the list in times for its day. The day is the first ten characters
        // of the value, so a value shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        Map<String, String> formatMap = new HashMap<>();
        Iterator<String> formatIter = datas.keySet().iterator();
        while (formatIter.hasNext()) {
            String key = formatIter.next();
            // Splitting at the last '-' gives the path before it and the id after it; both key
            // builders always insert that dash.
            String path = key.substring(0, key.lastIndexOf("-"));
            String photoId = key.substring(key.lastIndexOf("-") + 1);
            Log.e("syso", "path=" + path + ",id2=" + photoId);
            formatMap.put(path, datas.get(key).substring(0, 10));
        }
        Iterator<String> iter = datas.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String path = key.substring(0, key.lastIndexOf("-"));
            String id = key.substring(key.lastIndexOf("-") + 1);
            String value = datas.get(key).substring(0, 10);
            PhotoBean photoBean = new PhotoBean();
            photoBean.setId(id);
            photoBean.setPath(path);
            photoBean.setTakeTime(datas.get(key));
            // A photo is added only when its day is among the days recorded in formatMap;
            // formatMap is keyed by path alone, so two keys with the same path keep only one of
            // their days there.
            if (formatMap.containsValue(value)) {
                // paths is reused as a scratch reference: it points to the day's existing list
                // when there is one, or a new list otherwise, and is then stored back under that
                // day.
                if (times.containsKey(value)) {
                    paths = times.get(value);
                } else {
                    paths = new ArrayList<>();
                }
                paths.add(photoBean);
                times.put(value, paths);
            }
        }
        // Groups follow the iteration order of the HashMap, so they are not sorted by date.
        iter = times.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            List<PhotoBean> result = times.get(key);
            PhotosBean photosBean = new PhotosBean();
            // A day equal to today's date is labelled "今天"; any other day keeps its dd/MM/yyyy
            // text.
            photosBean.setTime(isToday((String) key));
            if (result.size() > 0) {
                photosBean.setList(result);
            }
            photosBeanList.add(photosBean);
        }
        // A new adapter is created on every load over the same photosBeanList, which later deletes
        // change in place.
        adapter = new PhotoAdapter(PhotoActivity.this, photosBeanList);
        expandableListView.setAdapter(adapter);
        // Before any group is expanded, the flat item count equals the group count, and it is read
        // once before the loop, so every group gets expanded.
        int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
        // Returning true consumes the group click, so the user cannot collapse a day.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * 判断当前时间的是否是今天
     *
     * @param value
     * @return
     */
    private String isToday(String value) {
        // Compares against today's date formatted with the same dd/MM/yyyy pattern used for the
        // group keys, so only an exact match becomes the "今天" label.
        String dateValue = null;
        String today = DateUtils.getTodayDate("dd/MM/yyyy");
        if (today.equals(value)) {
            dateValue = "今天";
        } else {
            dateValue = value;
        }
        return dateValue;
    }

    @Override
    protected void onDestroy() {
        // Clears the app-wide selection so the next visit does not start with photos already
        // picked, and dismisses any open dialogs.
        super.onDestroy();
        if (MyApp.getInstance().shareBeans != null && MyApp.getInstance().shareBeans.size() > 0) {
            MyApp.getInstance().shareBeans.clear();
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * 删除照片
     */
    private void deletePhoto() {
        // With something selected, this asks for confirmation; the dialog's confirm button calls
        // back into sure().
        if (MyApp.getInstance().shareBeans.size() > 0) {
            commonDialog = CommonDialog.newInstance(this.getResources().getString(R.string.delete_tishi_text), "", this);
            commonDialog.show(getSupportFragmentManager(), "");
        } else {
            mSVProgressHUD.showInfoWithStatus("请选择图片！");
        }
    }

    /**
     * 分享照片
     */
    private void sharePhoto() {
        // Sharing needs exactly one selected photo; that photo is kept in shareBean for the
        // platform callbacks that the share dialog triggers.
        if (MyApp.getInstance().shareBeans.size() > 0) {
            if (MyApp.getInstance().shareBeans.size() > 1) {
                mSVProgressHUD.showInfoWithStatus("只能单张图片分享");
            } else {
                shareBean = MyApp.getInstance().shareBeans.get(0);
                shareDialog = ShareDialog.newInstance("", "", this);
                shareDialog.show(getSupportFragmentManager(), "");
            }
        } else {
            mSVProgressHUD.showInfoWithStatus("请选择图片！");
        }
    }

    /**
     * 删除照片点击确定之后的操作
     */
    @Override
    public void sure() {
        // The dialog is closed first, then the delete goes to the database or the server depending
        // on the tab last chosen.
        commonDialog.dismiss();
        Log.e("syso", "确定..." + MyApp.getInstance().shareBeans.size());
        if (type == 1) {    // 远程
            deleteRemote(MyApp.getInstance().shareBeans);
        } else if (type == 2) {   //震动
            deleteShock(MyApp.getInstance().shareBeans);
        }
    }

    @Override
    public void shareWX() {
        // WeChat must be installed. On Android 6.0 and above, read-storage permission is also
        // checked because the image is loaded from a file path; if it has to be requested,
        // onRequestPermissionsResult resumes the share under the WEIXIN code.
        if (WeixinUtils.isWXAppInstalledAndSupported(PhotoActivity.this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(PhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PhotoActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            WEIXIN);
                } else {
                    inquireMapFromWeinxin();
                }
            } else {
                inquireMapFromWeinxin();
            }
        } else {
            Toast.makeText(PhotoActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shareWXCircle() {
        // Same flow as shareWX, but it targets the WeChat moments feed and resumes under
        // WEIXINCIRCLE.
        if (WeixinUtils.isWXAppInstalledAndSupported(PhotoActivity.this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(PhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PhotoActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            WEIXINCIRCLE);
                } else {
                    inquireFromFriend();
                }
            } else {
                inquireFromFriend();
            }

        } else {
            Toast.makeText(PhotoActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shareQQ() {
        // QQ has no install check; only the storage permission gates the share.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(PhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PhotoActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        QQ);
            } else {
                inquireFromQQ();
            }
        } else {
            inquireFromQQ();
        }
    }

    @Override
    public void shareSina() {
        // The Weibo share is gated the same way, and the share itself is then deferred through the
        // handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(PhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PhotoActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        WEIBO);
            } else {
                inquireFromWeibo();
            }
        } else {
            inquireFromWeibo();
        }
    }

    /**
     * @param shareBean 删除远程图片
     */
    private void deleteRemote(List<PhotoBean> shareBean) {
        // Removes each selected photo's row by matching the strImage column to its path, then
        // refreshes groups from last to first. updateView can remove a group from photosBeanList,
        // which shifts the later indices, so walking downward keeps the indices that are still to
        // be visited valid. For example, with 3 groups, removing group 2 leaves groups 1 and 0
        // where they were.
        try {
            for (int i = 0; i < shareBean.size(); i++) {
                dbhelp.delectData("ImageHistroy", "strImage", shareBean.get(i).getPath());
            }
            mSVProgressHUD.showInfoWithStatus("删除图片成功！");
            for (int i = adapter.getGroupCount() - 1; i >= 0; i--) {
                updateView(i, 0);
            }
            // Cleared only after the updateView calls, because they read the selection to know
            // which items to drop.
            MyApp.getInstance().shareBeans.clear();
            // After 3000 ms the handler re-reads the table and hides the timeline line if it is
            // now empty.
            handler.sendEmptyMessageDelayed(1001, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除震动图片
     *
     * @param shareBean
     */
    private void deleteShock(List<PhotoBean> shareBean) {
        // 读取到的id
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the selected ids with commas, for example ids 4 and 9 give "4,9"; no comma follows
        // the last id.
        for (int i = 0; i < shareBean.size(); i++) {
            stringBuffer.append(MyApp.getInstance().shareBeans.get(i).getId());
            if (i != shareBean.size() - 1) {
                stringBuffer.append(",");
            }
        }
        // 获取到的id
        String ids = stringBuffer.toString();
        // The server call is asynchronous, so the photos are removed from the list right away
        // without waiting for its result.
        deleteShockFromId(ids);
        for (int i = adapter.getGroupCount() - 1; i >= 0; i--) {
            updateView(i, 0);
        }
        MyApp.getInstance().shareBeans.clear();
        // Once every group is gone, the timeline line is hidden.
        if (adapter.getGroupCount() == 0) {
            leftLineImg.setVisibility(View.GONE);
        }
    }


    /**
     * 从id里面删除图片
     *
     * @param id
     */
    private void deleteShockFromId(String id) {
        // The spinner shown here is replaced by a success message on response, or dismissed on
        // error; connTimeOut is in milliseconds, so 30000 is 30 seconds.
        if (NetUtil.isNetworkConnected(PhotoActivity.this)) {
            mSVProgressHUD.showWithStatus("正在删除图片...");
            // url
            String deleteUrl = "http://carphoto.example/app/mycar/deletePhotoes?ids=" + id;
            OkHttpUtils.get(deleteUrl)
                    .tag(this)
                    .cacheKey("deleteshockdata")
                    .cacheMode(CacheMode.DEFAULT)
                    .connTimeOut(30000)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean b, String s, Request request, @Nullable okhttp3.Response response) {
                            mSVProgressHUD.showInfoWithStatus("删除图片成功！");
                            Log.e("syso", "删除数据：" + s);
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
                            super.onError(isFromCache, call, response, e);
                            mSVProgressHUD.dismiss();
                        }
                    });

        } else {
            mSVProgressHUD.showInfoWithStatus(getResources().getString(R.string.net_connect_text));
            Toast.makeText(this, "网络没有连接，请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除数据之后刷新单行的数据
     *
     * @param groupPosition
     * @param childPosition
     */
    private void updateView(int groupPosition, int childPosition) {
        // Builds child 0 of the group with no recycled view and no parent, finds the nested
        // RecyclerView and removes the selected photos from its PhotoItemAdapter. If that adapter
        // ends up empty, the whole day group is removed from photosBeanList. Only child 0 of each
        // group is touched.
        ExpandableListAdapter expandableListAdapter = expandableListView.getExpandableListAdapter();
        View view = expandableListAdapter.getChildView(groupPosition, childPosition, true, null, null);
        RecyclerView childRecyclerView = (RecyclerView) view.findViewById(R.id.child_recyclerView);
        ((PhotoItemAdapter) childRecyclerView.getAdapter()).deleteItem(MyApp.getInstance().shareBeans);
        // 如果原数据为0的话，删除数据
        if (childRecyclerView.getAdapter().getItemCount() == 0) {
            photosBeanList.remove(adapter.getGroup(groupPosition));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Created on the main thread when the activity is constructed, so its messages run on the UI
     * thread. Code 1001 re-checks the remote table after a delete; code 1005 runs the deferred
     * Weibo share.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    dbhelp = new Dbhelp(PhotoActivity.this);
                    remoteList = dbhelp.selectAll("ImageHistroy");
                    if (remoteList.size() == 0) {
                        leftLineImg.setVisibility(View.GONE);
                    }
                    break;
                case 1005:
                    shareWeibo();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Wraps the selected photo's file path as an image and shares it to a WeChat chat; the
     * listener reports the outcome.
     */
    private void inquireMapFromWeinxin() {
        if (shareBean != null) {
            image = new UMImage(PhotoActivity.this, shareBean.getPath());
            new ShareAction(PhotoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(image).share();
        }
    }

    /**
     * Same as the WeChat share, but it targets the moments feed.
     */
    private void inquireFromFriend() {
        if (shareBean != null) {
            image = new UMImage(PhotoActivity.this, shareBean.getPath());
            new ShareAction(PhotoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(image).share();
        }
    }

    /**
     * Same image share, sent to QQ.
     */
    private void inquireFromQQ() {
        if (shareBean != null) {
            image = new UMImage(PhotoActivity.this, shareBean.getPath());
            new ShareAction(PhotoActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(image).share();
        }
    }

    /**
     * Weibo receives the photo's path as text rather than an image.
     */
    private void shareWeibo() {
        if (shareBean != null) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                    .withText(shareBean.getPath())
                    .share();
        }
    }

    private void inquireFromWeibo() {
        // Defers the Weibo share by 1000 ms through message 1005 on the handler.
        handler.sendEmptyMessageDelayed(1005, 1000);
    }

    /**
     * All three outcomes show a toast and close the share dialog, so the dialog never stays open
     * after a platform returns.
     */
    private void initUmShape() {
        mShareAPI = UMShareAPI.get(this);
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(PhotoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(PhotoActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(PhotoActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can deliver the platform's reply to
        // umShareListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果为空
        if (grantResults.length == 0) {
            return;
        }
        // A granted result resumes the share that asked for it; a denied result silently does
        // nothing.
        if (requestCode == WEIXIN) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                inquireMapFromWeinxin();
            }
        } else if (requestCode == QQ) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                inquireFromQQ();
            }
        } else if (requestCode == WEIXINCIRCLE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                inquireFromFriend();
            }
        } else if (requestCode == WEIBO) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                inquireFromWeibo();
            }
        }
    }
}
