/*
 * Shows a grid of saved image paths, read from the "ImageHistroy" table and reversed so the newest
 * comes first, and lets the user pick images to share or delete. The select label toggles
 * isSelect, which slides in a panel of share and delete buttons and makes grid taps flip entries
 * in isSelectedMap instead of opening ShowPicActivity. Each share method collects the selected
 * positions and proceeds only when exactly one is selected. On API 23 and above it first asks for
 * storage permission, and onRequestPermissionsResult resumes the chosen share. Share callbacks,
 * confirmed deletion and the back key all leave selection mode the same way: they hide the panel,
 * reset the map and redraw. onCreate must run initData before init, because the adapter built in
 * init sizes its map from list.
 */
package com.torvavan.chezhen.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.PhotoBean;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.WeixinUtils;
import com.torvavan.chezhen.util.baidumap.Dbhelp;
import com.torvavan.chezhen.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PhotoBrowse extends Activity {
    private TextView select_text;
    private GridView gv;
    private List<String> list;
    private Dbhelp dbhelp;
    private ImageView back;
    private MyAdapter adapter;
    /**
     * Selection-mode flag read by MyAdapter.getView and by each grid tap; it decides whether check
     * marks show and whether a tap selects or opens the image.
     */
    private boolean isSelect = false;
    private boolean isClick = false;
    private LinearLayout ll_popup;
    private ImageView shpe_qq;
    private ImageView shape_weixin;
    private ImageView shape_weibo;
    private ImageView shape_pengyouquan;
    private ImageView shape_del;
    /**
     * Maps each grid position 0..list.size()-1 to whether it is selected; MyAdapter.initDate
     * rebuilds it, so its keys match list only after initDate runs following any change to list.
     */
    private HashMap<Integer, Boolean> isSelectedMap;
    /**
     * Positions collected on the latest share or delete attempt; the delete confirmation reads
     * whatever it holds when the button is pressed.
     */
    private List<Integer> tempList;
    private View parentView;
    private View mStatusBar;
    private UMImage image;
    /**
     * Set in initUmShape; onActivityResult forwards results to it so share callbacks reach
     * umShareListener.
     */
    private UMShareAPI mShareAPI = null;
    private UMShareListener umShareListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_photo_browse, null);
        setContentView(parentView);
        mStatusBar = findViewById(R.id.status_bar);
        // The status bar view is handed to a helper before any other view setup.
        InitStatusBarUtil.InitStatus(mStatusBar, this);
        // Must come before init: the MyAdapter constructor called there reads list.size().
        initData();
        initUmShape();
        init();
    }
    private void initUmShape() {
        mShareAPI = UMShareAPI.get(this);

        // All three callbacks end selection mode the same way the select button does when turned
        // off: flip isSelect, restore the label, slide the panel out, clear every selection and
        // redraw.
        umShareListener = new UMShareListener() {
            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(PhotoBrowse.this);
                alertDialog.setMessage("分享成功");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Flipping rather than assigning false relies on isSelect being true while
                        // a share runs, as it is when the panel was opened by the select button.
                        isSelect = !isSelect;
                        select_text.setText("选择");
                        ll_popup.startAnimation(AnimationUtils
                                .loadAnimation(PhotoBrowse.this, R.anim.activity_translate_out));
                        ll_popup.setVisibility(View.GONE);
                        // Resetting every entry to false before notifyDataSetChanged means no old
                        // choice survives into the next selection session.
                        adapter.initDate();
                        adapter.notifyDataSetChanged();
                    }
                });
                alertDialog.show();
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Logs the failing platform before the failure toast.
                Log.e("platform",""+platform);
                Toast.makeText(PhotoBrowse.this,"分享失败", Toast.LENGTH_SHORT).show();
                isSelect = !isSelect;
                select_text.setText("选择");
                ll_popup.startAnimation(AnimationUtils
                        .loadAnimation(PhotoBrowse.this, R.anim.activity_translate_out));
                ll_popup.setVisibility(View.GONE);
                adapter.initDate();
                adapter.notifyDataSetChanged();
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(PhotoBrowse.this,"分享取消了", Toast.LENGTH_SHORT).show();
                isSelect = !isSelect;
                select_text.setText("选择");
                ll_popup.startAnimation(AnimationUtils
                        .loadAnimation(PhotoBrowse.this, R.anim.activity_translate_out));
                ll_popup.setVisibility(View.GONE);
                adapter.initDate();
                adapter.notifyDataSetChanged();
            }
        };
    }

    private void init() {
        back = (ImageView) findViewById(R.id.back);
        select_text = (TextView) findViewById(R.id.select_text);
        ll_popup = (LinearLayout) findViewById(R.id.pop_ll_shape);
        select_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One tap enters selection mode and the next leaves it; the label shows the action
                // the next tap will take.
                isSelect = !isSelect;
                if (!isSelect) {
                    select_text.setText("选择");
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(PhotoBrowse.this, R.anim.activity_translate_out));
                    ll_popup.setVisibility(View.GONE);
                    adapter.initDate();
                    adapter.notifyDataSetChanged();
                } else {
                    // The panel is made visible before the slide-in animation starts so the
                    // animation is seen; on exit the slide-out starts before it is hidden.
                    ll_popup.setVisibility(View.VISIBLE);
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(PhotoBrowse.this, R.anim.activity_translate_in));
                    select_text.setText("取消");
                }

            }
        });

        gv = (GridView) findViewById(R.id.gv);
        // The constructor fills isSelectedMap with one false entry per image in list.
        adapter = new MyAdapter();
        gv.setAdapter(adapter);

        // Item clicks do nothing here; taps are handled by the listener each cell's ImageView gets
        // in getView.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shpe_qq = (ImageView) findViewById(R.id.shpe_qq);
        shpe_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the storage permission is checked at run time; if it is missing, the
                // request code QQ lets onRequestPermissionsResult resume this share once it is
                // granted, and a denial ends the attempt silently. Below 23 the share runs at
                // once.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(PhotoBrowse.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PhotoBrowse.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, QQ);
                    }else {
                        inquireFromQQ();
                    }
                } else {
                    inquireFromQQ();
                }


            }
        });
        shape_weixin = (ImageView) findViewById(R.id.shape_weixin);
        shape_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat client check runs before the permission check, so a missing client
                // shows only the install toast.
                if (WeixinUtils.isWXAppInstalledAndSupported(PhotoBrowse.this)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(PhotoBrowse.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PhotoBrowse.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, WEIXIN);
                        }else {
                            inquireMapFromWeinxin();
                        }
                    } else {
                        inquireMapFromWeinxin();
                    }
                } else {
                    Toast.makeText(PhotoBrowse.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shape_del = (ImageView) findViewById(R.id.shape_del);
        shape_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs no permission check here; delectPic does its own selection check.
                delectPic();
            }
        });
        shape_weibo = (ImageView) findViewById(R.id.shape_weibo);
        shape_pengyouquan = (ImageView) findViewById(R.id.shape_pengyouquan);
        // Same permission pattern as QQ, with request code WEIBO.
        shape_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(PhotoBrowse.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PhotoBrowse.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, WEIBO);
                    }else {
                        inquireFromWeibo();
                    }
                }else {
                    inquireFromWeibo();
                }

            }
        });


        // Same as the WeChat button, but shares to WeChat Moments with request code WEIXINCIRCLE.
        shape_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WeixinUtils.isWXAppInstalledAndSupported(PhotoBrowse.this)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(PhotoBrowse.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PhotoBrowse.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, WEIXINCIRCLE);
                        }else {
                            inquireFromFriend();
                        }
                    } else {
                        inquireFromFriend();
                    }
                } else {
                    Toast.makeText(PhotoBrowse.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Shares one image to WeChat Moments. For example, with map {0:false, 1:true, 2:false}
     * tempList becomes [1] and list.get(1) is shared; no selection or more than one selection
     * shows a toast instead.
     */
    private void inquireFromFriend() {

        tempList = new ArrayList<>();
        // Scans keys 0..size-1, relying on initDate having built contiguous keys; each get(i) is
        // unboxed to a boolean.
        for (int i = 0; i < isSelectedMap.size(); i++) {
            if (isSelectedMap.get(i)) {
                tempList.add(i);
            }
        }
        if (tempList.size()==1){
            // loadImageSync decodes the image on the calling thread before the share starts, so a
            // large file delays the UI.
            Bitmap loadedImage = ImageLoader.getInstance().loadImageSync(list.get(tempList.get(0)), MyApp.options);
            image = new UMImage(PhotoBrowse.this, loadedImage);
            new ShareAction(PhotoBrowse.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .withMedia(image)
                    .share();
        }else if (tempList.size()==0){
            Toast.makeText(PhotoBrowse.this,"请选择图片",Toast.LENGTH_SHORT).show();
        }else if (tempList.size()>1){
            Toast.makeText(PhotoBrowse.this,"只能单张图片分享",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same selection rule as inquireFromFriend; the Weibo share also attaches the text "图片分享".
     */
    private void inquireFromWeibo() {
        tempList = new ArrayList<>();
        for (int i = 0; i < isSelectedMap.size(); i++) {
            if (isSelectedMap.get(i)) {
                tempList.add(i);
            }
        }
        if (tempList.size()==1){
            // Like the Moments share, it passes a decoded bitmap rather than the path.
            Bitmap loadedImage = ImageLoader.getInstance().loadImageSync(list.get(tempList.get(0)), MyApp.options);
            image = new UMImage(PhotoBrowse.this, loadedImage);
            new ShareAction(PhotoBrowse.this).setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(umShareListener).withText("图片分享").withMedia(image).share();
        }else if (tempList.size()==0){
            Toast.makeText(PhotoBrowse.this,"请选择图片",Toast.LENGTH_SHORT).show();
        }else if (tempList.size()>1){
            Toast.makeText(PhotoBrowse.this,"只能单张图片分享",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same selection rule; the image is built straight from its stored path string, with no bitmap
     * decoding.
     */
    private void inquireFromQQ() {
        tempList = new ArrayList<>();
        for (int i = 0; i < isSelectedMap.size(); i++) {
            if (isSelectedMap.get(i)) {
                tempList.add(i);
            }
        }
        if (tempList.size()==1){
            image = new UMImage(PhotoBrowse.this, list.get(tempList.get(0)));
            // Logs the path being shared.
            Log.e("image",list.get(tempList.get(0)));
            new ShareAction(PhotoBrowse.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(image).share();
        }else if (tempList.size()==0){
            Toast.makeText(PhotoBrowse.this,"请选择图片",Toast.LENGTH_SHORT).show();
        }else if (tempList.size()>1){
            Toast.makeText(PhotoBrowse.this,"只能单张图片分享",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as inquireFromQQ but targets WeChat; the image is again built from the path string.
     */
    private void inquireMapFromWeinxin() {
        tempList = new ArrayList<>();

        for (int i = 0; i < isSelectedMap.size(); i++) {
            if (isSelectedMap.get(i)) {
                tempList.add(i);
            }
        }
        if (tempList.size()==1){
            image = new UMImage(PhotoBrowse.this, list.get(tempList.get(0)));
            new ShareAction(PhotoBrowse.this).setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .withMedia(image)
                    .share();
        }else if (tempList.size()==0){
            Toast.makeText(PhotoBrowse.this,"请选择图片",Toast.LENGTH_SHORT).show();
        }else if (tempList.size()>1){
            Toast.makeText(PhotoBrowse.this,"只能单张图片分享",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Collects the selected positions; at least one is required before the confirmation dialog
     * opens, otherwise a toast asks the user to pick an image.
     */
    private void delectPic() {
        tempList = new ArrayList<>();
        for (int i = 0; i < isSelectedMap.size(); i++) {
            if (isSelectedMap.get(i)) {
                tempList.add(i);
            }
        }
        if (tempList.size()!=0) {
            final MyAlertDialog dialog = new MyAlertDialog(PhotoBrowse.this);
            dialog.builder();
            dialog.setMsg("是否确认删除?");
            ImageView imageView = new ImageView(PhotoBrowse.this);
            imageView.setImageResource(R.mipmap.tanchuang_big_3);
            dialog.setView(imageView);
            // Cancel only closes the dialog; selection mode and the current selections stay as
            // they were.
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete the selected images only once the user has confirmed
                    for (int index : tempList) {
                        // Rows are removed by path, taken from list before it is replaced below,
                        // so the indexes still match the grid the user saw.
                        dbhelp.delectData("ImageHistroy", "strImage", list.get(index));
                    }
                    // Reloading and reversing restores newest-first order; initDate then resizes
                    // the map, e.g. five images with two deleted leave three entries, keys 0..2.
                    list = dbhelp.selectAll("ImageHistroy", "strImage");
                    java.util.Collections.reverse(list);
                    // isSelect is true here because the delete button sits in the selection panel,
                    // so the flip leaves selection mode.
                    isSelect = !isSelect;
                    select_text.setText("选择");
                    ll_popup.startAnimation(AnimationUtils
                            .loadAnimation(PhotoBrowse.this, R.anim.activity_translate_out));
                    ll_popup.setVisibility(View.GONE);
                    adapter.initDate();
                    adapter.notifyDataSetChanged();
                }
            });
            dialog.show();
        }else {
            Toast.makeText(PhotoBrowse.this,"请选择图片",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The stored history is reversed so the most recent image appears first. Grid positions and
     * isSelectedMap keys index this reversed order.
     */
    private void initData() {
        // This empty list is replaced at once by the query result.
        list = new ArrayList<>();
        dbhelp = new Dbhelp(PhotoBrowse.this);
        list = dbhelp.selectAll("ImageHistroy", "strImage");
        // Reverses in place.
        java.util.Collections.reverse(list);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; onPause below closes what this call opens.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share library finish a share that returned through another app's activity
        // result and fire umShareListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result", "onActivityResult");
    }

    // Permission request codes, one per share target
    private final int QQ = 5;
    private final int WEIXIN = 6;
    private final int WEIBO = 7;
    private final int WEIXINCIRCLE = 8;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request returns an empty array; returning here avoids reading
        // grantResults[0].
        if (grantResults.length == 0) return;
        if (requestCode == WEIXIN) {
            // Only index 0 is checked because each request asks for the single
            // READ_EXTERNAL_STORAGE permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                inquireMapFromWeinxin();
            }
        } else if (requestCode == QQ) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                inquireFromQQ();
            }
        } else if (requestCode==WEIXINCIRCLE){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                inquireFromFriend();
            }
        } else if (requestCode==WEIBO){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                inquireFromWeibo();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves selection mode if it is on and closes the activity otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (isSelect) {
                select_text.setText("选择");
                ll_popup.startAnimation(AnimationUtils
                        .loadAnimation(PhotoBrowse.this, R.anim.activity_translate_out));
                ll_popup.setVisibility(View.GONE);
                adapter.initDate();
                adapter.notifyDataSetChanged();
                // Assigned directly rather than flipped, since this branch runs only when isSelect
                // is true.
                isSelect = false;
            } else {
                finish();
            }

            // Returning true consumes the key so the default back handling does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Cached on each recycled cell through setTag to avoid repeated findViewById calls.
     */
    private class ViewHolder {
        ImageView imageView;
        ImageView checkImage;
    }

    /**
     * Adapter over the outer list; selection state lives in the outer isSelect and isSelectedMap,
     * not in the adapter.
     */
    private class MyAdapter extends BaseAdapter {
        public MyAdapter() {
            isSelectedMap = new HashMap<>();
            initDate();
        }

        /**
         * Clears and refills with false for every index; an empty list leaves an empty map.
         */
        private void initDate() {
            isSelectedMap.clear();
            for (int i = 0; i < list.size(); i++) {
                isSelectedMap.put(i, false);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids shift after a deletion.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A null convertView means a new cell is inflated and its holder attached; otherwise
            // the recycled cell's holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(PhotoBrowse.this).inflate(R.layout.pic_grid_item, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.checkImage);
                convertView.setTag(holder);
            } else {


                holder = (ViewHolder) convertView.getTag();

            }

            // Loads the image from its stored path with the shared display options; the image view
            // is reassigned even on recycled cells.
            ImageLoader.getInstance().displayImage(list.get(position), holder.imageView, MyApp.options);
            // Outside selection mode every check mark is hidden. In selection mode the visibility
            // follows this position's entry in isSelectedMap.
            holder.checkImage.setVisibility(isSelect && isSelectedMap.get(position) ? View.VISIBLE : View.GONE);

            // A fresh listener per bind captures this position and holder, so a recycled cell
            // always acts on the image it currently shows.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In selection mode a tap flips this position's entry in isSelectedMap and
                    // shows or hides its check mark. Otherwise the tap opens ShowPicActivity with
                    // the image's path and the time it was taken.
                    if (isSelect) {
                        // Updating both the map and the check mark keeps the cell in step without
                        // a full redraw.
                        if (isSelectedMap.get(position)) {
                            isSelectedMap.put(position, false);
                            holder.checkImage.setVisibility(View.GONE);
                        } else {
                            isSelectedMap.put(position, true);
                            holder.checkImage.setVisibility(View.VISIBLE);
                        }
                    } else {

                        Intent intent = new Intent(PhotoBrowse.this, ShowPicActivity.class);
                        intent.putExtra("path", list.get(position));
                        // Scans every stored PhotoBean for the one whose path matches; if several
                        // match the last one's time is used, and if none match no "time" extra is
                        // added.
                        for (PhotoBean photoBean : dbhelp.selectAll("ImageHistroy")) {
                            if (photoBean.getPath().equals(list.get(position))) {
                                intent.putExtra("time", photoBean.getTakeTime());
                            }
                        }
                        startActivity(intent);

                    }
                }
            });

            return convertView;
        }
    }
}
