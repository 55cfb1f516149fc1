/*
 * Shows a list of news items loaded from a server, falling back to the last cached server reply
 * when there is no network. onCreate runs init first to build the views, the adapter and the
 * shared contentList, then calls either initData(0) or getInfoFromSp. Both paths parse the same
 * JSON shape (a "content" array whose entries hold title, content, image, url and createTime) into
 * ImageContent objects and hand the list to the adapter. Pull-to-refresh reruns initData with mode
 * 1. Tapping an item that has a non-empty url opens Webview with that url and the item's title.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.NewInfoAdapter;
import com.torvavan.chezhen.bean.ImageContent;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻中心
 */

public class NewInfoCenter extends Activity {


    private ListView new_listview;
    private NewInfoAdapter adapter;
    private ImageView back;
    private View mStatusBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout nonews_bg;

    /**
     * Filled by both loaders and read by the item click handler, which indexes it by list
     * position, so it must hold the same items the adapter was given through setList.
     */
    private List<ImageContent> contentList;

    /**
     * Base path put in front of each item's image name. It is read in init, which must run before
     * either loader parses anything.
     */
    private String utlpath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_info_center);
        // init has to come first because both loaders use contentList, adapter and utlpath.
        init();
        if(NetUtil.isNetworkConnected(this)){
            initData(0);
        }else{
            getInfoFromSp();
        }

    }

    private void getInfoFromSp(){
        // Only initData writes this key, and only after a reply with a non-empty array. The empty
        // default means nothing has been cached yet, and then the list is left empty.
        String infoJson= PreferencesUtils.getString(this,"newInfoRequest","");
        if(!infoJson.equals("")) {
            JSONObject object = null;

            try {
                object = new JSONObject(infoJson);

                JSONArray    content = object.optJSONArray("content");
                if (content != null) {
                    for (int i = 0; i < content.length(); i++) {

                        ImageContent imageContent = new ImageContent();
                        JSONObject jsonObject = content.getJSONObject(i);

                        String title = jsonObject.optString("title");
                        String contentMsg = jsonObject.optString("content");
                        String image = jsonObject.optString("image");
                        String imageUrl = jsonObject.optString("url");
                        String createTime = jsonObject.optString("createTime");

                        imageContent.setImage(utlpath+image);
                        imageContent.setTitle(title);
                        imageContent.setContentImage(contentMsg);
                        imageContent.setImageTourl(imageUrl);
                        imageContent.setCreateTime(createTime);

                        contentList.add(imageContent);
                    }

                    // This is reached only after the whole loop. If an entry fails to parse, the
                    // exception skips this call and the adapter keeps its old list.
                    adapter.setList(contentList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * mode 0 is the first load from onCreate and mode 1 is a pull-to-refresh. Only mode 1 stops
     * the refresh spinner and shows the success toast.
     */
    private void initData(final int mode){
        /**
         * 获得新闻资讯
         */
        String url="http://app-server.example/app/advertisement/list?position=2&type=1";

        StringRequest newInfoRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("newInfoRequest",s);
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    // The list is cleared before it is refilled, so a refresh replaces the items
                    // instead of appending duplicates.
                    contentList.clear();
                    adapter.notifyDataSetChanged();
                    JSONArray    content = object.optJSONArray("content");
                    if (content!= null) {
                        if (content.length()!=0) {
                            // The raw reply is cached only when it has at least one item, so an
                            // empty reply keeps the previous cache for offline use.
                            PreferencesUtils.putString(NewInfoCenter.this,"newInfoRequest",s);
                            for (int i = 0; i < content.length(); i++) {
                                ImageContent imageContent = new ImageContent();
                                JSONObject jsonObject = content.getJSONObject(i);

                                String title = jsonObject.optString("title");
                                String contentMsg = jsonObject.optString("content");
                                String image = jsonObject.optString("image");
                                String imageUrl = jsonObject.optString("url");
                                String createTime = jsonObject.optString("createTime");

                                imageContent.setImage(utlpath+image);
                                imageContent.setTitle(title);
                                imageContent.setContentImage(contentMsg);
                                imageContent.setImageTourl(imageUrl);
                                imageContent.setCreateTime(createTime);

                                 contentList.add(imageContent);
                            }

                            adapter.setList(contentList);
                        } else {

                            // The empty-state layout is attached only when the array is empty or
                            // missing.
                            new_listview.setEmptyView(nonews_bg);
                        }

                    } else {

                        new_listview.setEmptyView(nonews_bg);
                    }
                    if(mode==1){
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(NewInfoCenter.this, "刷新成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e("volleyError",""+volleyError);
                if(mode==1){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // This message is shown for any failed request in either mode. The list keeps
                // whatever it showed before.
                Toast.makeText(NewInfoCenter.this, "网络连接超时，请稍后再试", Toast.LENGTH_SHORT).show();

            }
        });
       // The request goes on the app-wide Volley queue, and one of the two listeners above runs
       // later on the main thread.
       MyApp.requestQueue.add(newInfoRequest);
    }


    private void init() {

        // This default base path is used when none has been stored under "urlpath".
        utlpath = PreferencesUtils.getString(this, "urlpath", "http://app-server.example:8080/test/images/");

        contentList = new ArrayList<ImageContent>();

        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar, this);
        new_listview = (ListView) findViewById(R.id.new_listview);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewInfoCenter.this.finish();
            }
        });

        nonews_bg = (LinearLayout) findViewById(R.id.nonews_bg);

        adapter = new NewInfoAdapter(this);
        new_listview.setAdapter(adapter);
        new_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // optString returns "" for a missing key, so items without a url do nothing when
                // tapped.
                if (!contentList.get(position).getImageTourl().equals("")) {

                    Intent intent = new Intent(NewInfoCenter.this, Webview.class);
                    intent.putExtra("webUrl", contentList.get(position).getImageTourl());
                    intent.putExtra("title", contentList.get(position).getTitle());
                    startActivity(intent);
                }

            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // Mode 1 makes the response handler stop the spinner once the reply is handled.
                initData(1);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics session timing; the matching onPause call below ends it.
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
