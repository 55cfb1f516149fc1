/*
 * Feedback and help screen: it sends typed feedback to the server and opens the install or usage
 * help pages. Clicks on four views all go through the one onClick switch. Each help button shows a
 * loading HUD and fetches JSON whose content is a page URL, then opens Webview with it after a
 * one-second pause. Feedback is sent as a GET with the text URL-encoded, and a success dialog
 * appears when the reply arrives.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.widget.MyAlertDialog;

import java.net.URLEncoder;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈界面
 */
public class UserHelpActivity extends Activity implements View.OnClickListener {

    private RelativeLayout install;
    private RelativeLayout users;
    private LinearLayout back;
    private EditText sEnd_Text;
    private Button mSend;
    private SVProgressHUD mSVProgress;
    /**
     * Text most recently submitted from the feedback box.
     */
    private String text;
    private View status_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help);
        initView();
    }

    private void initView() {
        status_bar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(status_bar,this);

        install = (RelativeLayout) findViewById(R.id.install);
        users = (RelativeLayout) findViewById(R.id.users);
        back = (LinearLayout) findViewById(R.id.back);
        mSend = (Button) findViewById(R.id.mSend);
        sEnd_Text = (EditText) findViewById(R.id.Send_text);

        mSVProgress = new SVProgressHUD(this);

        install.setOnClickListener(this);
        users.setOnClickListener(this);
        back.setOnClickListener(this);
        mSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the four views registered in initView are dispatched here; any other id falls
        // through to default.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.install:
                getInstallUrl();
                break;
            case R.id.users:
                getUsedUrl();
                break;
            case R.id.mSend:
                sendFeedBack();
                break;
            default:
                break;
        }
    }

    //反馈
    private void sendFeedBack() {
        text=sEnd_Text.getText().toString();
        // Only a completely empty box is refused; a box holding only spaces is still sent.
        if (!text.equals("")){
            String phone= PreferencesUtils.getString(this,"phone","");
            String s= Build.VERSION.RELEASE;
            String chelianVersion = "1.00";
            // Only the feedback text is URL-encoded; phone is inserted exactly as stored in
            // preferences. chelianVersion is the fixed value "1.00". The one-argument
            // URLEncoder.encode uses the platform default charset, which is UTF-8 on Android.
            String url="http://carserver.example/app/feeback/save?phone="+phone+"&os=android"+"&osVersion="+s+"&chelianVersion="+chelianVersion+"&content="+ URLEncoder.encode(text);
            OkHttpUtils.get(url).execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    // The dialog is built on every response without reading its body, and its only
                    // button closes this screen.
                    final MyAlertDialog dialog=new MyAlertDialog(UserHelpActivity.this);
                    dialog.builder();
                    dialog.setMsg("反馈成功!");
                    ImageView imageView = new ImageView(UserHelpActivity.this);
                    imageView.setImageResource(R.mipmap.tanchuang_big_2);
                    dialog.setView(imageView);
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    dialog.show();
                }
            });
        }else {
            mSVProgress.showInfoWithStatus("请输入内容");
        }


    }
   //得到使用帮助
    private void getUsedUrl() {
        // The HUD stays visible until the delayed Runnable below dismisses it.
        mSVProgress.showWithStatus("加载中...");
        String url="http://carserver.example/app/device/help_used";
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // Declared final so the anonymous Thread can capture it. An absent key gives
                    // an empty string, which is still passed on as webUrl.
                    final String content=jsonObject.optString("content");

                    // A worker thread waits 1 s so the loading HUD stays visible at least that
                    // long after the reply. It then hands back to the UI thread, because
                    // dismissing the HUD and starting an activity must run there.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            try {
                                sleep(1000);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgress.dismiss();
                                        Intent intent = new Intent(UserHelpActivity.this, Webview.class);
                                        // The page URL and a fixed title go to Webview as the
                                        // extras webUrl and title.
                                        intent.putExtra("webUrl",content);
                                        intent.putExtra("title","帮助反馈");
                                        UserHelpActivity.this.startActivity(intent);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }.start();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //设备安装
    private void getInstallUrl() {
        // Same flow as getUsedUrl, differing only in the help_install endpoint; the title extra is
        // the same text.
        mSVProgress.showWithStatus("加载中...");
        String url="http://carserver.example/app/device/help_install";
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    final String content=jsonObject.optString("content");
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            try {
                                sleep(1000);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgress.dismiss();
                                        Intent intent = new Intent(UserHelpActivity.this, Webview.class);
                                        intent.putExtra("webUrl",content);
                                        intent.putExtra("title","帮助反馈");
                                        UserHelpActivity.this.startActivity(intent);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }.start();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
