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

import com.tortetec.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The phone's copies of the recorder's files, newest first: pictures (extra "isPicture"), 10 s
 * clips (extra "isShort") or videos. A picture opens in PreviewPictureActivity, a video plays in
 * PlayLocatVedioActivity.
 */
public class LocatVideoActivity extends Activity implements AdapterView.OnItemClickListener {

    private boolean isPicture;
    private final List<File> files = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPicture = getIntent().getBooleanExtra("isPicture", false);
        // When both extras are set, isPicture wins over isShort.
        boolean isShort = getIntent().getBooleanExtra("isShort", false);
        String folder;
        String titleText;
        if (isPicture) {
            folder = Util.local_photo_path;
            titleText = "手机图片";
        } else if (isShort) {
            folder = Util.short_video;
            titleText = "10秒视频";
        } else {
            folder = Util.local_video_path;
            titleText = "手机视频";
        }
        // listFiles gives null for a missing or unreadable folder; the list then stays empty.
        File[] found = new File(folder).listFiles();
        if (found != null) {
            // Newest first by modification time.
            Arrays.sort(found, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : found) {
                // Subfolders are skipped, so files holds only what the list shows.
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        setContentView(buildView(titleText));
    }

    private View buildView(String titleText) {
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

        TextView empty = new TextView(this);
        empty.setPadding(padding, padding, padding, padding);
        empty.setText("没有文件");
        root.addView(empty);
        // Rows are built once, in the order of files, so a click position indexes files. The list
        // does not refresh when the screen is shown again.
        List<String> rows = new ArrayList<String>();
        // 24-hour clock, from each file's modification time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        for (File file : files) {
            rows.add(file.getName() + "\n" + format.format(new Date(file.lastModified())));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (isPicture) {
            Intent intent = new Intent(this, PreviewPictureActivity.class);
            // A local path goes under "url", the same key the recorder list uses for its http
            // address.
            intent.putExtra("url", file.getAbsolutePath());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PlayLocatVedioActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);
        }
    }
}
