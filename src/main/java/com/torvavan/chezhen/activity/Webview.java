package com.torvavan.chezhen.activity;

import com.torvavan.chezhen.others.WebActivity;

/**
 * The web page screen under the name its callers start it by (extras "webUrl" and "title"); the
 * page itself is others.WebActivity, which reads those extras too.
 */
public class Webview extends WebActivity {
}
