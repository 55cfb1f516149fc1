/*
 * Wraps a list of photo entries with read-only accessors. The list is null when absent, and each
 * entry has no setters.
 */
package com.torvavan.chezhen.bean;

import java.util.List;

/**
 * The vibration photos of the device, as the server lists them.
 */
public class ShockBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Each entry holds an id, a file path and a creation time.
     */
    public static class ContentBean {

        private String id;
        private String filePath;
        /**
         * Unlike the string times in the other records, this time is a long, so it can go straight
         * to a date formatter.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public String getFilePath() {
            return filePath;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
