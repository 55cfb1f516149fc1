package com.torvavan.chezhen.activity.etc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.FileItem;
import com.tortetec.util.ParseResult;
import com.tortetec.util.Util;
import com.tortetec.album.ListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The recorder's videos or pictures (extra "isPicture"), newest first. A picture opens in
 * PreviewPictureActivity; a video is copied to the phone (Util.local_video_path), where the
 * phone's video list shows it.
 */
public class ListDataActivity extends Activity implements AdapterView.OnItemClickListener {

    protected boolean isPicture;
    /**
     * items and rows are parallel: rows[i] is the label of items[i], so a click position indexes
     * items. Both change only on the UI thread.
     */
    private final List<ListItem> items = new ArrayList<ListItem>();
    private final List<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView empty;
    private SVProgressHUD mSVProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPicture = getIntent().getBooleanExtra("isPicture", false);
        // isPicture is read first because getTitleText and accept depend on it.
        setContentView(buildView(getTitleText()));
        mSVProgress = new SVProgressHUD(this);
        // Runs after buildView, since the loader fills adapter and empty.
        loadFiles();
    }

    /** Title bar (back, title), the list and the text shown while it is empty. */
    private View buildView(String titleText) {
        // 12 dp in pixels; at density 2.0 that is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.addView(back);
        TextView title = new TextView(this);
        title.setText(titleText);
        title.setPadding(padding, 0, 0, 0);
        titleBar.addView(title);
        root.addView(titleBar);

        empty = new TextView(this);
        empty.setPadding(padding, padding, padding, padding);
        empty.setText("正在加载...");
        root.addView(empty);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(this);
        // Height 0 with weight 1 lets the list take all the space below the title bar.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    protected String getTitleText() {
        return isPicture ? "记录仪图片" : "记录仪视频";
    }

    /** Pictures (JPG) or videos, outside the locked folder. */
    protected boolean accept(FileItem file) {
        // A name containing "JPG" (as Util.isContainExactWord judges) is a picture; when isPicture
        // is false, every other unlocked file is listed.
        return !isLocked(file) && Util.isContainExactWord(file.NAME, "JPG") == isPicture;
    }

    /** Files the unit has locked (kept from loop recording) lie in its RO folder. */
    protected static boolean isLocked(FileItem file) {
        // The unit's paths use backslashes. A file with no FPATH counts as not locked.
        return file.FPATH != null && file.FPATH.contains("\\RO\\");
    }

    private void loadFiles() {
        new Thread() {
            @Override
            public void run() {
                // The list is fetched on this worker thread; items and rows are changed only in
                // the UI post below.
                final ParseResult result = NVTKitModel.getFileList();
                final List<ListItem> found = new ArrayList<ListItem>();
                if (result != null && result.getFileItemList() != null) {
                    for (Object o : result.getFileItemList()) {
                        FileItem file = (FileItem) o;
                        if (accept(file)) {
                            ListItem item = new ListItem();
                            item.setName(file.NAME);
                            item.setFpath(file.FPATH);
                            item.setTime(file.TIME);
                            item.setUrl(file.FPATH.replace("A:", "http://" + Util.getDeciceIP()).replace("\\", "/"));
                            // Inserting at 0 reverses the order in which the unit lists its files.
                            found.add(0, item);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        rows.clear();
                        for (ListItem item : found) {
                            items.add(item);
                            rows.add(item.getName() + "\n" + item.getTime());
                        }
                        adapter.notifyDataSetChanged();
                        // Seen only while the list is empty: a null result means the unit could
                        // not be reached.
                        empty.setText(result == null ? "无法连接记录仪" : "没有文件");
                    }
                });
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListItem item = items.get(position);
        // Picture or video is decided from the name again, since a subclass such as LatchActivity
        // may list both.
        if (Util.isContainExactWord(item.getName(), "JPG")) {
            Intent intent = new Intent(this, PreviewPictureActivity.class);
            intent.putExtra("url", item.getUrl());
            startActivity(intent);
        } else {
            download(item);
        }
    }

    /** Copies the file to Util.local_video_path. */
    private void download(final ListItem item) {
        mSVProgress.showWithStatus("正在下载...");
        new Thread() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    // If the local folder check fails, done stays false and the failure message
                    // shows.
                    if (Util.checkLocalFolder()) {
                        // Only the last name segment is kept. A phone file with that name is
                        // overwritten.
                        File target = new File(Util.local_video_path, new File(item.getName()).getName());
                        InputStream input = new URL(item.getUrl()).openStream();
                        OutputStream output = new FileOutputStream(target);
                        try {
                            byte[] data = new byte[8192];
                            int count;
                            while ((count = input.read(data)) != -1) {
                                output.write(data, 0, count);
                            }
                            // Set only after the whole copy. An error mid-copy may leave a partial
                            // file but reports failure.
                            done = true;
                        } finally {
                            output.close();
                            input.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = done;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            mSVProgress.showSuccessWithStatus("下载完成");
                        } else {
                            mSVProgress.showErrorWithStatus("下载失败");
                        }
                    }
                });
            }
        }.start();
    }
}
