/*
 * Runs the settings screen: a list whose rows clear the image caches, open password change or help
 * (or the login screen when signed out), check for a newer app version, or open the about page.
 * Login state comes from the "isLoad" preference; when it is true at creation, a logout footer is
 * added that resets the stored user keys. The version check runs in stages: a Volley request fills
 * version, downloadPath, title and msg, isNewerVersion compares them, then handler1 shows the
 * update dialog. Confirming checks permission or storage, then calls checkDownload and downFile,
 * which hand a progress dialog and handler1 to UpdateInfoService. Those four fields are only set
 * by a response containing a content object, so the dialog and download must follow such a
 * response.
 */
package com.torvavan.chezhen.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.SettingAdapter;
import com.torvavan.chezhen.util.AppVersion;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.UpdateInfoService;
import com.torvavan.chezhen.util.baidumap.Dbhelp;
import com.torvavan.chezhen.widget.MyAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Activity {

    private ListView mListview;
    private LinearLayout back;
    /**
     * Cached login flag; the read in init decides the footer, and each list tap reads it again.
     */
    private boolean isLoaded;
    private ProgressDialog progressDialog;
    /**
     * Filled from the version response and read later by showUpdateDialog and checkDownload.
     */
    private String version;
    private String downloadPath;
    private Dbhelp dbhelp;
    private String title;
    private String msg;
    private View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    private void init() {
        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);
        back = (LinearLayout) findViewById(R.id.back);
        mListview = (ListView) findViewById(R.id.setting_list);
        mListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Action 2 is MotionEvent.ACTION_MOVE; returning true consumes move events so the
                // list does not scroll, while taps still reach the item click listener.
                if(2==event.getAction()){
                    return true;
                }
                return false;
            }
        });
        SettingAdapter adapter = new SettingAdapter(this);
        mListview.setAdapter(adapter);

        // This read happens once, before the footer decision below, so the logout button reflects
        // the state at screen creation only.
        isLoaded = PreferencesUtils.getBoolean(this, "isLoad", false);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read again on every tap because a login started from this screen can change the
                // flag while the activity stays alive.
                isLoaded = PreferencesUtils.getBoolean(SettingActivity.this, "isLoad", false);
                // Positions not listed (0, 4 and the footer row) fall to default and do nothing.
                switch (position) {
                    case 1:
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiskCache();
                        Toast.makeText(SettingActivity.this, "缓存已清理", Toast.LENGTH_SHORT).show();
                        // The screen closes after clearing, so the user returns to the previous
                        // screen with only the toast as feedback.
                        finish();
                        break;
                    case 2:
                        if (NetUtil.isNetworkConnected(SettingActivity.this)) {

                            // Same pattern as rows 3: a signed-in user goes to the target screen,
                            // otherwise to Login.
                            if (isLoaded) {
                                Intent intent = new Intent(SettingActivity.this, ModifyUesrPwActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SettingActivity.this, Login.class);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(SettingActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        //使用帮助
                        if (NetUtil.isNetworkConnected(SettingActivity.this)) {
                            if(isLoaded){
                                Intent intent = new Intent(SettingActivity.this,UserHelpActivity.class);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(SettingActivity.this,Login.class);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(SettingActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        //检测版本更新
                        if (NetUtil.isNetworkConnected(SettingActivity.this)) {
                            // The network check happens here, before the request; a later failure
                            // is reported by the Volley error listener instead.
                            CheckVersion();
                        } else {
                            Toast.makeText(SettingActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 6:
                        //关于我们
                        Intent intentAbout=new Intent(SettingActivity.this,AboutActivity.class);
                        startActivity(intentAbout);

                        break;
                    default:
                        break;
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //注销
        View view = LayoutInflater.from(this).inflate(R.layout.setting_item_type2, null);
        final Button Unload = (Button) view.findViewById(R.id.Unload);

        // The footer exists only when the user was signed in when the screen was built.
        if (isLoaded) {
            mListview.addFooterView(view);
            Unload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout resets each stored user, car and exam key to false or empty, except
                    // userName, which gets a display label instead of an empty string.
                    PreferencesUtils.putBoolean(SettingActivity.this, "isLoad", false);
                    PreferencesUtils.putString(SettingActivity.this, "id", "");
                    PreferencesUtils.putString(SettingActivity.this, "phone", "");
                    PreferencesUtils.putString(SettingActivity.this, "url", "");
                    PreferencesUtils.putString(SettingActivity.this, "LoginUrl", "");
                    PreferencesUtils.putString(SettingActivity.this, "userName", "点击登录");
                    PreferencesUtils.putString(SettingActivity.this,"getCarRequest","");
                    PreferencesUtils.putString(SettingActivity.this,"queryExamEachRequest","");
                    PreferencesUtils.putString(SettingActivity.this,"examId","");
                    PreferencesUtils.putBoolean(SettingActivity.this,"isBind",false);
                    PreferencesUtils.putString(SettingActivity.this, "getCarLastTest","");
                    PreferencesUtils.putString(SettingActivity.this, "address","");
                    PreferencesUtils.putString(SettingActivity.this,"deviceName","");
                    PreferencesUtils.putBoolean(SettingActivity.this,"isCHE_LIAN",false);

                    Toast.makeText(SettingActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                    // Closing the screen means the logout footer is not left showing for a
                    // signed-out user.
                    finish();
                }
            });
        } else {
            if (view != null) {
                mListview.removeFooterView(view);
            }
        }

    }

    private void CheckVersion() {

        String url = "https://appserver.example/app/version/newVersion?osType=1";
        StringRequest checkAppVersionRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("checkAppVersionRequest", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // optJSONObject returns null when content is missing or not an object; in that
                    // case nothing is shown, not even the no-update toast.
                    JSONObject content = object.optJSONObject("content");
                    if (content != null) {
                        // optString yields "" for a missing key and the text "null" for a JSON
                        // null, which is why later code compares title and downloadPath with
                        // "null".
                        version = content.optString("version");
                        downloadPath = content.optString("downloadPath");
                        title = content.optString("title");
                        msg = content.optString("content");

                        // Non-numeric version parts make isNewerVersion throw
                        // NumberFormatException, which is caught below and silently skips the
                        // dialog.
                        if (isNewerVersion(version, AppVersion.APPVERSION)) {
                            // The thread only posts to handler1; because handler1 belongs to the
                            // main thread, showUpdateDialog still runs on the UI thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        handler1.sendEmptyMessage(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            Toast.makeText(SettingActivity.this, "当前版本无更新", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, not only a timeout, ends up as this same toast.
                Toast.makeText(SettingActivity.this, "网络连接超时，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });

        // The request runs on the app-wide queue held by MyApp; the listeners above are called
        // back on the main thread.
        MyApp.requestQueue.add(checkAppVersionRequest);

    }

    /**
     * Compares dotted versions number by number, so that "3.1" is newer than "3.0.1".
     */
    private boolean isNewerVersion(String newVersion, String currentVersion) {
        // split takes a regex, so the dot is escaped; an unescaped "." would match every
        // character.
        String[] news = newVersion.split("\\.");
        String[] currents = currentVersion.split("\\.");
        // Missing parts count as 0: "3.1" vs "3.0.1" gives 3==3, then 1>0, so true; "2.0" vs "2"
        // compares 2==2, then 0==0, and returns false.
        for (int i = 0; i < Math.max(news.length, currents.length); i++) {
            int n = i < news.length ? Integer.parseInt(news[i]) : 0;
            int c = i < currents.length ? Integer.parseInt(currents[i]) : 0;
            if (n != c) {
                return n > c;
            }
        }
        // All parts equal means the same version, which is not newer.
        return false;
    }

    private void downFile(String url) {
        Log.e("url", url);
        // The dialog is kept in a field and passed to UpdateInfoService, which drives its progress
        // during the download.
        progressDialog = new ProgressDialog(SettingActivity.this);    //下载进度条
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgress(0);
        progressDialog.show();
        UpdateInfoService updateInfoService = new UpdateInfoService(this);
        // handler1 is passed along as well, so any message the service sends on it also reaches
        // showUpdateDialog.
        updateInfoService.downLoadFile(url, progressDialog, handler1);
    }

    /**
     * Created without a Looper argument, so it binds to the main thread that builds the activity;
     * every message, whatever its what value, shows the update dialog.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            showUpdateDialog();
        }
    };

    private void showUpdateDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();

        // The "null" text comes from optString on a JSON null; in that case a default title is
        // used.
        if (!title.equals("null")) {
            dialog.setTitle(title);
        } else {
            dialog.setTitle("版本更新");
        }
        dialog.setMsg(msg);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.tanchuang_big_3);
        dialog.setView(imageView);
        // The cancel listener is empty; any closing of the dialog is left to MyAlertDialog.
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From Android 6.0 storage access needs a runtime grant; request code 5 is matched
                // in onRequestPermissionsResult, which resumes the download once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    } else {
                        checkDownload();
                    }

                } else {
                    // Older versions have no runtime permission, so only the storage state is
                    // checked before downloading.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        checkDownload();
                    } else {
                        Toast.makeText(SettingActivity.this, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            // A denial, or an empty result when the request is cancelled, does nothing, and the
            // user must tap confirm again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkDownload();
            }
        }
    }

    private void checkDownload() {
        // With no server path the URL is built from the version, e.g. version "3.1" gives
        // ".../app/android/chezhen_3.1.apk".
        if(downloadPath.equals("null")){
            downFile("https://appserver.example/app/android/chezhen_"+version+".apk");
        }else{
            downFile(downloadPath);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired on every screen, as they are
        // here.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
