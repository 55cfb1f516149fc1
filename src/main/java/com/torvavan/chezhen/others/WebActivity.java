/*
 * Shows a web page in a WebView, configured by the intent extras that newIntent sets: an optional
 * title, the URL, and whether to show the title bar. initViews reads the extras, enables
 * JavaScript and DOM storage, and keeps every navigation inside the WebView. It also watches for a
 * payment callback URL that sends the user to the order center. Back steps through the web history
 * before leaving, while the back icon finishes the activity at once.
 */
package com.torvavan.chezhen.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.OrderCenterActivity;

/**
 * WebView Activity
 */

public class WebActivity extends BaseActivity {
    public static final String TITLE = "title";
    public static final String URL = "url";
    /**
     * Alternative key for the page address, read only when the intent has no URL extra.
     */
    public static final String WEB_URL = "webUrl";
    public static final String SHOW_TITLE_BAR = "showTitleBar";

    @Bind(R.id.webView)
    WebView mWebView;

    @Bind(R.id.back_iv)
    ImageView backIv;

    /**
     * An empty or null title lets the page's own title be used in its place.
     */
    String mTitle = "";
    String mUrl = "";

    public static Intent newIntent(Context context, boolean showTitleBar, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(SHOW_TITLE_BAR, showTitleBar);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra(TITLE);
            setCenterTitle(mTitle);
            // URL takes precedence over WEB_URL. If neither is present, mUrl becomes null.
            mUrl = intent.hasExtra(URL) ? intent.getStringExtra(URL) : intent.getStringExtra(WEB_URL);
            // The title bar is shown unless the caller explicitly passes false.
            boolean showTitleBar = intent.getBooleanExtra(SHOW_TITLE_BAR, true);
            if (!showTitleBar) {
                // The layout may have no title_bar view, hence the null check before hiding it.
                View titleBar = findViewById(R.id.title_bar);
                if (titleBar != null) {
                    titleBar.setVisibility(View.GONE);
                }
            }
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Applies the page's title through setTitle only when no title came from the
                // intent.
                if (TextUtils.isEmpty(mTitle)) {
                    setTitle(title);
                }
            }
        };
        WebViewClient webViewClient=new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("webUrl",url);
                // 支付完成回调页面, 跳转到订单中心
                if (url.contains("https://mcashier.95516.com/mobile/callback.action?transNumber=")) {
                    Log.e("Tag", "捕获成功");
                    Intent intent = new Intent(WebActivity.this, OrderCenterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    WebActivity.this.finish();
                }
                view.loadUrl(url);
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of passing it to another app.
                return true;

            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, and leaves the activity only when there is
        // nothing left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.back_iv)
    public void onClick() {
        finish();
    }
}
