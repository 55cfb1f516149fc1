/*
 * Lets the user pick a destination by keyword, using Baidu map search in the city passed in the
 * starting Intent. An empty search box shows past destinations loaded through Dbhelp. Typing swaps
 * in a live suggestion list, with the typed text highlighted. A tap on a history row or a
 * suggestion, the search button, or the keyboard search key all start a POI search in that city.
 * That search goes through the one shared citySearchOption and records the chosen text in
 * destination. onGetPoiResult then saves destination to history, stores the result in the static
 * mPoiResult and opens DisplayMap with the destination and the starting coordinates.
 */
package com.torvavan.chezhen.activity.baidumap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.baidumap.Dbhelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送目的地，根据关键字模糊匹配
 */
public class SeachActivity extends FragmentActivity implements
        OnGetSuggestionResultListener, OnGetPoiSearchResultListener {
    /**
     * Suggestion list, shown in place of the history panel while the search box holds text.
     */
    private ListView poiListview;

    private SuggestionSearch mSuggestionSearch = null;

    /**
     * Suggestion texts for the current keyword; onGetSuggestionResult replaces the whole list, and
     * MyAdapter2 reads this field afresh on every call.
     */
    private List<String> suggest = new ArrayList<String>();

    /**
     * Saved destination names; they are reloaded from the "histroy" table in onCreate, when the
     * box is cleared and in onResume, and MyAdapter shows them.
     */
    private List<String> mList = new ArrayList<String>();

    private MyAdapter adapter;

    /**
     * History list; when it has a footer, that footer sits right after the last name, at position
     * mList.size(), and acts as the clear-all row.
     */
    private ListView lvResults;

    private AutoCompleteTextView keyWorldsView = null;

    /**
     * City from the starting Intent, used as the scope of both the suggestion and the POI
     * searches; it is null if the caller left the extra out.
     */
    private String city;

    /**
     * Coordinates from the starting Intent (0.0 if absent), passed on unchanged to DisplayMap;
     * they do not limit the search.
     */
    private double lontitude;

    private double latitude;

    /**
     * Page number sent with every POI search; nothing here changes it, so each search asks for
     * page 0.
     */
    private int loadIndex = 0;

    /**
     * Last successful POI result, kept in a static field so that code outside this activity can
     * read it after DisplayMap starts.
     */
    public static PoiResult mPoiResult = null;

    private PoiSearch mPoiSearch = null;

    /**
     * Text of the last search started; onGetPoiResult uses it as the history entry and as the
     * "destination" extra.
     */
    private String destination;

    /**
     * One option object reused by every search; each call sets its city, keyword and page again
     * before searching.
     */
    private PoiCitySearchOption citySearchOption;

    private ImageView back;

    private TextView empty;

    private LinearLayout history_linearlayout;

    private View footView;

    private Dbhelp dbhelp;

    /**
     * Tracks whether footView is attached, so the footer is neither added twice nor removed when
     * absent.
     */
    private boolean isaddfootview = false;

    private MyAdapter2 adapter2;

    private TextView search_btn_back;// 确认目的地搜索

    /**
     * True while the box has text: the right-hand button then searches instead of closing the
     * screen.
     */
    private boolean isSearch = false;

    /**
     * Latest non-empty keyword; MyAdapter2 highlights it inside each suggestion.
     */
    private String strTemp;

    private View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 表示无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title-bar feature is requested before setContentView, because Android refuses
        // feature requests once content has been added.
        setContentView(R.layout.activity_seach);
        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        lontitude = intent.getDoubleExtra("lontitude", 0.0);
        latitude = intent.getDoubleExtra("latitude", 0.0);
        dbhelp = new Dbhelp(this);
        // History is loaded before initViews, because initViews decides from its size whether to
        // attach the clear-all footer.
        mList = dbhelp.selectAll(new String("histroy"), "name");
        // 初始化视图
        initViews();
    }

    // 初始化视图
    private void initViews() {
        citySearchOption = new PoiCitySearchOption();
        mStatusBar=findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,SeachActivity.this);
        lvResults = (ListView) findViewById(R.id.history_list);
        empty = (TextView) findViewById(R.id.empty);
        // With no history rows, the list shows the empty text view instead.
        lvResults.setEmptyView(empty);

        poiListview = (ListView) findViewById(R.id.poi_list);
        history_linearlayout = (LinearLayout) findViewById(R.id.history_linearlayout);
        back = (ImageView) findViewById(R.id.back);
        adapter = new MyAdapter();
        adapter2 = new MyAdapter2();
        footView = LayoutInflater.from(this).inflate(
                R.layout.historylist_footview, null);
        // The footer is added only when history exists, and before setAdapter, because older
        // ListView versions refuse footers added after the adapter is set.
        if (mList.size() != 0) {
            isaddfootview = true;
            lvResults.addFooterView(footView);
        }
        lvResults.setAdapter(adapter);
        poiListview.setAdapter(adapter2);

        // 定义提示词检索实例
        mPoiSearch = PoiSearch.newInstance();
        // This activity handles both search callbacks, onGetPoiResult and onGetSuggestionResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        keyWorldsView = (AutoCompleteTextView) findViewById(R.id.searchkey);
        // 监听键入关键字的改变
        keyWorldsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // Clearing the box brings history back, reloaded so that entries saved since the
                // list was last filled appear.
                if (cs.length() <= 0) {
                    poiListview.setVisibility(View.GONE);
                    history_linearlayout.setVisibility(View.VISIBLE);
                    mList = dbhelp.selectAll(new String("histroy"), "name");
                    adapter.notifyDataSetChanged();
                    // search_btn_back is only assigned further down in initViews; this works
                    // because text-change callbacks run only after initViews has returned.
                    search_btn_back.setText("取消");
                    isSearch = false;
                } else {
                    history_linearlayout.setVisibility(View.GONE);
                    poiListview.setVisibility(View.VISIBLE);
                    search_btn_back.setText("搜索");
                    isSearch = true;
                    // The suggestion reply arrives later in onGetSuggestionResult, which refills
                    // suggest.
                    mSuggestionSearch
                            .requestSuggestion(new SuggestionSearchOption()
                                    .keyword(cs.toString()).city(city));
                    // The keyword is saved for MyAdapter2's highlighting.
                    strTemp = cs.toString();
                }
            }
        });
        lvResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int podition, long arg3) {
                // Position mList.size() is the footer, since it follows the last history row; when
                // history is empty no footer is attached, so this branch cannot be reached.
                if (podition == mList.size()) {
                    Dialog dialog = new AlertDialog.Builder(
                            SeachActivity.this)
                            .setTitle("删除全部信息？")
                            .setMessage("您确定要删除全部信息吗？")
                            .setPositiveButton("立即清空",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // The table rows, the in-memory list and the footer
                                            // are all cleared together, so the list falls back to
                                            // its empty view.
                                            dbhelp.delectAll(new String(
                                                    "histroy"), "name");
                                            mList.clear();
                                            lvResults.removeFooterView(footView);
                                            isaddfootview = false;
                                            adapter.notifyDataSetChanged();
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    }).create();
                    dialog.show();
                } else {
                    Toast.makeText(SeachActivity.this, "正在检索，请稍后...",
                            Toast.LENGTH_SHORT).show();
                    // Because getItem returns only the position, the name is read straight from
                    // mList.
                    destination = mList.get(podition);
                    mPoiSearch.searchInCity(citySearchOption
                            .city(city)
                            .keyword(mList.get(podition))
                            .pageNum(loadIndex));
                }

            }
        });
        poiListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int i,
                                    long arg3) {
                Toast.makeText(SeachActivity.this, "正在检索，请稍后...",
                        Toast.LENGTH_SHORT).show();
                // The suggestion text becomes both the destination and the search keyword.
                destination = suggest.get(i);
                mPoiSearch.searchInCity(citySearchOption.city(city)
                        .keyword(suggest.get(i)).pageNum(loadIndex));

            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_btn_back = (TextView) findViewById(R.id.search_btn_back);
        search_btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button searches only when the box has text; otherwise it acts as cancel and
                // closes the screen.
                if (isSearch) {
                    destination = keyWorldsView.getText().toString();
                    // An empty string is checked here, although isSearch should already rule it
                    // out, in case the box was cleared without a text change.
                    if (!destination.equals("")) {
                        Toast.makeText(SeachActivity.this, "正在检索，请稍后...",
                                Toast.LENGTH_SHORT).show();
                        mPoiSearch.searchInCity(citySearchOption.city(city)
                                .keyword(destination).pageNum(loadIndex));
                    } else {
                        Toast.makeText(SeachActivity.this, "请输入目的地",
                                Toast.LENGTH_SHORT).show();
                    }
                } else
                    finish();

            }
        });
        keyWorldsView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean rst = false;
                // Both the keyboard search action and a hardware or soft Enter key start the
                // search; event is null for plain IME actions, hence the null check.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    rst = true;
                    // 键盘中的搜索按键
                    destination = keyWorldsView.getText().toString();
                    if (!destination.equals("")) {
                        Toast.makeText(SeachActivity.this, "正在检索，请稍后...",
                                Toast.LENGTH_SHORT).show();
                        mPoiSearch.searchInCity(citySearchOption.city(city)
                                .keyword(destination).pageNum(loadIndex));
                    } else {
                        Toast.makeText(SeachActivity.this, "请输入目的地",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                // Returning true marks the action as handled, so the default IME behaviour is
                // skipped.
                return rst;
            }
        });
    }

    // 根据关键字，查询到符合的推荐地点
    public void onGetSuggestionResult(SuggestionResult res) {

        // A missing reply or an empty suggestion set leaves the current list as it is.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }

        // A fresh list is built rather than the old one cleared; MyAdapter2 reads the field, so it
        // sees the new list.
        suggest = new ArrayList<String>();
        poiListview.setVisibility(View.VISIBLE);
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            // Entries without a key text are skipped, so every item in suggest can be shown and
            // searched.
            if (info.key != null)
                suggest.add(info.key);
        }
        adapter2.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent pause and resume calls come in pairs, for Umeng session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (adapter != null) {
            // History is reloaded on return, for example from DisplayMap, so destinations saved
            // just before leaving show up; adapter is null only if initViews has not run.
            mList = dbhelp.selectAll(new String("histroy"), "name");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After clear-all removed the footer, coming back to the screen attaches it again.
        if (!isaddfootview) {
            lvResults.addFooterView(footView);
            isaddfootview = true;
        }
    }

    // 销毁提示词检索实例
    @Override
    protected void onDestroy() {
        // The suggestion search instance is released before the activity is torn down.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // 获取POI检索结果
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // The result is stored before DisplayMap starts, so it is in place when the new screen
            // opens.
            mPoiResult = result;
            Intent intent = new Intent(this, DisplayMap.class);
            if (destination != null)
                if (dbhelp.query(destination, new String("histroy"), "name")) {
                    dbhelp.insertData(destination, new String("histroy"), "name");// 将地点存历史
                }
            // Latitude and longitude are the values this screen received, not coordinates taken
            // from the search result.
            intent.putExtra("destination", destination);
            intent.putExtra("latitude", latitude);
            intent.putExtra("lontitude", lontitude);
            startActivity(intent);
            return;
        }
        // Any other error code besides these three ends the method silently.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // For example, suggested cities A and B give the text "在A,B,找到结果", with the comma kept
            // after the last city.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count covers only history names; ListView adds the footer position itself.
            return mList.size();
        }

        @Override
        public Object getItem(int postion) {
            // getItem returns the position, not the name, so the click handlers index mList and
            // suggest directly.
            return postion;
        }

        @Override
        public long getItemId(int postion) {
            return postion;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder viweHolder = null;
            if (convertView == null) {
                viweHolder = new ViewHolder();
                convertView = LayoutInflater.from(SeachActivity.this).inflate(
                        R.layout.history_item, null);
                viweHolder.textView = (TextView) convertView
                        .findViewById(R.id.history_tv);
                convertView.setTag(viweHolder);
            } else {
                viweHolder = (ViewHolder) convertView.getTag();
            }
            // The empty-string prefix turns each entry into text, so a null entry is shown as
            // "null".
            viweHolder.textView.setText("" + mList.get(position));
            return convertView;
        }

    }

    private class MyAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows whichever list onGetSuggestionResult last stored in suggest.
            return suggest.size();
        }

        @Override
        public Object getItem(int postion) {
            return postion;
        }

        @Override
        public long getItemId(int postion) {
            return postion;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder viweHolder = null;
            if (convertView == null) {
                viweHolder = new ViewHolder();
                convertView = LayoutInflater.from(SeachActivity.this).inflate(
                        R.layout.poi_item, null);
                viweHolder.textView = (TextView) convertView
                        .findViewById(R.id.poi_tv);
                convertView.setTag(viweHolder);
            } else {
                viweHolder = (ViewHolder) convertView.getTag();
            }
            // Holds the start index of each keyword match in the suggestion; if the keyword does
            // not occur, the list stays empty and the text is shown plain.
            List<Integer> tamp = new ArrayList<Integer>();
            // Worked example: the keyword "ab" in the suggestion "xabyab" reads as "x/y/" with
            // marks at 1 and 3. The first span is 1..3. For the second mark, 3 + (2-1)*1 = 4, so
            // its span is 4..6. Each earlier match shrank the string by length-1 characters, and
            // this adds those back.
            SpannableString ss = new SpannableString(suggest.get(position));
            // 记录关键字每处出现的位置，按关键字替换成单个"/"后的下标
            for (int from = suggest.get(position).indexOf(strTemp); from >= 0;
                    from = suggest.get(position).indexOf(strTemp, from + strTemp.length())) {
                // Each match is stored as its real index minus (keyword length - 1) times the
                // number of earlier matches; the span code below adds that amount back.
                tamp.add(from - (strTemp.length() - 1) * tamp.size());
            }
            for (int i = 0; i < tamp.size(); i++) {
                // When i is 0, the strTemp.length() * i term is zero, so the first span runs from
                // the first index to that index plus the keyword length, just as the else branch
                // would give.
                if (i == 0) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            getResources().getColor(R.color.text_color));
                    // 最后参数 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE表示前后都不包，前面的整数表示在字符串的下标
                    ss.setSpan(colorSpan, tamp.get(i), tamp.get(i)
                            + strTemp.length() * i + strTemp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else
                    ss.setSpan(
                            new ForegroundColorSpan(getResources().getColor(
                                    R.color.text_color)), tamp.get(i)
                                    + (strTemp.length() - 1) * i,
                            tamp.get(i) + (strTemp.length() - 1) * i + strTemp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // The same colour span covers every occurrence of the keyword, not only the first.
            viweHolder.textView.setText(ss);
            return convertView;
        }
    }

    /**
     * Caches a row's TextView in the view's tag, so recycled rows skip findViewById; both adapters
     * use it with their own layouts.
     */
    private class ViewHolder {
        TextView textView;

    }
}
