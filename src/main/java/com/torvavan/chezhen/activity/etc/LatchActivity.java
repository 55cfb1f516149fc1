package com.torvavan.chezhen.activity.etc;

import com.tortetec.util.FileItem;

/**
 * The recorder's locked videos (kept from loop recording); like ListDataActivity's videos.
 */
public class LatchActivity extends ListDataActivity {

    @Override
    protected String getTitleText() {
        return "锁存视频";
    }

    /**
     * Locked files only, pictures and videos alike.
     */
    @Override
    protected boolean accept(FileItem file) {
        return isLocked(file);
    }
}
